/*
 * Holds a pager of chart pages: a K-line page, a miss page, or both, depending on the chart-type
 * argument. The play index and number list are read lazily from the arguments or set through
 * setters. An empty or null list shows the no-data panel instead of the charts. initUI must run
 * after onCreateView and before setLotteryNumber, because both use the views it finds.
 * initMyCharts builds the pages on the first non-empty list, and updateMyCharts pushes later lists
 * into those pages. With two pages, a row of dots is drawn and onPageScrolled slides the
 * current-dot marker across it.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;
import java.util.Vector;

/**
*@fileName 走势图容器：K线走势图与遗漏走势图分页显示
*/
public class MyChartsFragment extends AnalysisBaseFragment implements
		ViewPager.OnPageChangeListener {

	LayoutInflater inflater;

	/**
	 * Pages in the order they were added: K-line first, then miss. The pager, the dot row,
	 * clearData and updateMyCharts all use this list.
	 */
	Vector<BaseActivity.BaseFragment> fragments = new Vector<BaseActivity.BaseFragment>();

	private View view;

	MyViewPager viewpage;

	LinearLayout ll_container;

	RelativeLayout rl_yuandian;

	ImageView iv_dot_now;
	/**
	 * Pixel step between dot positions. It stays 0 when there is only one page, so the marker
	 * never moves.
	 */
	private int mDotDis;
	LinearLayout llNoData ;
	ImageView ivNoData;
	TextView tvNoData;

	private String noDataString="请选择分析指标";

	/**
	 * number, wanfaindex and chartType are cached from the arguments on first read; -1 means "not
	 * read yet".
	 */
	private ArrayList<String> number=null;
	private int wanfaindex=-1;
	private int chartType=-1;

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint可能先于onCreate调用
		if (fragments != null && viewpage != null
				&& viewpage.getCurrentItem() < fragments.size()) {
			fragments.get(viewpage.getCurrentItem()).setUserVisibleHint(
					isVisibleToUser);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// With number cleared, the next getLotteryNumber call reads the arguments again.
		number=null;
	}

	public static MyChartsFragment newInstance(Bundle args){
		MyChartsFragment myChartsFragment = new MyChartsFragment();
		myChartsFragment.setArguments(args);
		return myChartsFragment;
	}

	@Override
	public void onScreenChange(boolean fullscreen) {
		// The current page is told first; after that, the dot row is shown only when not full
		// screen and there is more than one page.
		if (fragments != null && viewpage != null
				&& viewpage.getCurrentItem() < fragments.size()) {
			fragments.get(viewpage.getCurrentItem()).onScreenChange(fullscreen);
		}
		if (rl_yuandian == null) {
			return;
		}
		if (fullscreen) {
			rl_yuandian.setVisibility(View.GONE);
		} else {
			if (fragments != null && fragments.size() > 1) {
				rl_yuandian.setVisibility(View.VISIBLE);
			} else {
				rl_yuandian.setVisibility(View.GONE);
			}
		}
	}

	public int getChartType(){
		// The value is read only once. If there are no arguments or the key is missing, it falls
		// back to CHART_TYPE_ALL.
		if (chartType == -1) {
			if (null!=getArguments()){
				chartType = getArguments().getInt(NomenConstants.ARGS_CHARTTYPE,
					CHART_TYPE_ALL);
			} else {
				chartType = CHART_TYPE_ALL;
			}
		}

		return chartType;
	}

	public ArrayList<String> getLotteryNumber() {
		// The arguments are read only while number is null, so a list given to setLotteryNumber
		// takes precedence. Passing null there makes the next call read the arguments again.
		if (number == null && getArguments()!=null) {
			number = getArguments().getStringArrayList(
					NomenConstants.ARGS_NUMBER);
		}
		return number;
	}

	public int getWanFaIndex() {
		if (wanfaindex == -1) {
			// A missing play index stays -1; the stack trace is printed and -1 is returned.
			wanfaindex = getArguments().getInt(NomenConstants.ARGS_WANFA, -1);
			if (wanfaindex == -1) {
				try {
					throw new Exception("必须传入玩法");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return wanfaindex;
	}

	public void setWanFaIndex(int wanFaIndex){
		this.wanfaindex = wanFaIndex;
	}
	/**
	 * llNoData and tvNoData are used directly, so initUI must have run first. The first non-empty
	 * list builds the pages; later lists update the existing pages.
	 */
	public void setLotteryNumber(ArrayList<String> n) {
		this.number = n;
		if (number != null && number.size() > 0) {
			llNoData.setVisibility(View.GONE);
			if (fragments == null || fragments.size() == 0) {
				initMyCharts();
			} else {
				updateMyCharts(number);
			}
		} else {
			llNoData.setVisibility(View.VISIBLE);
			tvNoData.setText(getNoDataString());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public static final int CHART_TYPE_KLINE = 0x00;
	public static final int CHART_TYPE_MISS = 0x01;
	public static final int CHART_TYPE_ALL = 0x02;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		this.inflater = inflater;
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned again.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			return view;
		}
		view = inflater.inflate(R.layout.ds_qushi_charts_base, null);
		return view;
	}

	@Override
	public void initUI() {
		viewpage = (MyViewPager) view.findViewById(R.id.pager);
		ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
		iv_dot_now = (ImageView) view.findViewById(R.id.iv_dot_now);

		rl_yuandian = (RelativeLayout) view.findViewById(R.id.rl_yuandian);
		llNoData = (LinearLayout) view.findViewById(R.id.ll_nodata);
		ivNoData= (ImageView) view.findViewById(R.id.iv_nodata);
		tvNoData= (TextView) view.findViewById(R.id.tv_nodata);

		// Charts are built now only if the arguments already carry numbers; otherwise they wait
		// for setLotteryNumber.
		if (getLotteryNumber() != null && getLotteryNumber().size() != 0) {
			llNoData.setVisibility(View.GONE);
			initMyCharts();
		}else{
			llNoData.setVisibility(View.VISIBLE);
			tvNoData.setText(getNoDataString());
		}
	}

	public void initMyCharts() {
		Charts_KLineFragment fragment = null;
		Charts_YiLouFragment fragment1 = null;

		// These values go into this fragment's own argument bundle, which is shared by every page
		// created below.
		Bundle args = getArguments();
		args.putInt(NomenConstants.ARGS_WANFA, getWanFaIndex());
		args.putStringArrayList(NomenConstants.ARGS_NUMBER, getLotteryNumber());
		// For example, CHART_TYPE_ALL yields two pages and a dot row, while CHART_TYPE_KLINE
		// yields one page, swiping turned off and no dots.
		switch (getChartType()) {
		case CHART_TYPE_KLINE:
			fragment = Charts_KLineFragment.newInstance(args);
			break;
		case CHART_TYPE_MISS:
			fragment1 = Charts_YiLouFragment.newInstance(args);
			break;
		case CHART_TYPE_ALL:
			fragment = Charts_KLineFragment.newInstance(args);
			fragment1 = Charts_YiLouFragment.newInstance(args);
			break;
		default:
			break;
		}

		// Assigning a new list here means clearData and updateMyCharts act on exactly these pages.
		fragments = new Vector<BaseActivity.BaseFragment>();
		if (fragment != null) {
			fragment.setViewPager(viewpage);
			fragments.add(fragment);
		}
		if (fragment1 != null) {
			fragment1.setViewPager(viewpage);
			fragments.add(fragment1);
		}
		if (fragments.size() <= 1) {
			viewpage.setCanzuyouhuadong(false);
		} else {
			// 每页一个圆点
			int pointSize = UILApplication.getDimensionPixelSize(R.dimen.padding_4);
			for (int i = 0; i < fragments.size(); i++) {
				ImageView image = new ImageView(getMyBfa());
				image.setImageResource(R.drawable.banner_dian_666666);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						pointSize, pointSize);
				// Each dot after the first is offset by one dot width. With pointSize 8 the dots
				// start at 0 and 16, which matches mDotDis.
				if (i > 0) {
					params.leftMargin = pointSize;
				}
				image.setLayoutParams(params);
				ll_container.addView(image);
			}
			// 点距为圆点尺寸的2倍
			mDotDis = pointSize * 2;
		}

		// The adapter shares the same list as fragments.
		FragAdapter adapter = new FragAdapter(getChildFragmentManager(),
				fragments);
		viewpage.setAdapter(adapter);
		viewpage.setOnPageChangeListener(this);
		viewpage.setCurrentItem(0);
	}

	public void clearData() {
		for (int i = 0; i < fragments.size(); i++) {
			// The cast depends on every page being one of the two chart fragments created in
			// initMyCharts.
			ChartsBaseFragment fragment = (ChartsBaseFragment) fragments.get(i);
			fragment.clearData();
		}
	}

	public void updateMyCharts(ArrayList<String> numbers) {
		for (int i = 0; i < fragments.size(); i++) {
			ChartsBaseFragment fragment = (ChartsBaseFragment) fragments.get(i);
			fragment.setWanFaIndex(getWanFaIndex());
			fragment.setLotteryNumber(numbers);
		}
		// The adapter is notified so the pager refreshes its pages after the new numbers are set.
		viewpage.getAdapter().notifyDataSetChanged();
	}

	public String getNoDataString() {
		return noDataString;
	}

	public void setNoDataString(String noDataString) {
		this.noDataString = noDataString;
		// Before initUI the text is only stored; initUI or setLotteryNumber shows it later.
		if (null != tvNoData) {
			tvNoData.setText(noDataString);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		// State 0 is ViewPager's idle state; setLanJie1(false) is reset once a swipe settles.
		case 0:
			if (viewpage != null) {
				viewpage.setLanJie1(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// 计算小点移动距离
		int leftMargin = (int) (mDotDis * positionOffset) + position * mDotDis;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_dot_now
				.getLayoutParams();
		params.leftMargin = leftMargin;
		iv_dot_now.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * 玩法种类识别
	 */
	@Override
	public int isKuai3() {
		// Returns 2, the same value the indicator-analysis fragment returns.
		return 2;
	}
}
