/*
 * Counts how often each x-axis label appears in a second list of strings and shows those counts as
 * a bar chart, one bar per label. The two lists are read lazily from the fragment arguments
 * "xaxis" and "yaxis" unless the setters have replaced them. initUI_Lazy finds the chart, then
 * styles it and installs touch handling in initChart, builds the bars in initChartData and wires
 * the zoom buttons in initMidLet. Orientation changes go through onScreenChange, which switches
 * between 10 and 20 visible bars. Every redraw is queued as a delayed MSG_DS_REFRESHCHART that
 * doMessage handles, and barChart must exist before notifyDataSetChanged or initChartData runs.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.charts.MyBarChart;
import com.selsalio.client.analysis.charts.MyBarLineChartTouchListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Charts_TongJiFragment extends ChartsBaseFragment implements OnChartValueSelectedListener {

	MyBarChart barChart;
	BarData barData;
	XAxis xAxisK;
	YAxis axisLeftK;
	YAxis axisRightK;
	/**
	 * Both lists stay null until the first getter call, and a setter can replace them at any time.
	 */
	ArrayList<String> numberX = null;
	ArrayList<String> numberY = null;
	private TextView tv_chartsname;
	private String tongjiName = ""; // 统计项名

	/**
	 * Caches the "xaxis" argument on the first call; if that argument is absent the cache stays
	 * null and every call reads the arguments again.
	 */
	public ArrayList<String> getXNumber() {
		if (numberX == null) {
			numberX = getArguments().getStringArrayList("xaxis");
		}
		return numberX;
	}

	public ArrayList<String> getYNumber() {
		if (numberY == null) {
			numberY = getArguments().getStringArrayList("yaxis");
		}
		return numberY;
	}

	/**
	 * Replaces the cached list, and the next initChartData or notifyDataSetChanged draws it;
	 * passing null makes the next getXNumber fall back to the argument.
	 */
	public void setXNumber(ArrayList<String> numberX) {
		this.numberX = numberX;
	}

	public void setYNumber(ArrayList<String> numberY) {
		this.numberY = numberY;
	}

	@Override
	public void onLoadInstanceState(Bundle savedInstanceState) {

	}

	/**
	 * 从外面获取新的信息进行更新
	 */
	public void notifyDataSetChanged() {
		// Rebuilds the bars, then shows at most 10 bars and resets the horizontal zoom to its
		// minimum. The delayed message MSG_DS_REFRESHCHART forces a redraw once the new viewport has been
		// applied.
		initChartData();
		barChart.setVisibleXRangeMaximum(10);
		ViewPortHandler viewPort = barChart.getViewPortHandler();
		Matrix matrix = viewPort.setZoom(viewPort.getMinScaleX(), 1);
		viewPort.refresh(matrix, barChart, true);
		sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
	}

	/**
	 * getXNumber and getYNumber call getArguments() without a null check, so the fragment needs
	 * arguments set, as this factory does.
	 */
	public static Charts_TongJiFragment newInstance(Bundle args) {
		Charts_TongJiFragment fragment = new Charts_TongJiFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with a null parent, so the root view's layout parameters are not taken from the
		// container.
		return inflater.inflate(R.layout.ds_qushi_charts_tongji, null);
	}

	@Override
	public void onScreenChange(boolean isevent) {
		// changeOnScreen runs only when isHengPing actually flips, so repeated calls with the same
		// value only toggle the button rows and redraw, and the user's zoom and scroll position
		// survive.
		if (isevent) {
			getMyView().findViewById(R.id.llback).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llbtn).setVisibility(View.GONE);
			if (!isHengPing) {
				changeOnScreen(isevent);
			}
			isHengPing = true;
			if (barChart != null) {
				sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
			}
		} else {
			getMyView().findViewById(R.id.llback).setVisibility(View.GONE);
			getMyView().findViewById(R.id.llbtn).setVisibility(View.VISIBLE);
			if (isHengPing) {
				changeOnScreen(isevent);
			}
			isHengPing = false;
			if (barChart != null) {
				sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
			}
		}
	}

	@Override
	public void initUI_Lazy() {
		// The chart must be looked up first, because initChart and initChartData both dereference
		// barChart.
		barChart = (MyBarChart) getMyView().findViewById(R.id.barchart);
		barChart.setLogEnabled(Constants.isLog);

		tv_chartsname = (TextView) getMyView().findViewById(R.id.tv_chartsname);
		tv_chartsname.setText(getTongjiName());
		initChart();
		initChartData();
		initMidLet();
		getMyView().findViewById(R.id.btn_back).setOnClickListener(this);
		getMyView().findViewById(R.id.llchartall).setVisibility(View.VISIBLE);
	}

	@Override
	public void initChartUI() {

	}

	@Override
	public void initMidLet() {
		getMyView().findViewById(R.id.btn_zoom_out).setOnClickListener(this);
		getMyView().findViewById(R.id.btn_zoom_in).setOnClickListener(this);
		getMyView().findViewById(R.id.btn_zoom_full).setOnClickListener(this);

	}

	/**
	 * 设置数据
	 */
	@Override
	public void initChartData() {
		// Missing lists are treated as empty, which leads to the early return below.
		ArrayList<String> numberX = getXNumber();
		if (numberX == null) {
			numberX = new ArrayList<String>();
		}
		ArrayList<String> mumberY = getYNumber();
		if (mumberY == null) {
			mumberY = new ArrayList<String>();
		}
		// If either list is empty, the chart is cleared and the zoom buttons are hidden, so a
		// stale chart is never shown for empty input.
		if ((numberX.size() == 0) || (mumberY.size() == 0)) {
			if (barChart.getData() != null) {
				barChart.clear();
			}
			getMyView().findViewById(R.id.llbtn).setVisibility(View.GONE);
			return;
		}
		getMyView().findViewById(R.id.llbtn).setVisibility(View.VISIBLE);
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		// Each bar's height is the number of entries in the y list equal to that x label; for
		// example x ["1","2","3"] and y ["2","2","3","5"] give bars 0, 2 and 1, and "5" is
		// ignored. Duplicate x labels each get the same count, and the cost grows as the product
		// of the list sizes.
		for (int i = 0; i < numberX.size(); i++) {
			float temp = 0;
			for (int j = 0; j < mumberY.size(); j++) {
				if (numberX.get(i).equals(mumberY.get(j))) {
					temp++;
				}
			}
			yVals.add(new BarEntry(temp, i));
		}
		BarDataSet set1 = new BarDataSet(yVals, "成交量");
		set1.setBarSpacePercent(20f);
		set1.setHighlightEnabled(false);
		set1.setHighLightAlpha(255);
		set1.setHighLightColor(increasingColor);
		set1.setDrawValues(true);
		set1.setValueTextColor(0xFFFFFFFF);
		set1.setValueTextSize(13f);
		set1.setColor(decreasingColor);
		// Clearing the old data first makes the chart drop the previous data set before the new
		// BarData is attached.
		barChart.setData(null);
		barData = new BarData(numberX, set1);
		barChart.setData(barData);
		set1.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// Counts are whole numbers, so a value such as 2.0 is shown as "2"; the pattern
				// allows at most two decimals.
				DecimalFormat df = new DecimalFormat("#.##");
				return df.format(value);
			}
		});
		// culcMaxscale returns 3.2 whatever the bar count, so the maximum horizontal zoom is the
		// same for every data size.
		barChart.getViewPortHandler().setMaximumScaleX(culcMaxscale(numberX.size()));
	}

	/**
	 * 设置图表的基本样式属性
	 */
	public void initChart() {
		barChart.setNoDataText("");
		barChart.setBorderWidth(1f);
		barChart.setDrawBorders(true);
		barChart.setBorderColor(getResources().getColor(R.color.transparent));
		barChart.setDragEnabled(true);
		barChart.setScaleYEnabled(false);
		barChart.setDoubleTapToZoomEnabled(false);
		barChart.setDragDecelerationEnabled(true); // 在手指离开屏幕后继续滚动一段时间
		barChart.setDragDecelerationFrictionCoef(0.2f); // 拖动阻力系数(0f,1f) 越小阻力越大

		Legend legendk = barChart.getLegend();
		legendk.setEnabled(false);

		xAxisK = barChart.getXAxis();
		xAxisK.setPosition(XAxisPosition.BOTTOM);
		xAxisK.setDrawGridLines(false);
		xAxisK.setDrawLabels(true);
		xAxisK.setDrawAxisLine(true);
		// A skip count of 0 draws a label under every bar.
		xAxisK.setLabelsToSkip(0);
		xAxisK.setTextSize(10f);
		xAxisK.setTextColor(getResources().getColor(R.color.charts_xyTextColor));
		xAxisK.setPosition(XAxisPosition.BOTTOM);
		xAxisK.setAxisLineColor(getResources().getColor(R.color.charts_xyline_color));

		axisLeftK = barChart.getAxisLeft();
		axisLeftK.setDrawGridLines(false);
		axisLeftK.setDrawAxisLine(true);
		axisLeftK.setDrawLabels(true);
		axisLeftK.setAxisLineColor(getResources().getColor(R.color.charts_xyline_color));
		axisLeftK.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		// A zero minimum makes bars start at the baseline, three forced labels spread evenly over
		// the axis, and the 20% top space leaves room above the tallest bar for its value text.
		axisLeftK.setAxisMinValue(0f);
		axisLeftK.setLabelCount(3, true);
		axisLeftK.setTextSize(10f);
		axisLeftK.setSpaceTop(20f);
		axisLeftK.setTextColor(getResources().getColor(R.color.charts_xyTextColor));
		axisLeftK.setValueFormatter(new YAxisValueFormatter() {
			private DecimalFormat mFormat = new DecimalFormat("#.#");

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return mFormat.format(value);
			}
		});
		axisRightK = barChart.getAxisRight();
		axisRightK.setDrawLabels(false);
		axisRightK.setDrawGridLines(false);
		axisRightK.setDrawAxisLine(false);
		axisRightK.setAxisMinValue(0f);

		barChart.setDescription(""); // 设置图表的描述信息
		barChart.setOnChartValueSelectedListener(this);
		// The custom listener replaces the chart's own touch handling, and it is stored in the
		// base class so other code can reach it through getmChartTouchListener.
		setmChartTouchListener(new MyBarLineChartTouchListener(barChart, barChart.getViewPortHandler().getMatrixTouch()));
		getmChartTouchListener().setFixedType(0);
		getmChartTouchListener().setViewPager(getViewPager());
		barChart.setOnTouchListener(getmChartTouchListener());
		barChart.setTouchEnabled(true); // 设置是否可以触摸

		barChart.setAutoScaleMinMaxEnabled(true);

		sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	@Override
	public void onNothingSelected() {
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case 0:
			// Message 0 turns auto-scaling back on before redrawing; MSG_DS_REFRESHCHART only redraws.
			barChart.setAutoScaleMinMaxEnabled(true);
			barChart.notifyDataSetChanged();
			barChart.invalidate();
			break;

		case NomenConstants.MSG_DS_REFRESHCHART:
			barChart.notifyDataSetChanged();
			barChart.invalidate();
			break;
		default:
			break;
		}
	}

	@Override
	public void processButtonFragment(View v) {
		super.processButtonFragment(v);
		switch (v.getId()) {
		case R.id.btn_zoom_out:
			// zoomOutLeft and zoomInLeft return false when the zoom cannot change, which shows a
			// toast saying the limit was reached.
			if (!barChart.zoomOutLeft()) {
				showToast("已经最小了");
			}
			break;
		case R.id.btn_zoom_in:
			if (!barChart.zoomInLeft()) {
				showToast("已经最大了");
			}
			break;
		default:
			break;
		}
	}

	public void setUIData() {
	}

	public void changeOnScreen(boolean isOut) {
		if (barChart == null) {
			return;
		}
		if (isOut) {
			// The first visible bar index is saved before the zoom reset so moveViewToX can return
			// to the same bars afterwards. The landscape branch allows up to 20 visible bars and
			// value labels instead of 10.
			int index = barChart.getXAxis().getFirstinBounds();
			barChart.setVisibleXRangeMaximum(20);
			barChart.setMaxVisibleValueCount(20);

			ViewPortHandler viewPort = barChart.getViewPortHandler();
			Matrix matrix = viewPort.setZoom(viewPort.getMinScaleX(), 1);
			viewPort.refresh(matrix, barChart, true);
			barChart.moveViewToX(index);

			sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);
		} else {
			int index = barChart.getXAxis().getFirstinBounds();
			barChart.setVisibleXRangeMaximum(10);
			barChart.setMaxVisibleValueCount(10);

			ViewPortHandler viewPort = barChart.getViewPortHandler();
			Matrix matrix = viewPort.setZoom(viewPort.getMinScaleX(), 1);
			viewPort.refresh(matrix, barChart, true);
			barChart.moveViewToX(index);

			sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200);

		}
	}

	protected RectF mOnValueSelectedRectF = new RectF();

	@Override
	public float culcMaxscale(float count) {
		return 3.2f;
	}

	public String getTongjiName() {
		return tongjiName;
	}

	/**
	 * 设置统计项名
	 * 
	 * @param chartsName
	 *            :统计项名
	 */
	public void setTongjiName(String chartsName) {
		// Works before the view exists: the name is stored, and initUI_Lazy applies it later
		// through getTongjiName; once the view exists, the TextView is looked up on demand and
		// updated at once.
		this.tongjiName = chartsName;
		if (tv_chartsname == null && getMyView() != null) {
			tv_chartsname = (TextView) getMyView().findViewById(R.id.tv_chartsname);
		}
		if (tv_chartsname != null) {
			tv_chartsname.setText(getTongjiName());
		}
	}

	@Override
	public int isKuai3() {
		return 2;
	}

	@Override
	public void updateChartsIssueNum(int qiusNum, int devaultNum, boolean isall) {
		
	}

	@Override
	public void updateChartUI() {
		
	}

}
