/*
 * Shows statistics and a trend chart for a list of number combinations passed in through fragment
 * arguments, with a lock that hides the chart toggles and sharing until access is granted. The
 * activity only hosts the nested fragment and forwards the back key and activity results to it.
 * The fragment reads its arguments lazily and caches them in fields that start at -1 or null.
 * initUI wires the views, registers a broadcast receiver and builds the chart; the chart reports
 * its extra figures back through endLocalLoad and endNetLoad. Broadcasts and permission replies
 * switch the locked and unlocked layouts through initUIByExpired, and issue-count or toggle
 * changes reload the chart with the current list, issue count and three toggle flags.
 */
package com.selsalio.client.analysis.k3.qushi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.gongju.DS_K3_BeiTouGongJu_Activity;
import com.selsalio.client.analysis.k3.popdlg.K3_IssuePopMenu;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.ZhcwSmartRefreshLayout;

import java.util.ArrayList;

/**
 * 快三组合走势
 */
public class DS_K3_ZHJGActivity extends QuShiBaseActivity {

	/**
	 * baseact is assigned before createAcvityFragment because it is passed in; the returned
	 * fragment is stored in details, which onKeyDown and onActivityResult cast to
	 * DS_K3_ZHJGFragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	/**
	 * MobclickAgent.onResume here and onPause below are paired, so session timing in the analytics
	 * library covers only the time this activity is in the foreground.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns the nested fragment's class name; it must stay in step with the DS_K3_ZHJGFragment
	 * casts applied to details elsewhere in this activity.
	 */
	@Override
	public String getInnerClassName() {
		return DS_K3_ZHJGFragment.class.getName();
	}

	/**
	 * Back is consumed by returning true, so super never sees it and the activity closes only
	 * through the fragment's exitActiviy, which calls finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((DS_K3_ZHJGFragment) details).exitActiviy();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Results are passed on so the fragment can hand them to its share helper; the null check
	 * covers a fragment that was never created.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DS_K3_ZHJGFragment fragment = (DS_K3_ZHJGFragment) details;
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Holds all state for the screen. The chart calls back through LoadDataListener, and clicks
	 * reach processButtonFragment because views register this fragment as their listener.
	 */
	public static class DS_K3_ZHJGFragment extends AnalysisBaseFragment implements
			K3_ChartsBase.LoadDataListener, OnRefreshListener {

		/**
		 * -1 means not read yet. onResume, onPause and initTitleView index titleStr with this
		 * field directly, so getTitleIndex must run first; only 0 and 1 are valid indexes.
		 */
		private int titleIndex = -1;
		View view;
		LayoutInflater inflater;
		String[] titleStr = {
				"组号结果",
				"号码验证" };
		K3_ChartsBase chartView;
		protected DBService dbService;
		ZhcwSmartRefreshLayout refreshLayout;
		protected TextView[] tvZhuShu;
		protected TextView[] tvMore;
		public ArrayList<String> number = null;
		public LinearLayout llcharts;
		/**
		 * Order matters: slot 0 shows the list size, slot 1 shows twice the size, slot 2 shows the
		 * formatted group counts, and slot 3 shows the numbers as text that btn1 copies.
		 */
		int[] resid_zhushu = { R.id.tvz1, R.id.tvz2, R.id.tvz3, R.id.tvz0 };
		/**
		 * setMoreData fills these in order: rate, current miss, kValue, max miss, average miss,
		 * max connect.
		 */
		int[] resid_more = {R.id.tv1, R.id.tv2, R.id.tvmore1, R.id.tvmore2,
				R.id.tvmore3, R.id.tvmore4 };

		/**
		 * -1 means unset. setInitIssueNum and updateIssue overwrite it, and the value is passed to
		 * the chart as the issue window.
		 */
		int issueNum = -1;
		/**
		 * -1 means unread; 0 selects the locked layout and 1 the unlocked one. Permission replies
		 * and the LINGQU broadcast set it to 1, and reply 1013010952 sets it to 0.
		 */
		private int isExpired = -1;
		/**
		 * Filled only from the 1013010952 reply and forwarded to gotoBuyK3Vip; it stays -1 until
		 * that reply arrives.
		 */
		private int isGo = -1;

		/**
		 * Reads "titleStr" once and caches it, so later changes to the arguments have no effect; a
		 * missing bundle or key gives 0.
		 */
		public int getTitleIndex() {
			if (titleIndex == -1) {
				if (getArguments() != null) {
					titleIndex = getArguments()
							.getInt("titleStr", 0);
				} else {
					titleIndex = 0;
				}
			}
			return titleIndex;
		}

		MyReceiver myReceiver;

		/**
		 * Not cached; it is read again on every call. The values 3 and 6 choose which analytics
		 * event btn_buy records.
		 */
		public int getEventFrom() {
			if (getArguments() != null) {
				return getArguments().getInt("eventfrom", 0);
			}
			return 0;
		}

		public ViewGroup llZHJGinfo;
		public ScrollView sv1;

		public int getisExpired() {
			if (isExpired == -1) {
				if (getArguments() != null) {
					isExpired = getArguments().getInt("isExpired",
							0);
				} else {
					isExpired = 0;
				}
			}
			return isExpired;
		}

		/**
		 * After getLotteryNumber has read the arguments, setInitIssueNum has already replaced the
		 * -1, so ARGS_ISSUENUM is used only if this runs first. initUI calls getLotteryNumber
		 * earlier.
		 */
		public int getIssue() {
			if (issueNum == -1) {
				if (getArguments() != null) {
					issueNum = getArguments().getInt(
							NomenConstants.ARGS_ISSUENUM, 100);
				} else {
					issueNum = 100;
				}
			}
			return issueNum;
		}

		/**
		 * Caches the list. While it stays null, each call re-reads the arguments and runs
		 * setInitIssueNum again, resetting issueNum and issueIndex.
		 */
		public ArrayList<String> getLotteryNumber() {
			if (number == null) {
				if (getArguments() != null) {
					number = getArguments()
							.getStringArrayList(
									NomenConstants.ARGS_NUMBER);
					setInitIssueNum();
				}
			}
			return number;
		}

		public void setNumber(ArrayList<String> number) {
			this.number = number;
			setInitIssueNum();
		}

		/**
		 * Picks a default window from the list size and keeps issueIndex on the matching qs entry:
		 * 1 number gives 500 (qs[3]), 2 or 3 give 300 (qs[2]), and 0 or 4 and more give 100
		 * (qs[0]).
		 */
		public void setInitIssueNum() {
			int size = (number == null) ? 0 : number.size();
			if (size == 1) {
				issueNum = 500;
				issueIndex = 3;
			} else if (size > 1 && size < 4) {
				issueNum = 300;
				issueIndex = 2;
			} else {
				issueNum = 100;
				issueIndex = 0;
			}
		}

		/**
		 * Replaces the list, resets the issue window for its size, then refreshes the issue label,
		 * the counts and the chart. view must already be inflated.
		 */
		public void setLotteryNumber(ArrayList<String> number) {
			setNumber(number);
			((TextView) view.findViewById(R.id.showWhichDay)).setText(issueNum
					+ "期");
			setZhuShu();
			setChartViewData();
		}

		/**
		 * With no list, every count shows 0. Otherwise 4 numbers show "4" and "8", and slot 2
		 * fills the two placeholders of ds_k3_str_zhjg with elements 1 and 2 of getZuXuanZhuShu.
		 */
		public void setZhuShu() {
			if (getLotteryNumber() == null) {
				tvZhuShu[0].setText("0");
				tvZhuShu[1].setText("0");
				String str = String.format(UILApplication.getResString(R.string.ds_k3_str_zhjg), "0", "0");
				tvZhuShu[2].setText(str);
			} else {
				tvZhuShu[0].setText("" + getLotteryNumber().size());
				tvZhuShu[1].setText(""
						+ (getLotteryNumber().size() * 2));
				String str = UILApplication.getResString(R.string.ds_k3_str_zhjg);
				int[] infos = FilterNumber
						.getZuXuanZhuShu(getLotteryNumber());
				str=String.format(str, infos[1],infos[2]);
				tvZhuShu[2].setText(str);
			}
		}

		/**
		 * The arguments are kept unread here; the lazy getters read them on first use.
		 */
		public static DS_K3_ZHJGFragment newInstance(Bundle args) {
			DS_K3_ZHJGFragment ff = new DS_K3_ZHJGFragment();
			ff.setArguments(args);
			return ff;
		}

		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data){
			super.onActivityResult(requestCode, resultCode, data);
			if(share!=null){
				share.onActivityResult(requestCode, resultCode, data);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		/**
		 * The inflated view is kept and reused. It is first removed from its old parent, because a
		 * View can have only one parent and attaching it again would throw.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container,
				Bundle savedInstanceState) {
			this.inflater = inflater;

			if (view != null) {
				ViewGroup vparent = (ViewGroup) view.getParent();
				if (vparent != null) {
					vparent.removeView(view);
				}
				return view;
			}
			view = inflater.inflate(R.layout.ds_k3_qushi_zhjg,
					null);

			return view;
		}

		/**
		 * Listener clearing sits in a try so that a field initUI never set does not stop the rest
		 * of teardown. The cb loop stops at the first null entry. The receiver is unregistered
		 * only once and then nulled, and super.onDestroy runs last.
		 */
		public void onDestroy() {
			this.inflater = null;
			this.densityUtil = null;
			try {
				titleView.setOnClick(null);
				view.findViewById(R.id.ll_now_day).setOnClickListener(null);
				btn_buy.setOnClickListener(null);

				view.findViewById(R.id.btn_gobeitou).setOnClickListener(null);
				view.findViewById(R.id.btn1).setOnClickListener(null);
				view.findViewById(R.id.btn2).setOnClickListener(null);
				view.findViewById(R.id.ll_ks_qs_kj).setOnClickListener(null);
				for (int i = 0; i < cb.length && cb[i] != null; i++) {
					cb[i].setOnClickListener(null);
				}
			} catch (Exception e) {

			}
			if (myReceiver != null) {
				getMyBfa().unregisterReceiver(myReceiver);
				myReceiver = null;
			}
			if (refreshLayout != null) {
				setRefreshType(null);
				refreshLayout.setOnRefreshListener(null);
				refreshLayout.setOnLoadmoreListener(null);
			}
			if (chartView != null) {
				chartView.onDestory();
				chartView.setFragment(null);
				chartView = null;
			}
			if (share != null) {
				share.onDestroy();
				share = null;
			}
			number = null;
			issuePop = null;
			super.onDestroy();
		}

		/**
		 * Order matters: cityCode and llcharts must be set before initChartView, tvZhuShu before
		 * setZhuShu and setNumberInText, and getTitleIndex before initTitleView. The receiver
		 * registered here is removed in onDestroy.
		 */
		public void initUI() {
			cityCode = getSharedPreferencesString(
					"dsk3pc", "");
			refreshLayout = ((ZhcwSmartRefreshLayout) view
					.findViewById(R.id.llpulltorefresh));
			int[] cbIds = { R.id.cb1, R.id.cb2, R.id.cb3 };
			// Each toggle is tagged with its index so the listener can find its own entry in cb;
			// setChartViewData attaches the same listener again.
			for (int i = 0; i < cb.length; i++) {
				cb[i] = (LinearLayout) view.findViewById(cbIds[i]);
				cb[i].setTag(i);
				cb[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The timestamp lives in the static Constants.downtimeFra, so it is shared
						// by every listener that reads it. A click at 1000 ms followed by one at
						// 1400 ms differs by 400, which is at most 500, so the second click is
						// ignored.
						long current = System.currentTimeMillis();
						// 防止快速重复点击
						if (current
								- Constants.downtimeFra <= 500L) {

							return;
						}
						Constants.downtimeFra = current;
						int index = (int) v.getTag();

						// Flipping the selected state also shows or hides the first child as the
						// check mark. The chart is then reloaded with all three flags, not just
						// the one that changed.
						if (!cb[index].isSelected()) {
							cb[index].setSelected(true);
							cb[index].getChildAt(0).setVisibility(
									View.VISIBLE);
						} else {
							cb[index].setSelected(false);
							cb[index].getChildAt(0).setVisibility(
									View.INVISIBLE);

						}

						boolean[] flag = new boolean[] {
								cb[0].isSelected(),
								cb[1].isSelected(),
								cb[2].isSelected() };
						chartView.initData(getLotteryNumber(),
								getIssue(), flag, true);
					}
				});
			}
			// Pull-to-refresh is attached with this fragment as the listener, and load-more is
			// turned off.
			if (refreshLayout != null) {
				setRefreshType(refreshLayout);
				refreshLayout.setOnRefreshListener(this);
				refreshLayout.setEnableLoadmore(false);
			}
			IntentFilter filter = new IntentFilter();
			// 开奖广播
			filter.addAction("com.selsalio.client.base.issue.KAIJIANG");
			filter.addAction("com.selsalio.client.base.Login");
			filter.addAction("com.selsalio.client.base.Logout");
			// 领取成功广播
			filter.addAction("com.selsalio.client.base.K3.LINGQU");
			myReceiver = new MyReceiver();
			getMyBfa().registerReceiver(myReceiver, filter);
			llZHJGinfo = (ViewGroup) view
					.findViewById(R.id.llinfo);
			llcharts = (LinearLayout) view.findViewById(R.id.llchart);
			// The chart container stays hidden until there is at least one number;
			// setChartViewData shows it again.
			if (getLotteryNumber() == null
					|| getLotteryNumber().size() == 0) {
				llcharts.setVisibility(View.GONE);
			}
			llZHJGinfo.setVisibility(View.VISIBLE);
			llcb = (ViewGroup) view.findViewById(R.id.llcb);
			sv1 = (ScrollView) view.findViewById(R.id.sv1);
			ll1 = (ViewGroup) view.findViewById(R.id.llshare1);
			ll2 = (ViewGroup) view.findViewById(R.id.llshare2);
			view.findViewById(R.id.ll_now_day).setOnClickListener(this);
			densityUtil = new DensityUtil(getMyBfa()
					.getApplicationContext());
			// The buy button height is forced to 39dp, converted to pixels for the current screen
			// density.
			btn_buy = (Button) view.findViewById(R.id.btn_buy);
			ViewGroup.LayoutParams param = btn_buy.getLayoutParams();
			param.height = densityUtil.dip2px(39f);
			btn_buy.setLayoutParams(param);
			btn_buy.setOnClickListener(this);
			initKJView(view);
			initListenIssue();
			// These calls fill the cached fields early so that the code below can read issueNum
			// and titleIndex directly.
			getIssue();
			getTitleIndex();
			getLotteryNumber();
			initTitleView();
			dbService = new DBService(getMyBfa());
			tvZhuShu = new TextView[resid_zhushu.length];
			for (int i = 0; i < resid_zhushu.length; i++) {
				tvZhuShu[i] = (TextView) view.findViewById(resid_zhushu[i]);

			}
			tvMore = new TextView[resid_more.length];
			for (int i = 0; i < resid_more.length; i++) {
				tvMore[i] = (TextView) view.findViewById(resid_more[i]);
			}
			((TextView) view.findViewById(R.id.showWhichDay)).setText(issueNum
					+ "期");
			setZhuShu();
			setNumberInText();
			view.findViewById(R.id.btn_gobeitou).setOnClickListener(this);
			view.findViewById(R.id.btn1).setOnClickListener(this);
			view.findViewById(R.id.btn2).setOnClickListener(this);
			view.findViewById(R.id.ll_ks_qs_kj).setOnClickListener(this);
			// Created eagerly; the btn2 handler rebuilds it if it is null.
			share = new UMengShare(getMyBfa(), this);
			// Runs late because it needs cityCode, llcharts and the cb toggles. initUIByExpired
			// comes last so the lock state applies to views that are already bound.
			initChartView();
			initUIByExpired(getisExpired());
		}

		/**
		 * The list is joined by numberArrayToString and each space is then replaced by a comma;
		 * the result is the text btn1 copies.
		 */
		public void setNumberInText() {
			if (getLotteryNumber() == null) {
				tvZhuShu[3].setText("");
			} else {
				String res = FilterNumber.numberArrayToString(
						getLotteryNumber(), true);
				res = res.replaceAll(" ", ",");
				tvZhuShu[3].setText(res);
			}
		}

		/**
		 * A logged-out user always gets the locked layout, even with isExpired set to 1. In that
		 * layout the screenshot area and toggles are hidden, the view-more area is shown and btn2
		 * is disabled.
		 */
		public void initUIByExpired(int isExpired) {
			View btn2 = view.findViewById(R.id.btn2);
			if (isExpired == 0 || Constants.user.isDenglu == false) {
				ll1.setVisibility(View.GONE);
				llcb.setVisibility(View.GONE);
				ll2.setVisibility(View.VISIBLE);
				btn2.setEnabled(false);
			} else {
				ll1.setVisibility(View.VISIBLE);
				llcb.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.GONE);
				btn2.setEnabled(true);
			}
		}

		/**
		 * Setting loadDataListener makes the chart report its figures back through endLocalLoad
		 * and endNetLoad.
		 */
		public void initChartView() {
			chartView = (K3_ChartsBase) view
					.findViewById(R.id.llcharts);
			chartView.setCityCode(cityCode);
			chartView.loadDataListener = this;
			chartView.setFragment(this);
			setChartViewData();
		}

		/**
		 * Looks up the toggles again and reattaches the same listener as initUI. It restores each
		 * check mark from its selected state and then loads the chart with the current flags.
		 * view2 is null-checked before use.
		 */
		public void setChartViewData() {
			View view2 = view.findViewById(R.id.llinfo1);
			if (getLotteryNumber() != null && getLotteryNumber().size() > 0) {
				llcharts.setVisibility(View.VISIBLE);
				if (view2 != null) {
					view2.setVisibility(View.VISIBLE);
				}
				int[] cbIds = { R.id.cb1, R.id.cb2, R.id.cb3 };
				for (int i = 0; i < cb.length; i++) {
					cb[i] = (LinearLayout) view.findViewById(cbIds[i]);
					cb[i].setTag(i);
					if (cb[i].isSelected()) {
						cb[i].getChildAt(0).setVisibility(View.VISIBLE);
					} else {
						cb[i].getChildAt(0).setVisibility(View.INVISIBLE);
					}
					cb[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							long current = System.currentTimeMillis();
							// 防止快速重复点击
							if (current
									- Constants.downtimeFra <= 500L) {

								return;
							}
							Constants.downtimeFra = current;
							int index = (int) v.getTag();

							if (!cb[index].isSelected()) {
								cb[index].setSelected(true);
								cb[index].getChildAt(0).setVisibility(
										View.VISIBLE);
							} else {
								cb[index].setSelected(false);
								cb[index].getChildAt(0).setVisibility(
										View.INVISIBLE);

							}

							boolean[] flag = new boolean[] {
									cb[0].isSelected(),
									cb[1].isSelected(),
									cb[2].isSelected() };
							chartView.initData(getLotteryNumber(),
									getIssue(), flag, true);
						}
					});
				}
				boolean[] flag = new boolean[] {
						cb[0].isSelected(),
						cb[1].isSelected(),
						cb[2].isSelected() };
				chartView.initData(getLotteryNumber(),
						getIssue(), flag, true);
			} else {
				llcharts.setVisibility(View.GONE);
				if (view2 != null) {
					view2.setVisibility(View.GONE);
				}
			}

		}

		/**
		 * The permission check runs only while locked and logged in. Its request code, 1013010950,
		 * is one of the codes doMessage treats as unlocking.
		 */
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleStr[titleIndex]);
			if (getLotteryNumber() != null && getLotteryNumber().size() > 0) {
				if (chartView != null) {
					chartView.notifyDataSetChanged();
				}
			}

			// 查询是否免费试用或者是否是VIP会员
			if (getisExpired() == 0 && Constants.user.isDenglu) {
				doPermission(this, 1013010950,
						Constants.user.userid,
						"FC_K3", 1 << 5, new Bundle(),
						true, false);
			}
		}

		public void exitActiviy() {
			finish();
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleStr[titleIndex]);
		}

		/**
		 * 94 is posted by the receiver on a KAIJIANG broadcast and reloads the chart. 1013010950
		 * and 1013010900 unlock and refresh the chart. 1013010952 locks and stores isGo for the
		 * purchase flow.
		 */
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case 94: {
				setChartsDataByType();
			}
				break;
			case 1013010950:
			case 1013010900:
				isExpired = 1;
				initUIByExpired(isExpired);
				if (chartView != null) {
					chartView.notifyDataSetChanged();
				}
				break;
			case 1013010952: {
				// 您暂时还不是VIP用户
				Bundle data = msg.getData();

				isExpired = 0;
				isGo = data.getInt("isGo");
				initUIByExpired(isExpired);

			}
				break;
			}
		}

		public void doDialogYesFragment(int requestcode) {
			super.doDialogYesFragment(requestcode);
		}

		public void doDialogCanelFragment(int requestcode) {
			super.doDialogCanelFragment(requestcode);
		}

		private DensityUtil densityUtil;
		private ViewGroup ll1/* 试用的截图按钮布局 */, ll2/* 点击查看按钮布局 */;
		private ViewGroup llcb;
		private Button btn_buy;
		private UMengShare share;

		/**
		 * The passed index is replaced when issueNum matches an entry: 300 selects 2. A custom
		 * count keeps the caller's index. The id callback treats id as the issue count, while the
		 * position callback parses qs only for positions 0 to 4.
		 */
		public K3_IssuePopMenu initIssuePopMenu(int defaultIndex) {
			K3_IssuePopMenu popMenu = new K3_IssuePopMenu(
					getMyBfa(), R.layout.ds_k3_qs_popmenu_issue_inzhjg,
					0);

			for (int i = 0; i < qs.length; i++) {
				if (qs[i].equals(issueNum + "")) {
					defaultIndex = i;
				}
			}
			popMenu.initPopMenu(6, qs,
					defaultIndex);
			popMenu.setOnK3IssueItemClickListener(new K3_IssuePopMenu.OnK3IssueItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, int id) {

					issueIndex = position;

					updateIssue(id);
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position) {
					if (position <= 4) {
						issueIndex = position;
						int issue = Integer.parseInt(qs[position]);
						updateIssue(issue);
					}

				}
			});
			return popMenu;
		}

		/**
		 * Only the first five entries are parsed as integers; the last one is a label, which the
		 * position <= 4 guard keeps from reaching parseInt.
		 */
		String qs[] = { "100", "200", "300", "500", "1000", "自定义|(最多5000期)" };
		private int issueIndex = 0;// pupmenu下拉菜单部分项Index

		/**
		 * An unchanged count returns early, so choosing the current entry does not reload the
		 * chart.
		 */
		public void updateIssue(int q) {
			if (issueNum != q) {
				issueNum = q;
				((TextView) view.findViewById(R.id.showWhichDay))
						.setText(issueNum + "期");

				setChartsDataByType();
			}
		}

		/**
		 * isLoadData is cleared before initData. The cb entries must already be bound by initUI,
		 * or isSelected would be called on null.
		 */
		public void setChartsDataByType() {

			if (getLotteryNumber() != null && getLotteryNumber().size() > 0) {
				if (chartView != null && cb != null) {
					chartView.isLoadData = false;
					boolean[] flag = new boolean[] {
							cb[0].isSelected(),
							cb[1].isSelected(),
							cb[2].isSelected() };
					chartView.initData(getLotteryNumber(),
							getIssue(), flag, true);
				}
			}
		}

		/**
		 * Scrolls to the bottom of the info block less 15dp. At density 2 with a 600px block this
		 * gives 600 - 30 = 570.
		 */
		public void moveToTop() {
			int y = llZHJGinfo.getMeasuredHeight()
					- densityUtil.dip2px(15);
			sv1.scrollTo(0, y);
		}

		/**
		 * Filled in initUI and again in setChartViewData; the index in each toggle's tag points
		 * back into this array.
		 */
		LinearLayout[] cb = new LinearLayout[3];
		private K3_IssuePopMenu issuePop;

		/**
		 * The issue menu is built once, offset by the header height plus 41dp, with the status bar
		 * height added under a transparent status bar. Every time it is shown, its selection is
		 * reset to issueIndex.
		 */
		public void processButtonFragment(View view) {
			super.processButtonFragment(view);
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.ll_now_day: {
				if (issuePop == null) {
					issuePop = initIssuePopMenu(issueIndex);
					issuePop.setType(1);
					int height = UILApplication
							.getDimensionPixelSize(R.dimen.header_height);
					ImageView arrow = (ImageView) this.view
							.findViewById(R.id.nowday_arrow);
					issuePop.setArrowsImg(arrow);
					if (Constants.isAlphaStatusBar) {
						height += IOUtils.getStatusBarHeight(UILApplication
								.getContext());
					}
					DensityUtil densityUtil = new DensityUtil(
							UILApplication.getContext());
					int top = densityUtil.dip2px(41f);// 41
					issuePop.setOffHeight(height + top);
				}
				moveToTop();
				issuePop.setBlurBg(true);
				issuePop.iscancel = true;
				issuePop.setSelection(issueIndex);
				issuePop.showAsDropDown(view);
			}
				break;
			// Logged-out users are sent to log in. Otherwise an event is recorded only for
			// eventfrom 3 or 6 before opening the purchase flow.
			case R.id.btn_buy: {
				if (Constants.user.isDenglu == false) {
					gotoDengLu(1);
				} else {
					// 统计参与购买次数
					if (getEventFrom() == 3) {
						MobclickAgent.onEvent(UILApplication.getContext(),
								"DAK3_SY_SSRD_VIP");
					} else if (getEventFrom() == 6) {
						MobclickAgent.onEvent(UILApplication.getContext(),
								"DAK3_SY_HMYZ_VIP");
					}
					gotoBuyK3Vip(isGo, getEventFrom());
				}

			}
				break;
			// Passes the list size as "zhushu"; nothing happens when there is no list.
			case R.id.btn_gobeitou: {
				if (getLotteryNumber() != null) {
					intent.setClass(getActivity(),
							DS_K3_BeiTouGongJu_Activity.class);
					intent.putExtra(Constants.isTab, false);
					intent.putExtra("zhushu", getLotteryNumber().size());
					startActivity(intent);
				}
			}
				break;
			case R.id.btnleft: {
				exitActiviy();
			}
				break;
			// Shares only with numbers present and the lock lifted. The isShowing check stops a
			// second share sheet from opening over the first.
			case R.id.btn2: {
				if (getLotteryNumber() != null && getLotteryNumber().size() > 0) {
					if (getisExpired() == 1) {
						if (share == null)
							share = new UMengShare(getMyBfa(), this);
						if (share.isShowing()) {
							return;
						}
						share.setShareType(StyleUtil.IMAGELOCAL);
						share.postShareK3N_ZHJE(getMyBfa(), chartView,(Constants.user.isDenglu));
					}
				}
			}
				break;
			// Copies the comma-joined numbers shown in slot 3.
			case R.id.btn1: {
				FilterNumber.fuzhi(tvZhuShu[3].getText().toString().trim());
				showToast("号码复制成功！");
			}
				break;
			}

		}

		/**
		 * The title text comes from titleStr[titleIndex], so getTitleIndex must already have run.
		 */
		public void initTitleView() {
			titleView = (TitleView) view
					.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0, R.drawable.k3_back_ic);

			titleView.setOnClick(this);
			titleView.setTitleText(titleStr[titleIndex]);
			// 设置title的背景色
			int titleBackroundColor = UILApplication
					.getResColor(R.color.c_1a2473);
			titleView.setHeaderBackgroundColor(titleBackroundColor);

		}

		public void initInfoUI() {
		}

		/**
		 * An empty value shows "--". For max miss and max connect a "0" also shows "--"; rate,
		 * kValue and average miss are shown as given.
		 */
		public void setMoreData(K3QuShiChartsData.ChartMoreData data) {
			tvMore[0].setText(data.rate);
			if (data.curMiss.equals("")) {
				tvMore[1].setText("--");
			} else {
				tvMore[1].setText(data.curMiss + "");
			}
			tvMore[2].setText(data.kValue);
			if (data.maxMiss.equals("") || data.maxMiss.equals("0")) {
				tvMore[3].setText("--");
			} else {
				tvMore[3].setText(data.maxMiss);
			}
			tvMore[4].setText(data.averageMIss);
			if (data.maxConnect.equals("") || data.maxConnect.equals("0")) {
				tvMore[5].setText("--");
			} else {
				tvMore[5].setText(data.maxConnect);
			}
		}

		/**
		 * Local and network results fill the same fields the same way.
		 */
		@Override
		public void endLocalLoad(K3QuShiChartsData.ChartMoreData data) {
			setMoreData(data);
		}

		@Override
		public void endNetLoad(K3QuShiChartsData.ChartMoreData data) {
			setMoreData(data);

		}

		@Override
		public void onRefresh(RefreshLayout refreshlayout) {
		}

		@Override
		public void startLoad() {

		}

		/**
		 * Reports the constant 1 to the caller.
		 */
		@Override
		public int isKuai3() {

			return 1;
		}

		/**
		 * KAIJIANG is turned into message 94 so the chart reload runs in doMessage. LINGQU unlocks
		 * at once. Any other registered action is ignored.
		 */
		public class MyReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {
					sendEmptyMessage(94);
				} else if (intent.getAction().equals(
						"com.selsalio.client.base.K3.LINGQU")) {
					isExpired = 1;
					initUIByExpired(isExpired);
				}
			}
		}

		@Override
		public void transferDataInFragment(int requestCode, Bundle bdl) {

		}

		@Override
		protected void lazyLoad() {
		}
	}
}
