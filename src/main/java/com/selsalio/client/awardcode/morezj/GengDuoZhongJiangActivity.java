/*
 * Builds the winners screen, which shows three tabs above a ViewPager. The activity passes itself
 * to createAcvityFragment and names the nested fragment through getInnerClassName. initUI labels
 * the tabs, places the underline under the first tab and posts message 92, whose handler creates
 * the three list pages and attaches them to the pager. Tab taps and swipes both end in the pager's
 * page-change listener. That listener recolors the labels, slides the underline and calls
 * changeFragments, which requests data only for a page that is attached and has not loaded
 * successfully. Usage statistics are reported on resume and pause for both the activity and the
 * page.
 */
package com.selsalio.client.awardcode.morezj;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.adapter.FragAdapter;

import java.util.ArrayList;

/**
 * @desc 更多中奖单
 */
public class GengDuoZhongJiangActivity extends BaseActivity {
	private final static String TAG = "GengDuoZhongJiangActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is assigned before createAcvityFragment, which receives it.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return GengDuoZhongJiangFragment.class.getName();
	}

	public static class GengDuoZhongJiangFragment extends BaseFragment {
		View view;
		/**
		 * tvtab runs parallel to tab_id: entry i is the label view found for tab_id[i].
		 */
		private TextView tvtab[];
		private int[] tab_id;
		ViewPager mPager;//页卡内容
		ImageView ivBottomLine;
		int offset = 0;//动画图片偏移量
		int bottomLineWidth;  //移动条图片的长度
		/**
		 * position_one holds one tab's width in pixels, a third of the screen. The underline
		 * animation multiplies it by tab positions.
		 */
		int position_one;//页卡1 -> 页卡2 偏移量
		int position_two;//页卡1 -> 页卡3 偏移量
		private int ivBottomLineWidth;
		private final int TAB_INIT_INDEX = 0; // 默认选中第一个tab
		/**
		 * tabIndex starts at the first tab and is overwritten in onPageSelected before
		 * changeFragments runs.
		 */
		private int tabIndex = TAB_INIT_INDEX;
		ArrayList<BaseFragment> fragmentsList;
		/**
		 * 字体颜色
		 */
		private Resources resources;

		public GengDuoZhongJiangFragment() {
			// These three ids fix the tab count. tvtab, bdStr and the pager's pages are all
			// indexed in this order.
			tab_id=new int[] { R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3 };
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_awardcode_morezj, null);
			titleView = (TitleView)view.findViewById(R.id.casaititleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setTitleText("中奖名单");
			titleView.setOnClick(this);
			return view;
		}

		@Override
		public void onResume() {
			super.onResume();
			// Page statistics are keyed by the title text, so onPause reports under the same name
			// as onResume.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		/**
		 * 实例化控件
		 */
		@Override
		public void initUI() {
			resources = getResources();
			// bdStr must be filled before initTabView, which reads bdStr[i] for each tab. The
			// initial empty array has no entries to read.
			bdStr = new String[] { Constants.toastinfoList.getValByKey("BC030001","iPhone6"), Constants.toastinfoList.getValByKey("BC030002","小米手机"), 
					Constants.toastinfoList.getValByKey("BC030003","红  包")};
			initTabView();
			// InitWidth runs after initTabView because it recolors the tvtab entries.
			InitWidth();
			// mPager is looked up here but is configured only when message 92 is handled.
			mPager  =    (ViewPager)view.findViewById(R.id.vPager2);
			// Message 92 is delayed by 100 ms. Its case in doMessage builds and attaches the
			// pages.
			sendMessageDelayed(92, 100);
		}

		@Override
		public void processButtonFragment(int id) {
			super.processButtonFragment(id);
			if (id == R.id.btnleft) {
				// The left title button closes the hosting activity.
				getMyBfa().finish();
			}
		}

		/**
		 * Each tab label gets one of these with its own index. Tapping only moves the pager, and
		 * the pager's page-change listener does the rest.
		 */
		public class MyOnClickListener implements View.OnClickListener {
			private int index = 0;

			public MyOnClickListener(int i) {
				index = i;
			}

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(index);
			}

		}

		/**
		 * 初始化标签上方的文字显示
		 */
		public void initTabView() {
			tvtab = new TextView[tab_id.length];
			for (int i = 0; i < tab_id.length; i++) {
				tvtab[i] = (TextView) view.findViewById(tab_id[i]);
				tvtab[i].setOnClickListener(new MyOnClickListener(i));// 添加监听器
				tvtab[i].setText(bdStr[i]);
			}
		}

		public String[] bdStr = new String[] {};

		/**
		 * 实例化组件
		 */
		private void InitViewPager() {
			changeFragments(tabIndex);
		}

		/**
		 * 初始化动画
		 */
		private void InitWidth() {
			ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line2);
			// This is the width declared in the layout params, not a measured width.
			bottomLineWidth = ivBottomLine.getLayoutParams().width;
			DisplayMetrics dm = new DisplayMetrics();
			getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// screenW is one tab's width. For example, a 1080 px screen gives 360.0, so
			// position_one becomes 360.
			double screenW = dm.widthPixels / 3.0;
			offset = (int) ((screenW - bottomLineWidth) / 2.0);
			int avgwidth = (int) screenW;
			position_one = avgwidth;
			// Gives the selected tab color c_text11 and the others c_text01. onPageSelected
			// repeats this after each change.
			for (int i = 0; i < tab_id.length; i++) {
				if (i == tabIndex)
					tvtab[tabIndex].setTextColor(resources
							.getColor(R.color.c_text11));
				else
					tvtab[i].setTextColor(resources.getColor(R.color.c_text01));
			}
			ivBottomLineWidth = ivBottomLine.getLayoutParams().width;

			int linewidth = getMyBfa().getWindowManager().getDefaultDisplay()
					.getWidth();
			LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ivBottomLine
					.getLayoutParams();
			// Centers the line under the first tab, whose center lies at one sixth of the screen
			// width. For example, a 1080 px screen and a 60 px line give 180 − 30 = 150.
			para.leftMargin = (int) ((1.0f / 6.0f) * linewidth - (float) ivBottomLineWidth / 2);
			ivBottomLine.setLayoutParams(para);
		}

		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Moves from the old tab's offset to the new one, both measured from the line's
				// laid-out spot under the first tab. With position_one 360, going from tab 0 to
				// tab 2 moves from 0 to 720 px, and setFillAfter keeps the line there after 300
				// ms.
				Animation animation = new TranslateAnimation(position_one
						* (tabIndex - TAB_INIT_INDEX), position_one * (TAB_INIT_INDEX + position), 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				// tabIndex is overwritten only after the animation has captured the old value.
				tabIndex = position;
				ivBottomLine.startAnimation(animation);
				for (int i = 0; i < tab_id.length; i++) {
					if (i == tabIndex)
						tvtab[tabIndex].setTextColor(resources
								.getColor(R.color.c_text11));
					else
						tvtab[i].setTextColor(resources
								.getColor(R.color.c_text01));
				}
				ivBottomLine.startAnimation(animation);
				changeFragments(tabIndex);
			}

		}

		/**
		 * fragmentsList exists only after message 92 is handled, and every entry is a
		 * GengDuoZhongJiangContentFrament. Pages not yet added request nothing here. i + 1 matches
		 * each page's tab index (1 to 3), which becomes the request phase.
		 */
		public void changeFragments(int i) {
			GengDuoZhongJiangContentFrament fra = (GengDuoZhongJiangContentFrament) fragmentsList
					.get(i);
			setChildFragment(fra);
			if (fra.isAdded()) {
				if (!fra.isNetsuc()) {
					fra.DoNet(i + 1);
				}
			}
		}

		@Override
		public void doMessage(Message msg) {
			// The message arrives late, so the fragment may already be detached. Nothing is built
			// in that case.
			if (!isAdded()) {
				return;
			}
			super.doMessage(msg);
			switch (msg.what) {
			case 92:

				// The first two pages share one class and differ only by tab index 1 and 2. The
				// third is a HongBaoZhongJiangFragment with index 3. All three receive this
				// fragment's arguments.
				ShiWuZhongJiangFragment shiwuFrg = new ShiWuZhongJiangFragment();
				shiwuFrg.setArguments(getArguments());
				shiwuFrg.setTabindex(1);
				ShiWuZhongJiangFragment xianjinquanFrg = new ShiWuZhongJiangFragment();
				xianjinquanFrg.setArguments(getArguments());
				xianjinquanFrg.setTabindex(2);
				HongBaoZhongJiangFragment HongbaoFrg = new HongBaoZhongJiangFragment();
				HongbaoFrg.setArguments(getArguments());
				HongbaoFrg.setTabindex(3);
				fragmentsList = new ArrayList<BaseFragment>();
				fragmentsList.add(shiwuFrg);
				fragmentsList.add(xianjinquanFrg);
				fragmentsList.add(HongbaoFrg);


				mPager.setAdapter(new FragAdapter(getChildFragmentManager(),
						fragmentsList));
				mPager.setOnPageChangeListener(new MyOnPageChangeListener());
				// A limit of 3 keeps all three pages alive, so each page's list and netsuc flag
				// survive tab switches.
				mPager.setOffscreenPageLimit(3);
				mPager.setCurrentItem(tabIndex);
				// Calling setCurrentItem for the page already shown raises no onPageSelected, so
				// the first tab is loaded here directly.
				if (tabIndex == 0) {
					changeFragments(tabIndex);
				}
				break;
			}
		}

	}
}
