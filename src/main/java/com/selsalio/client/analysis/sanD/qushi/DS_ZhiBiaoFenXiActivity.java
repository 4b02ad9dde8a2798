/*
 * Hosts the indicator-analysis screen: onCreate passes the activity to createAcvityFragment, and
 * getInnerClassName names the nested fragment class. The fragment sets up a title bar, shows the
 * "zhibiaoinfo" argument in tvNumber and posts message 0x5d after 100 ms. When doMessage receives
 * that message it runs the base class's lazy setup and sets the chart's no-data text. Full-screen
 * changes hide or show llcangone and are also passed to myChartsFragment.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.ui.TitleView;

/**
*@fileName 指标分析
*/
public class DS_ZhiBiaoFenXiActivity extends QuShiBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is set first because it is passed straight into createAcvityFragment.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics session covers only the visible period.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return DS_ZhiBiaoFenXiFragment.class.getName();
	}

	/**
	 * 继承分析tab的进度分析
	 */
	public static class DS_ZhiBiaoFenXiFragment extends DS_TabQuShiFragment {

		@Override
		public void onScreenChange(boolean fullscreen) {
			// The nested checks skip the toggle until the view exists and contains llcangone; the
			// chart fragment below is notified either way.
			if (getMyView() != null)
				if (null != getMyView().findViewById(R.id.llcangone))
					if (fullscreen)
						getMyView().findViewById(R.id.llcangone).setVisibility(
								View.GONE);
					else
						getMyView().findViewById(R.id.llcangone).setVisibility(
								View.VISIBLE);
			if (null != myChartsFragment) {
				myChartsFragment.onScreenChange(fullscreen);
			}
		}

		public static DS_ZhiBiaoFenXiFragment newInstance(Bundle args) {
			DS_ZhiBiaoFenXiFragment fragment = new DS_ZhiBiaoFenXiFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public void onResume() {
			super.onResume();
			// The page name must match the one passed to onPageEnd in onPause for the page to be
			// tracked.
			MobclickAgent.onPageStart("指标分析");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("指标分析");
		}

		public String getZhiBiaoString() {
			if (getArguments() != null) {
				return getArguments().getString("zhibiaoinfo");
			}
			// Without arguments the number label gets an empty string.
			return "";
		}

		@Override
		public void onLoadInstanceState(Bundle savedInstanceState) {
			setInTab(0);
		}

		@Override
		public View myCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.ds_qushi_fenxi, null);
		}

		@Override
		public void initUI_Lazy() {
			initTitleView();
			((TextView) getMyView().findViewById(R.id.tvNumber))
					.setText(getZhiBiaoString());

			// The base class's own lazy setup does not run here; it runs later, when doMessage
			// handles 0x5d.
			setZhiBiaoFenXi(true);
			sendMessageDelayed(0x5d, 100);
		}

		public void initTitleView() {
			titleView = (TitleView) getMyView().findViewById(R.id.titleview);
			// Slot 1 of the title bar is hidden, and slot 0 gets the back icon.
			titleView.setVisibility(1,
					View.INVISIBLE);
			titleView.setTitleText("指标分析");
			titleView.setImageResource(0,
					R.drawable.back_ic);
			// Title clicks come back to this fragment and are handled in processButtonFragment.
			titleView.setOnClick(this);
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btnleft:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void doMessage(Message msg) {

			// super handles the message first, so the base class still sees every message.
			super.doMessage(msg);
			switch (msg.what) {
			case 0x5d:
				super.initUI_Lazy();
				// myChartsFragment is used without a null check, so it must already be set once
				// super.initUI_Lazy returns.
				myChartsFragment
						.setNoDataString(UILApplication
								.getResString(R.string.ds_str_charts_nodata3));
				break;
			}
		}

		@Override
		public int isKuai3() {
			return 2;
		}
	}
}
