/*
 * Abstract base for trend-chart tabs. It keeps the analysed number list passed in the arguments
 * and loads every drawn result from the database into kjNumber. Chart building is left to
 * subclasses through initChartUI, updateChartUI and updateChartsIssueNum. Data is loaded away from
 * the visible UI, either on a worker thread or in a delayed post, and then signalled with
 * sendEmptyMessage. doMessage handles that signal by building or refreshing the chart, the
 * statistics header and the selected issue range. chartsIssueNum, allIssueNum, the isDataChange
 * flag and the shared progress dialog tie these steps together, and the orientation buttons keep
 * the view pager and chart touch listener in step.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.ChartsSelectIssuePopup;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.charts.MyBarLineChartTouchListener;
import com.selsalio.client.analysis.charts.MyCombinedChart;
import com.selsalio.client.analysis.data.ChartsHeadData;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.ui.LoadingProgressDialog;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;

/**
 * 走势图基类
 */
public abstract class ChartsBaseFragment extends DSLazyTabFragment
        implements CompoundButton.OnCheckedChangeListener,ChartsSelectIssuePopup.IssueSelectListener{
    	private DBService dbService;
    	/**
    	 * Row 0 is used in portrait and row 1 in landscape; initHead reads the head data at the
    	 * same positions, so that list needs at least as many entries as the chosen row (9 or 11).
    	 */
    	private static String titleStrData[][] = {
    		{"号码\n注数","当前\n遗漏","上次\n遗漏","最大\n遗漏","平均\n遗漏","最大\n连出","出现\n期数","100期\n出次","总出次\n占比%"},//竖屏
			{"号码\n注数","当前\n遗漏","上次\n遗漏","最大\n遗漏","平均\n遗漏","最大\n连出","出现\n期数","100期\n出次","200期\n出次","300期\n出次","总出次\n占比%"}//横屏
			};
    	/**
    	 * Set by setLotteryNumber and cleared by the loader thread just before it reloads, so a
    	 * tab that was hidden when data arrived reloads once it becomes visible.
    	 */
    	private boolean isDataChange = false;
    	protected ChartsHeadData headData = null;
    	/** 所有的数据 **/
    	private ArrayList<String> number = null;
    	/** 所有已开的数据结果数据 **/
    	protected ArrayList<ArrayList<String>> kjNumber = null;
    	
    	/**
    	 * Number of issue rows read from the database by initChartData; it stays 0 until that
    	 * load. It serves as the "all issues" count and as the end of the range given to
    	 * subclasses.
    	 */
    	protected int allIssueNum = 0;
    	/** 统计的期数 **/
    	private int headIssueNumber = -1;
    	/** 图表统计的期数 **/
    	private int chartsIssueNum = 100;
    	/**
    	 * -1 means not yet read from the arguments.
    	 */
    	private int wanfaindex = -1;
    	private int zhushu = 0;
    	protected TextView tvQiShu;
    	protected LinearLayout llQiShu;
    	protected ImageView ivJianTou;
    	protected boolean isHengPing = false;
    	
    	private MyBarLineChartTouchListener mChartTouchListener;
    	
    	private MyViewPager viewPager;
    	
    	final  float xscaleCombin = 50f;
    	/** 点击颜色 **/
    	protected int highLightColor = 0xff666666;
    	protected int juxianColor1 = 0xff38adde;
    	protected int juxianColor2 = 0xfff6b37f;
    	protected int juxianColor3 = 0xffe4007f;
    	protected int macdColor1 = 0xfff35833;
    	protected int macdColor2 = 0xff38adde;
    	
    	protected int bollColor1 = 0xffff6840;
    	/** BOLL的颜色 **/
    	protected int bollColor2 = 0xff43d140;
    	protected int increasingColor = 0xfff35833;
    	protected int decreasingColor = 0xff38aaff;
    	/** 均线1的日期 **/
    	protected int junxian1 = 5;
    	/** 均线2的日期 **/
    	protected int junxian2 = 10;
    	/** 均线3的日期 **/
    	protected int junxian3 = 20;
    	/** boll的日期 **/
    	protected int bollday = 20;
    	/** macd的值 **/
    	protected int macd_EMA1 = 12;
    	/** macd的值 **/
    	protected int macd_EMA2 = 26;
    	
    	protected int macd_DIF = 9;
    	
        public LoadingProgressDialog progressChartDialog = null;
        boolean isCheck = false;
        LinearLayout llhead ;
		protected ChartsSelectIssuePopup issueSelectPopup;
		/**
		 * Issue counts that setQiShu labels as "N期"; they match the rb100 to rb1000 buttons.
		 */
		private int[] qidata = new int[] { 100, 200, 500, 1000 };
		public abstract void initChartUI();
		public abstract void updateChartUI();
	    @Override
	    public void onDestroy() {
	    	// The exception is caught so that super.onDestroy still runs even if dismissing the
	    	// dialog fails.
	    	try{
				number = null;
				headData = null;
				kjNumber = null;
				if(progressChartDialog != null && progressChartDialog.isShowing()){
					progressChartDialog.dismiss();
				}
				progressChartDialog = null;
			}catch(Exception e){
				e.printStackTrace();
			}
	    	super.onDestroy();
	    }
	
	/** 获取所有数据 **/
	public ArrayList<String> getLotteryNumber() {
		// Cached after the first read, so once setNumber stores a list the argument value is no
		// longer consulted.
		if (number == null) {
			number = getArguments()
					.getStringArrayList(NomenConstants.ARGS_NUMBER);
		}
		return number;
	}
	
	public String getZhiBiaoName()
	{
		return getArguments().getString("zbname");
	}

	/** 玩法 **/
	public int getWanFaIndex() {
		if (wanfaindex == -1) {
			wanfaindex = getArguments().getInt(NomenConstants.ARGS_WANFA, -1);
			// With no argument the field stays -1, so later calls read the arguments again.
			if (wanfaindex == -1) {
				System.out.println("必须传入玩法,否则按直选进行计算");
			}
		}
		return wanfaindex;
	}
	public void setWanFaIndex(int czID){
		this.wanfaindex=czID;
	}
	public int getIssueNum(){
		// Falls back to allIssueNum when neither a set value nor an argument exists; that is 0
		// before initChartData has loaded the data.
		if (headIssueNumber == -1 && getArguments() != null) {
			headIssueNumber = getArguments().getInt(NomenConstants.ARGS_ISSUENUM,-1);
		}
		if (headIssueNumber == -1) {
			return allIssueNum;
		} else {
			return headIssueNumber;
		}
	}

	
	public int getInitChartsIssueNum(){
		return  getArguments() != null ? getArguments().getInt(NomenConstants.ARGS_CHART_ISSUENUM,100) : 100;
	}
	public void setIssueNumber(int iIssueNumber){
	    this.headIssueNumber = iIssueNumber;
	}
	public void setLotteryNumber(final ArrayList<String> mLotteryNumber){
		setNumber(mLotteryNumber);
		setZhushu(mLotteryNumber.size());
		setDataChange(true);
		// In a tab that is hidden or whose UI is not loaded yet, only the data and the change flag
		// are stored; setUserVisibleHint starts the reload later.
		if(isInTab()){
			if(!getUserVisibleHint()||!isLoadUI()){
				return;
			}
		}
		 if(progressChartDialog==null){
	        	progressChartDialog = createLoadingDialog(getMyBfa());
	        	progressChartDialog.setCancelable(false);
	        }
	        new Thread(new Runnable() {
				@Override
				public void run() {
					// A Looper is prepared so that Handlers can be created on this worker thread.
					// The quit runnable is queued after anything posted during the load, so those
					// messages run first and then Looper.loop returns and the thread ends.
					Looper.prepare();
					// Locking on the fragment keeps two reload threads, one from here and one from
					// setUserVisibleHint, from running initChartData together. The flag is cleared
					// first, so a change that arrives during the load sets it again.
					synchronized (ChartsBaseFragment.this) {
						setDataChange(false);
						initChartData();
						sendEmptyMessage(NomenConstants.MSG_DS_UPDATECHART);
					}
					final Looper looper = Looper.myLooper();
					new Handler(looper).post(new Runnable() {
						@Override
						public void run() {
							looper.quit();
						}
					});
					Looper.loop();
				}
			}).start();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // Reloads only when the tab is shown, its UI is loaded, and the data changed while it was
	    // hidden.
	    if(isVisibleToUser&&isLoadUI()&&isDataChange()){
	    	if(progressChartDialog==null){
	        	progressChartDialog = createLoadingDialog(getMyBfa());
	        	progressChartDialog.setCancelable(false);
	        }
	        new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					synchronized (ChartsBaseFragment.this) {
						setDataChange(false);
						initChartData();
						sendEmptyMessage(NomenConstants.MSG_DS_UPDATECHART);
					}
					final Looper looper = Looper.myLooper();
					new Handler(looper).post(new Runnable() {
						@Override
						public void run() {
							looper.quit();
						}
					});
					Looper.loop();
				}
			}).start();
	    }
	}
	@Override
	public void initUI_Lazy() {
		// dbService must be set before initChartData runs, because that method queries it while
		// kjNumber is still null.
		setDbService(new DBService(UILApplication.getContext()));
		if (progressChartDialog == null) {
			progressChartDialog = createLoadingDialog(UILApplication.getContext());
		}
		// The runnable runs on the UI thread after 50 ms. Message MSG_DS_INITCHART builds the chart for the
		// first time; later reloads send MSG_DS_UPDATECHART instead.
		getMyView().postDelayed(new Runnable() {			
			@Override
			public void run() {
				initChartData();
				sendEmptyMessage(NomenConstants.MSG_DS_INITCHART);
			}
		}, 50);
	}

	@Override
	public void doMessage(Message msg) {
	    super.doMessage(msg);
		switch (msg.what) {
		// First build. The dialog reference is dropped after dismissing, so the next reload
		// creates a fresh dialog.
		case NomenConstants.MSG_DS_INITCHART:
			initChartUI();
			getMyView().findViewById(R.id.llchartmidlet).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llcharthead).setVisibility(View.VISIBLE);
			if(progressChartDialog != null && progressChartDialog.isShowing()){
				progressChartDialog.dismiss();
			}
			progressChartDialog = null;
			break;
		case NomenConstants.MSG_DS_UPDATECHART:
			// The header and the current chartsIssueNum are re-applied after the subclass refresh,
			// so the subclass gets its visible range again with the new data.
			updateChartUI();
			initHead();
			changeIssueNum(getChartsIssueNum(),true);
			getMyView().findViewById(R.id.llchartmidlet).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llcharthead).setVisibility(View.VISIBLE);
			getMyView().findViewById(R.id.llchart_shuping).setVisibility(View.VISIBLE);
			if(progressChartDialog != null && progressChartDialog.isShowing()){
				progressChartDialog.dismiss();
			}
			progressChartDialog = null;
			break;
		}
	}
	
	public void initMidLet(){
		
	}
	public void initHead() {
		int index = 0;
		// Landscape uses the longer title row 1.
		if(Tools.isScreenChange()){
			index = 1;
		}
		final ArrayList<String> headNumberList = getHeadData().getData(index);
		llhead = (LinearLayout)getMyView().findViewById(R.id.llhead);
        llhead.removeAllViews();
		for(int i = 0;i<titleStrData[index].length;i++){
			LinearLayout rl = (LinearLayout)getInflater().inflate(
					R.layout.ds_qushi_charts_head_item, null);
			TextView tvhead = (TextView)rl.findViewById(R.id.tv_title);
			// Column 3 gets a separate background resource.
			if(i == 3){
				LinearLayout ll = (LinearLayout) tvhead.getParent();
				ll.setBackgroundResource(R.drawable.data_history_lab);
				
			}
			tvhead.setText(titleStrData[index][i]);
			TextView tv_text = (TextView)rl.findViewById(R.id.tv_text);
			// A value of "-1" in the head data is shown as "--".
			if(headNumberList.get(i).equals("-1")){
				tv_text.setText("--");
			}else{
				tv_text.setText(headNumberList.get(i));
			}
			if(i==titleStrData[index].length-1){
				// In portrait the last column hides its divider view llshuxian.
				if(index==0){
					View view = rl.findViewById(R.id.llshuxian);
					view.setVisibility(View.GONE);
				}
			}
			// Weight 1 gives every column an equal share of the row width.
			llhead.addView(rl,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f));
			
		}
	}
	/** 横屏底部数据 **/
	public void initLandFooter(){
		RadioGroup rgissue = (RadioGroup) getMyView()
				.findViewById(R.id.rgissue);
		// While isCheck is false the listener ignores the programmatic check below; it is set true
		// only after the listener is attached.
		isCheck = false;
		
		int isuueNum = chartsIssueNum;
		// A range equal to all issues selects "全部". For example, with 100 issues in total and
		// chartsIssueNum 100, rbquanbu is checked rather than rb100. Values outside
		// 100/200/500/1000 leave every button unchecked.
		if(isuueNum == allIssueNum){
			isuueNum = -1;
		}
		rgissue.clearCheck();
		if(isuueNum != -1){
			switch(isuueNum){
			case 100:
				rgissue.check(R.id.rb100);
				break;
			case 200:
				rgissue.check(R.id.rb200);
				break;
			case 500:
				rgissue.check(R.id.rb500);
				break;
			case 1000:
				rgissue.check(R.id.rb1000);
				break;
			}
		}else{
			rgissue.check(R.id.rbquanbu);
		}
		rgissue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(!isCheck)return;
				if(checkedId != -1){
					View rb = group.findViewById(checkedId);
					// The button tag must be a numeric string. A tag of -2 stands for all issues.
					int num = Integer.parseInt((String)rb.getTag());
					if(num == -2){
						chartsIssueNum = allIssueNum;
					}else{
						chartsIssueNum = num;
					}
					changeIssueNum(chartsIssueNum,true);
				}
			}
		});
		isCheck = true;
	}
	/** 改变期数 **/
	@Override
	public void changeIssueNum(int num,boolean isRefresh){
		// The subclass receives the start index allIssueNum - num. For example, with 1200 issues
		// and num 100 the range starts at 1100, which is the last 100 rows; with num equal to
		// allIssueNum it starts at 0.
		setQiShu(num);
		chartsIssueNum = num;
		updateChartsIssueNum(allIssueNum-num,num,isRefresh);
	}
	/** 更新期数,子类实现 **/
	public abstract void updateChartsIssueNum(int baseIndex,int number,boolean isRefresh);

	@Override
	public void processButtonFragment(View view){
		super.processButtonFragment(view);
		int viewId = view.getId();
		switch (viewId) {
		// Returns to portrait, turns setCanzuyouhuadong back on for the pager and sets
		// setMoveNext(true) on the touch listener.
		case R.id.btn_back:
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if(getViewPager()!=null){
				getViewPager().setCanzuyouhuadong(true);
			}
			getmChartTouchListener().setMoveNext(true);
			return;
		case R.id.btn_zoom_full:
			// 实现全屏效果
			if (Tools.isScreenChange()) {
				if(getViewPager()!=null){
					getViewPager().setCanzuyouhuadong(true);
				}
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				getmChartTouchListener().setMoveNext(true);
			} else {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if(getViewPager()!=null){
					getViewPager().setCanzuyouhuadong(false);
				}
				getmChartTouchListener().setMoveNext(false);
			}
			break;
		case R.id.ll_qishu2:
			// 弹出期号选择ViewPopView
			issueSelectPopup.setIssueNumber(chartsIssueNum);
			issueSelectPopup.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
			issueSelectPopup.showAsPopUp(view, Gravity.TOP, 0, -96);
			break;
		
		default:
			break;
		}
	
	}
	public void initIssueSelect(){
		
	}
	public void initChartData(){
		// Loaded only once. Rows are distinct issue/number pairs ordered by lotdate in ascending
		// order, so the last entries are the most recent issues, which the allIssueNum - num start
		// index relies on.
		if (kjNumber == null) {
			setKJNumber(dbService
					.getZuHaoNumberArrayList(
							0,
							"select DISTINCT   issue,lotnumer  from LotInfo order by lotdate",
							2, null));
			allIssueNum = kjNumber.size();
		}
		if (Constants.isLog) {
			System.out.println("要分析的号码" + getLotteryNumber());
		}
		// A null number list counts as 0.
		setZhushu(getLotteryNumber() != null ? getLotteryNumber().size() : 0);
		if (getWanFaIndex() == 1) {
			// For play mode 1 the cached list is replaced by the result of
			// FilterNumber.getNumberZhuanHuan.
			setNumber(FilterNumber.getNumberZhuanHuan(getLotteryNumber(), 1));
		}
	}
	
	public void clearData(){
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Maps each issue-range button to a fixed count; rbquanbu uses every loaded issue.
		int id = buttonView.getId();
		switch (id) {
		case R.id.rbquanbu:
			changeIssueNum(allIssueNum,true);
			break;
		case R.id.rb100:
			changeIssueNum(100,true);
			break;
		case R.id.rb200:
			changeIssueNum(200,true);
			break;
		case R.id.rb500:
			changeIssueNum(500,true);
			break;
		case R.id.rb1000:
			changeIssueNum(1000,true);
			break;

		default:
			break;
		}
	}
	
	public DBService getDbService() {
		return dbService;
	}

	public void setDbService(DBService dbService) {
		this.dbService = dbService;
	}
	
	public ArrayList<String> getKJNumber(int index) {
		// Valid only after initChartData has loaded kjNumber.
		return kjNumber.get(index);
	}
	public ArrayList<ArrayList<String>> getKJNumber() {
		return kjNumber;
	}

	public void setKJNumber(ArrayList<ArrayList<String>> kJNumber) {
		kjNumber = kJNumber;
	}

	 public ChartsHeadData getHeadData() {
			return headData;
		}

		public void setHeadData(ChartsHeadData headData) {
			this.headData = headData;
		}
	public boolean isHengPing() {
		return isHengPing;
	}
	public void setHengPing(boolean isHengPing) {
		this.isHengPing = isHengPing;
	}

     public void setQiShu(int num){
		if(tvQiShu != null){
			// 0, -1 or the full count show "全部". A count found in qidata shows "N期". Any other
			// value, such as 300, keeps the previous label, and an empty label falls back to
			// "100期".
			if(num==0||num==-1||num==allIssueNum){
				tvQiShu.setText("全部");
			}else{
				for(int i=0;i<qidata.length;i++){
					if(num==qidata[i]){
						tvQiShu.setText(num+"期");
						break;
					}
				}
				int len = tvQiShu.getText().toString().length();
				if(len<=0){
					tvQiShu.setText(100+"期");
				}
			}
		}
	}
	public int getZhushu() {
		return zhushu;
	}
	
	public void setZhushu(int zhushu) {
		this.zhushu = zhushu;
	}
	
	public void setNumber(ArrayList<String> number) {
		this.number = number;
	}
	
	public ArrayList<String> getNumber(){
		return number;
	}
	
  
	public MyViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(MyViewPager viewPager) {
		this.viewPager = viewPager;
		// The pager is handed on only if the touch listener already exists; setmChartTouchListener
		// does not pass it on afterwards.
		if(mChartTouchListener!=null){
			mChartTouchListener.setViewPager(viewPager);
		}
	}
	
  
	public PointF getTrans(MyCombinedChart chart,float x,float y){
		ViewPortHandler h = chart.getViewPortHandler();
		// Converts a view touch point to chart-content coordinates. x is measured from the
		// content's left edge, and y is the distance up from the content bottom, made negative.
		// For example, height 800, y 700 and offsetBottom 50 give _y = -(800 - 700 - 50) = -50.
		float _x = x - h.offsetLeft();
		float _y = -(chart.getMeasuredHeight() - y - h.offsetBottom());
		return new PointF(_x,_y);
	}
	
	public MyBarLineChartTouchListener getmChartTouchListener() {
		return mChartTouchListener;
	}

	public void setmChartTouchListener(
			MyBarLineChartTouchListener mChartTouchListener) {
		this.mChartTouchListener = mChartTouchListener;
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
	public float culcMaxscale(float value){
		 // Scales linearly at 5 per 100. For example, value 1000 gives 50 and value 200 gives 10.
		 float max = value/100f*5f;
		return max;
	}
	
}
