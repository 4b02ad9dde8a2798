/*
 * Shows the two-page screen for setting up and querying K3 miss warnings. The activity only hosts
 * the nested fragment, and pairs the analytics SDK's resume and pause calls with its own
 * lifecycle. The fragment builds two tab labels, a sliding indicator view and a pager holding the
 * set page and the query page. It reads the starting page from the "tabindex" argument, recolours
 * the labels whenever the page changes, and moves the indicator as the pager scrolls. The title
 * bar buttons close the screen or open push settings, and the query tab asks for login first.
 */
package com.selsalio.client.analysis.k3.waring;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

/**
 * 快3--遗漏预警定制
 * 
 */
public class DS_K3_Early_Waring_Activity extends BaseActivity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is assigned before createAcvityFragment because it is passed to that call, whose
		// result is kept in details.
		baseact = this;

		details=createAcvityFragment(savedInstanceState,baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every MobclickAgent.onResume here is paired with the onPause call below, so the
		// analytics SDK sees matching resume and pause events.
		MobclickAgent.onResume(this); // 友盟统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public String getInnerClassName() {
		return DS_K3_Early_Waring_Fragment.class.getName();
	}


	public static class DS_K3_Early_Waring_Fragment extends DSLazyTabFragment {
		View view;
		private TextView war_tab_set_tv;
		private TextView war_tab_query_tv;
		private View indicate_view;

		private ArrayList<BaseFragment> fragments;
		private MyViewPager mViewPager;
		/**
		 * Index of the page the tabs treat as selected. onPageSelected reads the old value to grey
		 * out the old tab before it stores the new one.
		 */
		private int fragmentsIndex = 0;

		private TextView[] tabView;
		private LinearLayout war_tab_ll;
		private DensityUtil densityUtil;
		private int tabNum = 2;
		/**
		 * Pixel size of the k3n_war_tab_width dimension. It is divided by tabNum to get the
		 * distance the indicator moves per page.
		 */
		private int tabWidth;

		public int getFragmentsIndex() {
			return fragmentsIndex;
		}

		@Override
		public View myCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			view = View.inflate(getMyBfa(), R.layout.ds_k3_early_waring_activity,
					null);
			densityUtil = new DensityUtil(getMyBfa().getApplicationContext());
			return view;
		}

		public int getTabIndex() {
			if (getArguments() != null) {
				return getArguments().getInt("tabindex", 0);
			}
			return 0;
		}

		@Override
		public void initUI() {
			super.initUI();
			// A missing "tabindex" argument, or no arguments at all, starts on page 0.
			fragmentsIndex = getTabIndex();
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setVisibility(1, View.VISIBLE);
			titleView.setTitleText("预警定制");
			titleView.setRightText("推送设置");
			titleView.setOnClick(this);
			initTabs();
			initFragments();
			// Colours tab 0 before the pager moves. Example: with tabindex 1 this greys tab 0, and
			// the call after setCurrentItem turns tab 1 white. With tabindex 0 both calls colour
			// tab 0 white.
			updateTab(0, fragmentsIndex, tabView[0]);
			mViewPager.setCurrentItem(fragmentsIndex);
			updateTab(fragmentsIndex, fragmentsIndex, tabView[fragmentsIndex]);
		}

		private void updateTab(int pos, int oldPos, TextView itemView) {
			((DS_K3_Early_Waring_Set_Fragment) fragments.get(0)).closeBoard();
			// Equal positions mean itemView is the selected tab and gets white. Otherwise it is
			// the tab being left and gets c_a8aff5.
			if (pos == oldPos) {
				itemView.setTextColor(getResources().getColor(R.color.white));
			}
			else{
				itemView.setTextColor(getResources().getColor(R.color.c_a8aff5));
			}

		}

		private void initTabs() {
			tabView = new TextView[2];
			tabWidth = UILApplication
					.getDimensionPixelSize(R.dimen.k3n_war_tab_width);
			indicate_view = view.findViewById(R.id.indicate_view);
			war_tab_set_tv = (TextView) view.findViewById(R.id.war_tab_set_tv);
			war_tab_query_tv = (TextView) view
					.findViewById(R.id.war_tab_query_tv);
			tabView[0]=war_tab_set_tv;
			tabView[1]=war_tab_query_tv;
			war_tab_query_tv.setOnClickListener(this);
			war_tab_set_tv.setOnClickListener(this);
		}

		private void initFragments() {
			fragments = new ArrayList<BaseFragment>();
			DS_K3_Early_Waring_Set_Fragment set_frag = new DS_K3_Early_Waring_Set_Fragment();
			DS_K3_Early_Waring_Query_Fragment query_frag = new DS_K3_Early_Waring_Query_Fragment();
			// The order of adds fixes the page indices: 0 is the set page, which updateTab casts,
			// and 1 is the query page, which needs login.
			fragments.add(set_frag);
			fragments.add(query_frag);
			mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
			mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
			mViewPager.setCanzuyouhuadong(false);
			FragAdapter adapter = new FragAdapter(getChildFragmentManager(),
					fragments);
			mViewPager.setAdapter(adapter);
			mViewPager.setOnPageChangeListener(new OnMyViewPageChangeListener());
			// The page change listener is attached on the line above, so this jump to the starting
			// page already passes through it.
			mViewPager.setCurrentItem(fragmentsIndex);
		}

		private class OnMyViewPageChangeListener implements
				ViewPager.OnPageChangeListener {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// With a tabWidth of 300 px and 2 tabs, each page step is 150 px. At position 0
				// with offset 0.5 the indicator sits at 75 px, and at position 1 it sits at 150
				// px. The division is integer division and truncates.
				int previousOffset = (int) (positionOffset * (tabWidth / tabNum));
				int tranPosition = position * (tabWidth / tabNum) + previousOffset;
				ViewHelper.setTranslationX(indicate_view, tranPosition);
			}

			@Override
			public void onPageSelected(int position) {
				// The old tab must be greyed while fragmentsIndex still points at it. Assigning
				// first would grey the wrong label.
				updateTab(position, fragmentsIndex, tabView[fragmentsIndex]);
				fragmentsIndex = position;
				updateTab(fragmentsIndex, fragmentsIndex, tabView[fragmentsIndex]);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		}

		/**
		 * 处理按钮被点击后的方法
		 */
		@Override
		public void processButtonFragment(int btnid) {
			super.processButtonFragment(btnid);
			switch (btnid) {
				case R.id.btnleft:
					getMyBfa().finish();
					break;
				case R.id.btnright:
					startActivity(
							new Intent(getMyBfa(), DS_K3_Early_Waring_Push_Set_Activity.class));
					break;
				case R.id.war_tab_set_tv:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.war_tab_query_tv:
					// Without login this calls gotoDengLu(1) instead of switching, so the query
					// page is not shown to logged-out users from a tab tap.
					if (!Constants.user.isDenglu)
						gotoDengLu(1);
					else
						mViewPager.setCurrentItem(1);
					break;
				default:
					break;
			}
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
				// This message code sends the pager back to the set page, index 0.
				case 1013012210:
					mViewPager.setCurrentItem(0);
					break;
			}
		}
		public void changeFragment(int position){
			mViewPager.setCurrentItem(position);
		}

		@Override
		public void onLoadInstanceState(Bundle args) {

		}

		@Override
		public void initUI_Lazy() {

		}

	}
}
