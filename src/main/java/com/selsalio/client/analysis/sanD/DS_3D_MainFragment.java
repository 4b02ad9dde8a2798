/*
 * Runs a pull-to-refresh analysis home screen: one list row holds a banner carousel, an embedded
 * H5 web area, a latest-draw panel and a grid of up to nine feature tiles. initUI builds the list
 * adapter; when that single row is first inflated, initListView renders cached JSON for the menu
 * and latest draw, then sends network requests whose replies come back through doMessage, matched
 * by the same request ids. Tile taps are debounced and pass through getMealPermission, which may
 * start login or phone binding, or send an expiry request whose reply goToWhere3D turns into
 * navigation. itemDataList, girlItemData and itemHeight are shared by the JSON parsers, the height
 * calculation and the grid adapter.
 */
package com.selsalio.client.analysis.sanD;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.MainActivityFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.data.AnalysisMainFragmentData;
import com.selsalio.client.analysis.data.BannerNews;
import com.selsalio.client.analysis.data.GirdViewItemData;
import com.selsalio.client.analysis.sanD.qushi.DS_KJQuShiActivity;
import com.selsalio.client.analysis.sanD.qushi.DS_SXQuShiActivity;
import com.selsalio.client.analysis.sanD.qushi.DS_ZhiBiaoQuShiActivity;
import com.selsalio.client.analysis.sanD.redian.ReDianGuanZhuActivity;
import com.selsalio.client.analysis.sanD.tongji.DS_NMaTongJiActivity;
import com.selsalio.client.analysis.sanD.tongji.DS_ZongHeTongJiActivity;
import com.selsalio.client.analysis.sanD.tools.FuZhuGongJuShouYeActivity;
import com.selsalio.client.analysis.sanD.zuhao.DS_ZuHaoSetActivity;
import com.selsalio.client.analysis.tubiao.DS_TBWebViewActivity;
import com.selsalio.client.analysis.wodezhongxin.WoDeShuJuFengXiActivity;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.fengqiang.data.BannerData;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.jiaoxue.DS_3D_TuCengJiaoXue;
import com.selsalio.client.jiekou.OnDoubleClickToTop;
import com.selsalio.client.jiekou.OnTabChangeListener;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.MyGridView;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.QianRuWebView;
import com.selsalio.client.ui.TitleView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DS_3D_MainFragment extends AnalysisBaseFragment implements OnTabChangeListener, PullToRefreshView.OnHeaderRefresAnimEndhListener,
		OnDoubleClickToTop, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
	private View view;
	private MyGridView gridview;
	private TextView tvlottery;
	private TextView tvLatestQihao;
	private TextView tvLatestKJNum;
	LayoutInflater inflater;
	/**
	 * Passed as the last argument of every expiry-check request sent from getMealPermission.
	 */
	private static String MoRen = "-1";
	public static String ShouXuanQuShi = "5";
	public static String ZuHaoQuShi = "6";
	public static String ReDianGuanZhu = "7";
	public static String ZhiBiaoQuShi = "4";
	private MyGridAdapter myAdapter;
	private int itemHeight = 0;
	/**
	 * Lower bound for a grid cell's height, in dp; setGridViewHeight converts it to pixels through
	 * densityUtil.
	 */
	private int maxItemHeight = 90;// dp
	/**
	 * Last root-view height seen by the global layout listener, so the grid is resized only when
	 * that height really changes.
	 */
	private int lastHeightDifference;
	ListView listview;
	String h5Url = "";
	DensityUtil densityUtil;
	QianRuWebView h5webview;
	private ImageCycleView mAdView;
	LinearLayout ll_h5;
	private BannerNews banner;
	TransferDataInFragment transferDataInFragment;
	private DS_3D_TuCengJiaoXue contentLl = null;
	private View layoutDecorView;
	/**
	 * Registered on the activity's decor view in initListView and kept here so onDestroy can
	 * unregister the same instance.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener gridLayoutListener;

	private final int[] lotteryName = { R.string.ds_lotteryname_k3, R.string.ds_lotteryname_3d };
	/**
	 * Banner click routing: two fixed url keywords open in-app screens; any other url opens in the
	 * web view.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		public void onImageClick(NewsItem info, int position, View imageView) {
			if (info.url.equals("shujufenxi_wode")) {
				Intent intent = new Intent(getActivity(), WoDeShuJuFengXiActivity.class);
				startActivity(intent);
			} else if (info.url.equals("shujufenxi_goumai")) {
				// Buying needs a logged-in user with a bound phone; each missing step sends the
				// user to that step instead.
				if (!Constants.user.isDenglu) {
					gotoDengLu(1);
				} else {
					if (!Constants.user.mobilbing) {
						Intent intent = new Intent(getActivity(), GeRenBangDing.class);
						startActivity(intent);
					} else {
						gotoGouMaiFuWu(0, 0);
					}
				}
			} else {
				gotoWebViewZiXun(getMyBfa(), info.url, 1);
			}

		}

		public void displayImage(String imageURI, ImageView imageView, DisplayImageOptions options) {
			UILApplication.displayImage(imageURI, imageView, options);
		}
	};

	/**
	 * Standard fragment factory; the Bundle is attached with setArguments so the system can
	 * rebuild the fragment with the same arguments.
	 */
	public static DS_3D_MainFragment newInstance(Bundle args) {
		DS_3D_MainFragment fragment = new DS_3D_MainFragment();
		fragment.setArguments(args);

		return fragment;
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// The inflated view is cached in a field and reused when the view is created again. It
		// must first be detached from its old parent, because Android refuses to add a view that
		// already has a parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			return view;
		}
		view = inflater.inflate(R.layout.ds_3d_main, null);

		initView(view);

		return view;
	}

	public DS_3D_TuCengJiaoXue getDSTuCengJiaoXue(){
		return contentLl;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(titleView.getTitleText());
		// The tutorial overlay object is created lazily, once per fragment instance.
		if (contentLl == null) {
			contentLl = new DS_3D_TuCengJiaoXue(this);
		}
		if (mAdView != null) {
			mAdView.startImageCycle();
		}
		
		// Tutorial images are loaded only when the current activity is MainActivity, its fragment
		// reports tab index 2, and the overlay is not already showing.
		if(ScreenManager.getScreenManager().currentActivity() instanceof MainActivity && ((MainActivityFragment) ((MainActivity) ScreenManager.getScreenManager().currentActivity()).details).getTabIndex() == 2){
			if(!contentLl.isShow()){
				ArrayList<ArrayList<String>> list = AnalysisMainFragmentData.getDSJiaoXueData();
				contentLl.setImageRes(list);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the carousel that onResume restarts, and closes the analytics page opened in
		// onResume.
		if (mAdView != null) {
			mAdView.pushImageCycle();
		}
		MobclickAgent.onPageEnd(titleView.getTitleText());
	}

	@Override
	public void onDestroy() {
		// The listener lives on the activity's decor view, which can outlive this fragment, so it
		// is removed here to stop layout passes from calling back into a destroyed fragment.
		if (layoutDecorView != null && gridLayoutListener != null) {
			layoutDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(gridLayoutListener);
		}
		super.onDestroy();
	}

	/**
	 * Sets up the fields that initListView later relies on: itemDataList, densityUtil and
	 * mPullToRefreshView. It therefore has to run before the list row is rendered.
	 */
	public void initUI() {
		itemDataList = new ArrayList<GirdViewItemData>();
		densityUtil = new DensityUtil(UILApplication.getContext());
		initOptions(R.drawable.ob_default_s);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefresAnimEndhListener(this);
		setRefreshType(mPullToRefreshView);

		listview = (ListView) view.findViewById(R.id.listview);
		MyListAdapter myListadapter = new MyListAdapter(this);
		listview.setAdapter(myListadapter);
		// 更新Banner数据
		banner = new BannerNews(getMyBfa(), "DATA_SY");
		// The banner is first built from local data under the "DATA_SY" key; its newFlag goes with
		// the request, and the reply is handled by the 60010100 case in doMessage.
		DoNetWork.getDS_BannerData(this, 60010100, banner.newFlag, "DATA_SY", false);

	}

	/**
	 * titleView.setVisibility and similar calls take the button index first: 0 is the left button
	 * and 1 the right.
	 */
	private void initView(View v) {
		// titleView初始化控件.setVisibility(style, visibility)
		titleView = (TitleView) v.findViewById(R.id.titleview);
		titleView.setVisibility(1, 0);// right btn
		titleView.setTitleText(R.string.quanmingfengqiang);// title text
		titleView.setBtnText(0, "首页");
		titleView.setBtnTextAlignment(0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setImageResource(0, R.drawable.back_ic);
		titleView.setVisibility(0, 0);
		titleView.setOnClick(this);
		titleView.setTabLeftText(lotteryName[0]);
		titleView.setTabRightText(lotteryName[1]);
		titleView.setOnDoubleClickToTop(this);
		titleView.setHeaderBackgroundColor(UILApplication.getResColor(R.color.c_e73030));
		titleView.setTitleText("3D大数据");
		titleView.setOnTabChangeListener(this);
		titleView.setBtnText(1, "");
		titleView.setImageResource(1, R.drawable.data_user_icon);
		// Starts with the right-hand tab selected, the one labelled lotteryName[1].
		titleView.checkTab(1);
	}

	/**
	 * Called by MyListAdapter only when the single list row is first inflated, so the grid, the
	 * panels and the layout listener are set up once per row view.
	 */
	public void initListView(View view) {
		tvLatestQihao = (TextView) view.findViewById(R.id.tv_qihao);
		tvlottery = (TextView) view.findViewById(R.id.tv_lottery);
		tvLatestKJNum = (TextView) view.findViewById(R.id.tv_kj);
		FileOperation fo = new FileOperation(getMyBfa());
		// 共用logo，金额信息，按钮文字
		initGirlItemData(fo);
		// gridView上半部分
		initHotSpot(fo);
		// 数据加载
		gridview = (MyGridView) view.findViewById(R.id.gridView2);
		myAdapter = new MyGridAdapter(getMyBfa());
		setRefreshType(mPullToRefreshView);
		view.findViewById(R.id.btn_kanqushi).setOnClickListener(this);
		// updateH5View must run before setGridViewHeight, because the height calculation reads
		// ll_h5, which updateH5View assigns.
		updateBannerUI(view);
		updateH5View(view);
		final View decorView = getMyBfa().getWindow().getDecorView();
		Rect r = new Rect();
		decorView.getWindowVisibleDisplayFrame(r);
		// Uses the full root-view height rather than the visible frame in r; setGridViewHeight
		// subtracts the fixed bars and sections itself.
		int heightDifference = decorView.getRootView().getHeight();
		setGridViewHeight(heightDifference);
		gridview.setAdapter(myAdapter);
		// 设置ClickListener
		gridview.setOnItemClickListener(this);
		ViewTreeObserver vto = decorView.getViewTreeObserver();
		layoutDecorView = decorView;
		// 设置gridview自适应高度
		gridLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {

				Rect r = new Rect();
				decorView.getWindowVisibleDisplayFrame(r);
				int heightDifference = decorView.getRootView().getHeight();
				if (heightDifference != lastHeightDifference) {
					lastHeightDifference = heightDifference;
					if (myAdapter != null) {
						setGridViewHeight(heightDifference);
						myAdapter.notifyDataSetChanged();
					}
				}

			}
		};
		vto.addOnGlobalLayoutListener(gridLayoutListener);

	}

	/**
	 * 功能:获取当前期最新开奖
	 */
	private void initHotSpot(FileOperation fo) {
		// Cached draw data is shown at once; the fresh request then replaces it through the
		// 1011020100 case in doMessage.
		String openMsg = fo.dsLoadCache("ds", "10110201");
		initHotSpotData(openMsg);
		DoNetWork.latestHotSpot(DS_3D_MainFragment.this, 1011020100, false, Constants.DS_LOT_3D);
	}

	/**
	 * 功能:主页图标加载 加载本地数据
	 */
	private void initGirlItemData(FileOperation fo) {
		girlItemData = AnalysisMainFragmentData.getGirlItemData();
		String OpenMsg = fo.dsLoadCache("ds", "10110301");
		// The timeId from the cached menu goes with the menu request. When the cache cannot be
		// parsed, getMenuData returns "-1".
		String timeid = getMenuData(OpenMsg);
		DoNetWork.doHomeMenu(this, 1011030100, false, Constants.DS_LOT_3D, timeid);
	}

	public void processButtonFragment(View view) {
		super.processButtonFragment(view);
		Intent intent = new Intent();
		// 根据控件ID，处理
		switch (view.getId()) {
		case R.id.llhelp:
			gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("玩法规则"), "玩法规则", 1);
			break;
		case R.id.btn_kanqushi:// 查看开奖数字走势
			if (tvLatestKJNum != null) {
				String number = tvLatestKJNum.getText().toString().trim();
				// The trend screen opens only for a three-character draw number whose hotspot tag
				// has been set by initHotSpotData. Example: "123" with a tag passes, while an
				// empty panel or a missing tag makes the tap do nothing.
				if (number.length() != 3) {
					return;
				}
				if (tvLatestKJNum.getTag() == null) {
					return;
				}
				update3DKJNumber();
				gotoKaiJiangQuShi(number, (String) tvLatestKJNum.getTag());
				MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_KJNumTrend");
			}
			break;
		case R.id.btnright:
			intent = new Intent(getActivity(), WoDeShuJuFengXiActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_MySJFX");
			break;
		// The left title button closes the host through finish().
		case R.id.btnleft:
			finish();
			break;
		default:
			break;
		}
	}

	public void doDialogYesFragment(int idDialog) {
		super.doDialogYesFragment(idDialog);
	}

	public void doDialogCanelFragment(int idDialog) {
	}

	/**
	 * Routes network replies by request id. msg.obj carries the JSON string, and for the expiry
	 * reply msg.arg1 carries the feature index.
	 */
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case 60010100:
			// The banner is rebuilt when it is missing, so the reply still has an object to fill.
			if (banner == null) {
				banner = new BannerNews();
				banner.setNewFlag("-1");
			}
			banner.init((String) msg.obj, true, "list", "newFlag");
			updateBannerUI(view);
			updateH5View(view);
			break;
		case 1011020100:
			String OPENMsg = (String) msg.obj;
			initHotSpotData(OPENMsg);
			break;
		case 1011030100:
			String HOMEMsg = (String) msg.obj;
			// getMenuData rebuilds itemDataList in place, so the adapter only needs to be told
			// that the data changed.
			getMenuData(HOMEMsg);
			myAdapter.notifyDataSetChanged();
			break;
		case 1011070700:
			goToWhere3D((String) msg.obj, msg.arg1);
			break;
		default:
			break;
		}

	}

	// gridView内容数据
	private ArrayList<GirdViewItemData> itemDataList;
	// 数据加载 gridview图片
	private HashMap<String, ArrayList<String>> girlItemData = new HashMap<String, ArrayList<String>>();

	/**
	 * 功能:解析主页图标菜单数据，返回timeId
	 */
	private String getMenuData(String json) {
		// Parses {"message":{"body":{"list":[...],"timeId":...}}}. It returns "-1" when parsing
		// fails, and in that case itemDataList may hold only the items parsed before the failure.
		String timeId = "-1";
		JSONObject result = null;
		JSONObject body = null;
		try {
			// itemDataList is cleared first, so each parse replaces the tile set instead of adding
			// to it.
			if (itemDataList != null) {
				itemDataList.clear();
			}
			result = new JSONObject(json).getJSONObject("message");
			body = result.getJSONObject("body");
			JSONArray arrayList = body.getJSONArray("list");
			for (int i = 0; i < arrayList.length(); i++) {
				GirdViewItemData mTitleItem = new GirdViewItemData();
				JSONObject goods = (JSONObject) arrayList.get(i);
				mTitleItem.kindId = goods.getString("kindId");
				// Kinds with no local entry are dropped. Example: server kinds 1, 2 and 11, with
				// no local entry for 11, give two tiles. This also protects the grid adapter,
				// which reads info.get(1) and info.get(2) from this map.
				ArrayList<String> list = girlItemData.get(mTitleItem.kindId);
				if (list != null) {
					mTitleItem.isLogin = goods.getString("isLogin");
					mTitleItem.isService = goods.getString("isService");
					mTitleItem.kindName = goods.getString("kindName");
					mTitleItem.smallUrl = goods.getString("smallUrl");
					mTitleItem.lottery = goods.getString("lottery");
					itemDataList.add(mTitleItem);
				}
			}
			timeId = body.getString("timeId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return timeId;
	}

	/**
	 * 功能:最新开奖显示管理
	 */
	private String initHotSpotData(String str) {
		// Fills the issue, lottery and number views from message.body and stores hotspot as the
		// number view's tag, which the trend button later reads. It returns the issue, or "-1"
		// when parsing fails, and leaves the panel unchanged in that case.
		String timeId = "-1";
		JSONObject result = null;
		JSONObject body = null;
		try {
			result = new JSONObject(str).getJSONObject("message");
			body = result.getJSONObject("body");
			String lottery = body.getString("lottery");
			String issue = body.getString("issue");
			String number = body.getString("number");
			String hotspot = body.getString("hotspot");
			tvLatestQihao.setText(issue);
			tvlottery.setText(lottery);
			tvLatestKJNum.setText(number);
			tvLatestKJNum.setTag(hotspot);
			timeId = issue;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timeId;
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void gotoTuBiao(String lotteryNo, int typeTuBiao) {
		// A network type of -1 means there is no connection; a message prompting network settings
		// is posted and nothing opens.
		int netType = NetworkUtil.getNetworkType(getMyBfa());
		if (netType == -1) {
			DoNetWork.sendNetSetMsg(getHandler());
			return;
		}
		Intent intent = new Intent(UILApplication.getContext(), DS_TBWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("lotteryNo", lotteryNo);
		// The intent always carries tubiaoType -1 and lotteryType 0, whatever typeTuBiao is.
		bundle.putInt("tubiaoType", -1);
		bundle.putInt("lotteryType", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 过期提示后的条转
	private void goToWhere3D(String json, int index) {
		// Handles the expiry-check reply. Inside message.body, isEnabled "1" opens the feature
		// chosen by index, using the same numbering as the kindId cases in onItemClick. Any other
		// value goes to the purchase flow with isExpired.
		String isExpired = "";
		String isEnabled = "";
		JSONObject result = null;
		JSONObject body = null;
		try {
			result = new JSONObject(json).getJSONObject("message");
			body = result.getJSONObject("body");
			isExpired = body.getString("isExpired");
			isEnabled = body.getString("isEnabled");
			// isExpiredId is stored globally before the branch, so the purchase flow reached below
			// can read it.
			Constants.isExpiredId = body.getString("isExpiredId");
			switch (index) {
			case 1:
				if ("1".equals(isEnabled)) {
					gotoTuBiao(Constants.DS_LOT_3D, 0);
				} else {
					goToWhrerGouMai3D(isExpired, 0);
				}
				break;
			case 2:
				if ("1".equals(isEnabled)) {
					gotoZongHeTongJi();
				} else {
					goToWhrerGouMai3D(isExpired, 0);
				}
				break;
			case 3:

				if ("1".equals(isEnabled)) {
					gotoNMaTongJi();
				} else {
					goToWhrerGouMai3D(isExpired, 0);
				}
				break;
			case 4:
				if ("1".equals(isEnabled)) {
					gotoQuShiZhiBiao();
				} else {
					// The purchase flow gets 0 for most features; features 4, 5 and 7 pass 6, 7
					// and 10.
					goToWhrerGouMai3D(isExpired, 6);
				}
				break;
			case 5:
				if ("1".equals(isEnabled)) {
					gotoShouXuanQuShi();
				} else {
					goToWhrerGouMai3D(isExpired, 7);
				}
				break;
			case 6:
				if ("1".equals(isEnabled)) {
					gotoZuHaoSet();
				} else {
					goToWhrerGouMai3D(isExpired, 0);
				}
				break;
			case 7:
				if ("1".equals(isEnabled)) {
					gotoReDianGuanZhu();
				} else {
					goToWhrerGouMai3D(isExpired, 10);
				}
				break;
			case 8:
				if ("1".equals(isEnabled)) {
					gotoFuZhuGongJu();
				} else {
					goToWhrerGouMai3D(isExpired, 0);
				}
				break;
			case 9:
				if ("1".equals(isEnabled)) {
					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("H5教程"), 1);
				} else {
					goToWhrerGouMai3D(isExpired, 0);
				}
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 功能:根据屏幕计算gridview高度
	 */
	private int setGridViewHeight(int heightDifference) {
		// Derives the grid cell height from the root height minus the header, an optional status
		// bar, an optional navigation bar, the ad and draw sections, and the H5 area when it is
		// visible. Example: root 1920, header 144, no alpha status bar, real height also 1920, ad
		// 300, draw panel 200, H5 250 leaves 1026; (1026 - 2) / 3 = 341, which stays because the
		// 90dp floor at density 3 is 270.
		int dpi = getDpi();
		int screenHeight = heightDifference;
		int StatusBarHeight;
		int NavigationBarHeight;
		// 头部高度
		int headerHeight = UILApplication.getDimensionPixelSize(R.dimen.header_height);
		// H5区域
		int H5Height = UILApplication.getDimensionPixelSize(R.dimen.ds_sy_h5_height);
		// 广告条
		int adHeight = UILApplication.getDimensionPixelSize(R.dimen.ds_ad_view_height);
		// 最新开奖区域
		int KJHeight = UILApplication.getDimensionPixelSize(R.dimen.ds_sy_kj_height);
		heightDifference = heightDifference - headerHeight;
		// The status bar is subtracted only when Constants.isAlphaStatusBar is set, meaning the
		// header extends under the status bar.
		if (Constants.isAlphaStatusBar) {
			StatusBarHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
			heightDifference = heightDifference - StatusBarHeight;
		}
		// 真实屏幕高度与可见高度不同时，减去导航栏高度
		if (dpi != screenHeight) {
			NavigationBarHeight = IOUtils.getDaoHangHeight(getMyBfa());
			heightDifference = heightDifference - NavigationBarHeight;
		}
		heightDifference = heightDifference - adHeight - KJHeight;
		if (ll_h5.getVisibility() == View.VISIBLE) {
			heightDifference = heightDifference - H5Height;
		}
		// 每个的高度
		itemHeight = (heightDifference - 2) / 3;
		// The floor keeps each cell at least maxItemHeight dp tall on short screens, even if the
		// grid then needs to scroll.
		if (itemHeight < densityUtil.dip2px(maxItemHeight)) {
			itemHeight = densityUtil.dip2px(maxItemHeight);
		}
		return heightDifference;
	}

	/**
	 * Returns the full physical display height in pixels, found by calling Display.getRealMetrics
	 * through reflection. It returns 0 when the call throws.
	 */
	private int getDpi() {
		int dpi = 0;
		Display display = getMyBfa().getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displayMetrics);
			dpi = displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dpi;
	}

	/**
	 * 返回 ListView 子item 类
	 */
	class MyListAdapter extends BaseAdapter {
		/**
		 * Owning fragment, used here only to get the activity that provides the LayoutInflater.
		 */
		BaseActivity.BaseFragment act;
		private LayoutInflater mInflater;

		public MyListAdapter(BaseActivity.BaseFragment act) {
			this.act = act;
			mInflater = LayoutInflater.from(this.act.getActivity());
		}

		public int getCount() {
			// Always one row; the whole dashboard is a single list item, so PullToRefreshView can
			// wrap a ListView.
			return 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, final ViewGroup parent) {
			// Inflation and initListView happen only when there is no recycled view. With a single
			// row, the setup code runs once per row view.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ds_3d_main_listitem, null);
				initListView(convertView);
			}
			return convertView;
		}

	}

	/**
	 * 返回 Gridview 子item 类
	 */
	public class MyGridAdapter extends BaseAdapter {
		private Context mContext;
		protected DisplayImageOptions options;

		public MyGridAdapter(Context context) {
			this.mContext = context;
		}

		public void initOptions(int R_drawable_item) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(R_drawable_item) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R_drawable_item) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R_drawable_item) // 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
					.build(); // 创建配置过得DisplayImageOption对象
		}

		public int getCount() {
			// Shows at most nine tiles; for example, 12 parsed items give 9 cells and 5 give 5.
			return itemDataList.size() <= 9 ? itemDataList.size() : 9;
		}

		public Object getItem(int position) {
			return itemDataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, final ViewGroup parent) {
			View view = null;
			// Kind "6" uses an animated layout, where a bounce and a fade each clear themselves
			// when they end. Every other kind takes its subtitle and drawable from its
			// girlItemData entry.
			if (itemDataList.get(position).kindId.equals("6")) {
				view = LayoutInflater.from(mContext).inflate(R.layout.ds_sy_gridview_item2, parent, false);

				ImageView iv_item = BaseViewHolder.get(view, R.id.iv_item);
				Animation bounceAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_bounce);
				bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						iv_item.clearAnimation();
					}
				});
				iv_item.setAnimation(bounceAnimation);

				ImageView iv_item2 = BaseViewHolder.get(view, R.id.iv_item2);
				Animation aphlaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_aphla);
				aphlaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						iv_item2.clearAnimation();
					}
				});
				iv_item2.setAnimation(aphlaAnimation);

				ImageView iv_icon = BaseViewHolder.get(view, R.id.iv_icon);
				if (!TextUtils.isEmpty(itemDataList.get(position).smallUrl)) {
					UILApplication.displayImage(itemDataList.get(position).smallUrl, iv_icon, options);
				}
			} else {

				view = LayoutInflater.from(mContext).inflate(R.layout.ds_sy_gridview_item, parent, false);

				TextView tv_item = BaseViewHolder.get(view, R.id.tv_item);
				TextView tv_info = BaseViewHolder.get(view, R.id.tv_info);
				ImageView iv_item = BaseViewHolder.get(view, R.id.iv_item);
				ImageView iv_icon = BaseViewHolder.get(view, R.id.iv_icon);
				tv_item.setText(itemDataList.get(position).kindName);
				// The entry is certain to exist, because getMenuData adds only kinds found in
				// girlItemData; index 1 is shown text and index 2 is a drawable resource id stored
				// as a string.
				ArrayList<String> info = girlItemData.get(itemDataList.get(position).kindId);
				tv_info.setText(info.get(1));
				iv_item.setImageResource(Integer.parseInt(info.get(2)));
				if (!TextUtils.isEmpty(itemDataList.get(position).smallUrl)) {
					UILApplication.displayImage(itemDataList.get(position).smallUrl, iv_icon, options);
				}
			}
			// Each call inflates a new view, so the computed itemHeight is applied here every
			// time.
			if (view.getHeight() != itemHeight) {
				// The cast holds because inflating with the GridView as root and attachToRoot
				// false gives the view the layout params that AbsListView generates.
				AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
				lp.height = itemHeight;
				view.setLayoutParams(lp);
			}
			return view;
		}
	}

	public void updateH5View(View view) {
		// Falls back to the bundled asset page when the banner has no H5 url, or when there is no
		// banner yet.
		if (banner != null && !banner.getH5url().equals("")) {
			h5Url = banner.getH5url();
		} else {
			h5Url = "file:///android_asset/indexTop.html";
		}
		// The embedded web view is created once, along with ll_h5, and later calls only change its
		// url; the asset page is also set as what it shows on load errors.
		if (h5webview == null) {
			ll_h5 = (LinearLayout) view.findViewById(R.id.ll_h5);
			if (ll_h5 != null) {
				h5webview = new QianRuWebView(this, ll_h5, h5Url);
				h5webview.setLocUrl("file:///android_asset/indexTop.html");
				h5webview.setErrorShowLoc(true);
			}
		} else {
			h5webview.setURL(h5Url);
		}
	}

	public void updateBannerUI(View view) {
		if (mAdView == null) {
			mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
		}
		// Ad type 12 is set on every update, before the images are supplied.
		if (mAdView != null) {
			mAdView.setAdType(12);
			if (banner != null && banner.size() > 0) {
				mAdView.setVisibility(View.VISIBLE);
				mAdView.setImageResources(banner, mAdCycleViewListener);
			} else {
				// With no banner items, a single empty NewsItem is given to the carousel instead.
				NewsItem ni = new NewsItem();
				BannerData data = new BannerData();
				data.add(ni);
				mAdView.setImageResources(data, mAdCycleViewListener);
			}
		}
	}

	public void initOptions(int R_drawable_item) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R_drawable_item) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R_drawable_item) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R_drawable_item) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
				.build(); // 创建配置过得DisplayImageOption对象
	}

	/**
	 * Receives the host's callback, which onTabChanged uses to hand tab switches back to it.
	 */
	public void setTransferDataInFragment(TransferDataInFragment transferDataInFragment) {
		this.transferDataInFragment = transferDataInFragment;
	}

	@Override
	public void onTabChanged(int index) {
		// Choosing the left tab re-checks the right tab here, passing false, and asks the host
		// through transferDataInFragment to switch to screen 0; this fragment only serves the
		// right tab.
		if (index == 0) {
			titleView.checkTab(1, false);
			if (transferDataInFragment != null) {
				transferDataInFragment.transferDataInFragment(0, null);
			}
		}
	}

	@Override
	public int isKuai3() {
		return 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void scrollToTop(View view) {
	}

	@Override
	public void showToTopTip(int visibility) {
	}

	@Override
	public void onHeaderRefresh(View view) {
		// Needs a connection; without one it posts the network prompt and sends nothing.
		int netType = NetworkUtil.getNetworkType(getMyBfa());
		if (netType == -1) {
			DoNetWork.sendNetSetMsg(getHandler());
			return;
		}
		FileOperation fo = new FileOperation(getMyBfa());
		String menu = fo.dsLoadCache("ds", "10110301");
		// Reads timeId from the cached menu JSON and defaults to "-1". girlItemData is reloaded so
		// getMenuData filters against fresh local entries.
		String timeId = JSonAPI.getMessage(menu, "timeId", "-1");
		girlItemData = AnalysisMainFragmentData.getGirlItemData();
		DoNetWork.doHomeMenu(this, 1011030100, false, Constants.DS_LOT_3D, timeId);
		DoNetWork.latestHotSpot(DS_3D_MainFragment.this, 1011020100, false, Constants.DS_LOT_3D);
		// banner.newFlag is read directly, which depends on initUI having created the banner.
		DoNetWork.getDS_BannerData(DS_3D_MainFragment.this, 60010100, banner.newFlag, "DATA_SY",
				false);

	}

	@Override
	public void onHeaderRefreshAnimEnd() {
		// Redraws the grid once the header animation ends, so any new itemHeight or tile data
		// shows after the refresh.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long curtimeFra = System.currentTimeMillis();
		// Taps closer than 500 ms apart are ignored. The timestamp is a shared static field, so
		// this throttle spans every screen that uses it. Example: taps at 1000 ms and 1300 ms open
		// only the first.
		if (curtimeFra - Constants.downtimeFra > 500L) {
			Constants.downtimeFra = curtimeFra;
			GirdViewItemData selItem = (GirdViewItemData) parent.getAdapter().getItem(position);
			// kindId is parsed as an int, so the switch expects numeric kind strings. Kinds 2 to 7
			// call update3DKJNumber before the permission check; kind 10 only logs the analytics
			// event.
			switch (Integer.parseInt(selItem.kindId)) {
			case 1:
				if (getMealPermission(selItem, "1")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SJTBTrend");
					gotoTuBiao(Constants.DS_LOT_3D, 0);
				}
				break;
			case 2:
				update3DKJNumber();
				if (getMealPermission(selItem, "2")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJ");
					gotoZongHeTongJi();
				}
				break;
			case 3:
				update3DKJNumber();
				if (getMealPermission(selItem, "3")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJ");
					gotoNMaTongJi();
				}
				break;
			case 4:
				update3DKJNumber();
				if (getMealPermission(selItem, "4")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZBTrend");
					gotoQuShiZhiBiao();
				}
				break;
			case 5:
				update3DKJNumber();
				if (getMealPermission(selItem, "5")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SXTrend");
					gotoShouXuanQuShi();
				}
				break;
			case 6:
				update3DKJNumber();
				if (getMealPermission(selItem, "6")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrend");
					gotoZuHaoSet();
				}
				break;
			case 7:
				update3DKJNumber();
				if (getMealPermission(selItem, "7")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_HotFollow");
					gotoReDianGuanZhu();
				}
				break;
			case 8:
				if (getMealPermission(selItem, "8")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ");
					gotoFuZhuGongJu();
				}
				break;
			case 9:
				if (getMealPermission(selItem, "9")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Help");
					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("H5教程"), 1);
				}
				break;
			case 10:
				MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_MoreData");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 功能:检查登录、手机绑定及服务权限，通过时返回true
	 */
	private boolean getMealPermission(GirdViewItemData selItem, String loc) {
		// Returns true only when every requirement passes. isLogin "1" requires a logged-in user
		// and then a bound phone; the first missing step starts the login or binding screen and
		// carries loc.
		if ("1".equals(selItem.isLogin)) {
			if (!Constants.user.isDenglu) {
				gotoDengLu(1, loc);
				return false;
			} else {
				if (!Constants.user.mobilbing) {
					Intent intent = new Intent(getActivity(), GeRenBangDing.class);
					intent.putExtra("loc", loc);
					startActivity(intent);
					return false;
				}
			}
		}
		// Service kinds never open directly. This sends the expiry check and returns false, and
		// navigation happens later in goToWhere3D when doMessage receives the 1011070700 reply.
		if ("1".equals(selItem.isService)) {

			DoNetWork.expirePrompt(this, 1011070700, true, Constants.DS_LOT_3D, loc, MoRen);
			return false;
		}
		return true;
	}

	private void gotoFuZhuGongJu() {
		Intent intent = new Intent(getMyBfa(), FuZhuGongJuShouYeActivity.class);
		startActivity(intent);
	}

	/**
	 * 功能:走势指标
	 */
	private void gotoQuShiZhiBiao() {
		Intent intent = new Intent(getMyBfa(), DS_ZhiBiaoQuShiActivity.class);
		intent.putExtra("popindex", -1);
		startActivity(intent);
	}

	private void gotoZuHaoSet() {
		Intent intent = new Intent(getMyBfa(), DS_ZuHaoSetActivity.class);
		intent.putExtra("lotteryNo", Constants.DS_LOT_3D);
		startActivity(intent);
	}

	private void gotoZongHeTongJi() {
		Intent intent = new Intent(getMyBfa(), DS_ZongHeTongJiActivity.class);
		startActivity(intent);

	}

	private void gotoReDianGuanZhu() {
		Intent intent = new Intent(getMyBfa(), ReDianGuanZhuActivity.class);
		startActivity(intent);

	}

	private void gotoNMaTongJi() {
		Intent intent = new Intent(getMyBfa(), DS_NMaTongJiActivity.class);
		startActivity(intent);
	}

	private void gotoShouXuanQuShi() {
		Intent intent = new Intent(getMyBfa(), DS_SXQuShiActivity.class);
		startActivity(intent);
	}

	// 开奖号码走势
	private void gotoKaiJiangQuShi(String number, String info) {
		// The draw number is sent as a one-element string list under NomenConstants.ARGS_NUMBER,
		// and the hotspot text goes under "info".
		Intent intent = new Intent(getMyBfa(), DS_KJQuShiActivity.class);
		ArrayList<String> kaiJiangNumStr = new ArrayList<String>();
		kaiJiangNumStr.add(number);
		intent.putStringArrayListExtra(NomenConstants.ARGS_NUMBER, kaiJiangNumStr);
		intent.putExtra("info", info);
		startActivity(intent);
	}

}
