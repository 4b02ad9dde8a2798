/*
 * Hosts five K3 analysis pages in a MyViewPager that is driven by five toolbar buttons. initUI
 * builds the page list, adapter and page listener, then selects the tab index passed in the
 * arguments. Toolbar clicks and the jump message in doMessage go through changeFragment, which
 * moves the pager, highlights the button and logs an analytics event; onPageSelected then records
 * the new page in fragmentsIndex. Dialog callbacks and isKuai3 are forwarded to the page at
 * fragmentsIndex, so that field must track the visible page. onDestroy detaches listeners and
 * drops references, and it needs view and mViewPager to be set, so initUI must have run.
 */
package com.selsalio.client.analysis.k3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.gongju.DS_K3_BeiTouGongJu_Activity;
import com.selsalio.client.analysis.k3.gonglue.DS_K3_Strategy_Fragment;
import com.selsalio.client.analysis.k3.vip.DS_K3_VIPFragment;
import com.selsalio.client.analysis.wodezhongxin.WoDeShuJuFengXiFragment;
import com.selsalio.client.jiekou.OnDoubleClickToTop;
import com.selsalio.client.jiekou.OnLoadNetDataListener;
import com.selsalio.client.jiekou.OnTabChangeListener;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class DS_K3_AllTabFragment extends AnalysisBaseFragment implements
		OnDoubleClickToTop, OnLoadNetDataListener, OnTabChangeListener {
	LayoutInflater inflater;
	private View view;
	private FragAdapter adapter;
	/**
	 * Index of the page currently shown, 0 to 4. initUIDelayed seeds it from the arguments and
	 * onPageSelected keeps it current. Dialog forwarding and isKuai3 read it.
	 */
	public int fragmentsIndex = 0;
	/**
	 * Filled by initFragment in tab order (0 home, 1 bet tool, 2 VIP, 3 strategy, 4 mine),
	 * matching the button ids in tab_resid. onDestroy clears it and sets it to null, so
	 * getTabFragment must not be called after that.
	 */
	public List<BaseActivity.BaseFragment> fragments = new ArrayList<BaseActivity.BaseFragment>();
	private MyViewPager mViewPager;
	// 五个按钮
	private final int[] tab_resid = new int[] { R.id.k3n_btn_toolbar_1,
			R.id.k3n_btn_toolbar_2, R.id.k3n_btn_toolbar_3,
			R.id.k3n_btn_toolbar_4, R.id.k3n_btn_toolbar_5 };
	OnMyViewPageChangeListener onMyViewPageChangeListener = null;

	/**
	 * Handed to the home page in initFragment, so it must be set before initUI runs if it is to
	 * reach that page. onTabChanged also uses it.
	 */
	TransferDataInFragment transferDataInFragment;

	@Override
	public void onDestroy() {
		// Listeners and references are dropped while view and mViewPager are still set; nulling
		// them first would make the lookups below throw.
		setChildFragment(null);
		inflater = null;
		transferDataInFragment = null;
		fragments.clear();
		for (int i = 0; i < tab_resid.length; i++) {
			view.findViewById(tab_resid[i]).setTag("" + i);
			view.findViewById(tab_resid[i]).setOnClickListener(null);
		}
		mViewPager.removeOnPageChangeListener(onMyViewPageChangeListener);
		onMyViewPageChangeListener = null;
		mViewPager.removeAllViews();
		mViewPager = null;
		adapter = null;
		fragments = null;
		view = null;
		super.onDestroy();
	}

	public static DS_K3_AllTabFragment newInstance(Bundle arg) {
		DS_K3_AllTabFragment _vFrag = new DS_K3_AllTabFragment();
		_vFrag.setArguments(arg);
		return _vFrag;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	public int getTabIndex() {
		int tabIndex = 0;
		if (getArguments() != null) {
			// Missing arguments or a missing key give tab 0.
			tabIndex = getArguments().getInt("tabindex", 0);
		}
		return tabIndex;
	}

	public BaseActivity.BaseFragment getTabFragment(int index) {
		return fragments.get(index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// The inflated view is kept when the view is re-created. It must be detached from its old
		// parent before it is returned, because Android refuses to add a view that already has a
		// parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			return view;
		}
		view = inflater.inflate(R.layout.ds_k3_main, null);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("快3数据分析");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("快3数据分析");
	}
	@Override
	public void initUI() {
		initUIDelayed();
	}

	private void initUIDelayed() {
		mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
		initFragment();
		adapter = new FragAdapter(getChildFragmentManager(), fragments);
		onMyViewPageChangeListener = new OnMyViewPageChangeListener();
		mViewPager.addOnPageChangeListener(onMyViewPageChangeListener);
		mViewPager.setAdapter(adapter);
		// With five pages the limit is 4, so every page stays alive from any position and is not
		// rebuilt while moving between tabs.
		mViewPager.setOffscreenPageLimit(fragments.size() - 1);
		fragmentsIndex = getTabIndex();
		changeFragment(fragmentsIndex);
	}

	/**
	 * 切换到第二个标签时通知数据传递回调
	 */
	public void onTabChanged(int tabIndex) {
		if (tabIndex == 1 && transferDataInFragment != null) {
			transferDataInFragment.transferDataInFragment(1, null);
		}
	}

	public void setTransferDataInFragment(
			TransferDataInFragment transferDataInFragment) {
		this.transferDataInFragment = transferDataInFragment;
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		mViewPager.setCanzuyouhuadong(false);
		Bundle homeBundle = new Bundle();
		homeBundle.putBoolean("showLeft", false);
		// 保存该Fragment不是主页
		homeBundle.putBoolean(Constants.isTab, true);

		DS_K3_HomeFragment homeFragment = new DS_K3_HomeFragment();
		// The home page receives the current transferDataInFragment; a listener set later through
		// setTransferDataInFragment does not reach it.
		homeFragment.setTransferDataInFragment(transferDataInFragment);
		homeFragment.setParentFragment(this);
		fragments.add(homeFragment);

		// The bet tool and mine pages share homeBundle, so both get showLeft false and
		// Constants.isTab true.
		DS_K3_BeiTouGongJu_Activity.DS_K3_BeiTouGongJuFragment beiTouFragment = DS_K3_BeiTouGongJu_Activity.DS_K3_BeiTouGongJuFragment
				.newInstance(homeBundle);
		fragments.add(beiTouFragment);

		DS_K3_VIPFragment vipFragment = DS_K3_VIPFragment
				.newInstance(new Bundle());
		vipFragment.setParentFragment(this);
		fragments.add(vipFragment);

		DS_K3_Strategy_Fragment fragment = new DS_K3_Strategy_Fragment();
		Bundle bt = new Bundle();
		bt.putBoolean("isTab", true);
		fragment.setArguments(bt);
		fragment.setParentFragment(this);
		fragments.add(fragment);

		WoDeShuJuFengXiFragment mineFragment = WoDeShuJuFengXiFragment.newInstance(homeBundle);
		fragments.add(mineFragment);

		for (int i = 0; i < tab_resid.length; i++) {
			// Tags "0" to "4" hold each button's tab index; processButtonFragment parses them
			// back.
			view.findViewById(tab_resid[i]).setTag("" + i);
			view.findViewById(tab_resid[i]).setOnClickListener(this);
		}
	}

	/**
	 * 选择Fragment
	 */
	public void changeFragment(int tabindex) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(tabindex);
		}
		// fragmentsIndex is still the old tab here unless setCurrentItem already fired
		// onPageSelected. In either case the old button ends up cleared and the new one selected.
		updateTab(fragmentsIndex, tabindex);
		// Tab 3 records no analytics event.
		switch (tabindex) {
		case 0: // 快三
			MobclickAgent.onEvent(getMyBfa(), "DAK3_LNTab_K3");
			break;
		case 1: // 备投
			MobclickAgent.onEvent(getMyBfa(), "DAK3_GJ_BTJSQ");
			break;
		case 2: // VIP
			MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_VIP");
			break;
		case 3: // 攻略
			break;
		case 4: // 我的
			MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_My");
			break;
		default:
			break;
		}
	}

	@Override
	public void processButtonFragment(View v) {
		super.processButtonFragment(v);
		Intent _vIt = new Intent();
		int _vId = v.getId();
		switch (_vId) {
		case R.id.btnleft: {
			finish();
		}
			break;
		case R.id.btnright: {

		}
			break;
		case R.id.k3n_btn_toolbar_1:
		case R.id.k3n_btn_toolbar_2:
		case R.id.k3n_btn_toolbar_3:
		case R.id.k3n_btn_toolbar_4:
		case R.id.k3n_btn_toolbar_5: {
			// The tag set in initFragment gives the page index; for example, the third button's
			// "2" opens the VIP page.
			doTabClick(Integer.parseInt("" + v.getTag()));
		}
			break;
		default:
			break;
		}
	}

	private void doTabClick(int index) {
		changeFragment(index);
	}

	@Override
	public void doDialogYesFragment(int requestCode) {
		// Dialog results go to the page currently at fragmentsIndex.
		fragments.get(fragmentsIndex).doDialogYesFragment(requestCode);
	}

	@Override
	public void doDialogCanelFragment(int requestCode) {
		fragments.get(fragmentsIndex).doDialogCanelFragment(requestCode);
	}

	@Override
	public int isKuai3() {
		// The current page must be an AnalysisBaseFragment, or the cast throws ClassCastException.
		AnalysisBaseFragment fragment = (AnalysisBaseFragment) fragments.get(fragmentsIndex);
		return fragment.isKuai3();
	}

	@Override
	public void scrollToTop(View view) {
	}

	@Override
	public void showToTopTip(int type) {
	}

	private void updateTab(int oldIndex, int index) {
		// Both indexes must lie in 0 to 4.
		view.findViewById(tab_resid[oldIndex]).setSelected(false);
		view.findViewById(tab_resid[index]).setSelected(true);
	}

	/**
	 * PageView选择改变 监听
	 */
	private class OnMyViewPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			// Clears the previous page's button before the new index is recorded.
			updateTab(fragmentsIndex, index);
			fragmentsIndex = index;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}

	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			long doubleTime = System.currentTimeMillis();
			// The timestamp is the static Constants.downtimeFra, so clicks here and in other
			// handlers that use it share one 500 ms window. For example, a click 400 ms after the
			// last accepted one is ignored.
			if (doubleTime - Constants.downtimeFra > 500) {
				Constants.downtimeFra = doubleTime;
				changeFragment(index);
			}
		}

	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		int msgWhat = msg.what;
		switch (msgWhat) {
		// Re-runs the full pager setup.
		case Constants.MSG_INIT_UI:
			initUIDelayed();
			break;
		// Sent by the more button in DS_K3_HomeGongLue; opens the strategy page.
		case 60010910: // 跳转到攻略标签
			changeFragment(3);
			break;
		}
	}

	@Override
	public void startLoad() {
	}

	@Override
	public void endLoadNetLoad(int type, Bundle b) {
	}

	@Override
	protected void lazyLoad() {
	}

}
