/*
 * Shows the hand-picked trend screen. The activity returns DS_SXQuShiFragment from
 * getInnerClassName, keeps what createAcvityFragment builds in details, and hands
 * transferDataInFragment calls and back-key checks to it. In initUI the fragment builds two
 * DS_SXTabQuShiFragment pages before the title bar and records the visible page with
 * setChildFragment. It updates that record on the first build and on every tab switch. Both
 * onKeyDown and onTabChanged use it to close the current page's keyboard before leaving or
 * switching.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.jiekou.OnTabChangeListener;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.Vector;

public class DS_SXQuShiActivity extends QuShiBaseActivity implements
		TransferDataInFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return DS_SXQuShiFragment.class.getName();
	}

	@Override
	public void transferDataInFragment(int what, Bundle data) {
		// Forwards the call unchanged to the fragment held in details.
		details.transferDataInFragment(what, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DS_SXTabQuShiFragment f;
			// The cast relies on initViewPage and onTabChanged only recording
			// DS_SXTabQuShiFragment pages; when no child is recorded, back is handled normally.
			if ((f = (DS_SXTabQuShiFragment) details.getChildFragment()) != null) {
				if (f.isShowKeyboard()) {
					f.hideKeyboard();
					// Returning false without calling super keeps the activity open, so the first
					// back press only hides the keyboard.
					return false;
				}
				return super.onKeyDown(keyCode, event);
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 手选走势
	 */
	public static class DS_SXQuShiFragment extends AnalysisBaseFragment implements
			OnTabChangeListener {

		ArrayList<String> number = null;
		View view;
		LayoutInflater inflater;
		MyViewPager viewpage;

		Vector<BaseActivity.BaseFragment> fragments = new Vector<BaseActivity.BaseFragment>();

		public ArrayList<String> getLotteryNumber() {
			if (number == null)
				number = getArguments().getStringArrayList(
						NomenConstants.ARGS_NUMBER);
			return number;
		}

		public DS_SXQuShiFragment() {
		}

		public static DS_SXQuShiFragment newInstance(Bundle args) {
			DS_SXQuShiFragment f = new DS_SXQuShiFragment();
			f.setArguments(args);
			return f;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			this.inflater = inflater;
			if (view != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				return view;
			}
			view = inflater.inflate(R.layout.ds_qushi_shouxuan_main, null);
			return view;
		}

		@Override
		public void onScreenChange(boolean isFullScreen) {
			if (view != null && view.findViewById(R.id.llcangone) != null) {
				if (isFullScreen) {
					view.findViewById(R.id.llcangone).setVisibility(View.GONE);
				} else {
					view.findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
				}
			}
			if (fragments != null && viewpage != null) {
				if (viewpage.getCurrentItem() < fragments.size()) {
					fragments.get(viewpage.getCurrentItem()).onScreenChange(
							isFullScreen);
				}
			}
		}

		/**
		 * Set from the host activity in onAttach.
		 */
		TransferDataInFragment mcallback;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Attaching to an activity that lacks TransferDataInFragment fails right away with
			// ClassCastException.
			try {
				mcallback = (TransferDataInFragment) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ " must implement OnHeadlineSelectedListener");
			}
		}

		@Override
		public void initUI() {
			// The pager is built synchronously here, so a child fragment is recorded before the
			// title bar is wired up.
			initViewPage();
			// 初始化头部的控件
			initTitleView();
		}

		@Override
		protected void lazyLoad() {

		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("手选趋势"); // 统计页面
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("手选趋势");
		}

		@Override
		public void transferDataInFragment(int button, Bundle bundle) {
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btnleft:
				finish();
				break;
			}
		}

		public void initTitleView() {
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setOnTabChangeListener(this);
			titleView.setTabLeftText("直选");
			titleView.setTabRightText("组选");
		}

		public Bundle getMyArguments() {
			Bundle b = getArguments();
			// Falls back to a new empty Bundle when no arguments were set; that bundle is not
			// attached to this fragment.
			if (b == null) {
				b = new Bundle();
			}
			return b;
		}

		public void initViewPage() {
			viewpage = (MyViewPager) view.findViewById(R.id.pager);
			viewpage.setCanzuyouhuadong(false);
			// A limit of 3 is more than the two pages, so both stay alive and keep their state
			// across tab switches.
			viewpage.setOffscreenPageLimit(3);

			// 添加界面
			fragments = new Vector<BaseActivity.BaseFragment>();
			// The first page gets the argument bundle itself with wanfa 0. The second gets a copy,
			// so setting wanfa 1 on it leaves the first page at 0.
			Bundle b = getMyArguments();
			b.putInt(NomenConstants.ARGS_WANFA, 0);
			DS_SXTabQuShiFragment f = DS_SXTabQuShiFragment.newInstance(b);
			f.setTabIndex(0);
			fragments.add(f);


			Bundle b2 = new Bundle(getMyArguments());
			b2.putInt(NomenConstants.ARGS_WANFA, 1);
			DS_SXTabQuShiFragment f2 = DS_SXTabQuShiFragment.newInstance(b2);
			f2.setTabIndex(1);
			fragments.add(f2);

			// 初始化fragment 的界面adapter
			FragAdapter adapter = new FragAdapter(getChildFragmentManager(),
					fragments);
			viewpage.setAdapter(adapter);
			// Page 0 is shown first, so it becomes the child fragment that onKeyDown checks.
			setChildFragment(fragments.get(0));

		}

		@Override
		public void onTabChanged(int index) {
			if (viewpage.getCurrentItem() != index) {
				// The outgoing page's keyboard is hidden before the switch so it does not stay
				// open. The new page is then recorded as the child fragment.
				DS_SXTabQuShiFragment d = (DS_SXTabQuShiFragment) fragments
						.get(viewpage.getCurrentItem());
				if (d != null) {
					if (d.isShowKeyboard()) {
						d.hideKeyboard();
					}
				}
				viewpage.setCurrentItem(index);
				setChildFragment(fragments.get(index));
			}
		}

		@Override
		public int isKuai3() {
			return 2;
		}
	}

}
