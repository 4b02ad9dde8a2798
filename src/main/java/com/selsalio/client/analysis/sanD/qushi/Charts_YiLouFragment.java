/*
 * Builds and shows a chart of miss values. initChartData walks the rows from getKJNumber, and for
 * each row whose second field is in getLotteryNumber it records a point whose value is the number
 * of non-matching rows since the previous match; on the same pass it fills the header statistics
 * in headData. The points go into mData and into a CombinedData holding one red line set and one
 * bubble set, which initChartUI and updateChartUI hand to missChart. Orientation changes,
 * window-size changes and zoom buttons adjust missChart's viewport and then post
 * MSG_DS_REFRESHCHART, which doMessage handles by rescaling and redrawing. onDestroy drops the
 * chart, data and axis references.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.charts.MissMarkerView;
import com.selsalio.client.analysis.charts.MyBarLineChartTouchListener;
import com.selsalio.client.analysis.charts.MyCombinedChart;
import com.selsalio.client.analysis.charts.MyMarkerViewLeft;
import com.selsalio.client.analysis.charts.MyYAxis;
import com.selsalio.client.analysis.charts.VolFormatter;
import com.selsalio.client.analysis.data.ChartsHeadData;
import com.selsalio.client.analysis.data.DataParse;
import com.selsalio.client.analysis.data.KLineBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Chart fragment whose chart and axis fields are set in initUI_Lazy and initChart, whose data
 * fields are built in initChartData, and all of which are released in onDestroy.
 */
public class Charts_YiLouFragment extends ChartsBaseFragment {

    MyCombinedChart missChart;
    XAxis xAxisMiss;
    MyYAxis axisLeftMiss;
    MyYAxis axisRightMiss;
    CombinedData combinedDataMiss;

    /**
     * Points in the order they were added, so a chart x index is also a position in this list;
     * initChartData replaces it and onDestroy sets it to null.
     */
    public DataParse mData = null;

    public static Charts_YiLouFragment newInstance(Bundle args) {
        Charts_YiLouFragment fragment = new Charts_YiLouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb1) {
            LineData lineData = missChart.getLineData();
            // Starts at 1 so the main set at position 0, labelled "00", is never hidden; sets
            // labelled "miss…" come from setMissLine with a nonzero index and stay hidden while
            // the box is checked.
            for (int i = 1; i < lineData.getDataSets().size(); i++) {
                ILineDataSet iLineDataSet = lineData.getDataSets().get(i);
                if (iLineDataSet.getLabel().startsWith("miss")) {
                    iLineDataSet.setVisible(isChecked ? false : true);
                }
            }
            missChart.postInvalidate();
        }
    }

    @Override
    public int isKuai3() {
        return 2;
    }

    @Override
    public void updateChartUI() {
        // Reattaches the data last built by initChartData and rebuilds the markers so they read
        // the current mData.
        missChart.setData(combinedDataMiss);
        setMarkerView(mData);
    }

    @Override
    public void onLoadInstanceState(Bundle outState) {
    }

    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ds_qushi_charts_yilou, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page becomes visible, a redraw is posted after 100 ms rather than run
            // at once.
            sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mData = null;
        if (missChart != null) {
            // Pending viewport jobs are dropped before the chart is cleared, so none of them runs
            // against the released chart.
            missChart.clearAllViewportJobs();
            missChart.clear();
        }
        if(combinedDataMiss != null){
            combinedDataMiss = null;
        }
        if(xAxisMiss != null){
            xAxisMiss.setValues(null);
        }
        missChart = null;
        xAxisMiss = null;
        axisLeftMiss = null;
        axisRightMiss = null;
        System.gc();
    }

    @Override
    public void onScreenChange(boolean isLand) {
        initHead();
        if (isLand) { //横屏状态  landscape 横屏  portrait竖屏
            getMyView().findViewById(R.id.llbtn).setVisibility(View.GONE);
            getMyView().findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
            // changeOnScreen runs only when the stored landscape flag actually flips, so repeated
            // calls for the same orientation keep the current window; the flag is updated right
            // after.
            if (!isHengPing()) {
                changeOnScreen();
            }
            setHengPing(true);
            // Landscape turns moveNext off on the shared touch listener and portrait turns it back
            // on.
            getmChartTouchListener().setMoveNext(false);
        } else {
            getMyView().findViewById(R.id.btn_back).setVisibility(View.GONE);
            getMyView().findViewById(R.id.llbtn).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
            if (isHengPing()) {
                changeOnScreen();
            }
            setHengPing(false);
            getmChartTouchListener().setMoveNext(true);
        }
    }

    @Override
    public void initMidLet() {
        super.initMidLet();
        getMyView().findViewById(R.id.btn_zoom_out).setOnClickListener(this);
        getMyView().findViewById(R.id.btn_zoom_in).setOnClickListener(this);
        getMyView().findViewById(R.id.btn_zoom_full).setOnClickListener(this);
        getMyView().findViewById(R.id.tv_macd).setVisibility(View.GONE);
    }

    public void initFooter() {
        initLandFooter();
    }

    // 从start到end（含）的遗漏值之和
    public float getSumYiLou(Integer start, Integer end) {
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += (float) mData.getKLineDatas().get(i).yilou;
        }
        return sum;
    }

    @Override
    public void initUI_Lazy() {
        // The chart is looked up before the base call, since initChart and initChartData
        // dereference missChart.
        missChart = (MyCombinedChart) getMyView().findViewById(R.id.combinedchart);
        missChart.setLogEnabled(Constants.isLog);
        missChart.setNoDataText("");
        missChart.setType(1);
        super.initUI_Lazy();
    }

    @Override
    public void clearData() {
        if (missChart != null) {
            missChart.clear();
        }
        // Clearing hides the controls row, the portrait area and the info panel, and leaves only
        // the chart name showing.
        getMyView().findViewById(R.id.llchartmidlet).setVisibility(View.GONE);
        getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
        getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
        getMyView().findViewById(R.id.llchart_shuping).setVisibility(View.GONE);
    }

    @Override
    public void initChartUI() {
        // Axes, listeners and the touch listener are set up by initChart before the data is
        // attached below.
        initChart();
        initHead();
        getMyView().findViewById(R.id.btn_back).setVisibility(View.GONE);
        getMyView().findViewById(R.id.llbtn).setVisibility(View.VISIBLE);
        getMyView().findViewById(R.id.llchart_shuping).setVisibility(View.VISIBLE);
        getMyView().findViewById(R.id.llcharthead).setVisibility(View.VISIBLE);
        getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
        getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
        getMyView().findViewById(R.id.btn_back).setOnClickListener(this);
        initMidLet();
        initFooter();
        missChart.setData(combinedDataMiss);
        missChart.setNoDataText("");
        missChart.setNoDataTextColor(UILApplication.getResColor(R.color.c_333333));
        missChart.setDescription("遗漏值");
        // The description is placed 10 px right of the current left offset, so it follows the
        // viewport offsets at the moment this runs.
        missChart.setDescriptionPosition(missChart.getViewPortHandler().offsetLeft() + 10, missChart.getViewPortHandler().offsetTop());
        Paint punitsPaent = missChart.getPaint(11);
        punitsPaent.setTextAlign(Paint.Align.RIGHT);
        missChart.setDescriptionColor(UILApplication.getResColor(R.color.c_333333));
        missChart.setDescriptionTextSize(10);
        missChart.setViewPortOffsetsTop(UILApplication.getDimensionPixelSize(R.dimen.height_24));
        setMarkerView(mData);
        getMyView().findViewById(R.id.llchartall).setVisibility(View.VISIBLE);
        changeIssueNum(getChartsIssueNum(), true);
    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            case NomenConstants.MSG_DS_REFRESHCHART:
                if (missChart != null) {
                    int arg1 = msg.arg1;
                    // Only positions of 100 or more move the view; a message with a smaller arg1
                    // just rescales and redraws in place.
                    if (arg1 >= 100) {
                        missChart.moveViewToX(arg1);//移动相应的位置
                    }
                    missChart.setAutoScaleMinMaxEnabled(true);
                    missChart.notifyDataSetChanged();
                    missChart.invalidate();
                    // The progress dialog is dismissed once and then nulled, so later refreshes
                    // skip this step.
                    if (progressChartDialog != null && progressChartDialog.isShowing()) {
                        progressChartDialog.dismiss();
                        progressChartDialog = null;
                    }
                }
                break;
            case NomenConstants.MSG_DS_UPDATECHART:
                initLandFooter();
                break;
        }

    }

    @Override
    public void initChartData() {
        System.gc();
        // mData is replaced before the base call, so anything the base sets up sees an empty list
        // rather than the previous one.
        mData = new DataParse();
        super.initChartData();
        ArrayList<String> xAxis = new ArrayList<>();
        ArrayList<Entry> yAxis = new ArrayList<>();
        ArrayList<BubbleEntry> bubbleValues = new ArrayList<>();
        headData = new ChartsHeadData();
        allIssueNum = getKJNumber().size();

        // yl counts misses since the last match, bing is the current run of consecutive matches
        // inside the window, and index is the next x position, which advances only when a point is
        // added.
        int yl = 0;
        double qjylSum = 0;
        int bing = 0;
        int index = 0; //用于时间轴显示的index
        for (int i = 0; i < allIssueNum; i++) {
            ArrayList<String> snum = getKJNumber(i);
            // Distance from the end, counting the newest row as 1; e.g. with 500 rows, i = 499
            // gives 1 and i = 0 gives 500.
            int ssindex = allIssueNum - i;
            if (getLotteryNumber().contains(snum.get(1))) { //中奖的
                // Overwritten at every match, so it ends as the miss count that came before the
                // last match.
                headData.scMiss = yl;
                // Only matches within the last getIssueNum rows count toward qjCiShu, the longest
                // run lcQuMax and the miss sum.
                if (ssindex <= getIssueNum()) {
                    headData.qjCiShu++;
                    bing++;
                    headData.lcQuMax = Math.max(bing, headData.lcQuMax);
                    // The match exactly getIssueNum rows from the end resets the sum, so the gap
                    // before it is left out; e.g. a window of 10 with matches at 10, 6 and 2 gives
                    // a sum of 0 + 3 + 3 = 6.
                    if (ssindex == getIssueNum()) {
                        qjylSum = 0;
                    } else {
                        qjylSum += yl;
                    }
                }
                // lsmaxMiss and the 100/200/300 counters look at every row, not just the window.
                headData.lsmaxMiss = Math.max(headData.lsmaxMiss, yl);
                if (ssindex <= 100) {
                    headData.chu100++;
                }
                if (ssindex <= 200) {
                    headData.chu200++;
                }
                if (ssindex <= 300) {
                    headData.chu300++;
                }
                // kb.index keeps the row position i, while the chart x position is index, which
                // counts points only.
                KLineBean kb = new KLineBean();
                kb.issue = snum.get(0);
                kb.number = snum.get(1);
                kb.index = i;
                kb.yilou = yl;

                mData.add(kb);
                xAxis.add(kb.issue + "期");
                Entry entry = new Entry(kb.yilou, index);
                yAxis.add(entry);
                bubbleValues.add(new BubbleEntry(index, kb.yilou, kb.yilou));

                index++;
                yl = 0;
            } else {
                yl++;
                // A miss ends the current run of consecutive matches.
                bing = 0;
            }
        }
        headData.dqMiss = yl;//当前
        // Continuing the window-10 example with one trailing miss: (6 + 1) / (3 + 1) = 1.75; the
        // divisor counts the unfinished gap only when it is nonzero.
        headData.ylPingjun = (qjylSum + yl) / (headData.qjCiShu + (headData.dqMiss == 0 ? 0 : 1));//（全局遗漏总和+当前期数的遗漏值）/中奖次数
        // Share of matches in the window as a percentage; 3 matches in 10 rows gives "30.00",
        // rounded half up.
        double pingjun = (double) (headData.qjCiShu * 100) / getIssueNum();
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        headData.pingjun = df.format(pingjun);

        headData.zhushu = getZhushu();
        // When the newest rows are misses, one more point is added for the last row with the
        // trailing count, so the chart ends at the current miss; its bubble is drawn in
        // decreasingColor.
        if (yl != 0) {  //添加最后一个
            KLineBean kb = new KLineBean();
            kb.index = allIssueNum - 1;
            ArrayList<String> snum = getKJNumber(allIssueNum - 1);
            kb.issue = snum.get(0);
            kb.number = snum.get(1);
            kb.yilou = yl;
            mData.add(kb);
            xAxis.add(kb.issue + "期");
            Entry entry = new Entry(kb.yilou, index);
            yAxis.add(entry);
            bubbleValues.add(new BubbleEntry(index, kb.yilou, kb.yilou, decreasingColor));

        }
        // The rows are released only after this last read of getKJNumber(allIssueNum - 1).
        setKJNumber(null);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        // Only set 0 is built here, so the line data holds a single set.
        LineDataSet dataSet = setMissLine(0, xAxis, yAxis);
        sets.add(dataSet);
        combinedDataMiss = new CombinedData(xAxis);
        LineData lineData = new LineData(xAxis, sets);
        combinedDataMiss.setData(lineData);

        // Each bubble takes the miss value as both its y and its size, so longer gaps draw larger
        // bubbles.
        BubbleDataSet set = new BubbleDataSet(bubbleValues, "Bubble DataSet");
        List<Integer> colors = new ArrayList<>();
        colors.add(UILApplication.getResColor(R.color.c_e73030));
        colors.add(UILApplication.getResColor(R.color.c_ffffff));
        set.setColors(colors);
        set.setValueTextSize(10f);
        set.setValueTextColor(UILApplication.getResColor(R.color.c_ffffff));
        set.setDrawValues(true);
        // "#.##" drops trailing zeros, so 7.0 shows as "7" and 2.5 as "2.5".
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                DecimalFormat df2 = new DecimalFormat("#.##");
                return df2.format(value);
            }
        });

        BubbleData bubbleData = new BubbleData();
        bubbleData.addDataSet(set);
        combinedDataMiss.setData(bubbleData);

        ViewPortHandler viewPortHandler = missChart.getViewPortHandler();
        // The X zoom limit grows with the point count, the Y scale is pinned at 1, and postScale
        // starts the view zoomed 10 times horizontally.
        viewPortHandler.setMaximumScaleX(culcMaxscale(xAxis.size()));
        viewPortHandler.setMinimumScaleY(1);
        viewPortHandler.setMaximumScaleY(1);
        viewPortHandler.getMatrixTouch().postScale(10, 1f);
        setChartsIssueNum(getInitChartsIssueNum());
    }

    @Override
    public float culcMaxscale(float x) {
        // The final line returns re in both branches, so the result is the larger of 10 and x / 2;
        // e.g. 12 points give 10, 60 give 30 and 400 give 200.
        float max = (x / 100f) * 50;
        float re = Math.max(10, max);
        return re > 100 ? Math.max(re, 100) : re;
    }

    public void initChart() {
        missChart.setBorderWidth(1);
        missChart.setDrawBorders(true);
        missChart.setBorderColor(getResources().getColor(R.color.charts_xyrightline_color));
        missChart.setDragEnabled(true);
        // Vertical scaling is turned off to match the Y scale that initChartData pins at 1.
        missChart.setScaleYEnabled(false);
        missChart.setMaxVisibleValueCount(500);
        missChart.setHighlightPerDragEnabled(true);
        missChart.setDoubleTapToZoomEnabled(true);
        missChart.setDragDecelerationEnabled(true);
        missChart.setDragDecelerationFrictionCoef(0.2f);
        Legend legend = missChart.getLegend();
        legend.setEnabled(false);


        xAxisMiss = missChart.getXAxis();//X轴
        xAxisMiss.setDrawLabels(true);//是否显示X坐标轴上的刻度，默认是true
        xAxisMiss.setDrawGridLines(false);//是否显示X坐标轴上的刻度竖线，默认是true
        xAxisMiss.setDrawAxisLine(true);//是否开始绘制X轴线,以及两边的小标记
        xAxisMiss.setTextColor(getResources().getColor(R.color.charts_xyTextColor));
        xAxisMiss.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的显示位置
        xAxisMiss.setGridColor(getResources().getColor(R.color.charts_grid_color));
        xAxisMiss.setAxisLineColor(getResources().getColor(R.color.charts_xyline_color));
        xAxisMiss.setShowOnlyMinMax(true);
        axisLeftMiss = missChart.getAxisLeft(); //获得左侧坐标轴
        axisLeftMiss.setDrawGridLines(true);
        axisLeftMiss.setDrawAxisLine(true);
        axisLeftMiss.setDrawLabels(true);//是否绘制Y轴上的刻度值
        axisLeftMiss.setTextColor(getResources().getColor(R.color.charts_xyTextColor));
        axisLeftMiss.setGridColor(getResources().getColor(R.color.charts_grid_color));//坐标线颜色
        axisLeftMiss.setAxisLineColor(getResources().getColor(R.color.charts_xyline_color));//y轴颜色
        axisLeftMiss.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeftMiss.setSpaceTop(15f);
        axisLeftMiss.setLabelCount(5, false);
        axisLeftMiss.setValueFormatter(new VolFormatter(1, "#0.0"));

        axisRightMiss = missChart.getAxisRight();//右侧Y轴只画轴线，不显示刻度值
        axisRightMiss.setDrawLabels(false);
        axisRightMiss.setDrawGridLines(false);
        axisRightMiss.setDrawAxisLine(true);
        axisRightMiss.setGridColor(getResources().getColor(R.color.charts_grid_color));
        axisRightMiss.setAxisLineColor(getResources().getColor(R.color.charts_xyrightline_color));
        axisRightMiss.setSpaceTop(15f);

        // The listener wraps the chart's own touch matrix and is stored, so onScreenChange can
        // later switch it through getmChartTouchListener.
        setmChartTouchListener(new MyBarLineChartTouchListener(missChart, missChart.getViewPortHandler().getMatrixTouch()));
        getmChartTouchListener().setViewPager(getViewPager());
        missChart.setOnTouchListener(getmChartTouchListener());
        missChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.GONE);
                getMyView().findViewById(R.id.llchart_info).setVisibility(View.VISIBLE);
                // The highlight's x index is used directly as a position in mData.
                int position = h.getXIndex();
                sethighlightValue(position);
            }

            @Override
            public void onNothingSelected() {
                getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
                getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
            }
        });
    }

    public void sethighlightValue(int pos) {
        // This relies on entries and mData being filled in the same order, which initChartData
        // does; pos must lie within mData.
        KLineBean ksb = mData.getKLineDatas().get(pos);
        String number1_1 = ksb.number;
        String issue1_1 = ksb.issue + "期";
        String yilou = ksb.yilou + "";

        View view = getMyView().findViewById(R.id.llchart_info);
        ((TextView) view.findViewById(R.id.tv_chart_issue1)).setText(issue1_1);
        ((TextView) view.findViewById(R.id.tv_chart_kj1)).setText(number1_1);

        ((TextView) view.findViewById(R.id.tv_chart_k1)).setText(yilou);
        ((TextView) view.findViewById(R.id.tv_chart_kname)).setText("遗漏");
    }


    private void setMarkerView(DataParse data) {
        // Both markers use the same layout and are handed to the chart together with the data they
        // show.
        MyMarkerViewLeft mv = new MyMarkerViewLeft(getMyBfa(), R.layout.ds_kliner_markerview);
        MissMarkerView mv1 = new MissMarkerView(getMyBfa(), R.layout.ds_kliner_markerview);
        missChart.setMarker(mv, null, null, mv1, data);
    }

    @NonNull
    private LineDataSet setMissLine(int index, ArrayList<String> xAxis, ArrayList<Entry> yAxis) {
        LineDataSet dataSet;
        // Set 0 is the main line and can be highlighted, with a horizontal indicator; any other
        // index gets a "miss" label, which onCheckedChanged looks for, and no highlighting.
        if (index == 0) {
            dataSet = new LineDataSet(yAxis, "0" + index);
            dataSet.setHighlightEnabled(true);
            dataSet.setDrawHorizontalHighlightIndicator(true);
            dataSet.setHighLightColor(highLightColor);

            dataSet.setColor(Color.RED);
            dataSet.setDrawCircles(false);
            dataSet.setCircleColor(Color.RED);
        } else {

            dataSet = new LineDataSet(yAxis, "miss" + index);
            dataSet.setHighlightEnabled(false);
            // Index 5 takes juxianColor1, index 10 juxianColor2, and any other index juxianColor3.
            if (index == 5) {
                dataSet.setColor(juxianColor1);
            } else if (index == 10) {
                dataSet.setColor(juxianColor2);
            } else {
                dataSet.setColor(juxianColor3);
            }
        }
        dataSet.setDrawValues(false); //false 不显示
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);

        dataSet.setLineWidth(1f);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        return dataSet;
    }

    public void changeOnScreen() {
        // n is the visible span and j works out to the first visible index; e.g. bounds 40 to 90
        // give n = 50 and j = 40.
        int n = missChart.getLastIndexInBounds() - missChart.getFirstIndexInBounds();
        int j = missChart.getLastIndexInBounds() - n;
        missChart.setMaxVisibleValueCount(n);
        missChart.setVisibleXRangeMaximum(n);//设置在图表中显示的最大X轴范围
        ViewPortHandler portHandler = missChart.getViewPortHandler();
        // Resetting X to the minimum scale, which the call above ties to n, shows n points before
        // moving to j, so the same stretch stays on screen after rotation.
        Matrix matrix = portHandler.setZoom(portHandler.getMinScaleX(), 1);
        portHandler.refresh(matrix, missChart, true);
        missChart.moveViewToX(j);//移动相应的位置
        sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
        // After the move and the posted redraw, the visible maximum goes back to the stored window
        // size.
        missChart.setMaxVisibleValueCount(getChartsIssueNum());
        missChart.setVisibleXRangeMaximum(getChartsIssueNum());//设置在图表中显示的最大X轴范围
    }

    @Override
    public void updateChartsIssueNum(int type, int ssissueMax, boolean cb1Check) {
        // -1 means no window size was chosen yet, so 100 rows is the default.
        if (ssissueMax == -1) ssissueMax = 100; //初始化显示多少条数
        int count = mData.getKLineDatas().size();
        // Turns a row count into a point count; e.g. with 500 rows and a window of 100, it counts
        // the points whose row index is 400 or more, stopping at the first older one. If the
        // window already equals the point count, it is used as is.
        if (ssissueMax != count) {
            int ssindex = 0;
            for (int i = count - 1; i >= 0; i--) {
                KLineBean ksb = mData.getKLineDatas().get(i);
                if (allIssueNum - ksb.index > ssissueMax) {
                    break;
                }
                ssindex++;
            }
            ssissueMax = ssindex;

        }
        // type -1 keeps the current first visible point; any other type aligns the view so the
        // newest ssissueMax points fill it.
        int j = type == -1 ? missChart.getXAxis().getFirstinBounds() : (count - ssissueMax);
        missChart.setMaxVisibleValueCount(ssissueMax);
        missChart.setVisibleXRangeMaximum(ssissueMax);//设置在图表中显示的最大X轴范围
        ViewPortHandler portHandler = missChart.getViewPortHandler();
        // X zoom goes back to the minimum scale just set from ssissueMax, then the view moves to
        // j.
        Matrix matrix = portHandler.setZoom(portHandler.getMinScaleX(), 1);
        portHandler.refresh(matrix, missChart, true);
        missChart.moveViewToX(j);//移动相应的位置
        missChart.notifyDataSetChanged();
        // The delayed redraw is posted only when the caller asks for it.
        if (cb1Check) {
            sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
        }
    }

    @Override
    public void processButtonFragment(View v) {
        super.processButtonFragment(v);
        switch (v.getId()) {

            case R.id.btn_zoom_out:
                // A false result means the zoom limit is reached and only a toast is shown;
                // otherwise a redraw follows 100 ms later.
                if (!missChart.zoomOutRight()) {
                    showToast("已经最小了");
                } else {
                    sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
                }
                break;
            case R.id.btn_zoom_in:
                if (!missChart.zoomInRight()) {
                    showToast("已经最大了");
                } else {
                    sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
                }
                break;
        }
    }
}
