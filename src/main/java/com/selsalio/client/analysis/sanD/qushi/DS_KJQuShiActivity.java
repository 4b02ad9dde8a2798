/*
 * Shows the draw-trend screen for a chosen number. The activity returns DS_KJQuShiFragment from
 * getInnerClassName, keeps what createAcvityFragment builds in details, and reports resume and
 * pause to the analytics agent. In initUI the fragment fills the title bar, number and info text
 * from its arguments, then posts MSG_INIT_UI so that doMessage builds a two-page pager of
 * DS_KJTabQuShiFragment charts 100 ms later. Title-bar tabs move the pager through onTabChanged,
 * and screen-mode changes go to the visible page. The other-number button requests a permission,
 * and doMessage acts on the JSON reply.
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
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.jiekou.OnTabChangeListener;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class DS_KJQuShiActivity extends QuShiBaseActivity {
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
		return DS_KJQuShiFragment.class.getName();
	}

	/**
	 * 开奖走势
	 */
	public static class DS_KJQuShiFragment extends AnalysisBaseFragment implements
			OnTabChangeListener {

		/**
		 * Filled from the ARGS_NUMBER argument on the first getLotteryNumber call and cached after
		 * that.
		 */
		ArrayList<String> number = null;
		/**
		 * Filled from the "info" argument on the first getInfo call and cached after that.
		 */
		String kjInfo;
		/**
		 * Root view, kept across onCreateView calls so the layout is inflated only once per
		 * fragment instance.
		 */
		View view;
		LayoutInflater inflater;
		/**
		 * Stays null until initViewPage runs from the delayed MSG_INIT_UI message, which is why
		 * onScreenChange checks it.
		 */
		MyViewPager viewpage;

		Vector<BaseActivity.BaseFragment> fragments = new Vector<BaseActivity.BaseFragment>();

		public ArrayList<String> getLotteryNumber() {
			// If the argument is missing, the field stays null and the lookup runs again on the
			// next call.
			if (number == null)
				number = getArguments().getStringArrayList(
						NomenConstants.ARGS_NUMBER);
			return number;
		}

		public String getInfo() {
			if (kjInfo == null)
				kjInfo = getArguments().getString("info");
			return kjInfo;
		}

		public DS_KJQuShiFragment() {

		}

		public static DS_KJQuShiFragment newInstance(Bundle args) {
			DS_KJQuShiFragment f = new DS_KJQuShiFragment();
			f.setArguments(args);
			return f;
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			this.inflater = inflater;
			// When the view is requested again, the cached view is detached from its old parent
			// first, because a view can have only one parent and adding it again would throw.
			if (view != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				return view;
			}
			// Inflated without a parent; the fragment framework attaches the returned view.
			view = inflater.inflate(R.layout.ds_qushi_kaijiang_main, null);
			return view;
		}

		@Override
		public void onScreenChange(boolean isFullScreen) {
			if (view != null && view.findViewById(R.id.llcangone) != null) {
				// Full screen hides the llcangone area, and leaving full screen shows it again.
				if (isFullScreen) {
					view.findViewById(R.id.llcangone).setVisibility(View.GONE);
				} else {
					view.findViewById(R.id.llcangone).setVisibility(
							View.VISIBLE);
				}
			}
			// Before message MSG_INIT_UI has built the pager, fragments is empty, so nothing is forwarded.
			// The index check keeps get() in range.
			if (fragments != null && viewpage != null) {
				if (viewpage.getCurrentItem() < fragments.size()) {
					fragments.get(viewpage.getCurrentItem()).onScreenChange(
							isFullScreen);
				}
			}
		}

		@Override
		public void initUI() {
			// 初始化头部菜单控件
			initTitleView();
			TextView tvNumber = (TextView) view.findViewById(R.id.tvNumber);
			tvNumber.setText(FilterNumber
					.numberArrayToString(getLotteryNumber()));
			TextView tvinfo = (TextView) view.findViewById(R.id.tvinfo);
			tvinfo.setText(getInfo());
			view.findViewById(R.id.btn_qitahao).setOnClickListener(this);
			// The pager is not built here but 100 ms later in doMessage, so initUI only fills the
			// header.
			sendMessageDelayed(Constants.MSG_INIT_UI, 100L);
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case Constants.MSG_INIT_UI:
				initViewPage();
				break;
			case 1011070700:
				try {
					// The flags are read from message.body of the JSON string in msg.obj; a
					// missing object throws JSONException, which is only printed.
					JSONObject resultObj = new JSONObject((String) msg.obj)
							.getJSONObject("message").getJSONObject("body");
					String isExpired = JSonAPI.getJSonString(resultObj,
							"isExpired");
					String isEnabled = JSonAPI.getJSonString(resultObj,
							"isEnabled");
					// The shared static isExpiredId is updated on every reply, with an empty
					// string as default, even when arg1 is not 14.
					Constants.isExpiredId = JSonAPI.getJSonString(resultObj,
							"isExpiredId", "");
					// Without braces the else belongs to the inner if. When arg1 is 14, an
					// isEnabled of "1" opens DS_SXQuShiActivity, and any other value, null
					// included, passes isExpired to goToWhrerGouMai3D. Any other arg1 does nothing
					// further.
					if (msg.arg1 == 14)
						if ("1".equals(isEnabled)) {
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_KJNumOtherTrend");
							gotoShouXuanQuShi();
						} else {
							goToWhrerGouMai3D(isExpired, 3);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("开奖趋势"); // 统计页面
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("开奖趋势");
		}

		@Override
		protected void lazyLoad() {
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
			case R.id.btn_qitahao:
				// Requests permission with code "14"; doMessage only navigates for replies whose
				// arg1 is 14.
				getChaKaQuShiPermission("14");
				break;
			}
		}

		/**
		 * 跳转手选走势页
		 */
		private void gotoShouXuanQuShi() {
			startActivity(new Intent(getMyBfa(), DS_SXQuShiActivity.class));
		}

		public void initTitleView() {
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setTitleText("组号趋势");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setOnTabChangeListener(this);
			titleView.setTabLeftText("直选");
			titleView.setTabRightText("组选");
		}

		/**
		 * Builds two chart pages, each asking for 1000 issues through ARGS_CHART_ISSUENUM, with
		 * wanfa and tab index set to 0 and 1 through their setters.
		 */
		public void initViewPage() {
			viewpage = (MyViewPager) view.findViewById(R.id.pager);
			viewpage.setCanzuyouhuadong(false);
			// 添加界面
			fragments = new Vector<BaseActivity.BaseFragment>();
			Bundle bundle = getArguments();
			bundle.putInt(NomenConstants.ARGS_WANFA, 0);
			bundle.putStringArrayList(NomenConstants.ARGS_NUMBER,
					getLotteryNumber());
			bundle.putInt(NomenConstants.ARGS_CHART_ISSUENUM, 1000);
			DS_KJTabQuShiFragment f = DS_KJTabQuShiFragment.newInstance(bundle);
			f.setWanFaIndex(0);
			f.setTabIndex(0);
			fragments.add(f);

			Bundle bundle2 = getArguments();
			bundle2.putInt(NomenConstants.ARGS_WANFA, 1);
			bundle2.putStringArrayList(NomenConstants.ARGS_NUMBER,
					getLotteryNumber());
			bundle2.putInt(NomenConstants.ARGS_CHART_ISSUENUM, 1000);
			DS_KJTabQuShiFragment f2 = DS_KJTabQuShiFragment.newInstance(bundle2);
			f2.setTabIndex(1);
			f2.setWanFaIndex(1);
			fragments.add(f2);
			// 初始化fragment 的界面adapter
			FragAdapter adapter = new FragAdapter(getChildFragmentManager(),
					fragments);
			viewpage.setAdapter(adapter);
		}

		@Override
		public void onTabChanged(int index) {
			// Moves the pager only when the selected tab differs from the page already shown.
			if (viewpage.getCurrentItem() != index) {
				viewpage.setCurrentItem(index);
			}
		}

		@Override
		public int isKuai3() {
			return 2;
		}
	}
}
