/*
 * Sets up a two-page settings screen for one lottery. Both pages are the same child fragment and
 * differ only in a "wanfaIndex" argument of 0 or 1. The activity only sets the keyboard behaviour
 * and analytics, and it names the nested fragment through getInnerClassName. Inside the fragment,
 * the title bar's two tabs and the view pager drive each other: a tab tap moves the pager and
 * saves the index, and a page change registers the child fragment and checks the matching tab.
 */
package com.selsalio.client.analysis.sanD.zuhao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.adapter.FragmentViewPagerAdapter;
import com.selsalio.client.jiekou.OnTabChangeListener;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DS_ZuHaoSetActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.baseact = this;
		details = createAcvityFragment(savedInstanceState,baseact);
		// With the flag set, the window resizes for the keyboard. Otherwise it pans, except when
		// Build.BRAND equals the compared string, where the soft-input mode is left unchanged.
		if(Constants.isAlphaStatusBar){
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}else{
			if(!(Build.BRAND).equals("OPPO")){
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics session covers only the time the screen
		// is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return DS_ZuHaoSetFragment.class.getName();
	}

	public static class DS_ZuHaoSetFragment extends BaseFragment implements OnTabChangeListener,
			FragmentViewPagerAdapter.OnExtraPageChangeListener {

		/**
		 * The value -1 means no index has been chosen yet. initUI then loads the saved index,
		 * unless setTabIndex was called first.
		 */
		private int tabIndex = -1;

		/**
		 * The two-argument getString needs API 12, which the lint suppression covers. A missing
		 * key yields the 3D lottery constant, but the arguments bundle itself must exist, which
		 * newInstance provides.
		 */
		@SuppressLint("NewApi")
		public String getLotteryNo() {
			return getArguments().getString("lotteryNo", Constants.DS_LOT_3D);
		}

		public static DS_ZuHaoSetFragment newInstance(Bundle bundle) {
			DS_ZuHaoSetFragment fragment = new DS_ZuHaoSetFragment();
			fragment.setArguments(bundle);
			return fragment;
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		private View view;
		LayoutInflater inflater;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			this.inflater = inflater;
			// The inflated view is kept across view recreation. It is first detached from its old
			// parent, because a view that already has a parent cannot be added to another.
			if (view != null) {
				ViewGroup group = (ViewGroup) view.getParent();
				if (group != null) {
					group.removeView(view);
				}
				return view;
			}

			view = inflater.inflate(R.layout.ds_zuhao_set, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 0);
			titleView.setTitleText(R.string.quanmingfengqiang);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setImageResource(1, R.drawable.ddbp_ic);
			titleView.setOnClick(this);
			titleView.setOnTabChangeListener(this);
			// The left tab (index 0) is the direct-selection page and the right tab (index 1) is
			// the group-selection page, matching wanfaIndex in initViews.
			titleView.setTabLeftText("直选");
			titleView.setTabRightText("组选");
			return view;
		}

		@Override
		public void initUI() {
			if (tabIndex == -1)
				tabIndex = getSharedPreferencesInt("ds_zh_tabindex", 0);
			initViews();
		}

		MyViewPager viewpager;
		FragmentViewPagerAdapter viewPageradapter;

		private void initViews() {
			viewpager = (MyViewPager) view.findViewById(R.id.pager);
			viewpager.setCanzuyouhuadong(false);
			// 直选
			Bundle bundle = new Bundle();
			// Both pages get the same lotteryNo. The order in which they are added fixes page
			// indices 0 and 1, which getTabFragment and onExtraPageSelected use.
			bundle.putInt("wanfaIndex", 0);
			bundle.putString("lotteryNo", this.getLotteryNo());
			DS_ZuHaoSetSingleFragment numberFragment = DS_ZuHaoSetSingleFragment
					.newInstance(bundle);
			fragments.add(numberFragment);
			// 组选
			Bundle bundle2 = new Bundle();
			bundle2.putInt("wanfaIndex", 1);
			bundle2.putString("lotteryNo", this.getLotteryNo());
			DS_ZuHaoSetSingleFragment numberFragment2 = DS_ZuHaoSetSingleFragment
					.newInstance(bundle2);
			fragments.add(numberFragment2);

			viewPageradapter = new FragmentViewPagerAdapter(
					getChildFragmentManager(), viewpager, fragments);
			viewPageradapter.setOnExtraPageChangeListener(this);
			// Opens the page that onTabChanged saved earlier, or page 0 if none was saved.
			viewpager.setCurrentItem(tabIndex);
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("3D组号趋势设置");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("3D组号趋势设置");
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);

			Intent intent = new Intent();
			switch (v.getId()) {
            // The left title button closes the host activity. The right one opens a web page whose
            // address comes from the urlInfo lookup.
            case R.id.btnleft:
            	finish();
                break;
			case R.id.btnright:
				gotoWebViewNone(getMyBfa(),Constants.urlInfo.getValByKey("H5大底比拼首页"), 1);
				break;
			}
		}

		@Override
		public void doDialogYesFragment(int RequstCodes) {
			// Dialog confirmations are passed on to whichever child page the pager currently
			// shows.
			if (this.getTabFragment() != null)
				this.getTabFragment().doDialogYesFragment(RequstCodes);
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
		}

		public void setTabFragment(Fragment fragment) {
			super.setChildFragment((BaseFragment) fragment);
		}

		public BaseFragment getTabFragment() {
			return fragments.get(viewpager.getCurrentItem());
		}

		public void setCurrentItem(int index) {
			viewpager.setCurrentItem(index);
		}

		public List<BaseFragment> fragments = new ArrayList<BaseFragment>();

		public void onTabChanged(int curIndex) {
			setCurrentItem(curIndex);
			// Saves under the same key that initUI reads, so a new instance of this fragment
			// reopens on this tab.
			saveSharedPreferencesInt("ds_zh_tabindex", curIndex);
		}

		/**
		 * Called by the adapter on a page change. It records the page as the active child
		 * fragment, checks the matching title tab and allows tab changes again.
		 */
		public void onExtraPageSelected(int i) {
			DS_ZuHaoSetFragment.this.setTabFragment(fragments.get(i));
			titleView.checkTab(i, false);
			titleView.setCanTabChange(true);
		}

		public int getTabIndex() {
			return tabIndex;
		}

		public void setTabIndex(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void doDialogCanelFragment(int requestCode) {
		}

		public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		public void onExtraPageScrollStateChanged(int state) {
		}
	}

}
