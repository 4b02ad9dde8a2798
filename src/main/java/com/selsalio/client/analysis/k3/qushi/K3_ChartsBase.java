/*
 * Shows a lottery trend view made of up to three linked combined charts: a candle-style K chart, a
 * bar chart for MACD-style data and an optional miss chart. Rows are read from a local K3 database
 * on a background thread, and K3QuShiChartsData turns them into chart data. When the load ends,
 * the loader posts MSG_DS_INITKCHART to the chart handler, whose callback configures the charts
 * and schedules a redraw. The same handler receives the network reply that fills the extra
 * statistics in chartdata.moreData. Because loader and handler share chartdata, kjNumber and
 * allIssueNum, initData must run before any UI method that reads them, and onDestory tears
 * everything down.
 */
package com.selsalio.client.analysis.k3.qushi;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.charts.CoupleChartGestureListener;
import com.selsalio.client.analysis.charts.MissMarkerView;
import com.selsalio.client.analysis.charts.MyBarLineChartTouchListener;
import com.selsalio.client.analysis.charts.MyCombinedChart;
import com.selsalio.client.analysis.charts.MyMarkerViewLeft;
import com.selsalio.client.analysis.charts.MyYAxis;
import com.selsalio.client.analysis.charts.VolFormatter;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.selsalio.client.analysis.db.DBManager;

/**
 * A FrameLayout that inflates one of several layouts and drives the charts inside it. The gesture
 * listeners it creates call back toFull when a chart asks for the full-screen view.
 */
public class K3_ChartsBase extends FrameLayout implements CoupleChartGestureListener.ToFullListenrer {

    /**
     * True only when the inflated layout contains a view with id misschart; every miss-chart step
     * checks it.
     */
    private boolean isHaveMissCharts = false;
    /**
     * Holds the three chart containers by fixed index: 0 miss chart, 1 K chart, 2 bar chart. An
     * entry is null when the layout lacks that view.
     */
    public View[] llChartView;

    public void setFragment(AnalysisBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Supplies the loading dialog and toasts. It must be set before the zoom buttons are used,
     * since processButtonFragment calls it without a null check.
     */
    protected AnalysisBaseFragment fragment;

    /**
     * All three charts are looked up once in initUI_Lazy, and onDestory sets them to null, so no
     * chart method may run after teardown.
     */
    protected MyCombinedChart kChart;
    protected MyCombinedChart missChart;
    protected MyCombinedChart barChart;

    protected XAxis xAxisK;
    protected XAxis xAxisBar;
    XAxis xAxisMiss;

    protected MyYAxis axisLeftK;
    protected MyYAxis axisRightK;
    protected MyYAxis axisLeftBar;
    protected MyYAxis axisRightBar;
    MyYAxis axisLeftMiss;
    MyYAxis axisRightMiss;

    /**
     * Shared between the loader thread, which fills it, and the handler callback, which hands its
     * data to the charts.
     */
    private K3QuShiChartsData chartdata;

    // 是否显示均线
    public boolean showAverageLine = false;
    // 是否显示MACD
    public boolean showMACD = false;
    // 是否显示波林带
    public boolean showBollo = false;

    // 无数据文字
    public String noDataText = "";
    private boolean isDataChange = false;

    /**
     * Lottery number list the charts are built for. initData and initDataByDay compare the new
     * list against it to decide whether to reload.
     */
    private ArrayList<String> number = null;
    /**
     * Draw rows read from the database, one per issue; per getKJNumber, element 0 is the issue
     * number and element 1 the draw number. Chart x indices index straight into this list.
     */
    protected ArrayList<ArrayList<String>> kjNumber = null;

    /**
     * Count of rows in kjNumber after the last load, or 0 when the query returned null.
     */
    protected int allIssueNum = 0;// 全部数据
    /**
     * How many issues the charts show at once; a redraw whose arg1 is 100 moves the view so it
     * shows the newest this many issues.
     */
    private int chartsIssueNum = 100;// 当前显示数据

    /**
     * Range bounds used only when getKJnumberType is 1 and both bounds are non-empty.
     */
    private String startIssue = "";
    private String endIssue = "";

    /**
     * Chooses the query in initKChartData; initData sets it to 0 and initDataByDay sets it to 1.
     */
    private int getKJnumberType = 0;// 0，按期来取 1，按时间取

    /**
     * Size of the current lottery number list, kept in step by setLotteryNumber.
     */
    private int zhushu = 0;

    /**
     * Becomes true only once MSG_DS_INITKCHART has been handled; the init methods read it to skip
     * a reload when nothing relevant changed.
     */
    public boolean isLoadData = false;

    /**
     * When false, initKChartUI and setCanFull hide the full-screen buttons and the gesture
     * listeners get no full-screen callback.
     */
    private boolean isCanFull = true;// 是否能全屏

    private boolean isInHeng = false;// 是否在横屏下
    /**
     * Layout to inflate; the list layout is the default and also changes how the K chart's top
     * offset and info panels are handled.
     */
    private int resid = R.layout.ds_k3_qushi_charts_inlist;

    /**
     * With no attributes, initUIResid falls back to the list layout.
     */
    public K3_ChartsBase(Context context) {
        super(context);
        initUIResid(context, null);
        initUI_Lazy();
    }
    /**
     * Skips initUIResid so the given layout id is not overwritten before initUI_Lazy inflates it.
     */
    public K3_ChartsBase(Context context, int resId) {
        super(context);
        resid = resId;
        initUI_Lazy();
    }

    public K3_ChartsBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUIResid(context, attrs);
        initUI_Lazy();
    }

    public K3_ChartsBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUIResid(context, attrs);
        initUI_Lazy();
    }

    /**
     * Shows a loading dialog at once, then opens the landscape screen 100 ms later on the UI
     * thread and dismisses the dialog.
     */
    @Override
    public void toFull(boolean isCan) {
        if (fragment != null) {
            fragment.toHengDialog = fragment.createLoadingDialog(getContext());
        }
        // The delay gives the dialog a chance to appear before the new activity starts.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoHengPingCharts();
                if (fragment != null && fragment.toHengDialog != null) {
                    fragment.toHengDialog.dismiss();
                }
            }
        }, 100);
    }

    ImageView btn_full;
    private LinearLayout llnoData;
    ScrollView sv;

    public K3QuShiChartsData getK3QuShiChartsData() {
        return chartdata;
    }

    /**
     * Returns whatever initUI_Lazy found for id llmisschart, which is null when the layout has
     * none.
     */
    public View getMissChartView() {
        return llChartView[0];
    }

    public View getKChartView() {
        return findViewById(R.id.rlkchart);
    }

    public View getbarChartView() {
        return findViewById(R.id.llbarchart);
    }

    public boolean isInHeng() {
        return isInHeng;
    }

    public void setInHeng(boolean isInHeng) {
        this.isInHeng = isInHeng;
    }

    private View llKchart_info, llMissChart_info;

    /**
     * Stops the loader and drops every listener, chart, axis and data reference so this view holds
     * nothing after its screen ends. Any exception is caught and printed, and the steps after the
     * failing one are then skipped.
     */
    public void onDestory() {
        try {
            if (myInitDataThread != null) {
                // The interrupt makes a loader that is still reading stop before it posts its
                // result, and onDestory quits its looper if it has already reached Looper.loop.
                myInitDataThread.interrupt();
                myInitDataThread.onDestory();
                myInitDataThread = null;
            }
            // Pending redraws or network replies are dropped, so none reaches a chart that is
            // about to be nulled.
            if (getMyChartHandler() != null) {
                getMyChartHandler().removeCallbacksAndMessages(null);
                setMyChartHandler(null);
            }
            setHightlightListener(null);
            mChartTouchListener = null;
            sv = null;
            // The miss chart is optional, so only it gets a null check; the K and bar charts below
            // are assumed to exist.
            if (missChart != null) {
                missChart.setOnChartGestureListener(null);
                missChart.setOnTouchListener(null);
                missChart.setOnChartValueSelectedListener(null);
                missChart.clearMarkerView();
                missChart.clearAllViewportJobs();
                missChart = null;
                xAxisMiss = null;
                axisLeftMiss = null;
                axisRightMiss = null;
            }
            barChart.setOnChartGestureListener(null);
            barChart.setOnTouchListener(null);
            barChart.setOnChartValueSelectedListener(null);
            barChart.clearMarkerView();
            barChart.clearAllViewportJobs();
            barChart = null;
            xAxisBar = null;
            axisLeftBar = null;
            axisRightBar = null;

            kChart.setOnChartGestureListener(null);
            kChart.setOnTouchListener(null);
            kChart.setOnChartValueSelectedListener(null);
            kChart.clearMarkerView();
            kChart.clearAllViewportJobs();
            kChart = null;
            xAxisK = null;
            axisLeftK = null;
            axisRightK = null;
            if (btn_full != null) {
                btn_full.setOnClickListener(null);
            }
            loadDataListener = null;

            number = null;
            // Clears the chart data held by chartdata as well, in case another object still holds
            // a reference to it.
            if (chartdata != null) {
                chartdata.moreData = null;
                chartdata.setBarChartData(null);
                chartdata.setKChartData(null);
            }
            chartdata = null;
            kjNumber = null;
            fragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the layout id from the K3_chartsBase styleable; only attribute index 0 is used and it
     * defaults to the list layout. The TypedArray is recycled once read.
     */
    public void initUIResid(Context context, AttributeSet attrs) {
        if (attrs == null) {
            resid = R.layout.ds_k3_qushi_charts_inlist;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.K3_chartsBase);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int type = typedArray.getIndex(i);
                switch (type) {
                    case 0:
                        resid = typedArray.getResourceId(type, R.layout.ds_k3_qushi_charts_inlist);
                        break;
                    default:
                        break;
                }
            }
            typedArray.recycle();
        }

    }

    /**
     * Inflates the layout, creates a fresh K3QuShiChartsData and looks up the charts. It must run
     * before any other method, because nearly all of them touch kChart, barChart or chartdata.
     */
    public void initUI_Lazy() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        chartdata = new K3QuShiChartsData();
        inflater.inflate(resid, this, true);
        // The DBService is static, so the first instance creates it with its own context and every
        // later instance reuses it.
        if (getDbService() == null) {
            setDbService(new DBService(getContext()));
        }

        llChartView = new View[3];
        llChartView[0] = this.findViewById(R.id.llmisschart);
        llChartView[1] = this.findViewById(R.id.rlkchart);
        llChartView[2] = this.findViewById(R.id.llbarchart);
        // The layout must contain combinedchart and barchart; their methods are called without a
        // null check.
        kChart = (MyCombinedChart) findViewById(R.id.combinedchart);
        kChart.setNoDataText(noDataText);
        kChart.setLogEnabled(Constants.isLog);
        missChart = (MyCombinedChart) findViewById(R.id.misschart);
        if (missChart == null) {
            isHaveMissCharts = false;
        } else {
            isHaveMissCharts = true;
            // Marks this chart as the miss variant through MyCombinedChart.setType.
            missChart.setType(1);
        }

        // Only the non-list layouts look up info panels, so the list layout keeps both fields null
        // unless setChartHighLightView supplies one.
        if (resid != R.layout.ds_k3_qushi_charts_inlist) {
            llKchart_info = (LinearLayout) findViewById(R.id.llchart_info);
            llMissChart_info = (LinearLayout) findViewById(R.id.llmisschart_info);
        }
        if (llKchart_info != null) {
            llKchart_info.setVisibility(View.GONE);
        }
        if (llMissChart_info != null) {
            llMissChart_info.setVisibility(View.GONE);
        }
        if (getHightlightListener() != null) {
            getHightlightListener().hideHigghtLight();
        }


        llnoData = (LinearLayout) findViewById(R.id.ll_charts_nodata);

        btn_full = (ImageView) findViewById(R.id.btn_full);

        if (btn_full != null) {

            // Clicks closer than 500 ms to the last one are ignored; the time is kept in
            // Constants.downtimeFra, so the window is shared by every view that uses that field.
            btn_full.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - Constants.downtimeFra > 500) {
                        Constants.downtimeFra = currentTime;
                        gotoHengPingCharts();
                    }

                }
            });
        }

        barChart = (MyCombinedChart) findViewById(R.id.barchart);
        barChart.setLogEnabled(Constants.isLog);
        barChart.setNoDataText(this.noDataText);

    }

    /**
     * 跳转到横屏页面
     */
    public void gotoHengPingCharts() {
        // A type code that is set and not "-1" sends chartType 0 with the quota fields; otherwise
        // chartType 1 carries the lottery number list. The issue count always travels along.
        Intent intent = new Intent(getContext(), DS_K3_HengQuShiActivity.class);
        if (getChartMoreData().typeCode != null && !getChartMoreData().typeCode.equals("-1")) {
            intent.putExtra("chartType", 0);
            intent.putExtra("quotaCode", getChartMoreData().quotaCode);
            intent.putExtra("typeCode", getChartMoreData().typeCode);
            intent.putExtra("quotaValue", getChartMoreData().quotaValue);
        } else {
            intent.putExtra("chartType", 1);
            intent.putExtra(NomenConstants.ARGS_NUMBER, getLotteryNumber());
        }
        intent.putExtra(NomenConstants.ARGS_ISSUENUM, getChartsIssueNum());
        // Needed because getContext() may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Stores the text for later use; barChart is updated only under kChart's null check, since
     * both are found together in initUI_Lazy.
     */
    public void setNoDataString(String str) {
        noDataText = str;
        if (kChart != null) {
            kChart.setNoDataText(this.noDataText);
            barChart.setNoDataText(this.noDataText);
        }
    }

    /**
     * When isCancel is true the call changes nothing; otherwise both statistics are written
     * straight into chartdata.moreData.
     */
    public void setMaxMissAppear(String maxMiss, String maxConnect, boolean isCancel) {
        if (isCancel) {
            return;
        }
        chartdata.moreData.maxConnect = maxConnect;
        chartdata.moreData.maxMiss = maxMiss;
    }

    /**
     * Reloads when any number in tNumber is missing from the current list, when no list is set
     * yet, or when issueNumber differs from the shown count. For example, a current list [1,2,3]
     * with a new list [1,2] does not trigger a reload by itself. values must hold at least three
     * flags: average line, MACD and Bollinger band.
     */
    public void initData(ArrayList<String> tNumber, int issueNumber, boolean[] values, boolean isUselocData) {
        // 如果号码发生了变化，则重新请求数据
        if (getLotteryNumber() != null) {
            for (String str : tNumber) {
                if (!getLotteryNumber().contains(str)) {
                    isLoadData = false;
                    break;
                }
            }
        } else {
            isLoadData = false;
        }
        // Switches the query in initKChartData back to fetching by issue count.
        getKJnumberType = 0;
        if (issueNumber != getChartsIssueNum()) {// 期数变量了，一定需要重新请求数据
            isLoadData = false;
            // Dropping the rows forces the next load to read the new count from the database.
            kjNumber = null;

        }
        // Set on the shared data before loading so initKChartData can decide whether to ask the
        // network for statistics.
        getChartsData().isUseLocData = isUselocData;
        if (isLoadData == false) {
            // Shows the no-data panel until the next redraw hides it; this also creates the chart
            // handler on the calling thread if none exists yet.
            getMyChartHandler().sendEmptyMessage(10006);
            showAverageLine = values[0];
            showMACD = values[1];
            showBollo = values[2];
            setChartsIssueNum(issueNumber);

            setLotteryNumber(tNumber);
            // The list and count are stored before the loader starts, because initKChartData reads
            // both.
            initData();
        } else {
            // With data already loaded, a change in any display flag only updates the flags and
            // schedules a redraw, which calls showLine to apply them.
            if (showAverageLine != values[0] || showMACD != values[1] || showBollo != values[2] || issueNumber != getChartsIssueNum()) {
                showAverageLine = values[0];
                showMACD = values[1];
                showBollo = values[2];
                if (issueNumber != getChartsIssueNum()) {

                    setChartsIssueNum(issueNumber);
                    updateChartsIssueNum(allIssueNum - issueNumber, issueNumber, true);

                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Works like initData but loads the issues between start and end. initKChartData falls back to
     * the issue-count query when either bound is null or empty.
     */
    public void initDataByDay(ArrayList<String> tNumber, String start, String end, int issueNumber, boolean[] values, boolean isUselocData) {
        // 如果号码发生了变化，则重新请求数据
        if (getLotteryNumber() != null) {
            for (String str : tNumber) {
                if (!getLotteryNumber().contains(str)) {
                    isLoadData = false;
                    break;
                }
            }
        } else {
            isLoadData = false;
        }

        if (issueNumber != getChartsIssueNum()) {// 期数变量了，一定需要重新请求数据
            isLoadData = false;
            kjNumber = null;

        }
        // Set before loading so initKChartData picks the day-range query.
        getKJnumberType = 1;
        this.startIssue = start;
        this.endIssue = end;
        getChartsData().isUseLocData = isUselocData;
        if (isLoadData == false) {

            getMyChartHandler().sendEmptyMessage(10006);
            showAverageLine = values[0];
            showMACD = values[1];
            showBollo = values[2];
            setChartsIssueNum(issueNumber);
            setLotteryNumber(tNumber);
            initData();
        } else {
            if (showAverageLine != values[0] || showMACD != values[1] || showBollo != values[2] || issueNumber != getChartsIssueNum()) {
                showAverageLine = values[0];
                showMACD = values[1];
                showBollo = values[2];
                if (issueNumber != getChartsIssueNum()) {

                    setChartsIssueNum(issueNumber);
                    updateChartsIssueNum(allIssueNum - issueNumber, issueNumber, true);

                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Restarts loading from scratch. A still-running loader is interrupted and its looper quit
     * before a new one starts. One still reading finishes first, as the two loads never overlap,
     * and then ends without reporting. Nothing happens while no lottery number is set.
     */
    public void initData() {
        isLoadData = false;
        if (getLotteryNumber() != null) {
            if (myInitDataThread == null) {
                myInitDataThread = new MyInitDataThread(this);
                myInitDataThread.start();
            } else {
                if (myInitDataThread.isAlive()) {
                    myInitDataThread.interrupt();
                    myInitDataThread.onDestory();
                }
                myInitDataThread = new MyInitDataThread(this);
                myInitDataThread.start();
            }
        }

    }

    /**
     * The current loader, or null before the first load and after teardown.
     */
    private MyInitDataThread myInitDataThread;

    /**
     * Loads chart data off the UI thread and reports back through the chart handler. Message 10007
     * means local data is ready; an interrupted loader ends without sending it. Looper.prepare lets
     * code running here create handlers.
     * Looper.loop then keeps the thread alive until onDestory quits the looper, and the finally
     * block interrupts it and clears the looper.
     */
    public class MyInitDataThread extends Thread {
        /**
         * Quits the looper saved in run so Looper.loop returns and the thread can end; the later
         * calls find it null and do nothing.
         */
        public void onDestory() {
            if (myStartLooper != null) {
                myStartLooper.quit();
                myStartLooper = null;
            }
        }

        Looper myStartLooper;

        /**
         * The argument is not stored; the thread reads the enclosing view's fields directly.
         */
        public MyInitDataThread(K3_ChartsBase base) {
        }

        @Override
        public void run() {

            try {
                // Prepares a looper for this thread before any handler might be created on it
                // while loading.
                Looper.prepare();

                // Covers a loader started after chartdata was cleared.
                if (chartdata == null) {
                    chartdata = new K3QuShiChartsData();
                }

                initKChartData();
                if (isHaveMissCharts && missChart != null) {
                    initMissChartData();
                }
                // Checked only after both loads, so an interrupt during reading takes effect here
                // and the result is never posted.
                if (isInterrupted()) {
                    return;
                }
                getMyChartHandler().sendEmptyMessage(NomenConstants.MSG_DS_INITKCHART);
                // The looper is saved right before loop() so onDestory can quit it.
                myStartLooper = Looper.myLooper();
                Looper.loop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Marks the thread as interrupted and quits its looper however run ends, including
                // after an exception.
                this.interrupt();
                onDestory();
            }

        }
    }

    /**
     * Runs on the handler thread after a load. It styles the K and bar charts, links their touch,
     * gesture and selection handling, gives them the loaded data, and aligns their content areas.
     * The touch listener is created here, so setScrollView before this call only stores the scroll
     * view in sv.
     */
    public void initKChartUI() {

        barChart.setLogEnabled(false);
        barChart.setBorderWidth(1f);
        barChart.setDrawBorders(false);
        barChart.setBorderColor(getResources().getColor(R.color.k3charts_border_color));
        barChart.setDragEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setDragDecelerationEnabled(true);
        barChart.setDragDecelerationFrictionCoef(0.2f);
        barChart.getLegend().setEnabled(false);
        xAxisBar = barChart.getXAxis();
        xAxisBar.setEnabled(true);
        xAxisBar.setDrawLabels(true);
        xAxisBar.setDrawGridLines(false);
        xAxisBar.setDrawAxisLine(true);
        xAxisBar.setTextColor(getResources().getColor(R.color.c_ffffff));

        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisBar.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        xAxisBar.setAxisLineColor(getResources().getColor(R.color.k3charts_xyline_color));
        // Only the first and last x labels are drawn.
        xAxisBar.setShowOnlyMinMax(true);

        axisLeftBar = barChart.getAxisLeft();
        axisLeftBar.setDrawGridLines(false);
        axisLeftBar.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        axisLeftBar.setDrawAxisLine(false);
        axisLeftBar.setTextColor(getResources().getColor(R.color.k3charts_xyTextColor));
        axisLeftBar.setDrawLabels(true);
        axisLeftBar.setSpaceTop(0);
        // Three evenly spaced labels are formatted with the #0.00 pattern.
        axisLeftBar.setValueFormatter(new VolFormatter(1, "#0.00"));
        axisLeftBar.setLabelCount(3, true);
        axisLeftBar.setDrawZeroLine(true);

        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(false);
        axisRightBar.setDrawGridLines(false);
        axisRightBar.setDrawAxisLine(false);

        kChart.setLogEnabled(false);
        kChart.setBorderWidth(1f);
        kChart.setDrawBorders(false);
        kChart.setBorderColor(getResources().getColor(R.color.k3charts_border_color));
        kChart.setDragEnabled(true);
        kChart.setScaleYEnabled(false);
        kChart.setHighlightPerDragEnabled(true);
        kChart.setDoubleTapToZoomEnabled(false);

        kChart.setDragDecelerationEnabled(true);
        kChart.setDragDecelerationFrictionCoef(0.2f);
        kChart.getLegend().setEnabled(false);
        xAxisK = kChart.getXAxis();
        xAxisK.setDrawLabels(true);
        xAxisK.setDrawGridLines(false);
        xAxisK.setDrawAxisLine(true);
        xAxisK.setTextColor(getResources().getColor(R.color.c_ffffff));

        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisK.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        xAxisK.setAxisLineColor(getResources().getColor(R.color.k3charts_xyline_color));
        xAxisK.setShowOnlyMinMax(true);

        axisLeftK = kChart.getAxisLeft();
        axisLeftK.setDrawGridLines(true);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(true);
        axisLeftK.setTextColor(getResources().getColor(R.color.k3charts_xyTextColor));
        axisLeftK.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        axisLeftK.setAxisLineColor(getResources().getColor(R.color.k3charts_xyline_color));
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeftK.setLabelCount(5, true);
        axisLeftK.setValueFormatter(new VolFormatter(1, "#0.00"));

        axisRightK = kChart.getAxisRight();
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawGridLines(false);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        axisRightK.setAxisLineColor(getResources().getColor(R.color.k3charts_xyrightline_color));

        // One touch listener serves both charts, so a drag on either moves the same matrix; it
        // receives the scroll view stored by an earlier setScrollView.
        setmChartTouchListener(new MyBarLineChartTouchListener(kChart, kChart.getViewPortHandler().getMatrixTouch()));
        getmChartTouchListener().setScrollView(sv);
        kChart.setOnTouchListener(getmChartTouchListener());
        barChart.setOnTouchListener(getmChartTouchListener());
        // Each chart's gesture listener mirrors gestures onto the other chart. The variant that
        // takes this view also receives the full-screen callback through toFull.
        if (isCanFull) {
            kChart.setOnChartGestureListener(new CoupleChartGestureListener(this, kChart, new MyCombinedChart[]{barChart}));
            barChart.setOnChartGestureListener(new CoupleChartGestureListener(this, barChart, new MyCombinedChart[]{kChart}));
        } else {
            kChart.setOnChartGestureListener(new CoupleChartGestureListener(kChart, new MyCombinedChart[]{barChart}));
            barChart.setOnChartGestureListener(new CoupleChartGestureListener(barChart, new MyCombinedChart[]{kChart}));
        }
        // Selecting a bar highlights the same x index in the K chart and shows that issue's
        // details; clearing the selection hides the K info panel and notifies the listener.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Highlight index 0 targets the first data set at that x.
                kChart.highlightValue(new Highlight(h.getXIndex(), 0));
                setKCharthighlightValue(h.getXIndex());

            }

            @Override
            public void onNothingSelected() {
                try {
                    kChart.highlightValue(null);
                    if (llKchart_info != null) {
                        llKchart_info.setVisibility(View.GONE);
                    }
                    if (getHightlightListener() != null) {
                        getHightlightListener().hideHigghtLight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Mirrors the bar chart listener: a K-chart selection highlights the bar at the same x and
        // shows the K-chart details.
        kChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                barChart.highlightValue(new Highlight(h.getXIndex(), 0));
                setKCharthighlightValue(h.getXIndex());

            }

            @Override
            public void onNothingSelected() {
                try {
                    barChart.highlightValue(null);
                    if (llKchart_info != null) {
                        llKchart_info.setVisibility(View.GONE);
                    }
                    if (getHightlightListener() != null) {
                        getHightlightListener().hideHigghtLight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        barChart.setNoDataText("");
        barChart.setNoDataTextColor(UILApplication.getResColor(R.color.c_333333));
        kChart.setNoDataText("");
        kChart.setNoDataTextColor(UILApplication.getResColor(R.color.c_333333));
        barChart.setAutoScaleMinMaxEnabled(true);
        kChart.setAutoScaleMinMaxEnabled(true);

        // The data sets must exist before setOffsetKChart runs, because the viewport offsets it
        // reads depend on the axes laid out for that data.
        kChart.setData(chartdata.getKChartData());
        barChart.setData(chartdata.getBarChartData());
        kChart.setDescription("");
        // The description anchor sits at the top-left of the content area, and the right text
        // alignment makes the text extend leftward from it.
        kChart.setDescriptionPosition(kChart.getViewPortHandler().offsetLeft(), kChart.getViewPortHandler().offsetTop());
        kChart.getPaint(Chart.PAINT_DESCRIPTION).setTextAlign(Paint.Align.RIGHT);
        kChart.setDescriptionColor(UILApplication.getResColor(R.color.c_333333));
        kChart.setDescriptionTextSize(10f);
        barChart.setDescription("");
        setOffsetKChart();
        setMarkerViewKchart();
        if (btn_full == null) {
            btn_full = (ImageView) findViewById(R.id.btn_full);
        }
        // When full screen is allowed, both buttons get bottom and right margins equal to the K
        // chart's viewport offsets, so they sit at the bottom-right corner of its content area.
        if (btn_full != null) {
            if (isCanFull) {
                btn_full.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_full.getLayoutParams();
                params.bottomMargin = (int) kChart.getViewPortHandler().offsetBottom();
                params.rightMargin = (int) kChart.getViewPortHandler().offsetRight();
                btn_full.setLayoutParams(params);
                ImageView btn_full1 = (ImageView) findViewById(R.id.btn_full1);
                if (btn_full1 != null) {
                    btn_full1.setLayoutParams(params);
                    btn_full1.setVisibility(View.VISIBLE);
                }
            } else {
                btn_full.setVisibility(View.GONE);
                ImageView btn_full1 = (ImageView) findViewById(R.id.btn_full1);
                if (btn_full1 != null) {
                    btn_full1.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Stores the flag and shows or hides the main full-screen button at once. kChart must already
     * exist when the flag is true, since its offsets set the margins.
     */
    public void setCanFull(boolean isCanFull) {
        this.isCanFull = isCanFull;
        if (btn_full == null) {
            btn_full = (ImageView) findViewById(R.id.btn_full);
        }
        if (btn_full == null) {
            return;
        }
        if (isCanFull) {
            btn_full.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_full.getLayoutParams();
            params.bottomMargin = (int) kChart.getViewPortHandler().offsetBottom();
            params.rightMargin = (int) kChart.getViewPortHandler().offsetRight();
            btn_full.setLayoutParams(params);
        } else {
            btn_full.setVisibility(View.GONE);
        }
    }

    /**
     * K线对齐
     */
    private void setOffsetKChart() {
        // Aligns the left and right edges of the K and bar content areas so the same x index falls
        // at the same screen position in both. For example, a K left offset of 40 px and a bar
        // left offset of 60 px add 20 px (converted to dp) to the K chart, and both then use 60.
        float leftOffsetKChart = kChart.getViewPortHandler().offsetLeft();
        float leftOffsetBarChart = barChart.getViewPortHandler().offsetLeft();

        float rightOffsetKChart = kChart.getViewPortHandler().offsetRight();
        float rightOffsetBarChart = barChart.getViewPortHandler().offsetRight();

        float bottomOffsetBarChart = barChart.getViewPortHandler().offsetBottom();

        if (!(leftOffsetBarChart < leftOffsetKChart)) {
            float realOffset = leftOffsetBarChart - leftOffsetKChart;
            realOffset = Utils.convertPixelsToDp(realOffset);
            kChart.setExtraLeftOffset(realOffset);
            leftOffsetKChart = leftOffsetBarChart;
        }

        // When the bar chart's right offset is at least the K chart's, the bar chart's whole right
        // offset, in dp, is added to the K chart as extra right offset.
        if (!(rightOffsetBarChart < rightOffsetKChart)) {
            float realOffset = Utils.convertPixelsToDp(rightOffsetBarChart);
            kChart.setExtraRightOffset(realOffset);
            rightOffsetKChart = rightOffsetBarChart;
        }
        // The bar chart takes the matched left and right offsets and a fixed top of 15 px, and
        // keeps its own bottom.
        barChart.setViewPortOffsets(leftOffsetKChart, 15, rightOffsetKChart, bottomOffsetBarChart);

        //列表使用
        if(resid ==R.layout.ds_k3_qushi_charts_inlist){
            kChart.setViewPortOffsets(kChart.getViewPortHandler().offsetLeft(),0, kChart.getViewPortHandler().offsetRight(),
                    kChart.getViewPortHandler().offsetBottom());
        }
        else{
            kChart.setViewPortOffsets(kChart.getViewPortHandler().offsetLeft(),UILApplication.getDimensionPixelSize(R.dimen.padding_18), kChart.getViewPortHandler().offsetRight(),
                    kChart.getViewPortHandler().offsetBottom());
        }
    }

    /**
     * Both charts use the same marker layout: a left marker plus a MissMarkerView, placed in the
     * first and fourth marker slots of MyCombinedChart.setMarker.
     */
    private void setMarkerViewMissChart() {
        MyMarkerViewLeft mviewleft = new MyMarkerViewLeft(getContext(), R.layout.ds_k3_markerview);
        MissMarkerView mv = new MissMarkerView(getContext(), R.layout.ds_k3_markerview);
        missChart.setMarker(mviewleft, null, null, mv, null);

    }

    private void setMarkerViewKchart() {
        MyMarkerViewLeft mviewleft = new MyMarkerViewLeft(getContext(), R.layout.ds_k3_markerview);
        MissMarkerView mv = new MissMarkerView(getContext(), R.layout.ds_k3_markerview);
        kChart.setMarker(mviewleft, null, null, mv, null);

    }

    /**
     * Runs on the loader thread. It may request the statistics from the network, reads draw rows
     * from the database, builds the K and bar data, and sets the zoom limit on both charts.
     * synchronized keeps two loaders from reading at the same time.
     */
    public synchronized void initKChartData() throws Exception {
        System.gc();
        // startLoad is called on the loader thread, not the UI thread.
        if (loadDataListener != null) {
            loadDataListener.startLoad();
        }
        if (chartdata == null) {
            chartdata = new K3QuShiChartsData();
        }


        // The network is asked only when local data is not in use, the type code is non-empty and
        // not "-1", and at least one of maxMiss, maxConnect and curMiss is empty.
        if (!chartdata.isUseLocData && getChartMoreData() != null && getChartMoreData().typeCode != null && !getChartMoreData().typeCode.equals("") && !getChartMoreData().typeCode.equals("-1")
                && (getChartMoreData().maxMiss.equals("") || getChartMoreData().maxConnect.equals("") || getChartMoreData().curMiss.equals(""))) {

            // Logged-in and anonymous users send different action codes; the reply comes back as
            // message 1013010600 on the chart handler.
            if (Constants.user.isDenglu) {
                K3NewNetWork.getK3QuShiFenXiList(getContext(), getMyChartHandler(), 1013010600, "10130106", Constants.user.userid, getChartMoreData().typeCode,
                        getChartMoreData().quotaCode, getChartMoreData().quotaValue, getChartMoreData().provinceCode);

            } else {
                K3NewNetWork.getK3QuShiFenXiList(getContext(), getMyChartHandler(), 1013010600, "10130605", Constants.user.userid, getChartMoreData().typeCode,
                        getChartMoreData().quotaCode, getChartMoreData().quotaValue, getChartMoreData().provinceCode);

            }

        }

        String sql = "";
        // Falls back to the issue-count query when type 0 is chosen or either range bound is
        // missing.
        if (getKJnumberType == 0 || startIssue == null || startIssue.equals("") || endIssue == null || endIssue.equals("")) {

            sql = K3SQLString.getKjStringByIssueNum(getChartMoreData().provinceCode, getChartsIssueNum());
        } else {
            sql = K3SQLString.getKjStringByDay(getChartMoreData().provinceCode, startIssue, endIssue);
        }

        // Every row read here becomes a K-chart point, so getKJNumber(x) and the chart x index
        // refer to the same issue.
        setKJNumber(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, sql, 2, null));
        allIssueNum = kjNumber == null ? 0 :kjNumber.size();

        // Returns the entry count that sets how far the charts may zoom in.
        int size = chartdata.initKChartData(getContext(), kjNumber, getLotteryNumber());
        // With local data and no current miss value yet, the value is computed from the latest
        // 5000 issues.
        if (chartdata.isUseLocData && chartdata.moreData.curMiss.equals("")) {
            sql = K3SQLString.getKjStringByIssueNum(chartdata.moreData.provinceCode, 5000);
            chartdata.computerCurMiss(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, sql, 2, null), getLotteryNumber());
        }
        // Applies the current display flags to the new data sets before the handler gives them to
        // the charts.
        showLine();

        barChart.getViewPortHandler().setMaximumScaleX(culcKChartMaxscale(size));
        kChart.getViewPortHandler().setMaximumScaleX(culcKChartMaxscale(size));

    }

    /**
     * Allows zooming in up to 5 times per 100 entries. For example, 100 entries allow 5x and 300
     * allow 15x; the float division keeps fractions, so 50 entries allow 2.5x.
     */
    public float culcKChartMaxscale(float size) {
        return size / 100 * 5;
    }

    /**
     * Returns element 0 of the last loaded row. It requires at least one row, because with none
     * the index is -1 and the list lookup throws.
     */
    public String getNearIssue() {
        ArrayList<String> issues = getKJNumber(allIssueNum - 1);
        return issues.get(0);
    }

    /**
     * Empties both main charts and hides the K info panel and any external highlight display.
     */
    public void clearData() {
        kChart.clear();
        barChart.clear();
        if (llKchart_info != null) {
            llKchart_info.setVisibility(View.GONE);
        }
        if (getHightlightListener() != null) {
            getHightlightListener().hideHigghtLight();
        }

    }

    /**
     * Receives highlight changes so a host view can show the issue, draw number and value outside
     * the chart.
     */
    public interface HightLightListener {
        public void hideHigghtLight();

        public void showHigghtLight(String issue, String kj, String value);
    }

    private HightLightListener hightlightListener;

    public HightLightListener getHightlightListener() {
        return hightlightListener;
    }

    public void setHightlightListener(HightLightListener hightlightListener) {
        this.hightlightListener = hightlightListener;
    }

    /**
     * Fills the miss info panel and notifies the listener for the issue at xIndex. The draw number
     * comes from kjNumber at the same index, and the value is the first line data set's entry
     * there, formatted with #0.##, so 3.0 shows as "3" and 2.5 as "2.5".
     */
    public void setMissCharthighlightValue(int xIndex) {
        ArrayList<String> issues = getKJNumber(xIndex);
        String kj = issues.get(1);
        String issue = missChart.getXValue(xIndex) + "";
        String value = new DecimalFormat("#0.##").format(missChart.getLineData().getDataSetByIndex(0).getEntryForIndex(xIndex).getVal());
        if (llMissChart_info != null) {
            llMissChart_info.setVisibility(View.VISIBLE);
            TextView tv1 = (TextView) llMissChart_info.findViewById(R.id.tv_chart_issue1);
            tv1.setText(issue);
            tv1 = (TextView) llMissChart_info.findViewById(R.id.tv_chart_kj1);
            tv1.setText(kj);
            tv1 = (TextView) llMissChart_info.findViewById(R.id.tv_chart_k1);
            tv1.setText(value);

            tv1 = (TextView) llMissChart_info.findViewById(R.id.tv_chart_kname);
            // The same info layout serves both charts, so the name label is set to a fixed text
            // for the miss chart.
            tv1.setText("遗漏");
        }
        if (getHightlightListener() != null) {
            getHightlightListener().showHigghtLight(issue, kj, value);
        }
    }

    /**
     * Does the same for the K chart, using the close value of the first candle data set formatted
     * with two decimals, so 3 shows as "3.00". The index must be valid in both kjNumber and the
     * candle set.
     */
    public void setKCharthighlightValue(int xIndex) {
        ArrayList<String> issues = getKJNumber(xIndex);
        String kj = issues.get(1);
        String issue = kChart.getXValue(xIndex) + "";
        String value = new DecimalFormat("#0.00").format(kChart.getCandleData().getDataSets().get(0).getEntryForIndex(xIndex).getClose());
        if (llKchart_info != null) {
            llKchart_info.setVisibility(View.VISIBLE);
            TextView tv1 = (TextView) llKchart_info.findViewById(R.id.tv_chart_issue1);
            tv1.setText(issue);
            tv1 = (TextView) llKchart_info.findViewById(R.id.tv_chart_kj1);
            tv1.setText(kj);
            tv1 = (TextView) llKchart_info.findViewById(R.id.tv_chart_k1);
            tv1.setText(value);
        }
        if (getHightlightListener() != null) {
            getHightlightListener().showHigghtLight(issue, kj, value);
        }
    }

    /**
     * Entry count of the miss chart data, set by initMissChartData and used for the x axis maximum
     * and the redraw window.
     */
    int missSize = 0;

    /**
     * Runs on the loader thread after initKChartData, since it reads the kjNumber rows that method
     * loads.
     */
    public synchronized void initMissChartData() throws Exception {
        missSize = chartdata.initMissChartData(getContext(), kjNumber, getLotteryNumber());
        missChart.getViewPortHandler().setMaximumScaleX(culcMissChartMaxscale(missSize));

    }

    /**
     * Allows zooming in up to 50 times per 100 entries but never less than 10x. For example, 10
     * entries give max(10, 5) = 10, and 400 entries give 200.
     */
    public float culcMissChartMaxscale(float size) {
        float maxscale = Math.max(10f, size / 100 * 50);
        if (maxscale > 100) {
            maxscale = Math.max(maxscale, 100f);
        }
        return maxscale;
    }

    /**
     * Styles the miss chart and links it to the others; it returns at once when the layout has no
     * miss chart. Its gesture listener mirrors onto both the bar and the K chart.
     */
    public void initMissChartUI() {
        if (missChart == null || !isHaveMissCharts) {
            return;
        }

        missChart.setLogEnabled(false);
        missChart.setBorderWidth(1f);
        missChart.setDrawBorders(false);
        missChart.setBorderColor(getResources().getColor(R.color.k3charts_border_color));
        missChart.setDragEnabled(true);
        missChart.setScaleYEnabled(false);
        missChart.setHighlightPerDragEnabled(true);
        missChart.setDoubleTapToZoomEnabled(false);

        missChart.setDragDecelerationEnabled(true);
        missChart.setDragDecelerationFrictionCoef(0.2f);
        missChart.getLegend().setEnabled(false);
        xAxisMiss = missChart.getXAxis();
        xAxisMiss.setDrawLabels(true);
        xAxisMiss.setDrawGridLines(false);
        xAxisMiss.setDrawAxisLine(true);
        xAxisMiss.setTextColor(getResources().getColor(R.color.c_ffffff));

        xAxisMiss.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisMiss.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        xAxisMiss.setAxisLineColor(getResources().getColor(R.color.k3charts_xyline_color));
        // The axis maximum uses the entry count from the last load, so this must run after
        // initMissChartData.
        xAxisMiss.setAxisMaxValue(missSize);
        xAxisMiss.setShowOnlyMinMax(true);

        axisLeftMiss = missChart.getAxisLeft();
        axisLeftMiss.setDrawGridLines(true);
        axisLeftMiss.setDrawAxisLine(false);
        // Grid lines are drawn but the left labels are hidden.
        axisLeftMiss.setDrawLabels(false);
        axisLeftMiss.setSpaceTop(0);
        axisLeftMiss.setTextColor(getResources().getColor(R.color.c_ffffff));

        axisLeftMiss.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        axisLeftMiss.setAxisLineColor(getResources().getColor(R.color.k3charts_xyline_color));
        axisLeftMiss.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeftMiss.setLabelCount(3, true);
        axisLeftMiss.setValueFormatter(new VolFormatter(1, "#0.00"));

        axisRightMiss = missChart.getAxisRight();
        axisRightMiss.setDrawLabels(false);
        axisRightMiss.setDrawGridLines(false);
        axisRightMiss.setDrawAxisLine(false);
        axisRightMiss.setGridColor(getResources().getColor(R.color.k3charts_grid_color));
        axisRightMiss.setAxisLineColor(getResources().getColor(R.color.k3charts_xyrightline_color));

        missChart.setNoDataText("");

        missChart.setNoDataTextColor(UILApplication.getResColor(R.color.c_333333));
        if (isCanFull) {
            CoupleChartGestureListener listener = new CoupleChartGestureListener(this, missChart, new MyCombinedChart[]{barChart, kChart});
            listener.canContent = false;
            missChart.setOnChartGestureListener(listener);
        } else {
            CoupleChartGestureListener listener = new CoupleChartGestureListener(missChart, new MyCombinedChart[]{barChart, kChart});
            listener.canContent = false;
            missChart.setOnChartGestureListener(listener);
        }


        missChart.setData(chartdata.getMissChartData());
        missChart.getPaint(Chart.PAINT_DESCRIPTION).setTextAlign(Paint.Align.RIGHT);
        missChart.setDescriptionColor(UILApplication.getResColor(R.color.c_333333));
        missChart.setDescriptionTextSize(10f);
        missChart.setDescription("");

        // The miss chart's listener is its own; the field keeps the K chart's one for setScrollView.
        missChart.setOnTouchListener(new MyBarLineChartTouchListener(missChart, missChart.getViewPortHandler().getMatrixTouch()));

        // A selection in the miss chart highlights only the miss chart itself and fills the miss
        // info panel.
        missChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                missChart.highlightValue(new Highlight(h.getXIndex(), 0));
                setMissCharthighlightValue(h.getXIndex());

            }

            @Override
            public void onNothingSelected() {
                try {
                    missChart.highlightValue(null);// 高亮设置为Null，让十字线不存在
                    if (llMissChart_info != null) {
                        llMissChart_info.setVisibility(View.GONE);
                    }
                    if (getHightlightListener() != null) {
                        getHightlightListener().hideHigghtLight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Leaves room of padding_20 above the miss chart's content area.
        missChart.setViewPortOffsetsTop(UILApplication.getDimensionPixelSize(R.dimen.padding_20));
        setMarkerViewMissChart();
    }

    /**
     * Creates the handler on first use. A Handler built this way binds to the looper of the
     * calling thread, so the first call should come from the UI thread; initData and initDataByDay
     * make that call before starting the loader.
     */
    public Handler getMyChartHandler() {
        if (mHandler == null) {
            mHandler = new Handler(new MyHandlerCallback());
        }
        return mHandler;
    }

    public void setMyChartHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Sends every message to doMessage and reports it as handled.
     */
    private class MyHandlerCallback implements Handler.Callback {

        public MyHandlerCallback() {

        }

        @Override
        public boolean handleMessage(Message msg) {
            doMessage(msg);
            return true;
        }

    }

    private Handler mHandler = null;

    public ArrayList<String> getLotteryNumber() {
        return number;
    }

    /**
     * Also records the list's size in zhushu; a null list throws here.
     */
    public void setLotteryNumber(ArrayList<String> lotteryNumber) {
        this.setNumber(lotteryNumber);
        this.setZhushu(lotteryNumber.size());
    }

    public K3QuShiChartsData getChartsData() {
        return chartdata;
    }

    public void setKChartsHeight(int height) {
        if (kChart != null) {
            // The K chart's parent must be a FrameLayout, since its layout params are cast to that
            // type.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) kChart.getLayoutParams();
            params.height = height;
            kChart.setLayoutParams(params);
        }
    }

    public void setBarChartsHeight(int height) {
        if (barChart != null) {
            // The bar chart's parent must be a LinearLayout for this cast.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barChart.getLayoutParams();
            params.height = height;
            barChart.setLayoutParams(params);
        }
    }

    /**
     * Handles the messages this class and the network layer post on the chart handler: load
     * finished, redraw, show no-data panel, and the statistics reply.
     */
    public void doMessage(Message message) {

        switch (message.what) {

            // Runs on the handler thread once the loader has filled chartdata. The listener is
            // told first, then both chart UIs are built, and a redraw follows 300 ms later.
            case NomenConstants.MSG_DS_INITKCHART:// 加载数据完成
                if (loadDataListener != null) {
                    loadDataListener.endLocalLoad(chartdata.moreData);
                }
                initKChartUI();

                initMissChartUI();
                // obtainMessage leaves arg1 at 0, so this redraw does not reset zoom or position.
                Message message1 = getMyChartHandler().obtainMessage(NomenConstants.MSG_DS_REFRESHCHART);
                getMyChartHandler().sendMessageDelayed(message1, 300);

                isLoadData = true;
                break;
            case NomenConstants.MSG_DS_REFRESHCHART:// 重绘
                if (kChart != null) {

                    // Reapplies the display flags, then shows or hides the bar chart and its
                    // container to match showMACD.
                    showLine();
                    if (showMACD == true) {
                        if (llChartView != null && llChartView[2] != null) {
                            llChartView[2].setVisibility(View.VISIBLE);
                        }
                        barChart.setVisibility(View.VISIBLE);
                    } else {

                        if (llChartView != null && llChartView[2] != null) {
                            llChartView[2].setVisibility(View.GONE);
                        }
                        barChart.setVisibility(View.GONE);
                    }
                    // Only a redraw whose arg1 is 100 resets the window; the redraw messages this
                    // class sends leave arg1 at 0. For example, with 300 rows and 100 shown, both
                    // charts reset zoom and move to x 200, so the newest 100 issues are visible.
                    if (message.arg1 == 100) {
                        kChart.setMaxVisibleValueCount(getChartsIssueNum());
                        kChart.setVisibleXRangeMaximum((float) getChartsIssueNum());
                        barChart.setMaxVisibleValueCount(getChartsIssueNum());
                        barChart.setVisibleXRangeMaximum((float) getChartsIssueNum());
                        ViewPortHandler h = kChart.getViewPortHandler();
                        h.refresh(h.setZoom(h.getMinScaleX(), 1f), kChart, false);

                        h = barChart.getViewPortHandler();
                        h.refresh(h.setZoom(h.getMinScaleX(), 1f), barChart, false);
                        kChart.moveViewToX(allIssueNum - getChartsIssueNum());
                        barChart.moveViewToX(allIssueNum - getChartsIssueNum());
                    }
                    barChart.notifyDataSetChanged();
                    barChart.invalidate();
                    kChart.notifyDataSetChanged();
                    kChart.invalidate();

                }
                if (missChart != null) {

                    if (message.arg1 == 100) {
                        int count = 0;
                        int index = -1;
                        // When the miss chart has one entry per issue, its window is all of them.
                        // Otherwise it counts entries backwards from the end while allIssueNum
                        // minus the entry's issue data is at most allIssueNum, which holds while
                        // that data is not negative.
                        if (allIssueNum == missSize) {
                            count = allIssueNum;
                        } else {
                            for (int i = missSize - 1; i >= 0; i--) {
                                int issue = (Integer) missChart.getLineData().getDataSets().get(0).getEntryForIndex(i).getData();
                                int queQi = allIssueNum - issue;// 缺期
                                if (queQi <= allIssueNum) {
                                    count++;
                                } else {
                                    break;
                                }

                            }
                        }
                        if (allIssueNum == -1) {
                            index = missChart.getXAxis().getFirstinBounds();
                        } else {
                            // Starts the window at the first counted entry, so the view ends at
                            // the newest one.
                            index = missSize - count;
                        }
                        missChart.setMaxVisibleValueCount(count);
                        missChart.setVisibleXRangeMaximum((float) count);
                        ViewPortHandler h = missChart.getViewPortHandler();
                        h.refresh(h.setZoom(h.getMinScaleX(), 1f), missChart, false);
                        missChart.moveViewToX(index);

                    }

                    missChart.notifyDataSetChanged();
                    missChart.invalidate();

                }

                // Any redraw hides the no-data panel; message 10006 shows it again.
                llnoData.setVisibility(View.GONE);
                break;
            // Sent when a reload starts, so the no-data panel covers the charts until the next
            // redraw.
            case 10006:
                llnoData.setVisibility(View.VISIBLE);
                break;
            // Reads the first element of message.body.list from the reply. A parse failure is
            // caught and printed, and the listener then gets no endNetLoad call.
            case 1013010600: {
                try {
                    String return_message = (String) message.obj;
                    JSONObject jsonObject = new JSONObject(return_message);
                    jsonObject = jsonObject.getJSONObject("message");
                    jsonObject = jsonObject.getJSONObject("body");
                    JSONArray list = jsonObject.getJSONArray("list");
                    jsonObject = list.getJSONObject(0);

                    chartdata.moreData.maxConnect = JSonAPI.getJSonString(jsonObject, "maxConnect", "");
                    chartdata.moreData.maxMiss = JSonAPI.getJSonString(jsonObject, "maxMiss", "");
                    chartdata.moreData.curMiss = JSonAPI.getJSonString(jsonObject, "nowMiss", "");
                    // The shape value defaults to 0 when absent; the three strings default to "".
                    chartdata.moreData.shape = JSonAPI.getInt(jsonObject, "shape", 0);
                    if (loadDataListener != null) {
                        loadDataListener.endNetLoad(chartdata.moreData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            default:
                break;
        }

    }

    /**
     * Schedules a redraw 100 ms later with arg1 0, so the zoom and position stay as they are.
     */
    public void notifyDataSetChanged() {
        getMyChartHandler().sendEmptyMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
    }

    /**
     * Sets visibility by data-set label prefix: "juxian" sets follow showAverageLine and "boll"
     * sets follow showBollo on the K chart, and "macd" line sets follow showMACD on the bar chart.
     * Every bar data set also follows showMACD.
     */
    public void showLine() {

        if (chartdata == null || chartdata.getKChartData() == null) {
            return;
        }

        LineData line = chartdata.getKChartData().getLineData();
        for (int i = 0; line != null && i < line.getDataSets().size(); i++) {
            ILineDataSet set = line.getDataSets().get(i);
            if (set.getLabel().startsWith("juxian")) {
                set.setVisible(showAverageLine);
            }
        }

        line = chartdata.getKChartData().getLineData();
        for (int i = 0; line != null && i < line.getDataSets().size(); i++) {
            ILineDataSet set = line.getDataSets().get(i);
            if (set.getLabel().startsWith("boll")) {
                set.setVisible(showBollo);
            }
        }
        // Without bar data, the K-chart flags are still applied and the MACD ones are skipped.
        if (chartdata.getBarChartData() == null) {
            return;
        }
        line = chartdata.getBarChartData().getLineData();
        for (int i = 0; line != null && i < line.getDataSets().size(); i++) {
            ILineDataSet set = line.getDataSets().get(i);
            if (set.getLabel().startsWith("macd")) {
                set.setVisible(showMACD);
            }
        }
        BarData barData = chartdata.getBarChartData().getBarData();
        for (int i = 0; barData != null && i < barData.getDataSets().size(); i++) {
            IBarDataSet set = barData.getDataSets().get(i);
            set.setVisible(showMACD);
        }
    }

    public DBService getDbService() {
        return dbService;
    }

    /**
     * Writes the static field, so the new service replaces the one every other instance uses.
     */
    public void setDbService(DBService dbService) {
        K3_ChartsBase.dbService = dbService;
    }

    protected static DBService dbService;

    /**
     * @param index 下标
     * @return ArrayList 0 期号，1开奖号码。。。
     */
    public ArrayList<String> getKJNumber(int index) {
        return kjNumber.get(index);
    }

    /**
     * 返回开奖号码
     */
    public ArrayList<ArrayList<String>> getKJNumber() {
        return kjNumber;
    }

    public void setKJNumber(ArrayList<ArrayList<String>> kJNumber) {
        kjNumber = kJNumber;
    }

    public void setNumber(ArrayList<String> number) {
        this.number = number;
    }

    public int getZhushu() {
        return zhushu;
    }

    public void setZhushu(int zhushu) {
        this.zhushu = zhushu;
    }

    public ArrayList<String> getNumber() {
        return number;
    }

    /**
     * startLoad is called from the loader thread; endLocalLoad and endNetLoad are called on the
     * chart handler's thread.
     */
    public interface LoadDataListener {
        public void endLocalLoad(K3QuShiChartsData.ChartMoreData chartMoreData);

        public void endNetLoad(K3QuShiChartsData.ChartMoreData chartMoreData);

        public void startLoad();
    }

    public LoadDataListener loadDataListener;

    /**
     * Created in initKChartUI and shared by the K and bar charts; it stays null until then.
     */
    private MyBarLineChartTouchListener mChartTouchListener;

    public MyBarLineChartTouchListener getmChartTouchListener() {
        return mChartTouchListener;
    }

    public void setmChartTouchListener(MyBarLineChartTouchListener mChartTouchListener) {
        this.mChartTouchListener = mChartTouchListener;
    }

    /**
     * 将坐标转换为相对图表内容区左下角的坐标
     */
    public PointF getTrans(MyCombinedChart chart, float x, float y) {
        // For example, with offsetLeft 10, offsetBottom 20 and a view height of 400, the point
        // (10, 100) becomes (0, -280): x is measured from the content area's left edge, and y is
        // the distance above its bottom edge with the sign flipped.
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        x = x - viewPortHandler.offsetLeft();

        y = chart.getMeasuredHeight() - y - viewPortHandler.offsetBottom();
        return new PointF(x, -y);
    }

    public boolean isDataChange() {
        return isDataChange;
    }

    public void setDataChange(boolean isDataChange) {
        this.isDataChange = isDataChange;
    }

    public int getChartsIssueNum() {
        return chartsIssueNum;
    }

    public void setChartsIssueNum(int chartsIssueNum) {
        this.chartsIssueNum = chartsIssueNum;
    }

    /**
     * Shows chartsIssueNum issues at once and moves all charts so the window starts at x index
     * issue. A count of -1 means 100, and an issue of -1 keeps the K chart's last index in bounds.
     * isMove also schedules a redraw 200 ms later.
     */
    public void updateChartsIssueNum(int issue, int chartsIssueNum, boolean isMove) {

        if (chartsIssueNum == -1) {
            chartsIssueNum = 100;
        }
        int index;
        if (issue == -1) {
            index = kChart.getLastIndexInBounds();
        } else {
            index = issue;
        }

        kChart.setMaxVisibleValueCount(chartsIssueNum);
        kChart.setVisibleXRangeMaximum((float) chartsIssueNum);
        barChart.setMaxVisibleValueCount(chartsIssueNum);
        barChart.setVisibleXRangeMaximum((float) chartsIssueNum);
        // The zoom is reset to the minimum x scale with a y scale of 1 before the move, so the new
        // visible range takes effect from an unzoomed view.
        ViewPortHandler h = kChart.getViewPortHandler();
        h.refresh(h.setZoom(h.getMinScaleX(), 1f), kChart, false);

        h = barChart.getViewPortHandler();
        h.refresh(h.setZoom(h.getMinScaleX(), 1f), barChart, false);

        kChart.moveViewToX(index);
        barChart.moveViewToX(index);

        if (missChart != null) {

            missChart.setMaxVisibleValueCount(chartsIssueNum);
            missChart.setVisibleXRangeMaximum((float) chartsIssueNum);

            h = missChart.getViewPortHandler();
            h.refresh(h.setZoom(h.getMinScaleX(), 1f), missChart, false);
            missChart.moveViewToX(index);

        }
        if (isMove) {
            getMyChartHandler().sendEmptyMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
        }
    }

    /**
     * Before initKChartUI has created the touch listener, the scroll view is only stored in sv,
     * and initKChartUI passes it on later. After that, the listener gets it directly and both
     * charts are given the listener again.
     */
    public void setScrollView(ScrollView scrollView) {
        if (getmChartTouchListener() != null) {
            getmChartTouchListener().setScrollView(scrollView);
            kChart.setOnTouchListener(getmChartTouchListener());
            barChart.setOnTouchListener(getmChartTouchListener());
        } else {
            this.sv = scrollView;
        }

    }

    /**
     * Zooms the K chart in or out from the right edge. The bar chart follows only when the K
     * chart's zoom succeeded, and a redraw is then scheduled; otherwise the fragment shows a
     * toast.
     */
    public void processButtonFragment(View id) {

        switch (id.getId()) {

            case R.id.btn_zoom_in:// 放大

                boolean isOk = kChart.zoomInRight();
                if (isOk == false) {
                    fragment.showToast("已经最大了");
                } else {
                    barChart.zoomInRight();
                    getMyChartHandler().sendEmptyMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
                }
                break;
            case R.id.btn_zoom_out:// 缩小
                isOk = kChart.zoomOutRight();
                if (isOk == false) {
                    fragment.showToast("已经最小了");
                } else {
                    barChart.zoomOutRight();
                    getMyChartHandler().sendEmptyMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
                }

                break;
        }

    }

    /**
     * Reads chartdata.moreData directly, so chartdata must exist, which holds between initUI_Lazy
     * and onDestory.
     */
    public K3QuShiChartsData.ChartMoreData getChartMoreData() {
        return chartdata.moreData;
    }

    public void setChartMoreData(K3QuShiChartsData.ChartMoreData moreData) {
        chartdata.moreData = moreData;
    }

    /**
     * The value is stored as provinceCode, which both database queries and the network request
     * read.
     */
    public void setCityCode(String cityCode){
        chartdata.moreData.provinceCode=cityCode;
    }

    public View getChartHighLightView() {
        return llKchart_info;
    }

    /**
     * Replaces the K-chart info panel found in the layout, or supplies one for the list layout,
     * and hides it until the next selection.
     */
    public void setChartHighLightView(View llChart_info) {
        llKchart_info = llChart_info;
        if (llKchart_info != null) {
            llKchart_info.setVisibility(View.GONE);
        }


    }
}
