/*
 * Runs a K3 plan screen: an activity hosts a fragment that shows a pull-to-refresh plan list, a
 * tab header that can float over the list, two arc gauges of hit rates and a flipping announcement
 * bar. Tab clicks store the selection in tabIndex, clear the list and schedule a paged request
 * through K3NewNetWork. Replies come back as Message objects to doMessage, which routes them by
 * msg.what to list, rate, announcement or purchase handling. List replies are matched to the
 * latest request through the shared field codes, set by requestData and compared with msg.arg2.
 * Cached JSON from FileOperation supplies a timeId for requests and can stand in for a reply body.
 * Buying passes a login check, a phone-binding check and an account query, then leads to a
 * free-use dialog or the payment activity.
 */
package com.selsalio.client.analysis.k3.intelligence;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.sea_monster.common.Md5;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.goumai.DS_GouMaiZhiFuActivity;
import com.selsalio.client.analysis.k3.DS_K3_ReDianActivity;
import com.selsalio.client.analysis.k3.adapter.DS_K3_Intelligence_Adapter;
import com.selsalio.client.analysis.k3.data.IntelligenceEntity;
import com.selsalio.client.analysis.k3.data.IntelligenceEntity.MessageBean.BodyBean.ListBean;
import com.selsalio.client.analysis.k3.data.IntelligenceRateEntity;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.gongju.DS_K3_BeiTouGongJu_Activity;
import com.selsalio.client.analysis.k3.popdlg.DS_K3_QuShiInDlg;
import com.selsalio.client.analysis.wodezhongxin.DSFangDaPopupWindow;
import com.selsalio.client.data.KBItems;
import com.selsalio.client.data.KBListData;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.jiekou.OnLoadNetDataListener;
import com.selsalio.client.jiekou.XunFuViewStateChange;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.net.TSWDoNetWork;
import com.selsalio.client.ui.DropRefreshIntelligenceListView;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.MyArcProgressbar;
import com.selsalio.client.ui.NotifiableViewFlipper;
import com.selsalio.client.ui.RiseNumberTextView;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Thin host: onCreate hands itself to the base class's createAcvityFragment, and getInnerClassName
 * names the nested fragment class below; the analytics session follows the activity's resume and
 * pause.
 */
public class DS_K3_Intelligence_Plan_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);

	}

	@Override
	public String getInnerClassName() {
		return DS_K3_Intelligence_Plan_Fragment.class.getName();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause below so the analytics library can time the session.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
  

	/**
	 * Holds all screen state and handles every network reply through doMessage; it is the list's
	 * refresh listener and the adapter's item-click callback.
	 */
	public static class DS_K3_Intelligence_Plan_Fragment extends AnalysisBaseFragment implements
			DropRefreshListView.OnRefreshListener, DS_K3_Intelligence_Adapter.TabItemClick {
		View view;
		private DropRefreshIntelligenceListView listview;

		private LinearLayout head_tab_ll;
		private FrameLayout head_tab_fl2;
		private LinearLayout head_tab_ll2;

		private LinearLayout tab_header;
		/**
		 * tabView holds the three primary tabs and tabView2 the two secondary term tabs; both are
		 * filled in initTabView.
		 */
		TextView[] tabView;
		TextView[] tabView2;

		/**
		 * Index 0 is the selected primary tab (0 to 2), index 1 the selected secondary tab (0 or
		 * 1); requestData, markListener and gotoZhiFu read it.
		 */
		private int[] tabIndex;

		private View indicate_view;
		private LinearLayout ds_k3_list_ll_tab, ds_k3_list_ll_tab_src;

		private NotifiableViewFlipper viewFligonggao;
		private int pageNo = 1;
		private DS_K3_Intelligence_Adapter adapter;
		private DensityUtil densityUtil;
		private FileOperation fo;
		private String daySumIssue;
		private View headerView;
		KBListData kbData;
		private List<ListBean> list;
		/**
		 * Last pair actually loaded; it starts at {-1, -1} so the first tabSelectListener(0, 0)
		 * call is never skipped.
		 */
		private int[] oldTabIndex;
		/**
		 * 右侧进度条命中率
		 */
		private MyArcProgressbar right_arc_progressbar;
		/**
		 * 左侧进度条命中率
		 */
		private MyArcProgressbar left_arc_progressbar;
		private RiseNumberTextView right_rate_rntv, right_rate_history_rntv, right_rate_explain_tv;
		private RiseNumberTextView left_rate_rntv, left_rate_history_rntv;
		private TextView left_rate_explain_tv;
		/**
		 * Filled by setRateData or zeroed in doMessage, then drawn by setPlanProgress.
		 */
		private float hitLeftRate = 0, hitRightRate = 0, historyLeftMaxRate = 0, historyRightMaxRate = 0;
		private int rightMaxContinue = 0;
		/**
		 * -1 means no tab is highlighted yet; tabStatus and tabContextStatus update them, and the
		 * tab listeners pass indexOld as the primary index.
		 */
		int indexOld = -1;
		int indexOldContext = -1;
		/**
		 * X position reached by the last underline animation, used as the start of the next one;
		 * the first animation starts from 0.
		 */
		float lastFromX = 0;
		/**
		 * Request code of the latest list request; responseData and responseErrorData drop replies
		 * whose arg2 differs, so a late reply for a previously selected tab is ignored.
		 */
		int codes = 0;
		/**
		 * Item chosen in buy; demandDialog and gotoZhiFu read it, and gotoZhiFu clears it once the
		 * payment screen is started.
		 */
		ListBean buyBean;
		/**
		 * rateStr is the cached rate JSON loaded by requestPlanRate; listStr is the cached list
		 * page loaded by requestData for users who are not logged in.
		 */
		private String rateStr, listStr;
		/**
		 * Set by requestData to "1" for the short-term tab and "0" for the long-term tab; it is
		 * sent with the request and handed to the adapter. The primary tab 2 path leaves the
		 * previous value in place.
		 */
		String flag = "";
		String issue;
		private String rebeat;
		/**
		 * Hash of the current rate values; setRateData redraws only when it differs from
		 * oldrateMd5, and onRefresh clears oldrateMd5 to force a redraw.
		 */
		String rateMd5, oldrateMd5;
		private String menuMoney;
		private boolean isLoadMore = false;
		DSFangDaPopupWindow menuWindow;// 方案的放大弹框
		// 为弹出窗口实现监听类 放大
		private View.OnClickListener itemsMagnifyOnClick = new View.OnClickListener() {
			public void onClick(View v) {
				menuWindow.dismiss();
				v.getId();
			}
		};

		public static DS_K3_Intelligence_Plan_Fragment newInstance(Bundle bundle) {
			DS_K3_Intelligence_Plan_Fragment fragment = new DS_K3_Intelligence_Plan_Fragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
		}

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			// The tab header is inflated apart from the page because tabChange moves it between
			// the floating container and the in-list container.
			view = View.inflate(getMyBfa(), R.layout.ds_k3_intelligence_plan_fragment, null);
			tab_header = (LinearLayout) (View.inflate(getMyBfa(), R.layout.ds_k3_intelligence_tab_ui_header, null));
			densityUtil = new DensityUtil(getMyBfa().getApplicationContext());
			// Clears the global payment and login flags so onResume only reacts to ones raised
			// after this view was created.
			Constants.isTongJiPaySuccess = false;// 统计是否支付成功
			Constants.isIntelligenceDengLu = false;// 登录
			return view;
		}

		@Override
		public void onResume() {
			super.onResume();
			// 刷新公告
			if (viewFligonggao != null) {
				viewFligonggao.onResume();
			}
			// 验证是否支付成功
			if (tabIndex != null && tabIndex[0] == 0) {
				if (Constants.isTongJiPaySuccess) {
					refreshIpDataClick();// 刷新数据
					Constants.isTongJiPaySuccess = false;
				}
			}
			// A login reloads whatever tab is showing, since the request code in requestData
			// depends on the login state.
			if (Constants.isIntelligenceDengLu) {
				refreshIpDataClick();// 刷新数据
				Constants.isIntelligenceDengLu = false;
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			// 公告pause
			if (viewFligonggao != null) {
				viewFligonggao.onPause();
			}
		}

		@Override
		public void onDetach() {
			super.onDetach();
			// 公告detach
			if (viewFligonggao != null) {
				viewFligonggao.stopFlipping();
			}
		}

		@Override
		protected void lazyLoad() {

		}

		/**
		 * Builds the screen, and the order is needed: cityCode is read before any request uses it,
		 * initPlan creates fo before requestPlanRate reads it, initTabView creates tabIndex and
		 * tab_header before tabChange, and the adapter exists before tabSelectListener calls
		 * freshData.
		 */
		public void initUI() {
			cityCode = getSharedPreferencesString("dsk3pc");
			kbData = new KBListData();
			 // Seeds the announcement data from a cache keyed by the lottery prefix and cityCode,
			 // so the bar can show something before the network answers.
			 kbData.init(getMyBfa(), Constants.DS_LOT_K3 + "10130305"+ cityCode+"1", true, "list", "timeId");
			initKJView(view);
			setKjSameTimeUpdate(new MyKjSameTimeUpdate());
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setVisibility(1, 0);
			titleView.setTitleText("智能点播");
			titleView.setRightText("帮助");
			titleView.setOnClick(this);
			listview = (DropRefreshIntelligenceListView) view.findViewById(R.id.lvlist);
			listview.setmLoadMoreTextViewTextColor(0x75FFFFFF);
			listview.setFooterViewTextColor(0x75FFFFFF);
			listview.setHeaderViewTextColor(UILApplication.getResColor(R.color.c_576c89),
					UILApplication.getResColor(R.color.c_1c2262));
			ds_k3_list_ll_tab = (LinearLayout) view.findViewById(R.id.ds_k3_list_ll_tab);// 悬浮的tab
			headerView = listview.getIntelligenceHeaderView();
			ds_k3_list_ll_tab_src = (LinearLayout) headerView.findViewById(R.id.ds_k3_list_ll_tab_head);// 悬浮的tab的父布局
			// The list switches tab_header between the floating container and the container inside
			// its header view as it scrolls; tabChange handles the switch.
			listview.setXuanfuView(ds_k3_list_ll_tab);
			listview.setXuanfuViewSrc(ds_k3_list_ll_tab_src);
			listview.setXuanFu(true);
			listview.setOnRefreshListener(this);
			setRefreshType(listview);
			initPlan(headerView);
			initTabView();
			tabChange();
			list = new ArrayList<>();
			adapter = new DS_K3_Intelligence_Adapter(getMyBfa());
			adapter.setTabItemClick(this);
			listview.setAdapter(adapter);
			// Shows primary tab 0 with the short-term tab and triggers the first list load,
			// because oldTabIndex is still {-1, -1}.
			tabSelectListener(0, 0);// 初始化设置tabindex 和刷新数据
			initGongGaoUI(headerView, true);

		}

		/**
		 * Moves tab_header to the container matching the floating state. A View may have only one
		 * parent, so both containers are emptied before addView; adding it while still attached
		 * elsewhere would throw IllegalStateException.
		 */
		private void tabChange() {
			listview.setXuanfuChange(new XunFuViewStateChange() {
				@Override
				public void stateChange(boolean isXuanFu) {
					if (isXuanFu) {// 悬浮
						if (ds_k3_list_ll_tab.getChildCount() > 0) {
							ds_k3_list_ll_tab.removeAllViews();
						}
						if (ds_k3_list_ll_tab_src.getChildCount() > 0) {
							ds_k3_list_ll_tab_src.removeAllViews();
						}
						ds_k3_list_ll_tab.addView(tab_header);
					} else {
						if (ds_k3_list_ll_tab.getChildCount() > 0) {
							ds_k3_list_ll_tab.removeAllViews();
						}
						if (ds_k3_list_ll_tab_src.getChildCount() > 0) {
							ds_k3_list_ll_tab_src.removeAllViews();
						}
						ds_k3_list_ll_tab_src.addView(tab_header);
					}

				}

			});
		}

		/**
		 * Builds both tab rows from label and id arrays and highlights index 0 in each; tabIndex
		 * and oldTabIndex are created here too.
		 */
		private void initTabView() {
			// 模组
			tabIndex = new int[2];
			oldTabIndex = new int[] { -1, -1 };
			iv_bottom_line = (ImageView) tab_header.findViewById(R.id.iv_bottom_line);
			head_tab_ll = (LinearLayout) tab_header.findViewById(R.id.head_tab_ll);
			String[] strs = new String[] { "点播方案", "方案回顾", "购买记录" };
			int[] ids = new int[] { R.id.ds_tab_ai_one, R.id.ds_tab_ai_two, R.id.ds_tab_ai_three };
			if (head_tab_ll.getChildCount() > 0) {
				head_tab_ll.removeAllViews();
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Equal weights split the row evenly among the tabs.
			layoutParams.weight = 1;
			tabView = new TextView[strs.length];
			for (int i = 0; i < strs.length; i++) {
				tabView[i] = (TextView) (View.inflate(getMyBfa(), R.layout.ds_tab_textview, null));
				tabView[i].setId(ids[i]);
				tabView[i].setText(strs[i]);
				tabView[i].setLayoutParams(layoutParams);
				tabView[i].setTextColor(getResources().getColor(R.color.c_8790ed));
				tabView[i].setGravity(Gravity.CENTER);
				// Each listener keeps its own index, so the click handler knows which tab was hit
				// without checking view ids.
				tabView[i].setOnClickListener(new MyTabOnClickListener(i));
				head_tab_ll.addView(tabView[i]);
			}
			// At this point the views are usually not measured yet, so tabStatus falls back to its
			// dp offset.
			tabStatus(tabView, 0);

			// 二级tab
			indicate_view = tab_header.findViewById(R.id.indicate_view);
			head_tab_ll2 = (LinearLayout) tab_header.findViewById(R.id.head_tab_ll2);
			head_tab_fl2 = (FrameLayout) tab_header.findViewById(R.id.head_tab_fl2);
			String[] strs2 = new String[] { "短期", "长期" };
			int[] ids2 = new int[] { R.id.ds_tab_ac_one, R.id.ds_tab_ac_two };
			if (head_tab_ll2.getChildCount() > 0) {
				head_tab_ll2.removeAllViews();
			}
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams2.weight = 1;
			tabView2 = new TextView[strs2.length];
			for (int i = 0; i < strs2.length; i++) {
				tabView2[i] = (TextView) (View.inflate(getMyBfa(), R.layout.ds_tab_ac_textview, null));
				tabView2[i].setId(ids2[i]);
				tabView2[i].setText(strs2[i]);
				tabView2[i].setLayoutParams(layoutParams2);
				tabView2[i].setTextColor(getResources().getColor(R.color.c_8790ed));
				tabView2[i].setGravity(Gravity.CENTER);
				tabView2[i].setOnClickListener(new MyTabContextOnClickListener(i));
				head_tab_ll2.addView(tabView2[i]);
			}
			tabContextStatus(tabView2, 0);
		}

		private ImageView iv_bottom_line;

		/**
		 * Highlights the tab at position and slides the underline to it; clicking the tab already
		 * shown does nothing.
		 */
		public void tabStatus(TextView[] textView, int position) {
			if (position == indexOld) {
				return;
			}
			TextView clickView = textView[position];
			int vw = clickView.getMeasuredWidth();
			int gawX = vw - iv_bottom_line.getMeasuredWidth();
			// Integer division centres the underline under the tab. For example, a 120 px tab and
			// a 40 px line give halfGap = 40. When nothing is measured yet, both widths are 0 and a 33
			// dp fallback is used.
			float halfGap = gawX / 2;
			if (halfGap == 0) {
				halfGap = densityUtil.dip2px(33);
			}
			// Example: with the 33 dp fallback and a tab at x = 0, toX is 33 dp + 24 dp = 57 dp in
			// pixels.
			float toX = clickView.getX() + halfGap + densityUtil.dip2px(24);
			float fromX = lastFromX;
			lastFromX = toX;
			// Animates the view's "x" property over 150 ms from where the last animation ended.
			ValueAnimator set = ObjectAnimator.ofFloat(iv_bottom_line, "x", fromX, toX);
			set.setDuration(150).start();
			clickView.setTextColor(getResources().getColor(R.color.white));
			// Only the previously highlighted tab is reset to the idle colour; -1 means none was
			// set yet.
			if (indexOld != -1) {
				textView[indexOld].setTextColor(getResources().getColor(R.color.c_8790ed));
			}
			indexOld = position;
		}

		/**
		 * Works on the tabView2 field, whatever array is passed, and jumps the indicator to the
		 * tab's x without animation; repeating the current position does nothing.
		 */
		public void tabContextStatus(TextView[] textView, int position) {
			if (position == indexOldContext) {
				return;
			}
			TextView clickView = tabView2[position];
			float x = clickView.getX() + 0;
			clickView.setTextColor(getResources().getColor(R.color.white));
			if (indexOldContext != -1) {
				tabView2[indexOldContext].setTextColor(getResources().getColor(R.color.c_8790ed));
			}
			ViewHelper.setTranslationX(indicate_view, x);
			indexOldContext = position;
		}

		/**
		 * tab点击事件监听
		 * 
		 * @param index
		 */
		void tabSelectListener(int index, int contextindex) {
			tabIndex[0] = index;
			tabIndex[1] = contextindex;
			if (oldTabIndex[0] == index && oldTabIndex[1] == contextindex) {
				return;
			}
			markListener();
			list.clear();
			adapter.freshData(list, tabIndex[0], "", "", "", "");
			listview.setLoadNoData(true);
			// The request runs 120 ms later on the view's message queue, after this method returns
			// and oldTabIndex is updated.
			view.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshIpDataClick();
				}
			}, 120);
			oldTabIndex[0] = index;
			oldTabIndex[1] = contextindex;
		}

		/**
		 * 自定义即时友盟打点
		 */
		private void markListener() {
			if (tabIndex[0] == 2) {// 智能点播购买记录
				MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_ZNDB_GMJL");
			} else if (tabIndex[0] == 0) {// 智能点播方案
				if (tabIndex[1] == 0) {
					MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_ZNDB_DQ");
				} else if (tabIndex[1] == 1) {
					MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_ZNDB_CQ");
				}
			} else if (tabIndex[0] == 1) {// 智能点播方案回顾
				MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_ZNDB_FAHG");

			}
		}

		/**
		 * Reloads page 1 of the list only; refreshIpData also asks for the hit rates and is used
		 * by pull-to-refresh.
		 */
		private void refreshIpDataClick() {
			pageNo = 1;
			requestData("refresh");
		}

		/**
		 * 刷新数据
		 */
		private void refreshIpData() {
			refreshIpDataClick();
			requestPlanRate();
		}

		/**
		 * 更多数据
		 */
		private void moreIpData() {
			// The page number is raised before the request; responseErrorData lowers it again on
			// failure so the same page is asked for next time.
			pageNo++;
			requestData("more");
		}

		/**
		 * Chooses the request code, mode and flag from tabIndex and the login state. Example:
		 * logged out on tabs (1, 0) gives codes 10130309, mode "2", flag "1"; primary tab 2 gives
		 * codes 10130101 and mode "".
		 */
		private void requestData(String type) {
			String mode;
			if (tabIndex[0] == 2) {
				codes = 10130101;
				mode = "";
			} else {
				if (Constants.user.isDenglu) {
					codes = 10130117;
				} else {
					codes = 10130309;
				}
				if (tabIndex[0] == 0) {// 方案
					mode = "0";
				} else if (tabIndex[0] == 1) {// 方案回顾
					mode = "2";
				} else {
					mode = "";
				}
				if (tabIndex[1] == 0) {// 短期
					flag = "1";
				} else if (tabIndex[1] == 1) {// 长期
					flag = "0";
				}
			}
			// Logged-in users always send "-1"; for others the cached copy of this page, keyed by
			// cityCode and pageNo, supplies its timeId and is kept in listStr for doMessage.
			String timeId = "-1";
			if (!Constants.user.isDenglu) {
				listStr = new FileOperation(getMyBfa()).load(Constants.DS_LOT_K3 + "10130309" + cityCode + "_p_"
						+ pageNo);
				if (!listStr.equals("")) {
					timeId = JSonAPI.getMessage(listStr, "timeId", "-1");
				}
			}
			// Replies reach doMessage: 1013011700, 1013011701 and 1013011702 are handled as
			// refresh results, and 1013011706, 1013011707 and 1013011708 as load-more results.
			K3NewNetWork.doIntelligence(type, this, 1013011700, codes, true, Constants.user.userid, 20, pageNo,
					"FC_K3", cityCode, mode, flag, timeId);
		}

		@Override
		public int isKuai3() {

			return 1;
		}

		@Override
		public void planListener(int position, int type, String action, String parmNum, ListBean beanList, String notice,
				String issue) {
			long currentTimeMillis = System.currentTimeMillis();
			if (currentTimeMillis - Constants.downtimeFra > 800) {
				Constants.downtimeFra = currentTimeMillis;
				if ("magnify".equals(action)) {
					// Example: content "1,2,3" becomes "1 2 3" for the enlarged view.
					parmNum = beanList.getContent().replaceAll(",", " ");// 把投注号中的逗号换成空格
					menuWindow = new DSFangDaPopupWindow(DS_K3_Intelligence_Plan_Fragment.this, parmNum,
							itemsMagnifyOnClick, beanList.getAwardNum());
					// 设置layout在PopupWindow中显示的位置
					menuWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.TOP, 0, 0);
				} else if ("plan".equals(action)) {

					new DS_K3_Intelligence_PopupWindow(getMyBfa(), position, beanList, notice, daySumIssue)
							.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
				} else if ("counter".equals(action)) {

					Intent intent = new Intent(getMyBfa(), DS_K3_BeiTouGongJu_Activity.class);
					// 提示请求投注工具
					intent.putExtra(Constants.isTab, false);// 从首页还是模块工具进入false是模块，在投注工具判断返回也是跳转到首页还是模块工具
					// Both the bet count and issue must be numeric strings, since Integer.parseInt
					// throws on anything else.
					intent.putExtra("zhushu", Integer.parseInt(beanList.getBetZs()));
					intent.putExtra("qishu", Integer.parseInt(issue));
					intent.putExtra("jiangjin", DS_K3_PlanUtils.getLowestPrize(beanList.getContent()));
					startActivity(intent);

				} else if ("trend".equals(action)) {
					trends(beanList.getContent());
				} else if ("buy".equals(action)) {
					buy(beanList);
				} else if ("check".equals(action)) {

				} else if ("hotNode".equals(action)) {
					Intent inRead = new Intent(getMyBfa(), DS_K3_ReDianActivity.class);
					inRead.putExtra("isExpired", 0);
					// Hands the cached data for this city to the opened activity.
					inRead.putExtra("freeReDian",
							new FileOperation(getMyBfa()).load(Constants.DS_LOT_K3 + "10130303" + cityCode));
					getMyBfa().startActivity(inRead);
				}
			}
		}

		/**
		 * Gates buying in order: login, then phone binding, then an account query. buyBean is
		 * stored before the query because toBuy and the dialogs after it read it.
		 */
		private void buy(ListBean beanList) {
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
			} else if (!Constants.user.mobilbing) {
				Intent inA = new Intent(getActivity(), GeRenBangDing.class);
				inA.putExtra("loc", "1");
				startActivity(inA);
			} else {
				buyBean = beanList;
				// The reply arrives in doMessage as 1010020100 and goes to toBuy.
				LYHDoNetWork.getDSZhangHuXinXi(this, 1010020100, true, Constants.user.userid, null);
			}
		}

		/**
		 * Opens the trend dialog: the quota value uses commas in place of slashes, and the number
		 * list comes from splitting the original text on commas with
		 * IOUtils.splitsQuChongArrayList.
		 */
		private void trends(String parmNum) {
			DS_K3_QuShiInDlg dlgPop = new DS_K3_QuShiInDlg(this);
			K3QuShiChartsData.ChartMoreData moreData = new K3QuShiChartsData.ChartMoreData();
			moreData.quotaName = "";
			moreData.quotaValue = parmNum.replace("/", ",");
			moreData.provinceCode = getSharedPreferencesString("dsk3pc");
			dlgPop.createZhiBiaoQushiDialogByNumber(moreData, IOUtils.splitsQuChongArrayList(parmNum, ",", true), 100,
					true);
		}

		/**
		 * Central handler for all replies sent to this fragment; msg.what picks the branch and,
		 * for list replies, msg.arg2 carries the request code checked against codes.
		 */
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			// 0 and 1 end the refresh and the load-more states respectively; listComplete ends
			// both.
			case 0:// 加载完成
			case 1:// 加载不成功
				listview.doComplete(msg.what);
				break;
			case 1013011700:// 方案直接获取
				responseData("refresh", msg, "",flag);// 刷新数据
				listComplete();
				break;
			case 1013011701:// 方案失败
				responseErrorData("refresh", msg);
				listComplete();
				break;
			// This reply uses the cached page in listStr as the body when there is one; with no
			// cache nothing changes except that loading ends.
			case 1013011702:// C60
				if (!TextUtils.isEmpty(listStr)) {
					responseData("refresh", msg, listStr,flag);// 刷新数据
				}
				listComplete();
				break;

			case 1013011706:// 方案直接获取
				responseData("more", msg, "",flag);// 更多数据
				listComplete();
				break;
			case 1013011707:// 方案失败
				responseErrorData("more", msg);
				listComplete();
				break;
			case 1013011708:// C60
				if (!TextUtils.isEmpty(listStr)) {
					responseData("more", msg, listStr,flag);// 更多数据
				}
				listComplete();
				break;

			// Reply to the free-use request from demandDialog: arg1 0 restarts a refresh, 2 to 4
			// show msg.obj as a message, 5 offers payment, and other values do nothing.
			case 1013020500:
				switch (msg.arg1) {
				case 0:
					listview.startRefresh();
					break;
				case 1:
					break;
				case 2:
				case 3:
				case 4:
					createTiShiDialog((String) msg.obj, "知道了");
					break;
				case 5:
					demandDialogFive();
					break;
				default:
					break;
				}
				break;
			case 1010020100:
				toBuy(msg);
				break;
			// Fresh announcements replace kbData only when the list is non-empty; isnew lets
			// updateGongGaoUI(false) get past its early return and rebuild.
			case 1013030500:
				String data = (String) msg.obj;
				KBListData kbListData = new KBListData();
				kbListData.init(data, true, "list", "timeId");
				if (kbListData != null && kbListData.size() > 0) {
					kbData = kbListData;
					kbData.isnew = true;
					updateGongGaoUI(false);
				}
				break;
			// Rebuilds the bar when the flipper's page count no longer matches the data size.
			case 1013030502:
				if (viewFligonggao.getChildCount() != kbData.size()) {
					updateGongGaoUI(true);
				}
				break;
			// Uses the cached rates if there are any, else zeroes every rate and draws the gauges
			// at zero.
			case 1013031001:
				if (!TextUtils.isEmpty(rateStr)) {
					setRateData(rateStr);
				} else {
					hitLeftRate = 0;
					hitRightRate = 0;
					historyLeftMaxRate = 0;
					historyRightMaxRate = 0;
					rightMaxContinue = 0;
					setPlanProgress();
				}
				break;
			// 1013031000 parses the reply body, while 1013031002 falls back to the cached rates.
			case 1013031000:// 命中率
				setRateData((String) msg.obj);
				break;
			case 1013031002:// 命中率
				if (!TextUtils.isEmpty(rateStr)) {
					setRateData(rateStr);
				}
				break;

			default:
				break;
			}
		}

		/**
		 * Ends both the pull-down and load-more states, whichever one is running.
		 */
		private void listComplete() {
			listview.doComplete(0);
			listview.doComplete(1);
		}

		/**
		 * Stale replies are ignored. A failed page load rolls pageNo back so it can be retried,
		 * while a failed refresh shows the empty placeholder.
		 */
		private void responseErrorData(String type, Message msg) {
			if (codes != msg.arg2) {
				return;
			}

			if ("more".equals(type)) {
				pageNo--;
			} else {
				noDataView();
			}

		}


		/**
		 * A single blank bean with NODATA_TYPE makes the adapter draw one placeholder row and
		 * stops further load-more.
		 */
		private void noDataView() {
			ListBean beanList = new ListBean();
			list.clear();
			list.add(beanList);
			adapter.freshData(list, adapter.NODATA_TYPE, "", "", "", "");
			listview.setLoadNoData(true);
			listview.doComplete(0);
		}
		/**
		 * Ignores replies for an older request, re-enables loading if the list was marked fully
		 * loaded, then parses the body, or the cached listStr when given, with Gson. Page fields
		 * are stored for later use by gotoZhiFu and the popups. An empty list on refresh shows the
		 * placeholder, while on load-more it changes nothing.
		 */
		private void responseData(String type, Message msg, String listStr,String flag) {
			if (codes != msg.arg2) {
				return;
			}
			if (listview.isAllLoad()) {
				listview.setLoadNoData(false);
			}
			if (msg.obj != null) {
				String body = (String) msg.obj;
				if (!TextUtils.isEmpty(listStr)) {
					body = listStr;
				}
				IntelligenceEntity entityV2 = new Gson().fromJson(body, IntelligenceEntity.class);
				IntelligenceEntity.MessageBean.BodyBean bean = entityV2.getMessage().getBody();
				List<ListBean> listV2 = bean.getList();
				if (listV2 != null && listV2.size() > 0) {
					int totals = Integer.parseInt(bean.getPageTotal());
					issue = bean.getIssue();
					menuMoney = bean.getMenuMoney();
					daySumIssue = bean.getDaySumIssue();
					rebeat = bean.getRebeat();
					if ("more".equals(type)) {
						adapter.moreDate(listV2, tabIndex[0], issue, menuMoney, daySumIssue,flag);
					} else {
						adapter.freshData(listV2, tabIndex[0], issue, menuMoney, daySumIssue,flag);
						listview.setSelection(0);
					}
					// Example: pageTotal "3" with pageNo 3 marks the list fully loaded, so no
					// further pages are asked for.
					if (pageNo == totals) {
						listview.setAllLoad(true, 1);
					}
				} else if ("refresh".equals(type)) {// 刷新数据 第一次没有数据
					noDataView();
				}
			}

		}

		/**
		 * Copies balance and counters from message.body into Constants.user, keeping each old
		 * value when its key is absent; a parse failure is logged and the decision below uses
		 * whatever values remain.
		 */
		private void toBuy(Message msg) {
			String data = (String) msg.obj;
			// 账户余额查询
			try {
				JSONObject jsObject = new JSONObject(data);
				jsObject = jsObject.getJSONObject("message");
				jsObject = (JSONObject) jsObject.get("body");
				Constants.user.dsAccount = JSonAPI.getJSonString(jsObject, "moneyBalance", Constants.user.dsAccount);// 余额
				Constants.user.drawLimit = JSonAPI.getJSonString(jsObject, "drawLimit", Constants.user.drawLimit);// 提现次数
				Constants.user.discountTimes = JSonAPI.getJSonString(jsObject, "discountTimes",
						Constants.user.discountTimes);
				// 大神一次次数
			} catch (Exception e) {
				// 解析错误
				e.printStackTrace();
			}

			// Example: discountTimes "0" or empty goes straight to payment, while "3" asks whether
			// to use one free use.
			if (TextUtils.isEmpty(Constants.user.discountTimes) || Integer.parseInt(Constants.user.discountTimes) == 0) {// 大神一次次数

				isFromGouMai = true;
				gotoZhiFu();
			} else {
				demandDialog();
			}
		}

		/**
		 * Shown when the free uses are used up; only the right button acts, opening payment. The
		 * literal "\n" sequences are removed from the configured text.
		 */
		private void demandDialogFive() {
			BaseActivity.DialogClickListener listener = new BaseActivity.DialogClickListener() {

				@Override
				public void onClickRightButton(DialogInterface dialog, int which) {// 去支付
					gotoZhiFu();
				}

				@Override
				public void onClickLeftButton(DialogInterface dialog, int which) {// 取消

				}
			};

			getMyBfa().createDialogQueRen(
					getActivity(),
					"",
					Constants.getValByKey("ZDC5100014", "百元礼包中今日赠送的5次点播已用完，请您直接进行支付！").replace("\\n",
							""), "取消", "去支付", -1, listener);

		}

		private boolean isFromGouMai = false;

		/**
		 * The right button spends one free use on buyBean's scheme, with the reply handled under
		 * 1013020500 in doMessage; the left button goes to payment instead.
		 */
		private void demandDialog() {
			BaseActivity.DialogClickListener listener = new BaseActivity.DialogClickListener() {

				@Override
				public void onClickRightButton(DialogInterface dialog, int which) {// 确定使用
					TSWDoNetWork.doDiscountTimes(DS_K3_Intelligence_Plan_Fragment.this, Constants.user.userid, buyBean
							.getSchemeId(), "1", 1013020500, false);
				}

				@Override
				public void onClickLeftButton(DialogInterface dialog, int which) {// 其他方式
					isFromGouMai = true;
					gotoZhiFu();
				}

			};
			getMyBfa().createDialogHaveX(getActivity(), "", "是否使用赠送点播1次？", "其他方式", "确定使用", -1, listener);
		}

		/**
		 * Does nothing without buyBean. Missing prices default to menuMoney "2" and rebeat "1",
		 * written back to the fields. For type "2" the amount is their product, e.g. "2" × "3"
		 * gives "6.0"; other types pass menuMoney unchanged. buyBean is cleared afterwards, so a
		 * second call does nothing until buy runs again.
		 */
		private void gotoZhiFu() {
			if (buyBean != null) {
				Intent intent = new Intent(getMyBfa(), DS_GouMaiZhiFuActivity.class);
				String schemeId = buyBean.getType();
				if (TextUtils.isEmpty(menuMoney)) {
					menuMoney = "2";
				}
				if (TextUtils.isEmpty(rebeat)) {
					rebeat = "1";
				}
				String jiner = menuMoney;
				if ("2".equals(schemeId)) {
					jiner = "" + (Float.parseFloat(menuMoney) * Float.parseFloat(rebeat));
				}
				intent.putExtra("itemId", buyBean.getSchemeId());
				intent.putExtra("zhifuJine", "" + (jiner));
				intent.putExtra("provinceCode", cityCode);
				intent.putExtra("HotPoint", "0");
				intent.putExtra("menuType", "2");
				intent.putExtra("lottery", "FC_K3");// 指定彩种
				intent.putExtra("issueName", issue);// 指定期数
				// The loc extra tells short-term ("11") from long-term ("12") purchases, based on
				// the secondary tab.
				if (tabIndex[1] == 0) {
					intent.putExtra("loc", "11");// 短期
				} else {
					intent.putExtra("loc", "12");// 长期
				}
				startActivity(intent);
				buyBean = null;
			}
		}

		@Override
		public void processButtonFragment(int buttonId) {
			super.processButtonFragment(buttonId);
			switch (buttonId) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.btnright:
				// 跳出
				String urlPlan = Constants.urlInfo.getValByKey("智能推荐帮助");
				String pname = "智能推荐帮助";
				gotoWebViewNone(getMyBfa(), urlPlan, pname, 1);
				break;
			default:
				break;
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		@Override
		public void onStartPull() {

		}

		@Override
		public void onComplete(int pulTyp) {

		}

		// 初始化
		private void initPlan(View viewim) {
			left_arc_progressbar = (MyArcProgressbar) viewim.findViewById(R.id.left_arc_progressbar);
			left_rate_rntv = (RiseNumberTextView) viewim.findViewById(R.id.left_rate_rntv);
			left_rate_history_rntv = (RiseNumberTextView) viewim.findViewById(R.id.left_rate_history_rntv);
			left_rate_explain_tv = (TextView) viewim.findViewById(R.id.left_rate_explain_tv);

			right_arc_progressbar = (MyArcProgressbar) viewim.findViewById(R.id.right_arc_progressbar);
			right_rate_rntv = (RiseNumberTextView) viewim.findViewById(R.id.right_rate_rntv);
			right_rate_history_rntv = (RiseNumberTextView) viewim.findViewById(R.id.right_rate_history_rntv);

			right_rate_explain_tv = (RiseNumberTextView) viewim.findViewById(R.id.right_rate_explain_tv);

			// 设置进度条字体变化
			left_arc_progressbar.setFormatString("%.1f");
			right_arc_progressbar.setFormatString("%.1f");
			// Argument 0 updates the left rate text and 1 the right one, as
			// MyOnProgressChangeListener shows.
			left_arc_progressbar.addOnProgressChangeListener(new MyOnProgressChangeListener(0));
			right_arc_progressbar.addOnProgressChangeListener(new MyOnProgressChangeListener(1));

			// 左侧历史最高命中率
			left_rate_history_rntv.setDuration(1000);
			left_rate_history_rntv.setFromNumber(0);
			// 右侧历史最高命中率
			right_rate_history_rntv.setDuration(1000);
			right_rate_history_rntv.setFromNumber(0);
			// 右侧连续命中期数
			right_rate_explain_tv.setDuration(1000);
			right_rate_explain_tv.setFromNumber(0);
			// 短周期说明
			left_rate_explain_tv.setText(Constants.getValByKey("ZBC5100010", "短周期 高命中 更安全"));
			fo = new FileOperation(getMyBfa());
			requestPlanRate();
		}

		/**
		 * Loads the cached rates into rateStr and sends their timeId, or "-1" with no cache; the
		 * reply comes back under the 10130310xx codes in doMessage.
		 */
		private void requestPlanRate() {
			rateStr = fo.load(Constants.DS_LOT_K3 + "10130310" + cityCode);
			String timeId = "-1";
			if (!rateStr.equals("")) {
				timeId = JSonAPI.getMessage(rateStr, "timeId", "-1");
			}
			K3NewNetWork.doIntelligenceRate(this, 1013031000, false, "FC_K3", cityCode, timeId);
		}

		/**
		 * 设置命中率
		 * 
		 * @param rate
		 */
		private void setRateData(String rate) {
			if (rate == null) {
				return;
			}
			try {
				IntelligenceRateEntity rateEntity = new Gson().fromJson(rate, IntelligenceRateEntity.class);
				IntelligenceRateEntity.MessageBean.BodyBean rateBody = rateEntity.getMessage().getBody();
				if (rateBody != null) {
					hitLeftRate = rateBody.getShortHitRate();
					hitRightRate = rateBody.getLongHitRate();
					historyLeftMaxRate = rateBody.getHistShortHitRate();
					historyRightMaxRate = rateBody.getHistLongHitRate();
					rightMaxContinue = rateBody.getLongMaxCount();
					rateMd5 = Md5.encode("" + (hitLeftRate + hitRightRate + historyLeftMaxRate + historyRightMaxRate + rightMaxContinue));
					if (!rateMd5.equals(oldrateMd5)) {
						setPlanProgress();
					}
					oldrateMd5 = rateMd5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Pushes the five stored values to the gauges and the count-up text views.
		 */
		private void setPlanProgress() {
			left_arc_progressbar.setCurrentValue(hitLeftRate);
			right_arc_progressbar.setCurrentValue(hitRightRate);
			left_rate_history_rntv.withNumber("" + historyLeftMaxRate, true);
			right_rate_history_rntv.withNumber("" + historyRightMaxRate, true);
			right_rate_explain_tv.withNumber("" + rightMaxContinue, true);
		}

		@Override
		public void onRefresh() {
			oldrateMd5 = "";
			refreshIpData();
		}

		@Override
		public void onLoadMore() {
			if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
				K3NewNetWork.sendNetSetMsg(getMyBfa().getFragment().getHandler());
				listComplete();
				return;
			}
			moreIpData();
		}

		/**
		 * Formats gauge progress as a percentage whose last two characters use the smaller style.
		 * Example: 45.5 becomes "45.5%"; "45." is styled large and "5%" small.
		 */
		public class MyOnProgressChangeListener implements MyArcProgressbar.OnProgressChangeListener {
			private int type;

			public MyOnProgressChangeListener(int type) {
				this.type = type;
			}

			@Override
			public void onProgressChange(float current) {
				String text = current + "%";
				SpannableString colorfulStr = new SpannableString(text);
				int mStart = 0;
				int mEnd = colorfulStr.length() - 2;
				int mEnd2 = colorfulStr.length();
				TextAppearanceSpan span = new TextAppearanceSpan(getMyBfa(), R.style.font_Size32_ColoreFFFFFF);
				colorfulStr.setSpan(span, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextAppearanceSpan span2 = new TextAppearanceSpan(getMyBfa(), R.style.font_Size22_ColoreFFFFFF);
				colorfulStr.setSpan(span2, mEnd, mEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (type == 0) {
					left_rate_rntv.setText(colorfulStr, TextView.BufferType.SPANNABLE);
				} else if (1 == type) {
					right_rate_rntv.setText(colorfulStr, TextView.BufferType.SPANNABLE);
				}
			}

			@SuppressLint("NewApi")
			@Override
			public void onProgressEnd() {

			}

			@Override
			public void onProgressCurrentValue(float current) {

			}
		}

		// 定制公告
		public void initGongGaoUI(View view, boolean itemData) {
			if (viewFligonggao == null) {
				viewFligonggao = (NotifiableViewFlipper) view.findViewById(R.id.flipper);
				viewFligonggao.tvGongGaoTip = (TextView) view.findViewById(R.id.tvtip);
				viewFligonggao.llGongGaoTip = (LinearLayout) view.findViewById(R.id.lltip);
				viewFligonggao.setTime(300000);
				viewFligonggao.setOnLoadNetDataListener(new OnLoadNetDataListener() {
					@Override
					public void startLoad() {
						getKBData();
					}

					public void endLoadNetLoad(int type, Bundle bundle) {

					}

				});
				getKBData();
			}
			updateGongGaoUI(itemData);
		}

		/**
		 * Sends the newest flag of the current data, or "-1" when there is none, and gets the
		 * reply under 1013030500 in doMessage.
		 */
		public void getKBData() {
			K3NewNetWork.getK3SY_KB(this, 1013030500, Constants.DS_LOT_K3, cityCode, kbData == null ? "-1" : kbData.getNewFlag(),
					"1", false);
		}

		/**
		 * With allReload false it rebuilds only when kbData is marked new. Type 0 means there are
		 * items to show, and 1 means show the tip. A null kbData is handled only on a full reload.
		 */
		public void updateGongGaoUI(boolean allReload) {

			if (kbData != null)
			{
				if (!allReload) {
					if (!kbData.isnew) {
						return;
					}
				}
				int initType = 1;
				if (kbData.size() != 0) {
					initType = 0;
				}
				// kbData 不为空时初始化公告条目
				initGongGaoUI_ITEM(kbData, initType);
			} else {
				if (allReload) {// 有可能重新加载界面，要 刷新
					initGongGaoUI_ITEM(kbData, 1);
				}
			}
		}

		/**
		 * No data shows the fixed tip and stops flipping. With data, the tip is hidden and pages
		 * are rebuilt only for type 0.
		 */
		public void initGongGaoUI_ITEM(KBListData kbData, int type) {
			if (kbData == null || kbData.size() == 0) {
				viewFligonggao.setVisibility(View.INVISIBLE);
				viewFligonggao.llGongGaoTip.setVisibility(View.VISIBLE);
				viewFligonggao.tvGongGaoTip.setText("欢迎使用快3选号助手，快速提升中奖率！");
				viewFligonggao.stopFlipping();
			} else {
				viewFligonggao.stopFlipping();
				viewFligonggao.llGongGaoTip.setVisibility(View.GONE);
				if (type == 0) {
					viewFligonggao.removeAllViews();

					iniGongGaoUI_ITEM(kbData);
				}
			}

		}

		/**
		 * Builds one flipper page per announcement from column 0's type: types "1" and "3" are
		 * skipped, type "2" fills the format string with columns 2 and 1, and any other type gets
		 * an empty page.
		 */
		public void iniGongGaoUI_ITEM(KBListData kbData) {
			// 先将viewFlipper内的view全部移除
			viewFligonggao.removeAllViews();
			viewFligonggao.setVisibility(View.VISIBLE);
			KBItems bean;
			LinearLayout layout;
			for (int i = 0; i < kbData.size(); i++) {
				layout = (LinearLayout) View.inflate(getMyBfa(), R.layout.ds_k3_layout_kb_item, null);
				bean = kbData.get(i);
				TextView tv = (TextView) layout.findViewById(R.id.tv1);
				String str = "";
				switch (bean.getValue(0)) {
				case "1":
				case "3":
					// 这两种类型不显示
					continue;
				case "2":
					str = String.format(UILApplication.getResString(R.string.ds_k3_ai_str_kb2), bean.getValue(2),
							bean.getValue(1));
					break;

				default:
					break;
				}
				tv.setText(str);
				layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				viewFligonggao.addView(layout, viewFligonggao.getChildCount());
			}
			// Flipping starts only with two or more pages, since a single page has nothing to flip
			// to.
			if (!viewFligonggao.isFlipping()) {
				if (viewFligonggao.getChildCount() > 1) {
					viewFligonggao.startFlipping();
				}
			}

		}

		/**
		 * Primary tab click: debounced by the shared 800 ms guard, and tab 2 needs a login.
		 * tabStatus runs first, so indexOld already holds the clicked index when it is passed to
		 * tabSelectListener.
		 */
		public class MyTabOnClickListener implements View.OnClickListener {
			private int index = 0;

			public MyTabOnClickListener(int index) {
				this.index = index;
			}

			@Override
			public void onClick(View v) {
				long currentTimeMillis = System.currentTimeMillis();
				if (currentTimeMillis - Constants.downtimeFra > 800) {
					Constants.downtimeFra = currentTimeMillis;
				} else {
					return;
				}
				if (index == 2) {// 购买记录
					if (!Constants.user.isDenglu) {
						gotoDengLu(1);
						return;
					}
				}
				tabStatus(tabView, index);
				if (index == 2) {//
					// Tab 2 hides the secondary row, so the header container shrinks from 92 dp to
					// 52 dp.
					ds_k3_list_ll_tab_src.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							densityUtil.dip2px(52)));
					head_tab_fl2.setVisibility(View.GONE);
					tabSelectListener(indexOld, tabIndex[1]);// 不是方案tab 不用显示短期类型不显示直接刷新
				} else {
					ds_k3_list_ll_tab_src.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							densityUtil.dip2px(92)));
					head_tab_fl2.setVisibility(View.VISIBLE);
					tabSelectListener(indexOld, tabIndex[1]);
				}
				// Re-applies the secondary highlight for tabIndex[1]; tabContextStatus returns at
				// once when it is already shown.
				if (indexOldContext != -1) {// 为选择肯定 不刷新
					tabContextStatus(tabView2, tabIndex[1]);// 刷新状态
				}
			}
		}// 二级tab
		/**
		 * Secondary tab click: debounced the same way, and it keeps the current primary tab while
		 * loading the chosen term.
		 */
		public class MyTabContextOnClickListener implements View.OnClickListener {
			private int index = 0;

			public MyTabContextOnClickListener(int index) {
				this.index = index;
			}

			@Override
			public void onClick(View v) {
				long currentTimeMillis = System.currentTimeMillis();
				if (currentTimeMillis - Constants.downtimeFra > 800) {
					Constants.downtimeFra = currentTimeMillis;
				} else {
					return;
				}
				tabContextStatus(tabView2, index);
				tabSelectListener(indexOld, index);
			}
		}
		/**
		 * Registered in initUI through setKjSameTimeUpdate; each update reloads page 1 of the
		 * list, with any exception logged.
		 */
		public class MyKjSameTimeUpdate implements KjSameTimeUpdate {
			@Override
			public void update() {
				try {
					refreshIpDataClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
