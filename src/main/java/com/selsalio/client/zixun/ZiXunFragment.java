/*
 * Builds a news screen with six tab labels above a ViewPager of six child pages, and an underline
 * image that slides between equal-width tab slots. onCreateView inflates the layout into the
 * shared view field and sets up the title bar. initUI then fills the resources field, measures the
 * tab slots, wires the labels and builds the pager, so it needs a non-null view. On each page
 * change, MyOnPageChangeListener restyles the old and new labels, moves the underline, asks the
 * new page to load data if it has none yet, and logs an analytics event. currIndex is the shared
 * record of the selected tab, and every restyle and animation reads it as the previous tab.
 */
package com.selsalio.client.zixun;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

public class ZiXunFragment extends MyTabFragment{
	private static final String TAG = "MainActivity";
	/**
	 * Holds the six pages in tab order (0 to 5). That order must match the label indices in
	 * InitTextView and the cases in onPageSelected.
	 */
	public ArrayList<BaseActivity.BaseFragment> fragmentsList;
	private ImageView ivBottomLine;
	private TextView tvTabtoutiao, tvTabcaixun, tvTabgongyi,tvTabshipin,tvTabzhengce,tvTabzhuanti;
	private ViewPager mPager;//页卡内容
	/**
	 * Index of the tab that was selected last. onPageSelected reads it as the previous tab before
	 * overwriting it, and getTabIndex returns it.
	 */
	public int currIndex = 0;//当前页卡编号
	/**
	 * Width of the underline image, read from its layout params. It is subtracted from the slot
	 * width to centre the line.
	 */
	private int bottomLineWidth;//底部线条宽度
	private int offset = 0;//动画图片偏移量
	/**
	 * Cumulative x distances in pixels from the first slot to slots 1 to 5. Each one is a multiple
	 * of the truncated slot width.
	 */
	private int position_one,position_two,position_three,position_for,position_five;//单个tab页宽度
	/**
	 * Root view inflated in onCreateView. Every findViewById in the Init methods goes through it,
	 * so those methods must run after onCreateView.
	 */
	View view;
	private Resources resources;
	/**
	 * Tab selected at startup, taken from the "findex" argument. It stays 0 when no arguments were
	 * supplied.
	 */
	private int fragmentsIndex=0;
	
	public void getInitIndex() {
		// Bundle.getInt returns 0 for a missing key, so an argument bundle without "findex" also
		// opens the first tab.
		if (getArguments() != null)
			fragmentsIndex = getArguments().getInt("findex");

		return;
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the start index here because InitTextView and InitViewPager use fragmentsIndex
		// later in initUI.
		getInitIndex();	
		view = inflater.inflate(R.layout.activity_homepage_zixun, null);
		titleView = (TitleView) view.findViewById(R.id.titleView);
		// A tab type of 1, which is also the default, hides title slot 0. Any other value shows it
		// with a back icon, and a click on btnleft then finishes the screen.
		if ( gettab_huodong_type() == 1 )
		{
			 titleView.setVisibility(0, View.INVISIBLE) ;
		}
		
		else
		{
			 titleView.setVisibility(0, View.VISIBLE) ;
			 titleView.setImageResource(0, R.drawable.back_ic);
		}
		titleView.setImageResource(1, R.drawable.news_search_ic);
		// Routes title-bar clicks back to this fragment's processButtonFragment.
		titleView.setOnClick(this);
		titleView.setTitleText(R.string.cxzxStr);
		
		
		return view;
	}

	public  int gettab_huodong_type()
	{
		 // Returns 1 both when there are no arguments and when the key is absent, so a caller must
		 // pass a different value to get the back button.
		 if (getArguments() != null)
			return	 getArguments().getInt("tab_huodong_type",1) ;
		 else
			 return 1 ; 
	}
	public int getTabIndex()
	{
		return currIndex;
	}
	@Override
	public void initUI() {
		// Must be set before InitTextView, which reads dimension resources through this field.
		resources = getResources();
		InitWidth();//获得初始偏移量
		InitTextView();
		InitViewPager();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the page timing under the title text. onResume starts it under the same key, so the
		// title must not change between the two calls.
		MobclickAgent.onPageEnd(titleView.getTitleText()); //统计页面
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(titleView.getTitleText()); 
	}


	@Override
	public void processButtonFragment(View view) {
		setDaoJiShiToastHide();
		// Captures the id before the super call, so the switch acts on the clicked view whatever
		// the base handler does.
		int id = view.getId();
		super.processButtonFragment(view);
		switch (id) {
		case R.id.btnleft:
			finish() ;
			break;
		case R.id.btnright:
			// Opens the search page and records a search-click event in the same branch.
			gotoSouSuo();
			MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxSearch");
			break;
		}
	}
	
	public void gotoSouSuo()
	{
		// A network type of -1 means no connection. In that case a message goes to the fragment's
		// handler and no page is opened.
		if (NetworkUtil.getNetworkType(getMyBfa()) == -1)
			DoNetWork.sendNetSetMsg(this.getHandler());
		else {
			// Opens the search URL in WebViewActivity with the fixed title "搜索". Passing 0 for
			// isGetWebViewTitle keeps that title instead of taking one from the loaded page.
			Intent intent = new Intent(getMyBfa(), WebViewActivity.class);
			Bundle bundle = new Bundle();
		 
			bundle.putString("url", Constants.zixun_SouSuo_URL);
		
			bundle.putString("title", "搜索");
			bundle.putInt("isGetWebViewTitle", 0);
			intent.putExtras(bundle);
			// Started through the host activity with the ACTIVITY_WEBVIEW request code, so the
			// result comes back to that activity.
			getMyBfa().startActivityForResult(intent, Constants.ACTIVITY_WEBVIEW);
		}

	}
	
	/**
	* 初始化头标
	*/
	private void InitTextView() {
		tvTabtoutiao = (TextView) view.findViewById(R.id.tv_tab_toutiao);
		tvTabcaixun = (TextView) view.findViewById(R.id.tv_tab_caixun);
		tvTabgongyi = (TextView) view.findViewById(R.id.tv_tab_gongyi);
		tvTabshipin = (TextView) view.findViewById(R.id.tv_tab_shipin);
		tvTabzhengce = (TextView) view.findViewById(R.id.tv_tab_zhengce);
		tvTabzhuanti = (TextView) view.findViewById(R.id.tv_tab_zhuanti);

		// Each listener's index is the pager position it selects. It must line up with the order
		// of fragmentsList.
		tvTabtoutiao.setOnClickListener(new MyOnClickListener(0));
		tvTabcaixun.setOnClickListener(new MyOnClickListener(1));
		tvTabgongyi.setOnClickListener(new MyOnClickListener(2));
		tvTabshipin.setOnClickListener(new MyOnClickListener(3));
		tvTabzhengce.setOnClickListener(new MyOnClickListener(4));
		tvTabzhuanti.setOnClickListener(new MyOnClickListener(5));
		
		// Enlarges only the starting tab's label. An index outside 0 to 5 enlarges none.
		switch (fragmentsIndex) {
			case 0:
				tvTabtoutiao.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
				break;
			case 1:
				tvTabcaixun.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
				break;
			case 2:
				tvTabgongyi.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
				break;
			case 3:
				tvTabshipin.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
				break;
			case 4:
				tvTabzhengce.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
				break;
			case 5:
				tvTabzhuanti.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
				break;
		}
		
	}
	
	/**
	* 初始化ViewPager
	*/
	private void InitViewPager() {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		// A new list and adapter are built on each call, so every call to initUI replaces the
		// pages.
		fragmentsList = new ArrayList<BaseActivity.BaseFragment>(); 

 		fragmentsList.add(new TouTiaoFragment());
		fragmentsList.add(new CaiXunFragment());
		fragmentsList.add(new GongYiFragment());
		fragmentsList.add(new ShiPinFragment());
		fragmentsList.add(new ZhengCeFragment());
		fragmentsList.add(new ZhuanTiFragment());
 
		// Uses the child fragment manager because these pages are nested inside this fragment.
		mPager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentsList));
		// The listener is registered before setCurrentItem, so any selection event that
		// setCurrentItem raises reaches onPageSelected.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(fragmentsIndex);
	}

	/**
	* 初始化动画
	*/
	private void InitWidth() {
		ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
		// Uses the width set in layout params, not a measured width. It must be a fixed pixel
		// value for the centring arithmetic to hold.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Splits the screen into six equal slots. For a 1080-pixel screen, each slot is 180.0
		// pixels, and a 60-pixel line gives offset (180 − 60) / 2 = 60.
		double calculateWidth=screenW / 6.0;
		offset = (int) ((calculateWidth - bottomLineWidth) / 2);

		// The slot width is truncated before it is multiplied. On a 1000-pixel screen,
		// position_one is 166 and position_five is 830, not 833.
		position_one = (int) calculateWidth;
		position_two = position_one * 2;
		position_three = position_one * 3;
		position_for=position_one * 4;
		position_five=position_one * 5;
	}
 
	
	
	/**
	* 头标点击监听 
	*/
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Pager position this label selects, from 0 to 5.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
					long time1 = System.currentTimeMillis();
					// Debounces with a static timestamp in Constants, so the window is shared with
					// every other user of downtimeFra. If clickedtime were 500, a tap 300 ms after
					// the last accepted one would be ignored.
					if ( time1 - Constants.downtimeFra  > Constants.clickedtime)
					{
						// Stores the time only for accepted taps, so ignored taps do not extend
						// the window.
						Constants.downtimeFra =time1;
						// Changing the page also triggers onPageSelected, which logs the same
						// event name again for that tab.
						mPager.setCurrentItem(index);
						switch (index) {
							case 0:
								MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxTouTiao");
								break;
							case 1:
								MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxCaiXun");
								break;
							case 2:
								MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxGongYi");
								break;
							case 3:
								MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxShiPin");
								break;
							case 4:
								MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxZhengCe");
								break;
							case 5:
								MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxZhuanTi");
								break;
						}
					}
					return;
		}
	};
	
	/**
	* 页卡切换监听
	*/
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// The outer case is the new page and the inner branch is the old page (currIndex). The
			// old label goes back to c_text01 and text_size01, and the new label gets c_text11 and
			// text_size_news.
			switch (position) {
				case 0:
					if (currIndex == 1) {
						// TranslateAnimation offsets are relative to the view's layout position.
						// Moving from tab 1 to tab 0 slides the line from position_one (180 on a
						// 1080-pixel screen) back to 0.
						animation = new TranslateAnimation(position_one, 0, 0, 0);
						
						tvTabcaixun.setTextColor(resources.getColor(R.color.c_text01));
						tvTabcaixun.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						
						tvTabgongyi.setTextColor(resources.getColor(R.color.c_text01));
						tvTabgongyi.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 3) {
						animation = new TranslateAnimation(position_three, 0, 0, 0);
						
						tvTabshipin.setTextColor(resources.getColor(R.color.c_text01));
						tvTabshipin.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} 
					else if (currIndex == 4) {
						animation = new TranslateAnimation(position_for, 0, 0, 0);
						
						tvTabzhengce.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhengce.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 5) {
						animation = new TranslateAnimation(position_five, 0, 0, 0);
						
						tvTabzhuanti.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhuanti.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					tvTabtoutiao.setTextColor(resources.getColor(R.color.c_text11));
					tvTabtoutiao.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
					break;
				case 1:
					if (currIndex == 0) {
						// Going from the first tab to the second slides the line from 0 to
						// position_one.
						animation = new TranslateAnimation(0, position_one, 0, 0);
						
						tvTabtoutiao.setTextColor(resources.getColor(R.color.c_text01));
						tvTabtoutiao.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, position_one, 0, 0);
						
						tvTabgongyi.setTextColor(resources.getColor(R.color.c_text01));
						tvTabgongyi.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 3) {
						animation = new TranslateAnimation(position_three, position_one, 0, 0);
						
						tvTabshipin.setTextColor(resources.getColor(R.color.c_text01));
						tvTabshipin.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 4) {
						animation = new TranslateAnimation(position_for, position_one, 0, 0);
						
						tvTabzhengce.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhengce.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 5) {
						animation = new TranslateAnimation(position_five, position_one, 0, 0);
						
						tvTabzhuanti.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhuanti.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					tvTabcaixun.setTextColor(resources.getColor(R.color.c_text11));
					tvTabcaixun.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
					break;
				case 2:
					if (currIndex == 0) {
						// Moving from tab 0 to tab 2 slides the line from 0 to position_two, for
						// example 360 pixels on a 1080-pixel screen.
						animation = new TranslateAnimation(0, position_two, 0, 0);
						
						tvTabtoutiao.setTextColor(resources.getColor(R.color.c_text01));
						tvTabtoutiao.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, position_two, 0, 0);
						
						tvTabcaixun.setTextColor(resources.getColor(R.color.c_text01));
						tvTabcaixun.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 3) {
						animation = new TranslateAnimation(position_three, position_two, 0, 0);
						
						tvTabshipin.setTextColor(resources.getColor(R.color.c_text01));
						tvTabshipin.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 4) {
						animation = new TranslateAnimation(position_for, position_two, 0, 0);
						
						tvTabzhengce.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhengce.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 5) {
						animation = new TranslateAnimation(position_five, position_two, 0, 0);
						
						tvTabzhuanti.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhuanti.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					tvTabgongyi.setTextColor(resources.getColor(R.color.c_text11));
					tvTabgongyi.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
					break;
				case 3:
					if (currIndex == 0) {
						animation = new TranslateAnimation(0, position_three, 0, 0);
						
						tvTabtoutiao.setTextColor(resources.getColor(R.color.c_text01));
						tvTabtoutiao.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, position_three, 0, 0);
						
						tvTabcaixun.setTextColor(resources.getColor(R.color.c_text01));
						tvTabcaixun.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, position_three, 0, 0);
						
						tvTabgongyi.setTextColor(resources.getColor(R.color.c_text01));
						tvTabgongyi.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} 
					else if (currIndex == 4) {
						animation = new TranslateAnimation(position_for, position_three, 0, 0);
						
						tvTabzhengce.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhengce.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 5) {
						animation = new TranslateAnimation(position_five, position_three, 0, 0);
						
						tvTabzhuanti.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhuanti.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					tvTabshipin.setTextColor(resources.getColor(R.color.c_text11));
					tvTabshipin.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
					break;
				case 4:
					if (currIndex == 0) {
						// Moving from tab 0 to tab 4 slides the line from 0 to position_for, for
						// example 720 pixels.
						animation = new TranslateAnimation(0, position_for, 0, 0);
						
						tvTabtoutiao.setTextColor(resources.getColor(R.color.c_text01));
						tvTabtoutiao.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, position_for, 0, 0);
						
						tvTabcaixun.setTextColor(resources.getColor(R.color.c_text01));
						tvTabcaixun.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, position_for, 0, 0);
						
						tvTabgongyi.setTextColor(resources.getColor(R.color.c_text01));
						tvTabgongyi.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} 
					else if (currIndex == 3) {
						animation = new TranslateAnimation(position_three, position_for, 0, 0);
						
						tvTabshipin.setTextColor(resources.getColor(R.color.c_text01));
						tvTabshipin.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 5) {
						animation = new TranslateAnimation(position_five, position_for, 0, 0);
						
						tvTabzhuanti.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhuanti.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					tvTabzhengce.setTextColor(resources.getColor(R.color.c_text11));
					tvTabzhengce.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
					break;
				case 5:
					if (currIndex == 0) {
						// Moving from tab 0 to tab 5 slides the line from 0 to position_five, for
						// example 900 pixels.
						animation = new TranslateAnimation(0, position_five, 0, 0);
						
						tvTabtoutiao.setTextColor(resources.getColor(R.color.c_text01));
						tvTabtoutiao.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, position_five, 0, 0);
						
						tvTabcaixun.setTextColor(resources.getColor(R.color.c_text01));
						tvTabcaixun.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, position_five, 0, 0);
						
						tvTabgongyi.setTextColor(resources.getColor(R.color.c_text01));
						tvTabgongyi.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					} 
					else if (currIndex == 3) {
						animation = new TranslateAnimation(position_three, position_five, 0, 0);
						
						tvTabshipin.setTextColor(resources.getColor(R.color.c_text01));
						tvTabshipin.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					else if (currIndex == 4) {
						animation = new TranslateAnimation(position_for, position_five, 0, 0);
						
						tvTabzhengce.setTextColor(resources.getColor(R.color.c_text01));
						tvTabzhengce.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size01));
					}
					tvTabzhuanti.setTextColor(resources.getColor(R.color.c_text11));
					tvTabzhuanti.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.text_size_news));
					break;
			}
		
			// Updated only after the switch, because every branch above needs the previous value.
			currIndex = position;
			// With setFillAfter the line stays at the end position. The next animation starts from
			// the slot given by currIndex, which keeps the two in line.
			animation.setFillAfter(true);
			// The slide between any two tabs takes 300 ms, whatever the distance.
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
			
			
			// 当前子栏目尚未加载过时才请求数据
			ZiXunContentFragment fragment = (ZiXunContentFragment) fragmentsList.get(currIndex);
			if ( fragment.isFirst[fragment.contentIndex] == false ){
				fragment.doNet();
			}


			// Logs a per-tab event for every page change, whether it came from a swipe, a label
			// tap or changeFragment.
			switch ( position )
			{
				case 0:
					MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxTouTiao");
					break;
				case 1:
					MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxCaiXun");
					break;
				case 2:
					MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxGongYi");
					break;
				case 3:
					MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxShiPin");
					break;
				case 4:
					MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxZhengCe");
					break;
				case 5:
					MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxZhuanTi");
					break;
			}
		}

	}


	/**
	 * 该方法会根据数组下标来改变fragment
	 * @param index 表示需要改变到的fragment下标
	 */

	public void changeFragment(int index){
		// Before initUI has built the pager, mPager is null and the call does nothing. Afterwards
		// it goes through the same onPageSelected path as a swipe.
		if(mPager != null){
			mPager.setCurrentItem(index);
		}
	}
	
}
