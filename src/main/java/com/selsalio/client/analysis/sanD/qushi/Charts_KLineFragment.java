/*
 * Builds a candlestick chart of a run of draw results, with moving-average and Bollinger lines on
 * an upper chart and MACD bars and lines on a lower chart. Each issue becomes one candle. Its
 * close rises by almost one step when the drawn number is in the selected set, and it dips
 * slightly when it is not. initChartData walks the draws once and fills mData, the head statistics
 * and the two CombinedData fields. initChartUI configures both charts and attaches that data, then
 * links their gestures and selections. Redraws are queued as MSG_DS_REFRESHCHART messages, which
 * doMessage handles. The two charts share a left/right viewport offset, a zoom limit and an x
 * index, so that dragging, zooming or selecting on one is mirrored on the other.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.ChartsSelectIssuePopup;
import com.selsalio.client.analysis.base.DataAnalysisDialog;
import com.selsalio.client.analysis.charts.CoupleChartGestureListener;
import com.selsalio.client.analysis.charts.MissMarkerView;
import com.selsalio.client.analysis.charts.MyBarLineChartTouchListener;
import com.selsalio.client.analysis.charts.MyCombinedChart;
import com.selsalio.client.analysis.charts.MyMarkerViewLeft;
import com.selsalio.client.analysis.charts.MyYAxis;
import com.selsalio.client.analysis.charts.VolFormatter;
import com.selsalio.client.analysis.data.ChartsHeadData;
import com.selsalio.client.analysis.data.DataParse;
import com.selsalio.client.analysis.data.KLineBean;
import com.selsalio.client.jiekou.MyDialogOnClickListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Charts_KLineFragment extends ChartsBaseFragment {		

	/**
	 * One KLineBean per issue, in draw order. getSum, getBollMD and sethighlightValue index it by
	 * chart x index, so a bean must be added before any of them read its position.
	 */
	public DataParse mData=null;	

	/**
	 * When the page becomes visible after its UI has loaded, a redraw is queued 100 ms later, so
	 * the charts repaint with the data they already hold.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);		
		if (isVisibleToUser){			
			if(isLoadUI()){
				sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
			}
		}
	}		
	
	/**
	 * Clears both charts' pending viewport jobs and their content, then nulls every chart, axis
	 * and data field. doMessage checks combinedchart for null, so a refresh message still queued
	 * after this point skips the chart work.
	 */
	@Override
	public void onDestroy() {		
		super.onDestroy();
		mData = null; 
	    if (combinedData!=null){
	    	combinedData = null;
	    	barData = null;
	    }	    
		if (combinedchart!=null){	
			combinedchart.clearAllViewportJobs();
			combinedchart.clear();			 
		}
		combinedchart = null;
		if (barChart!=null){	
			barChart.clearAllViewportJobs();
			barChart.clear();			 
		}
		barChart = null;
		// xAxisK is cleared under the xAxisBar check because initChart assigns both axes together.
		if (xAxisBar!=null){
			xAxisBar.setValues(null);
			xAxisK.setValues(null);
		}
		xAxisBar = null;
		axisLeftBar = null;
		axisRightBar = null;
		xAxisK = null;
		axisLeftK = null;
		axisRightK = null;
		System.gc();
	}
	
	public Charts_KLineFragment() {
		super();
	}
	
	public static Charts_KLineFragment newInstance(Bundle args) {		
		Charts_KLineFragment fragment = new Charts_KLineFragment();		
		fragment.setArguments(args);
		return fragment;
	}	

	@Override
	public void onLoadInstanceState(Bundle savedInstanceState) {		
	}

	@Override
	public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.ds_qushi_charts_kxian, null);
	}
	
	/**
	 * isFull selects the landscape layout: the landscape period strip, the landscape chart
	 * container and no head area or buttons. The other branch restores the portrait layout. The
	 * touch listener's setMoveNext flag is false in full screen and true otherwise.
	 */
	public void onScreenChange(boolean isFull) {
		if (isFull) {			
			getMyView().findViewById(R.id.ll_qishu2).setVisibility(View.GONE);
			getMyView().findViewById(R.id.ll_qishu1).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llbtn).setVisibility(View.GONE);
			getMyView().findViewById(R.id.llchart_hengping).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llchart_shuping).setVisibility(View.GONE);			
			getMyView().findViewById(R.id.btn_back).setOnClickListener(this);
			initLandFooter();
			// changeOnScreen runs before isHengPing is updated and only when the mode actually
			// flips, so calling this twice with the same value does not reset the zoom again.
			if (!isHengPing) {
				changeOnScreen();
			}
			isHengPing = true;	
			getMyView().findViewById(R.id.llcharthead).setVisibility(View.GONE);
			getmChartTouchListener().setMoveNext(false);
		} else {
			getMyView().findViewById(R.id.ll_qishu1).setVisibility(View.GONE);
			getMyView().findViewById(R.id.ll_qishu2).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llbtn).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llchart_hengping).setVisibility(View.GONE);
			getMyView().findViewById(R.id.llchart_shuping).setVisibility(View.VISIBLE);						
			if (isHengPing) {
				changeOnScreen();
			}
			isHengPing = false;	
			getMyView().findViewById(R.id.llcharthead).setVisibility(View.VISIBLE);
			getmChartTouchListener().setMoveNext(true);
		}
	}
	//=====================================
	MyCombinedChart combinedchart,barChart;
	CombinedData combinedData,barData;
	XAxis xAxisBar,xAxisK;
	MyYAxis  axisLeftBar,axisRightBar;
	MyYAxis  axisLeftK,axisRightK;
	/**
	 * Toggles cb1, cb2 and cb3, created in initFooter. When checked, they hide the MA lines, the
	 * MACD chart and the Boll lines respectively, as handled in onCheckedChanged.
	 */
	private CheckBox cbXianType[];
	/**
	 * Binds both chart views and blanks their no-data text before handing over to the base class's
	 * lazy setup.
	 */
	public void initUI_Lazy() { 
		combinedchart = (MyCombinedChart) getMyView().findViewById(R.id.combinedchart); 
		combinedchart.setLogEnabled(Constants.isLog); 
		barChart = (MyCombinedChart) getMyView().findViewById(R.id.barchart);
		combinedchart.setNoDataText("");
		barChart.setLogEnabled(Constants.isLog);
		barChart.setNoDataText("");
		super.initUI_Lazy();
	}
	
	/**
	 * A new period-selection popup is created on each call, capped at allIssueNum issues, which
	 * initChartData sets. The period strip that is shown depends on the current isHengPing mode.
	 */
	public void initFooter() { 
		issueSelectPopup = new ChartsSelectIssuePopup(getActivity(), this);
		issueSelectPopup.setIssueMax(allIssueNum);		
		llQiShu = (LinearLayout) getMyView().findViewById(R.id.ll_qishu2);
		tvQiShu = (TextView) getMyView().findViewById(R.id.tv_qishu);		
		ivJianTou = (ImageView) getMyView().findViewById(R.id.iv_rightjiantou);
		issueSelectPopup.setArrowsImg(ivJianTou);
		llQiShu.setOnClickListener(this);
		cbXianType = new CheckBox[3];
		int cbId[]={ R.id.cb1,R.id.cb2, R.id.cb3 };
		// The three view ids line up with cbXianType slots 0 to 2. initChartData and
		// onCheckedChanged rely on slot 0 meaning MA lines and slot 2 meaning Boll lines.
		for (int i = 0; i < 3; i++) {
			cbXianType[i] = (CheckBox) getMyView().findViewById(cbId[i]);			
			cbXianType[i].setOnCheckedChangeListener(this);
		}
		if (isHengPing) {
			getMyView().findViewById(R.id.ll_qishu2).setVisibility(View.GONE);
			getMyView().findViewById(R.id.ll_qishu1).setVisibility(View.VISIBLE);
			initLandFooter();
		} else {
			getMyView().findViewById(R.id.ll_qishu1).setVisibility(View.GONE);
			getMyView().findViewById(R.id.ll_qishu2).setVisibility(View.VISIBLE);
		}
	}

	public void initMidLet() { 
		super.initMidLet();
		getMyView().findViewById(R.id.btn_zoom_out).setOnClickListener(this);
		getMyView().findViewById(R.id.btn_zoom_in).setOnClickListener(this);
		getMyView().findViewById(R.id.btn_zoom_full).setOnClickListener(this);	
		tv_macd = (TextView) getMyView().findViewById(R.id.tv_macd);
	}
	TextView tv_macd;	
	/**
	 * Resets head data and empties both charts. It then returns the info area to its idle state,
	 * with the chart name and legend buttons shown and the selection panels hidden.
	 */
	public void clearData() {
		setHeadData(null);
		combinedchart.clear();
		barChart.clear();	
		getMyView().findViewById(R.id.llcharthead).setVisibility(View.GONE);
		getMyView().findViewById(R.id.llchartmidlet).setVisibility(View.GONE);
		getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
		getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
		getMyView().findViewById(R.id.llchart_info2).setVisibility(View.GONE);
		getMyView().findViewById(R.id.llchart_shuping).setVisibility(View.GONE);
		getMyView().findViewById(R.id.btn_zb_legend_s).setVisibility(View.VISIBLE);
		getMyView().findViewById(R.id.btn_zb_legend_h).setVisibility(View.VISIBLE);
	}
	/**
	 * Makes a single pass over every draw. For each issue it builds a candle and its MACD values,
	 * plus MA and Boll values once enough issues have passed. It also gathers the window
	 * statistics in headData. It finally assembles the upper and lower chart datasets.
	 */
	@Override
	public void initChartData() { 
		System.gc();
		mData = new DataParse(); 
		super.initChartData();		
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarEntry> yVals_macdbar = new ArrayList<BarEntry>();
		ArrayList<CandleEntry> yVals_e = new ArrayList<CandleEntry>();

		ArrayList<Entry> yVals_MA1 = new ArrayList<Entry>();
		ArrayList<Entry> yVals_MA2 = new ArrayList<Entry>();
		ArrayList<Entry> yVals_MA3 = new ArrayList<Entry>();

		ArrayList<Entry> yVals_boll1 = new ArrayList<Entry>();
		ArrayList<Entry> yVals_boll2 = new ArrayList<Entry>();

		ArrayList<Entry> yVals_macd1 = new ArrayList<Entry>();
		ArrayList<Entry> yVals_macd2 = new ArrayList<Entry>();
		// numcc counts misses since the last hit, including the current issue; on a hit it is
		// reported as scMiss and then reset. lianx counts consecutive hits inside the statistic
		// window and is reset by any miss.
		int numcc = 0;
		int lianx = 0;
		double lsmaxMiss = 0;// 区间内遗漏累计
		double price1 = 0; // 上一期收盘价格
		double zl = getLotteryNumber().size() / 1000.00; // 走率，每一期的递增递减
		
		headData = new ChartsHeadData();
		allIssueNum = getKJNumber().size();		
		float EMA1 = 0.0f;
		float EMA2 = 0.0f;
		for (int i = 0; i < allIssueNum; i++) {
			KLineBean mKLineBean = new KLineBean();
			ArrayList<String> item = getKJNumber(i);
			mKLineBean.issue = item.get(0);// 期号
			mKLineBean.number = item.get(1);// 开奖号码
			// curMiss counts back from the end, so the newest issue has 1. With 500 issues and
			// getIssueNum() of 100, the window test passes for i from 400 to 499.
			int curMiss = allIssueNum - i;
			double close;
			double high;
			double low;
			// On a hit the candle spans from the previous close up to the new close; on a miss it
			// spans from the previous close down to the new close. With 5 selected numbers, zl is
			// 0.005. A miss from 0 closes at -0.005, and a following hit closes at -0.005 + 0.995
			// = 0.99.
			if (getLotteryNumber().contains(mKLineBean.number)) {
				close = price1 + (1 - zl);
				headData.scMiss = numcc;
				if (curMiss <= getIssueNum()) {
					headData.qjCiShu++;					
					lianx++;
					headData.lcQuMax = Math.max(lianx, headData.lcQuMax);
					// A hit on the first issue of the window restarts the window's miss total, so
					// misses that began before the window are not counted. Later hits inside the
					// window add the miss run that preceded them.
					if (curMiss == getIssueNum()) {
						lsmaxMiss = 0;
					} else {
						lsmaxMiss += numcc;
					}
				}				
				// This keeps the longest miss run that ended in a hit, across all issues. A run
				// still open at the end is reported separately as dqMiss.
				headData.lsmaxMiss = Math.max(headData.lsmaxMiss, numcc);
				// chu100, chu200 and chu300 count hits among the newest 100, 200 and 300 issues,
				// whatever the window size.
				if (curMiss<=100){
					headData.chu100++;
				}
				if (curMiss<=200){
					headData.chu200++;
				}
				if (curMiss<=300){
					headData.chu300++;
				}		
				high = close;
				low = price1;
				numcc = 0;
			} else {
				numcc++;
				high = price1;
				close = price1 - zl;
				low = close;
				lianx = 0;
			}
			mKLineBean.yilou = numcc;
			mKLineBean.open = (float) price1;
			mKLineBean.close = (float) close;
			mKLineBean.high = (float) high;
			mKLineBean.low = (float) low;			
			xVals.add(mKLineBean.issue + "期");
			Bundle data=new Bundle();
			data.putInt("curMiss", mKLineBean.yilou);
			// The current miss run is attached to each candle entry as a Bundle under the key
			// curMiss.
			yVals_e.add(new CandleEntry(i, mKLineBean.high, mKLineBean.low, mKLineBean.open, mKLineBean.close,data));
			// The first issue seeds both EMAs and all MACD values at 0, so the early MACD values
			// start from zero.
			if (i==0){
				mKLineBean.DIF = 0.0f;
				mKLineBean.DEA = 0.0f;
				mKLineBean.BAR = 0.0f;
				EMA1 = 0.0f;
				EMA2 = 0.0f;
			}else{
				KLineBean last = mData.getKLineDatas().get(i-1);
				// Each EMA uses weight (n-1)/(n+1) on the previous value and 2/(n+1) on the close.
				// With n = 12, for example, that is 11/13 of the previous value plus 2/13 of the
				// close. DEA smooths DIF the same way using macd_DIF and the previous bean's DEA.
				EMA1 = ((macd_EMA1 -1) * EMA1 / (macd_EMA1 + 1)) + (mKLineBean.close*2/ (macd_EMA1 + 1));
				EMA2 = ((macd_EMA2 -1) * EMA2 / (macd_EMA2 + 1)) + (mKLineBean.close*2/ (macd_EMA2 + 1));
				mKLineBean.DIF=EMA1-EMA2;
				mKLineBean.DEA= (macd_DIF -1)*last.DEA/(macd_DIF+1)+(mKLineBean.DIF)*2/(macd_DIF+1);
				mKLineBean.BAR=2*(mKLineBean.DIF-mKLineBean.DEA);
			}
			yVals_macdbar.add(new BarEntry(mKLineBean.BAR, i));
			yVals_macd1.add(new Entry(mKLineBean.DIF, i));
			yVals_macd2.add(new Entry(mKLineBean.DEA, i));
			// The bean must be in mData before the MA and Boll steps below, because getSum and
			// getBollMD read the range up to and including index i.
			mData.add(mKLineBean);
			// An MA point exists only once a full window is available. For a window of 5, the
			// first point is at index 4 and averages the closes of issues 0 to 4, so each MA list
			// is shorter than the candle list by window minus one.
			if (i >= (junxian1 - 1)) {
				float total_junxian = getSum(i - (junxian1 - 1), i);
				yVals_MA1.add(new Entry(total_junxian / junxian1, i));
			} 
			if (i >= (junxian2 - 1)) {
				float total_junxian = getSum(i - (junxian2 - 1), i);
				yVals_MA2.add(new Entry(total_junxian / junxian2, i));
			}
			if (i >= (junxian3 - 1)) {
				float total_junxian = getSum(i - (junxian3 - 1), i);
				yVals_MA3.add(new Entry(total_junxian / junxian3, i));
			}
			if (i >= (bollday - 1)) {
				// MA is stored on the bean before getBollMD runs, because the deviation reads the
				// current bean's stored MA.
				mKLineBean.MA = getSum(i - (bollday - 1), i);
				mKLineBean.MA = mKLineBean.MA / bollday;
				double mbollMD = getBollMD(i - (bollday - 1), i,bollday);
				// The middle value here is the mean of the window's closes excluding the current
				// one. With bollday = 20, it is the 20-issue sum minus the current close, divided
				// by 19. The bands are that middle value plus or minus twice the deviation from
				// getBollMD.
				double dboll1 = (mKLineBean.MA * bollday - mKLineBean.close)/ (bollday - 1) + mbollMD * 2;
				double dboll2 = (mKLineBean.MA * bollday - mKLineBean.close)/ (bollday - 1)- mbollMD * 2;
				mKLineBean.UP = (float) dboll1;
				mKLineBean.DN = (float) dboll2;				
				yVals_boll1.add(new Entry(mKLineBean.UP, i));
				yVals_boll2.add(new Entry(mKLineBean.DN, i));
			}			
			// barMax ends as the largest BAR, DIF or DEA value seen over all issues.
			mData.setBarMax(Math.max(mKLineBean.BAR, mData.getBarMax()));
			mData.setBarMax(Math.max(mKLineBean.DIF, mData.getBarMax()));
			mData.setBarMax(Math.max(mKLineBean.DEA, mData.getBarMax()));
			// The next candle opens where this one closed, so the series is continuous from a
			// starting price of 0.
			price1 = close;
		}
		// The raw draw rows are released once every issue has been copied into mData; allIssueNum
		// still holds their count.
		setKJNumber(null); 
		headData.dqMiss = numcc;
		// The average gap divides the window's accumulated misses plus the open run by the window
		// hits, plus one when a run is open. For example, 30 accumulated, 4 open and 10 hits gives
		// 34 / 11.
		headData.ylPingjun = (lsmaxMiss + numcc)			
				/ (headData.qjCiShu + (headData.dqMiss == 0 ? 0 : 1));
		// The hit rate is a percentage of the window's issues, rounded half-up to two decimals.
		// For example, 7 hits in 30 gives 700 / 30 = 23.333, shown as "23.33".
		double pingjun = (headData.qjCiShu * 100) / (double) getIssueNum();
		DecimalFormat df = new DecimalFormat("#0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		headData.pingjun = df.format(pingjun);		
		headData.zhushu = getZhushu();		

		int klinelen=mData.getKLineDatas().size();
		setChartsIssueNum(getInitChartsIssueNum());
		BarDataSet macdbarset = new BarDataSet(yVals_macdbar, "MACD");
		macdbarset.setBarSpacePercent(50f);
		macdbarset.setBarBorderWidth(0f);		
		macdbarset.setHighLightAlpha(255);
		macdbarset.setHighlightEnabled(true);
		macdbarset.setHighLightColor(highLightColor);
		macdbarset.setDrawValues(false);
		macdbarset.setAxisDependency(YAxis.AxisDependency.LEFT);
		macdbarset.setColors(new int[]{increasingColor,decreasingColor});		
		List<Integer> colors_mr=new ArrayList<Integer>();
		colors_mr.add(increasingColor);
		colors_mr.add(decreasingColor);	
		macdbarset.setValueTextColors(colors_mr);
		// The lower chart combines the MACD bars and the DIF/DEA lines over the same x labels as
		// the upper chart, so the index positions line up.
		barData = new CombinedData(xVals);
		BarData mr_bardata = new BarData(xVals, macdbarset);
		barData.setData(mr_bardata);		
		ArrayList<ILineDataSet> macddataSets = new ArrayList<ILineDataSet>();
		macddataSets.add(setMacdLine("DIF",xVals, yVals_macd1));
		macddataSets.add(setMacdLine("DEA",xVals, yVals_macd2));		
		LineData macdlineData = new LineData(xVals, macddataSets);
		barData.setData(macdlineData);			
		CandleDataSet set2 = new CandleDataSet(yVals_e, "KLine");
		set2.setDrawHorizontalHighlightIndicator(true);
		set2.setHighlightEnabled(true);
		set2.setHighLightColor(highLightColor);
		set2.setValueTextSize(10f);
		set2.setDrawValues(false);
		set2.setIncreasingColor(increasingColor);
		set2.setDecreasingColor(decreasingColor);
		CandleData mr_candledata = new CandleData(xVals, set2);		
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		// A moving-average line is added only when there are at least as many issues as its
		// window. The branches order the windows as junxian1, then junxian2, then junxian3. With
		// windows of 5, 10 and 20 and 12 issues, only the first two lines are added.
		if (klinelen>=(junxian3)){
			dataSets.add(setMaLine(junxian1,xVals, yVals_MA1));
			dataSets.add(setMaLine(junxian2,xVals, yVals_MA2));
			dataSets.add(setMaLine(junxian3,xVals, yVals_MA3));
		}else if (klinelen>=(junxian2)&&klinelen<(junxian3)){
			dataSets.add(setMaLine(junxian1,xVals, yVals_MA1));
			dataSets.add(setMaLine(junxian2,xVals, yVals_MA2));
		}else if (klinelen>=(junxian1)&&klinelen<(junxian2)){
			dataSets.add(setMaLine(junxian1,xVals, yVals_MA1));
		}
		if (klinelen>=(bollday)){
			dataSets.add(setBollLine("up",xVals, yVals_boll1));
			dataSets.add(setBollLine("dn",xVals, yVals_boll2));
		}
		combinedData = new CombinedData(xVals);
		LineData lineData = new LineData(xVals, dataSets);
		// The candle data is set first and the line data second, so the lines are drawn over the
		// candles.
		combinedData.setData(mr_candledata);//先画K
		combinedData.setData(lineData);//再画均线		
		// The rebuilt line sets get the current checkbox state again, so a reload keeps hidden MA
		// or Boll lines hidden. The matching relies on the label prefixes produced by setMaLine
		// and setBollLine.
		if (cbXianType!=null&&cbXianType[0]!=null){
			for (int i=0;i<lineData.getDataSets().size();i++){
				ILineDataSet se=lineData.getDataSets().get(i);
				if (se.getLabel().startsWith("juxian")){
					se.setVisible(!cbXianType[0].isChecked());
				}
			}
		}
		if (cbXianType!=null&&cbXianType[2]!=null){
			for (int i=0;i<lineData.getDataSets().size();i++){
				ILineDataSet se=lineData.getDataSets().get(i);
				if (se.getLabel().startsWith("boll")){
					se.setVisible(!cbXianType[2].isChecked());
				}
			}
		}		
		// Both charts get the same maximum x zoom, derived from the issue count, so they reach
		// their zoom limits together.
		barChart.getViewPortHandler().setMaximumScaleX(culcMaxscale(xVals.size()));
		combinedchart.getViewPortHandler().setMaximumScaleX(culcMaxscale(xVals.size()));
	}	

	/**
	 * The order matters: axes and listeners are configured before the data is attached, and
	 * setOffset reads the viewport offsets only after both charts hold data. The layout is then
	 * reset to portrait, the head, middle and footer areas are built, and the visible issue count
	 * is applied. Finally, a redraw is queued 300 ms later.
	 */
	@Override
	public void initChartUI() {	
		initChart();
		combinedchart.setData(combinedData);
		barChart.setData(barData);		 
		combinedchart.setDescription("K线");
		combinedchart.setDescriptionPosition(combinedchart.getViewPortHandler().offsetLeft(), combinedchart.getViewPortHandler().offsetTop());
		combinedchart.getPaint(11).setTextAlign(Paint.Align.RIGHT);
		combinedchart.setDescriptionColor(UILApplication.getResColor(R.color.c_333333));
		combinedchart.setDescriptionTextSize(10);	
		barChart.setDescription("");
		setOffset();
		getMyView().findViewById(R.id.ll_qishu1).setVisibility(View.GONE);
		getMyView().findViewById(R.id.ll_qishu2).setVisibility(View.VISIBLE);
		getMyView().findViewById(R.id.llbtn).setVisibility(View.VISIBLE);		
		getMyView().findViewById(R.id.llchart_hengping).setVisibility(View.GONE);
		getMyView().findViewById(R.id.llchart_shuping).setVisibility(View.VISIBLE);	
		getMyView().findViewById(R.id.llcharthead).setVisibility(View.VISIBLE);
		getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
		getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
		getMyView().findViewById(R.id.llchart_info2).setVisibility(View.GONE);
		getMyView().findViewById(R.id.btn_zb_legend_s).setVisibility(View.VISIBLE);
		getMyView().findViewById(R.id.btn_zb_legend_h).setVisibility(View.VISIBLE);	
		getMyView().findViewById(R.id.btn_zb_legend_s).setOnClickListener(this);
		getMyView().findViewById(R.id.btn_zb_legend_h).setOnClickListener(this);
		initHead();
		initMidLet();
		initFooter(); 
		setMarkerView(mData);
		getMyView().findViewById(R.id.llchartall).setVisibility(View.VISIBLE);
		changeIssueNum(getChartsIssueNum(),true);

		sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 300);
	}

	/**
	 * A refresh message turns on y auto-scaling, so the y range follows the visible candles. It
	 * then notifies and redraws both charts. The progress dialog is dismissed even when the charts
	 * are already null.
	 */
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);	
		int what = msg.what;
		if (what==NomenConstants.MSG_DS_REFRESHCHART){
			if (combinedchart!=null){
				combinedchart.setAutoScaleMinMaxEnabled(true);
				barChart.setAutoScaleMinMaxEnabled(true);
				combinedchart.notifyDataSetChanged();
				barChart.notifyDataSetChanged();
				combinedchart.invalidate();
				barChart.invalidate();
			}
			if (progressChartDialog != null && progressChartDialog.isShowing()) {			
				progressChartDialog.dismiss();
				progressChartDialog = null;
			}
		}
	}
	
	/**
	 * Reattaches the current data and markers without reconfiguring the axes or listeners set up
	 * in initChart.
	 */
	@Override
	public void updateChartUI() {		
		combinedchart.setData(combinedData);
		barChart.setData(barData);	
		setMarkerView(mData);
	}

	// ======================================= 求 平均=======================
	//计算起始位置-结束位置内KLINE的收盘价总和
	public float getSum(Integer start, Integer end) {
		// Both bounds are inclusive mData indices. For example, start 3 and end 7 sum five closes.
		float total=0.0f;
		for (int i = start; i <= end; i++) {
			total += mData.getKLineDatas().get(i).close;
		}
		return total;
	}
	/**
	 * Population standard deviation of close around the end bean's stored MA over start..end. count
	 * should equal the number of beans in the range.
	 */
	public double getBollMD(Integer start, Integer end,int count) {
		double total = 0;			
		// For example, closes 1, 2 and 3 with a stored MA of 2 and a count of 3 give sqrt((1 + 0 +
		// 1) / 3) ≈ 0.816.
		double ma = mData.getKLineDatas().get(end).MA;
		for (int i = start; i <= end; i++) {  			
			total +=(mData.getKLineDatas().get(i).close-ma)*(mData.getKLineDatas().get(i).close-ma);
	    } 
		return Math.sqrt(total/count); 
	}
	
	/**
	 * Both charts get matching borders, x-axis styling and drag settings. Y scaling and double-tap
	 * zoom are disabled, so only the x direction zooms. A single touch-listener instance, built
	 * from combinedchart and its touch matrix, is installed on both charts.
	 */
	public void initChart() {	
		barChart.setLogEnabled(false);
		barChart.setBorderWidth(1f);
		barChart.setDrawBorders(true);
		barChart.setBorderColor(getResources().getColor(R.color.charts_xyrightline_color));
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
		xAxisBar.setTextColor(getResources().getColor(R.color.charts_xyTextColor));
		xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxisBar.setGridColor(getResources().getColor(R.color.charts_grid_color));
		xAxisBar.setAxisLineColor(getResources().getColor(R.color.charts_xyline_color));
		xAxisBar.setShowOnlyMinMax(true);
		axisLeftBar = barChart.getAxisLeft();		
		axisLeftBar.setDrawGridLines(false);
		axisLeftBar.setGridColor(getResources().getColor(R.color.charts_grid_color));
		axisLeftBar.setDrawAxisLine(true);
		axisLeftBar.setTextColor(getResources().getColor(R.color.charts_xyTextColor));
		axisLeftBar.setDrawLabels(true);
		axisLeftBar.setSpaceTop(0);
		axisLeftBar.setValueFormatter(new VolFormatter(1,"#0.00"));
		axisLeftBar.setLabelCount(3, true);
		axisLeftBar.setDrawZeroLine(true);
		axisRightBar = barChart.getAxisRight(); 
		axisRightBar.setDrawLabels(false);
		axisRightBar.setDrawGridLines(false);
		axisRightBar.setDrawAxisLine(false);
		combinedchart.setLogEnabled(false);
		combinedchart.setBorderWidth(1f);
		combinedchart.setDrawBorders(true);
		combinedchart.setBorderColor(getResources().getColor(R.color.charts_xyrightline_color));
		combinedchart.setDragEnabled(true);
		combinedchart.setScaleYEnabled(false);
		combinedchart.setHighlightPerDragEnabled(true);
		combinedchart.setDoubleTapToZoomEnabled(false);
		combinedchart.setDragDecelerationEnabled(true);
		combinedchart.setDragDecelerationFrictionCoef(0.2f);
		combinedchart.getLegend().setEnabled(false);
		xAxisK = combinedchart.getXAxis(); 
		xAxisK.setDrawLabels(true);
		xAxisK.setDrawGridLines(false);
		xAxisK.setDrawAxisLine(true);
		xAxisK.setTextColor(getResources().getColor(R.color.charts_xyTextColor));
		xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxisK.setGridColor(getResources().getColor(R.color.charts_grid_color));
		xAxisK.setAxisLineColor(getResources().getColor(R.color.charts_xyline_color));
		xAxisK.setShowOnlyMinMax(true);
		axisLeftK = combinedchart.getAxisLeft();	
		axisLeftK.setDrawGridLines(true);
		axisLeftK.setDrawAxisLine(true);
		axisLeftK.setDrawLabels(true);
		axisLeftK.setTextColor(getResources().getColor(R.color.charts_xyTextColor)); 
		axisLeftK.setGridColor(getResources().getColor(R.color.charts_grid_color));
		axisLeftK.setAxisLineColor(getResources().getColor(R.color.charts_xyline_color));
		axisLeftK.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		axisLeftK.setLabelCount(5, true);
		axisLeftK.setValueFormatter(new VolFormatter(1,"#0.00"));
		axisRightK = combinedchart.getAxisRight(); 
		axisRightK.setDrawLabels(false);
		axisRightK.setDrawGridLines(false);
		axisRightK.setDrawAxisLine(true);
		axisRightK.setGridColor(getResources().getColor(R.color.charts_grid_color));
		axisRightK.setAxisLineColor(getResources().getColor(R.color.charts_xyrightline_color));		
		setmChartTouchListener(new MyBarLineChartTouchListener(combinedchart, combinedchart.getViewPortHandler().getMatrixTouch()));
		getmChartTouchListener().setViewPager(getViewPager());
		combinedchart.setOnTouchListener(getmChartTouchListener());		 
		barChart.setOnTouchListener(getmChartTouchListener());
		//关联拖动事件
		combinedchart.setOnChartGestureListener(new CoupleChartGestureListener(combinedchart, new MyCombinedChart[] { barChart }));
		barChart.setOnChartGestureListener(new CoupleChartGestureListener(barChart, new MyCombinedChart[] { combinedchart }));	 	 		
		//关联点击事件
		barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {				
				combinedchart.highlightValue(new Highlight(h.getXIndex(), 0));
				getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.GONE);
				getMyView().findViewById(R.id.llchart_info).setVisibility(View.VISIBLE);
				getMyView().findViewById(R.id.llchart_info2).setVisibility(View.VISIBLE);
				getMyView().findViewById(R.id.btn_zb_legend_s).setVisibility(View.GONE);
				getMyView().findViewById(R.id.btn_zb_legend_h).setVisibility(View.GONE);
				sethighlightValue(h.getXIndex());
			}
			@Override
			public void onNothingSelected() {
				try { 					
					combinedchart.highlightValue(null);					
					getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
					getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
					getMyView().findViewById(R.id.llchart_info2).setVisibility(View.GONE);
					getMyView().findViewById(R.id.btn_zb_legend_s).setVisibility(View.VISIBLE);
					getMyView().findViewById(R.id.btn_zb_legend_h).setVisibility(View.VISIBLE);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		combinedchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {				
				barChart.highlightValue(new Highlight(h.getXIndex(), 0));
				getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.GONE);				
				getMyView().findViewById(R.id.llchart_info).setVisibility(View.VISIBLE);
				getMyView().findViewById(R.id.llchart_info2).setVisibility(View.VISIBLE);
				getMyView().findViewById(R.id.btn_zb_legend_s).setVisibility(View.GONE);
				getMyView().findViewById(R.id.btn_zb_legend_h).setVisibility(View.GONE);
				sethighlightValue(h.getXIndex());
			}
			@Override
			public void onNothingSelected() { 
				try { 
					barChart.highlightValue(null);				
					getMyView().findViewById(R.id.tv_chartsname).setVisibility(View.VISIBLE);
					getMyView().findViewById(R.id.llchart_info).setVisibility(View.GONE);
					getMyView().findViewById(R.id.llchart_info2).setVisibility(View.GONE);
					getMyView().findViewById(R.id.btn_zb_legend_s).setVisibility(View.VISIBLE);
					getMyView().findViewById(R.id.btn_zb_legend_h).setVisibility(View.VISIBLE);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		barChart.setNoDataText("");		
		barChart.setNoDataTextColor(UILApplication.getResColor(R.color.c_333333));
		combinedchart.setNoDataText("");		
		combinedchart.setNoDataTextColor(UILApplication.getResColor(R.color.c_333333));
	} 
	
	//设置选择时信息
	public void sethighlightValue(int xIndex){
		KLineBean mbean=mData.getKLineDatas().get(xIndex);		
		String kaijianghaoma=mbean.number;
		String qishuText=mbean.issue +"期";
		String kjC=new DecimalFormat("#0.00").format(mbean.close);
		View cinfo = getMyView().findViewById(R.id.llchart_info);
		((TextView) cinfo.findViewById(R.id.tv_chart_issue1)).setText(qishuText);
		((TextView) cinfo.findViewById(R.id.tv_chart_kj1)).setText(kaijianghaoma);
		((TextView) cinfo.findViewById(R.id.tv_chart_k1)).setText(kjC);
		cinfo = getMyView().findViewById(R.id.llchart_info2);
		((TextView) cinfo.findViewById(R.id.tv_chart_issue1)).setText(qishuText);
		((TextView) cinfo.findViewById(R.id.tv_chart_kj1)).setText(kaijianghaoma);
		((TextView) cinfo.findViewById(R.id.tv_chart_k1)).setText(kjC);
	}
	
	/**
	 * New markers are created on each call; both inflate the same layout and receive the current
	 * bean list.
	 */
	private void setMarkerView(DataParse kData) {	
		MyMarkerViewLeft mv1 = new MyMarkerViewLeft(getMyBfa(), R.layout.ds_kliner_markerview);
		MissMarkerView mv2 = new MissMarkerView(getMyBfa(), R.layout.ds_kliner_markerview);
		combinedchart.setMarker(mv1, null, null, mv2,  kData);
	}
	
	@NonNull
	private LineDataSet setMaLine(int count,ArrayList<String> xVals,ArrayList<Entry> yVals_tance) {
		LineDataSet mr_set = new LineDataSet(yVals_tance, "juxian"+count);
		if (count == junxian1) {
			mr_set.setHighlightEnabled(true);						
			mr_set.setDrawHorizontalHighlightIndicator(true);
			mr_set.setHighLightColor(highLightColor);
		} else {
			mr_set.setHighlightEnabled(false);			
		}
		mr_set.setDrawValues(false);
		if (count==junxian1){
			mr_set.setColor(juxianColor1);	
		}else if(count==junxian2){
			mr_set.setColor(juxianColor2);
		}else{
			mr_set.setColor(juxianColor3);
		}
		mr_set.setLineWidth(1.0f);
		mr_set.setDrawCircles(false);
		mr_set.setAxisDependency(YAxis.AxisDependency.LEFT);
		return mr_set;
	}
	
	@NonNull
	private LineDataSet setBollLine(String key,ArrayList<String> xVals,ArrayList<Entry> yVals_tance) {
		LineDataSet mr_set = new LineDataSet(yVals_tance, "boll"+key);
		mr_set.setHighlightEnabled(false);
		mr_set.setDrawValues(false);
		if (key.equals("up")){
			mr_set.setColor(bollColor1);
		}else if (key.equals("dn")){
			mr_set.setColor(bollColor2);
		}else{
			mr_set.setColor(Color.YELLOW);	
		}
		mr_set.setLineWidth(1.0f);
		mr_set.setDrawCircles(false);
		mr_set.setAxisDependency(YAxis.AxisDependency.LEFT);
		return mr_set;
	}
	//====================MACD
	private LineDataSet setMacdLine(String key,ArrayList<String> xVals,ArrayList<Entry> yVals_tance) {
		LineDataSet mr_set = new LineDataSet(yVals_tance, "macd"+key);
		mr_set.setDrawHorizontalHighlightIndicator(false);
		mr_set.setDrawValues(false);
		if (key.equals("DIF")){
			mr_set.setHighlightEnabled(true);
			mr_set.setHighLightColor(highLightColor);
			mr_set.setColor(macdColor1);
		}else{
			mr_set.setHighlightEnabled(false);
			mr_set.setColor(macdColor2);
		}
		mr_set.setLineWidth(1.0f);
		mr_set.setDrawCircles(false);
		mr_set.setAxisDependency(YAxis.AxisDependency.LEFT);
		return mr_set;
	}	
	/**
	 * Aligns the left and right plot edges of the two charts. If the bar chart's offset is at
	 * least the K chart's, the difference is added to the K chart as an extra offset converted to
	 * dp, and the bar chart keeps its own value. For example, 60 px and 40 px give 20 px of extra
	 * offset, and the bar chart uses 60. Otherwise the bar chart takes the K chart's offset.
	 */
	private void setOffset() {
		float lineLeft=combinedchart.getViewPortHandler().offsetLeft();
		float barLeft=barChart.getViewPortHandler().offsetLeft();
		float lineRight=combinedchart.getViewPortHandler().offsetRight();
		float barRight = barChart.getViewPortHandler().offsetRight();
		float barBottom = barChart.getViewPortHandler().offsetBottom();
		if (!(barLeft < lineLeft)) {			
			float diffLeft = barLeft - lineLeft;
			diffLeft = Utils.convertPixelsToDp(diffLeft);			
			combinedchart.setExtraLeftOffset(diffLeft);
			lineLeft = barLeft;
		}
		if (!(barRight < lineRight)) {			
			float diffRight = barRight - lineRight;
			diffRight = Utils.convertPixelsToDp(diffRight);			
			combinedchart.setExtraRightOffset(diffRight);
			lineRight = barRight;
		}		
		barChart.setViewPortOffsets(lineLeft, 15f, lineRight, barBottom);
		// Only the top offset of the K chart changes here; left, right and bottom are the values
		// its viewport currently reports.
		combinedchart.setViewPortOffsets(combinedchart.getViewPortHandler().offsetLeft(), UILApplication.getDimensionPixelSize(R.dimen.height_24), combinedchart.getViewPortHandler().offsetRight(), combinedchart.getViewPortHandler().offsetBottom());
	}

	/**
	 * A checked box hides its item. cb1 and cb3 match line sets by label prefix and repaint
	 * through postInvalidate. cb2 hides the whole MACD chart together with its title text.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {		
		switch (buttonView.getId()) { 
		case R.id.cb1:
			LineData mlinedata = combinedchart.getLineData();
			for (int i=0;i<mlinedata.getDataSets().size();i++){
				ILineDataSet se=mlinedata.getDataSets().get(i);
				if (se.getLabel().startsWith("juxian")){
					se.setVisible(!isChecked);	
				}
			}
			combinedchart.postInvalidate();
			break;
		case R.id.cb2:
			if (isChecked) {				
				barChart.setVisibility(View.GONE);
				tv_macd.setVisibility(View.GONE);
			}else{
				barChart.setVisibility(View.VISIBLE);
				tv_macd.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.cb3:
			mlinedata = combinedchart.getLineData();
			for (int i=0;i<mlinedata.getDataSets().size();i++){
				ILineDataSet se=mlinedata.getDataSets().get(i);
				if (se.getLabel().startsWith("boll")){
					se.setVisible(!isChecked);	
				}
			}
			combinedchart.postInvalidate();
			break; 
		}
	}

	@Override
	public void processButtonFragment(View v) {
		super.processButtonFragment(v);		
		int tid = v.getId();
		switch (tid) { 
		// The K chart is zoomed first. If it reports no change, a message is shown and the bar
		// chart is left alone, so the two charts keep the same zoom.
		case R.id.btn_zoom_out:
			boolean ro = combinedchart.zoomOutRight();
			if (!ro) {
				showToast("已经最小了");
				return;
			}
			barChart.zoomOutRight();
			sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
			break;
		case R.id.btn_zoom_in:
			ro = combinedchart.zoomInRight();
			if (!ro) {
				showToast("已经最大了");
				return;
			}
			barChart.zoomInRight();
			sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 100);
			break;

		case R.id.btn_zb_legend_h:
		case R.id.btn_zb_legend_s:			
			 createLegendDialog();
			break;
		}
	}	
	
	/**
	 * The dialog is stored on the host's dlg field. A failure to show it is printed and otherwise
	 * ignored.
	 */
	public void createLegendDialog() {
		MyDialogOnClickListener midletButtonListener = new MyDialogOnClickListener(this, -11, 2);
		getMyBfa().dlg = new DataAnalysisDialog.NumberDlgBuilder(getMyBfa())
				.setTitle("").setMessage(null)				
				.setContentView(null)
				.setMidletButton("", midletButtonListener)
				.createNumberDialog(R.layout.ds_dialog_zb_legend);
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}	
	
	public void changeOnScreen() {		
		// count is the visible span and idx is the first visible index. For example, the first 40
		// and the last 70 give count 30 and idx 40.
		int count = combinedchart.getLastIndexInBounds() - combinedchart.getFirstIndexInBounds();
		int idx = combinedchart.getLastIndexInBounds() - count; 
		// The visible range is capped at the current span before the zoom reset, so resetting to
		// the minimum scale shows that same span. moveViewToX then puts idx back at the left edge.
		// Afterwards the cap is set back to getChartsIssueNum().
		combinedchart.setMaxVisibleValueCount(count);
		combinedchart.setVisibleXRangeMaximum(count);
		barChart.setMaxVisibleValueCount(count);
		barChart.setVisibleXRangeMaximum(count);
		ViewPortHandler mViewPortHandler = combinedchart.getViewPortHandler();
		Matrix touchMatrix = mViewPortHandler.setZoom(mViewPortHandler.getMinScaleX(), 1f);
		mViewPortHandler.refresh(touchMatrix, combinedchart, true);
		ViewPortHandler barmViewPortHandler = barChart.getViewPortHandler();
		Matrix barTouchMatrix = barmViewPortHandler.setZoom(barmViewPortHandler.getMinScaleX(), 1f);
		barmViewPortHandler.refresh(barTouchMatrix, barChart, true);
		combinedchart.moveViewToX(idx);
		barChart.moveViewToX(idx); 		
		sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200); 		
		combinedchart.setMaxVisibleValueCount(getChartsIssueNum());
		combinedchart.setVisibleXRangeMaximum(getChartsIssueNum());
		barChart.setMaxVisibleValueCount(getChartsIssueNum());
		barChart.setVisibleXRangeMaximum(getChartsIssueNum());
	}	
	
	@Override
	public void updateChartsIssueNum(int idx,int count,boolean toValue) {
		// A count of -1 shows 100 issues. An idx of -1 uses the current last visible index, which
		// moveViewToX then places at the left edge.
		if (count==-1){//全部
			count=100;
		}
		if (idx==-1){//最新
			idx=combinedchart.getLastIndexInBounds();
		}
	    // Capping the visible range and then resetting both charts to their minimum x scale makes
	    // exactly count issues span the width. Both charts get identical settings so they stay
	    // aligned.
	    combinedchart.setMaxVisibleValueCount(count);
		combinedchart.setVisibleXRangeMaximum(count);
		barChart.setMaxVisibleValueCount(count);
		barChart.setVisibleXRangeMaximum(count);
		ViewPortHandler mViewPortHandler = combinedchart.getViewPortHandler();
		Matrix touchMatrix = mViewPortHandler.setZoom(mViewPortHandler.getMinScaleX(), 1f);
		mViewPortHandler.refresh(touchMatrix, combinedchart, true);
		ViewPortHandler barmViewPortHandler = barChart.getViewPortHandler();
		Matrix barTouchMatrix = barmViewPortHandler.setZoom(barmViewPortHandler.getMinScaleX(), 1f);
		barmViewPortHandler.refresh(barTouchMatrix, barChart, true);
		combinedchart.moveViewToX(idx);
		barChart.moveViewToX(idx); 
		if (toValue){
			sendMessageDelayed(NomenConstants.MSG_DS_REFRESHCHART, 200); 
		}
	}
	/**
	 * Reports the fixed value 2 to the base class.
	 */
	@Override
	public int isKuai3() {	
		return 2;
	}
}
