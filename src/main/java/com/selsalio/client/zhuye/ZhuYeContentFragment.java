/*
 * Builds and refreshes a home-screen fragment whose sections (banner, notice flipper, headline
 * list, three-tab draw results, embedded web page, analysis list, contest image and hot-number
 * row) are each filled from a ZhuYeData store looked up by numeric section key. onCreateView
 * inflates the layout and restores a saved store, then initUI registers the login receiver,
 * creates the store if none was restored, builds every section with isAll true and starts the
 * network requests. Replies arrive in doMessage, which parses them into zyData and calls the
 * update methods with isAll false, so only sections whose VectorNews is flagged isnew are rebuilt.
 * Each section pairs an init method, which binds view fields and hides the section when its key
 * has no data, with an update method that rebuilds it, so updates must follow the init pass.
 * Shared state lives in Constants (user, period manager, carts and a click-debounce timestamp),
 * and onResume and onPause pause and resume the banner and the flipper.
 */
package com.selsalio.client.zhuye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.analysis.wodezhongxin.WoDeShuJuFengXiActivity;
import com.selsalio.client.awardcode.AwardCodeMainActivity;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.data.ZhuYeData;
import com.selsalio.client.data.ZhuYeKaiJiangItem;
import com.selsalio.client.data.ZhuYeReHaoItem;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.lottery.BaseLottey;
import com.selsalio.client.lottery.LotteyFactory;
import com.selsalio.client.lottery.Order;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.period.PeriodManger;
import com.selsalio.client.touzhu.GouCaiCheActivity;
import com.selsalio.client.ui.MyQiuTextView;
import com.selsalio.client.ui.NotifiableViewFlipper;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.QianRuWebView;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;

/**
 * 主页
 * 
 */
@SuppressWarnings("deprecation")
public class ZhuYeContentFragment extends MyTabFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Root of the seasonal skin; changeSkill parses its String tag as an int and writes "1" or "0"
	 * after switching, so the tag must always hold a digit string.
	 */
	public LinearLayout ll_zhuye_chunjie;
	/**
	 * Avatar button: shows the user's head image through the circular optionst, or the default
	 * head drawable.
	 */
	public RoundImageView iv_templfetbtn;
	/**
	 * Registered in initUI and unregistered in onDestroy; stays null if initUI never ran.
	 */
	MyLoginSucReceiver myLoginSuc;
	/**
	 * Shared image options; initOptions replaces it with a new placeholder before each section
	 * loads images, so a section must rebuild it right before its displayImage call.
	 */
	protected DisplayImageOptions options;
	/**
	 * Circular-crop options for the avatar, built once in initUI.
	 */
	protected DisplayImageOptions optionst;
	// 广告
	private ImageCycleView mAdView;
	/**
	 * Created lazily on the first banner build and reused by later rebuilds.
	 */
	private MyImageCycleViewListener mAdCycleViewListener = null;
	// 公告
	NotifiableViewFlipper viewFligonggao = null;
	TextView tvGongGaoTip = null;
	LinearLayout llGongGaoTip = null;
	// 头条
	LinearLayout lltoutiao;
	// 号码分析
	LinearLayout llfenxi;
	// 开奖
	LinearLayout llkaijiangc;
	// 主推业务
	LinearLayout llzhuituiyewu;
	/**
	 * Computed in InitWidth as half the gap between a tab's width and the underline's width, e.g.
	 * a 1080 px screen and a 120 px line give (360 - 120) / 2 = 120.
	 */
	private int offset = 0;// 动画图片偏移量
	private int bottomLineWidth;// 底部线的宽度
	private ImageView ivBottomLine;
	/**
	 * One tab's width in pixels (screen width / 3); the step size for the underline animation.
	 */
	private int position_one;
	/**
	 * Indexes tab_id, tvtab and the type and layout arrays in initLotteryKaiJiangUI, so it must
	 * stay within 0..2.
	 */
	private int kaijiangIndex = 0;// 开奖是 0:双色球 1：福彩3d 2:七乐彩
	LayoutInflater mInflater;
	// 开奖期号、开奖日期
	TextView tvKaiJiangQi;
	TextView tvKaiJiangTime;
	// 投注大赛
	ImageView urlivTouZhuDaSai;
	QianRuWebView zhutuiyewu;
	private View listViewItemView;
	LinearLayout llReHao;
	ZhuYeData zyData;
	public ViewGroup slidingPaneLayout;
	private Resources resources;
	/**
	 * Parallel to tab_id; filled by InitTextView during initKaiJiangUI.
	 */
	private TextView[] tvtab;
	private final int TAB_INIT_INDEX = 1;// 初始化角标
	private int[] tab_id = { R.id.tv_zy_tab_shuangseqiu, R.id.tv_zy_tab_fucaisandi, R.id.tv_zy_tab_qilecai };
	private View currentView;// View 根元素 activity_homepage_zhuye.xml

	/**
	 * Static so it keeps an explicit fragment reference instead of an implicit outer one; routes
	 * banner taps by matching the item's url against fixed markers and opens any other url as a
	 * web page. info.url must be non-null because equals is called on it.
	 */
	private static class MyImageCycleViewListener implements ImageCycleView.ImageCycleViewListener {
		BaseActivity.BaseFragment fragment;
		public MyImageCycleViewListener(BaseActivity.BaseFragment fragment){
			this.fragment = fragment;
		}
		@Override
		public void displayImage(String imageURL, ImageView imageView, DisplayImageOptions options) {
			UILApplication.displayImage(imageURL, imageView, options);
		}

		@Override
		public void onImageClick(final NewsItem info, int position, View imageView) {
				if (info.url.equals("quanminfengqiang")) {
					fragment.gotoFengQiang(0);
				} else if(info.url.startsWith("FQ_")) {
					Goods info1 = new Goods();
					info1.setItemId(info.url.substring("FQ_".length()));
					info1.setIssueId("");
					fragment.goToFQXiangQing(true, info1);
				}
				else if (info.url.equals("shujufenxi_shouye")) {
					fragment.gotoDataAnalysis(0);
				}
				else if (info.url.equals("shujufenxi_wode")) {
					Intent it = new Intent(fragment.getActivity(), WoDeShuJuFengXiActivity.class);
					fragment.startActivity(it);
				}
				else if (info.url.equals("shujufenxi_goumai")) {
					// Purchase flow: a logged-out user goes to login, a logged-in user without a
					// bound mobile goes to the binding screen, and only then does the purchase
					// page open.
					if (!Constants.user.isDenglu) {
						fragment.gotoDengLu(1);
					} else {
						if (!Constants.user.mobilbing) {
							Intent it = new Intent(fragment.getActivity(), GeRenBangDing.class);
							fragment.startActivity(it);
						} else {
							fragment.gotoGouMaiFuWu(0, 0);
						}

					}

				} else {
					fragment.gotoWebViewZiXun(fragment.getMyBfa(), info.url, 1);
				} 
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver exists only once initUI has run, so the check covers a view destroyed
		// before that.
		if (myLoginSuc != null)
			getMyBfa().unregisterReceiver(myLoginSuc);
		if(mAdView != null){
			// Stops the banner's cycling when the fragment goes away.
			mAdView.onDestory();
		}	
	}

	/**
	 * Both login and logout broadcasts take the same path: the avatar is redrawn from the current
	 * Constants.user state.
	 */
	public class MyLoginSucReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.selsalio.client.base.Login"))// 登录成功 改变 个人信息图标
			{
				liftImage();
			} else if (intent.getAction().equals("com.selsalio.client.base.Logout"))// 登出 改变
			{
				liftImage();
			}

		}
	}

	/**
	 * Stores the whole data store as a Parcelable under "data"; onCreateView reads it back so
	 * initUI reuses it instead of creating an empty one.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("data", zyData);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.activity_homepage_zhuye, container, false);
		ll_zhuye_chunjie = (LinearLayout) currentView.findViewById(R.id.ll_zhuye_chunjie);

		iv_templfetbtn = (RoundImageView) currentView.findViewById(R.id.iv_templfetbtn);
		// 上拉下拉刷新组建
		mPullToRefreshView = (PullToRefreshView) currentView.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The footer stays unlocked but hidden, so pulling up still fires onFooterRefresh without
		// showing a load-more row.
		mPullToRefreshView.setmLockFooter(false);

		// 不加载更多footer标志
		mPullToRefreshView.setmNomoreFooter(false);
		setRefreshType(mPullToRefreshView);
		mPullToRefreshView.getFooterView().setVisibility(View.GONE);

		// 标题栏
		titleView = (TitleView) currentView.findViewById(R.id.titleView);
		titleView.setOnClick(this);
		iv_templfetbtn.setOnClickListener(this);
		// Zeroes only the right padding of title button 1, which later shows the topic icon.
		View btn = titleView.getButton(1);
		btn.setPadding(btn.getPaddingLeft(), btn.getPaddingTop(), 0, btn.getPaddingBottom());
		// A non-empty DEBUG_VERSION replaces the logo with text in the title.
		if (!Constants.DEBUG_VERSION.equals("")) {
			titleView.setTitleText(Constants.DEBUG_VERSION);
		} else {
			titleView.setTitleBackground(R.drawable.logo);
		}
		// A restored store is kept here so initUI skips creating a new one.
		if (savedInstanceState != null) {
			zyData = (ZhuYeData) savedInstanceState.getParcelable("data");
		}
		mInflater = inflater;
		// 设置状态栏高度
		int height = UILApplication.getDimensionPixelSize(R.dimen.header_height);
		LinearLayout ll = (LinearLayout) currentView.findViewById(R.id.llheader);
		if (Constants.isAlphaStatusBar) {
			if (Build.VERSION.SDK_INT >= 19) {
				int toolbarHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
				ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height + toolbarHeight));
			} else
				ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height));
		} else
			ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height));
		// Cached for the tab text colours set in initLotteryKaiJiangUI.
		resources = UILApplication.getGResources();
		return currentView;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the cycling that onPause paused.
		if (mAdView != null) {
			mAdView.startImageCycle();
		}
		if (viewFligonggao != null) {
			// Restarts only what onPause stopped, and clears the flag first so a later pause sets
			// it afresh.
			if ((Boolean) viewFligonggao.getTag()) {
				if (!viewFligonggao.isFlipping()) {
					viewFligonggao.setTag(false);
					viewFligonggao.startFlipping();
				}
			}
		}
		// The shared period manager is rebound to this fragment with lottery type 0 each time it
		// becomes visible.
		if (Constants.periodMg != null) {
			Constants.periodMg.setActivity(this);
			Constants.periodMg.setLotteryType(0);
		}
		// If the draw data's system time falls in the window IOUtils.is3DTime reports, the draw
		// section switches to tab 1; the check against the current index avoids re-animating a tab
		// that is already shown.
		if (zyData != null) {
			VectorNews nk = zyData.get(300105);
			if (nk != null) {
				if (IOUtils.is3DTime(nk.getSysTime())) {
					if (kaijiangIndex != 1) {
						kaijiangIndex = 1;
						updateKaiJiangUI(true);
					}
				}
			}
		}
		// Unread messages are requested only for a logged-in user; the reply carries
		// MSG_GET_ZUIXINNEWS.
		if (Constants.user != null && Constants.user.isDenglu) {
			DoNetWork.getZuiXinXiaoXi(this, Constants.MSG_GET_ZUIXINNEWS, Constants.user.userid);
		}
		setZuiXinKeFu(Constants.isNewKeFu);
		MobclickAgent.onPageStart("主页");
		// Redraws the avatar in case the login state changed while the fragment was hidden.
		liftImage();
		Constants.canShowNewYearCard = true;
	}

	@Override
	public void changeSkill() {
		super.changeSkill();
		if (currentView != null) {

			ll_zhuye_chunjie = (LinearLayout) currentView.findViewById(R.id.ll_zhuye_chunjie);
			int tag = Integer.parseInt((String) ll_zhuye_chunjie.getTag());
			ivnews = (ImageView) currentView.findViewById(R.id.ivnews);
			ivnewsKeFu = (ImageView) currentView.findViewById(R.id.ivnews1);
			if (ll_zhuye_chunjie != null) { // 如果打开春节皮肤

				if (IOUtils.isChunJieHuanFu()) {
					// Seasonal skin: shows its layout, shifts both badge dots, and strips the
					// right title button's background and left padding.
					if (tag != 1) {
						ll_zhuye_chunjie.setVisibility(View.VISIBLE);
						if (!Constants.DEBUG_VERSION.equals("")) {
							titleView.setTitleText(Constants.DEBUG_VERSION);
						}

						ivnewsKeFu.setPadding(UILApplication.getDimensionPixelSize(R.dimen.padding_3), 0, 0, ivnewsKeFu.getPaddingBottom());
						ivnews.setPadding(UILApplication.getDimensionPixelSize(R.dimen.padding_3), 0, 0, ivnewsKeFu.getPaddingBottom());

						View btn = titleView.getButton(1);
						btn.setBackgroundDrawable(null);
						btn.setPadding(0, btn.getPaddingTop(), UILApplication.getGResources().getDimensionPixelOffset(R.dimen.dimens01),
								btn.getPaddingBottom());
						titleView.postInvalidate();
						ll_zhuye_chunjie.setTag("1");
					}

				} else {
					// Default skin: hides the seasonal layout, restores the logo or debug title,
					// header colour and default icons, and clears the right button image;
					// initZhuanTi(true) then reloads the topic icon into it.
					if (tag != 0) {
						ll_zhuye_chunjie.setVisibility(View.GONE);

						if (!Constants.DEBUG_VERSION.equals("")) {
							titleView.setTitleText(Constants.DEBUG_VERSION);
						} else {
							titleView.setTitleBackground(R.drawable.logo);
						}

						titleView.setHeaderBackgroundColor(UILApplication.getGResources().getColor(R.color.c01));
						iv_templfetbtn.setImageResource(R.drawable.header_personal);
						titleView.setImageResource(0, R.drawable.header_personal);

						ivnews.setImageResource(R.drawable.user_new);
						ivnewsKeFu.setImageResource(R.drawable.user_new);

						ivnewsKeFu.setPadding(0, 0, 0, ivnewsKeFu.getPaddingBottom());
						ivnews.setPadding(0, 0, 0, ivnews.getPaddingBottom());
						View btn = titleView.getButton(1);
						titleView.setImageResource(1, null);
						btn.setPadding(0, btn.getPaddingTop(), 0, btn.getPaddingBottom());
						initZhuanTi(true);
						ll_zhuye_chunjie.setTag("0");
						titleView.postInvalidate();
					}

				}
			}
		}
	}

	/**
	 * Fades the avatar and both badge dots to the same alpha (0 transparent, 1 opaque) and hides
	 * title image slot 0.
	 */
	public void setLeftImageTouMing(float fl) {
		iv_templfetbtn.setAlpha(fl);
		titleView.setImageResource(0, null);
		titleView.setVisibility(0, View.GONE);
		if (currentView != null) {
			ivnewsKeFu = (ImageView) currentView.findViewById(R.id.ivnews1);
			ivnews = (ImageView) currentView.findViewById(R.id.ivnews);
			if (ivnewsKeFu != null) {

				ivnewsKeFu.setAlpha(fl);
			}

			if (ivnews != null) {
				ivnews.setAlpha(fl);
			}
		}

	}

	/**
	 * 登录后设置头像
	 */
	public void liftImage() {

		if (Constants.user.isDenglu == false) {
			if (iv_templfetbtn != null) {
				iv_templfetbtn.setImageResource(R.drawable.head_portrait);
			}
			if (titleView != null) {
				titleView.setVisibility(0, View.GONE);
			}
		} else {

			if (iv_templfetbtn != null) {
				if (Constants.user != null && Constants.user.headImgUrl != null && !Constants.user.headImgUrl.equals("")) {
					UILApplication.displayImage(Constants.user.headImgUrl, iv_templfetbtn, optionst);
					if (titleView != null) {
						titleView.setVisibility(0, View.GONE);
					}
				} else {
					iv_templfetbtn.setImageResource(R.drawable.head_portrait);
					if (titleView != null) {
						titleView.setVisibility(0, View.GONE);
					}
				}
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Paused here and resumed in onResume.
		if (mAdView != null) {
			mAdView.pushImageCycle();
		}
		if (viewFligonggao != null) {
			// Only a flipper that is running gets the resume flag, so onResume does not start one
			// that never ran.
			if (viewFligonggao.isFlipping()) {
				viewFligonggao.setTag(true);
				viewFligonggao.stopFlipping();
			}
		}
		MobclickAgent.onPageEnd("主页");
	}

	/**
	 * Badge dots; they are looked up again from currentView on each use.
	 */
	ImageView ivnews;
	ImageView ivnewsKeFu;

	public void setZuiXinNew(boolean haveNew) {
		// Does nothing before the view exists; otherwise shows or hides the unread-news dot.
		if (currentView != null) {
			ivnews = (ImageView) currentView.findViewById(R.id.ivnews);
			if (haveNew) {
				ivnews.setVisibility(View.VISIBLE);
			} else {
				ivnews.setVisibility(View.GONE);
			}
			ivnews.postInvalidate();
		}
	}

	@Override
	public void setZuiXinKeFu(boolean haveNew) {
		// Same pattern as setZuiXinNew, for the customer-service badge.
		if (currentView != null) {
			ivnewsKeFu = (ImageView) currentView.findViewById(R.id.ivnews1);
			if (haveNew) {
				ivnewsKeFu.setVisibility(View.VISIBLE);
			} else {
				ivnewsKeFu.setVisibility(View.GONE);
			}
			ivnewsKeFu.postInvalidate();
		}
	}

	public void setzf(boolean isclose) {
		if (currentView != null) {
			iv_templfetbtn = (RoundImageView) currentView.findViewById(R.id.iv_templfetbtn);
			titleView = (TitleView) currentView.findViewById(R.id.titleView);
			// isclose true shows the user's head image when one is set; false always shows the
			// default head drawable.
			if (isclose) {
				if (Constants.user != null && Constants.user.headImgUrl != null && !Constants.user.headImgUrl.equals("")) {
					UILApplication.displayImage(Constants.user.headImgUrl, iv_templfetbtn, optionst);
					titleView.setVisibility(0, View.GONE);
				} else {
					iv_templfetbtn.setImageResource(R.drawable.head_portrait);
					titleView.setVisibility(0, View.GONE);
				}

			} else {
				iv_templfetbtn.setImageResource(R.drawable.head_portrait);
				titleView.setVisibility(0, View.GONE);

			}
		}
	}

	@Override
	public void initUI() {
		// Login and logout broadcasts both refresh the avatar through MyLoginSucReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selsalio.client.base.Login");
		filter.addAction("com.selsalio.client.base.Logout");
		myLoginSuc = new MyLoginSucReceiver();
		getMyBfa().registerReceiver(myLoginSuc, filter);
		// Keeps a store restored from saved state; otherwise creates an empty one, which makes
		// every section start hidden.
		if (zyData == null) {
			zyData = new ZhuYeData(getMyBfa());
		}
		// Initial draw tab: 1 when the draw data's system time passes is3DTime, otherwise 0,
		// including when there is no draw data.
		VectorNews nk = zyData.get(300105);
		if (nk != null) {

			if (IOUtils.is3DTime(nk.getSysTime())) {
				kaijiangIndex = 1;
			} else {
				kaijiangIndex = 0;
			}
		} else {
			kaijiangIndex = 0;
		}
		// Both option sets start with the head placeholder; sections rebuild options with their
		// own placeholder before loading images.
		initOptions(R.drawable.head_portrait);
		initOptionst(R.drawable.head_portrait);
		setZuiXinNew(Constants.user.haveNews);
		setZuiXinKeFu(Constants.isNewKeFu);
		setzf(Constants.iscloseyoushangjiao);
		// A non-null listViewItemView tells doMessage the views are bound, so replies may update
		// the UI.
		listViewItemView = currentView;
		ScrollView llsc = (ScrollView) currentView.findViewById(R.id.ll_scrollview);

		// isAll true builds every section from whatever the store holds now, which may be restored
		// data.
		initHomePageUI(currentView, true);
		// 动态处理ScrollView的高度
		setViewGroupHeightBasedOnChildren(llsc);

		// Replies come back to doMessage as MSG_ZHUYE_ALLDATA and MSG_ZHUYE_KAIJIANG.
		DoNetWork.getZhuYeData(this, Constants.MSG_ZHUYE_ALLDATA, false);
		DoNetWork.getZhuYeKaiJiang(ZhuYeContentFragment.this, Constants.MSG_ZHUYE_KAIJIANG, false);
		// The first fragment to get here creates the shared period manager, sets state 0 and
		// requests period numbers; later ones only rebind it.
		if (Constants.periodMg == null) {
			Constants.periodMg = PeriodManger.load(this);
			Constants.periodMg.setState(0);
			getQiHao(this, false);
		} else {
			Constants.periodMg.setActivity(this);
		}

	}

	/**
	 * 初始化主页UI
	 * 
	 * @param view
	 *            初始化view
	 * @param isAll
	 *            是否全部进行初始化
	 */
	public void initHomePageUI(View view, boolean isAll) {
		// Order matters only where a section depends on another; initKaiJiangUI binds the tab and
		// underline fields that the draw update relies on.
		this.initZhuanTi(isAll);
		this.initBannerUI(view, isAll);

		this.initGongGaoUI(view, isAll);
		this.initTouTiao(view, isAll);
		this.initKaiJiangUI(view, isAll);// 开奖

		this.initZhuTuiYeWu(view, isAll);// 主推业务

		this.initFenXi(view, isAll);// 期刊分析
		this.initTouZhuDaSai(view, isAll);// 投注大赛
		this.initReHao(view, isAll);// 热号
	}

	/**
	 * 更新主页UI
	 * 
	 * @param isAll
	 *            是否全部进行更新
	 */
	public void updateHomePageUI(boolean isAll) {
		// Each update reads view fields bound by the matching init method, so this must only run
		// after initHomePageUI; doMessage guards it with listViewItemView.
		this.updateZhuanTi(isAll);
		this.updateBannerUI(isAll);
		this.updateGongGaoUI(isAll);
		this.updateTouTiao(isAll);
		this.updateKaiJiangUI(isAll);// 开奖
		this.updateZhuTuiYeWu(isAll);// 主推业务
		this.updateFenXi(isAll);// 期刊分析
		this.updateTouZhuDaSai(isAll);
		this.updateReHao(isAll);
	}

	/**
	 * 初始化专题
	 * 
	 * @param isAll
	 *            是否忽略标示
	 */
	public void initZhuanTi(boolean isAll) {
		// With no topic data, the right title button is hidden unless the seasonal skin is on,
		// which uses that button itself.
		VectorNews vn = zyData.get(300101);
		if (vn == null) {
			if (!IOUtils.isChunJieHuanFu()) {
				titleView.setVisibility(1, View.INVISIBLE);
			}
			return;
		} else {
			updateZhuanTi(vn, isAll);
		}
	}

	/**
	 * 更新专题
	 * 
	 * @param vn
	 * @param isAll
	 */
	public void updateZhuanTi(VectorNews vn, boolean isAll) {
		if (vn == null) {
			return;
		} else {
			// Only the first item's logo is used; it goes to title slot 1 and is skipped under the
			// seasonal skin.
			if (isAll || vn.isnew) {
				NewsItem ni = vn.get(0);
				if (!IOUtils.isChunJieHuanFu()) {
					titleView.setUrl(1, ni.logoFile);
				}
			}
		}
	}

	/**
	 * 更新专题
	 * 
	 * @param isAll
	 */
	public void updateZhuanTi(boolean isAll) {
		VectorNews vn = zyData.get(300101);
		updateZhuanTi(vn, isAll);
	}

	// 头条
	public void initTouTiao(View view, boolean isAll) {
		VectorNews vn = zyData.get(300104);
		// The section is hidden when its key has no data and shown otherwise.
		lltoutiao = (LinearLayout) view.findViewById(R.id.lltoutiao);
		if (vn == null) {
			lltoutiao.setVisibility(View.GONE);
			return;
		} else {
			lltoutiao.setVisibility(View.VISIBLE);
			updateTouTiao(vn, isAll);
		}
	}

	/**
	 * 更新头条
	 * 
	 * @param isAll
	 */
	public void updateTouTiao(boolean isAll) {
		VectorNews vn = zyData.get(300104);
		updateTouTiao(vn, isAll);
	}

	/**
	 * 更新头条
	 * 
	 * @param isAll
	 */
	public void updateTouTiao(VectorNews vn, boolean isAll) {
		if (vn == null) {
			return;
		} else {
			lltoutiao.setVisibility(View.VISIBLE);
			if (isAll || vn.isnew) {
				// Rebuild: the first item with a non-empty logoFile gets the image row layout and
				// every other item a text row; the last row hides its divider. E.g. three items
				// with a logo on the first give image row, text row, text row without divider.
				lltoutiao.removeAllViews();
				// Placeholder for headline images, set before the loop loads them.
				initOptions(R.drawable.zhcw_logo);
				for (int i = 0; i < vn.size(); i++) {
					final NewsItem data = vn.get(i);
					LinearLayout lle = null;
					if (i == 0 && !data.logoFile.equals("")) {
						lle = (LinearLayout) mInflater.inflate(R.layout.zhuye_layout_toutiao_item_1, null);
						ImageView iv = (ImageView) lle.findViewById(R.id.ivtoutiao);
						UILApplication.displayImage(data.logoFile, iv, options);
					} else {
						lle = (LinearLayout) mInflater.inflate(R.layout.zhuye_layout_toutiao_item_2, null);
						if (i == vn.size() - 1) {
							lle.findViewById(R.id.llxian).setVisibility(View.GONE);
						}
						lle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					TextView tvtitle = (TextView) lle.findViewById(R.id.tvinfo);
					TextView tvtime = (TextView) lle.findViewById(R.id.tvtime);
					tvtitle.setText(data.title);
					tvtime.setText(IOUtils.getNewsTime(data.publishDate));

					lle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Debounce shared through Constants.downtimeFra by every clickable row
							// here: a tap counts only when more than Constants.clickedtime ms have
							// passed since the last accepted tap.
							long currentTimeMillis = System.currentTimeMillis();
							if (currentTimeMillis - Constants.downtimeFra > Constants.clickedtime) {
								Constants.downtimeFra = currentTimeMillis;

								gotoWebViewZiXun(getMyBfa(), data.url, 1);
								MobclickAgent.onEvent(getMyBfa(), "zuye_click_touTiao");
							}
						}
					});
					lltoutiao.addView(lle);
				}
			}
		}
	}

	/**
	 * Replaces the shared options; RoundedBitmapDisplayer(0) uses a corner radius of 0, so images
	 * stay square.
	 */
	public void initOptions(int resId) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Circular-crop variant used for the avatar.
	 */
	public void initOptionst(int resId) {
		optionst = new DisplayImageOptions.Builder().showImageOnLoading(resId).displayer(new CircleBitmapDisplayer()).showImageForEmptyUri(resId)
				.showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).build();
	}

	// 进期分析
	public void initFenXi(View view, boolean isAll) {

		// Rows go into llhmfxcontext, while the outer llhaomafenxi block is what gets hidden or
		// shown.
		llfenxi = (LinearLayout) view.findViewById(R.id.llhmfxcontext);
		VectorNews vn = zyData.get(300107);
		if (vn == null) {
			view.findViewById(R.id.llhaomafenxi).setVisibility(View.GONE);
			return;
		} else {
			view.findViewById(R.id.llhaomafenxi).setVisibility(View.VISIBLE);
			updateFenXi(vn, isAll);

		}

	}

	public void updateFenXi(boolean isAll) {
		VectorNews vn = zyData.get(300107);
		updateFenXi(vn, isAll);

	}

	/**
	 * Shows the section when data exists; rows are rebuilt only when isAll or the data is new.
	 */
	public void updateFenXi(VectorNews vn, boolean isAll) {
		if (vn == null) {
			return;
		} else {
			currentView.findViewById(R.id.llhaomafenxi).setVisibility(View.VISIBLE);
			if (isAll || vn.isnew) {
				llfenxi.removeAllViews();
				int[] colors = null;
				colors = new int[] { R.color.zhuye_zhuanjia_text_color1, R.color.zhuye_zhuanjia_text_color2, R.color.zhuye_zhuanjia_text_color3,
						R.color.zhuye_zhuanjia_text_color4, R.color.zhuye_zhuanjia_text_color5, };
				for (int j = 0; j < vn.size(); j++) {
					final NewsItem ni = vn.get(j);

					LinearLayout lle = (LinearLayout) mInflater.inflate(R.layout.zhuye_layout_haomafenxi_item, null);
					lle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					if (j == vn.size() - 1) {
						lle.findViewById(R.id.llxian).setVisibility(View.GONE);
					}

					TextView tvfx = (TextView) lle.findViewById(R.id.tvfenxiname);
					TextView tvinfo = (TextView) lle.findViewById(R.id.tvinfo);
					TextView tvtime = (TextView) lle.findViewById(R.id.tvtime);
					// Title split: "【A】text" gives label "【A】" (closing bracket kept) and info
					// "text"; "[A]text" gives label "[A" (closing bracket dropped) and info
					// "text"; with no bracket the whole title becomes info.
					if (ni.title.indexOf("】") >= 0) {
						int index = ni.title.indexOf("】");
						tvfx.setText(ni.title.substring(0, index + 1));
						tvinfo.setText(ni.title.substring(index + 1));
					} else if (ni.title.indexOf("]") >= 0) {
						int index = ni.title.indexOf("]");
						tvfx.setText(ni.title.substring(0, index));
						tvinfo.setText(ni.title.substring(index + 1));
					} else {
						tvfx.setText("");
						tvinfo.setText(ni.title);
					}
					// Each row gets a random one of the five label colours; the result is used as
					// an index, so getRandom(n) must return 0..n-1.
					int index = IOUtils.getRandom(colors.length);
					tvfx.setTextColor(tvfx.getResources().getColor(colors[index]));
					tvtime.setText(IOUtils.getNewsTime(ni.publishDate));

					lle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							long currentTimeMillis = System.currentTimeMillis();
							if (currentTimeMillis - Constants.downtimeFra > Constants.clickedtime) {
								Constants.downtimeFra = currentTimeMillis;

								gotoWebViewZiXun(getMyBfa(), ni.url, 1);
								MobclickAgent.onEvent(getMyBfa(), "zuye_click_fenXi");
							}
						}
					});
					llfenxi.addView(lle);
				}
			}

		}

	}

	// 投注大赛
	public void initTouZhuDaSai(View view, boolean isAll) {

		// A single image view; the section is hidden when its key has no data.
		urlivTouZhuDaSai = (ImageView) view.findViewById(R.id.lltouzhudasai);
		VectorNews vn = zyData.get(300108);
		if (vn == null) {
			urlivTouZhuDaSai.setVisibility(View.GONE);
			return;
		} else {
			urlivTouZhuDaSai.setVisibility(View.VISIBLE);
			updateTouZhuDaSai(vn, isAll);
		}
	}

	/**
	 * 更新投注大赛
	 * 
	 * @param isAll
	 */
	public void updateTouZhuDaSai(boolean isAll) {
		VectorNews vn = zyData.get(300108);
		updateTouZhuDaSai(vn, isAll);
	}

	/**
	 * 更新投注大赛
	 * 
	 * @param isAll
	 */
	public void updateTouZhuDaSai(VectorNews vn, boolean isAll) {
		if (vn == null) {
			return;
		} else {
			urlivTouZhuDaSai.setVisibility(View.VISIBLE);
			// Uses only the first item: its logo is the image and its url opens through
			// gotoWebViewNone.
			if (isAll || vn.isnew) {
				final NewsItem ni = vn.get(0);
				initOptions(R.drawable.touzhudasai);
				UILApplication.displayImage(ni.logoFile, urlivTouZhuDaSai, options);
				urlivTouZhuDaSai.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						long currentTimeMillis = System.currentTimeMillis();
						if (currentTimeMillis - Constants.downtimeFra > Constants.clickedtime) {
							Constants.downtimeFra = currentTimeMillis;

							gotoWebViewNone(getMyBfa(), ni.url, 1);
							MobclickAgent.onEvent(getMyBfa(), "zuye_click_touZhuDaSai");
						}
					}
				});
			}

		}

	}

	// 热号
	public void initReHao(View view, boolean isAll) {

		// Unlike the other sections, a missing key leaves this block's visibility unchanged.
		llReHao = (LinearLayout) view.findViewById(R.id.llrehao);
		VectorNews vn = zyData.get(300109);
		if (vn == null) {
			return;
		} else {
			updateReHao(vn, isAll);
		}
	}

	/**
	 * 更新热号
	 * 
	 * @param isAll
	 */
	public void updateReHao(boolean isAll) {
		VectorNews vn = zyData.get(300109);
		updateReHao(vn, isAll);
	}

	/**
	 * 更新热号
	 * 
	 * @param isAll
	 */
	public void updateReHao(VectorNews vn, boolean isAll) {
		if (vn == null) {
			return;
		} else {
			// isNew "Y" hides the previous-issue row and enables the entry button; any other value
			// shows that row and greys the button out.
			if (isAll || vn.isnew) {
				LinearLayout llrc = (LinearLayout) llReHao.findViewById(R.id.llrehaoc);
				llrc.removeAllViews();
				ZhuYeReHaoItem nk = (ZhuYeReHaoItem) vn.get(0);
				final TextView tvshangqi = (TextView) llReHao.findViewById(R.id.tvshagnqi);
				final LinearLayout llshangqi = (LinearLayout) llReHao.findViewById(R.id.llshangqi);
				Button ryzx = (Button) llReHao.findViewById(R.id.btnzixuan);
				Button rytz = (Button) llReHao.findViewById(R.id.btncansai);

				if (nk.isNew.equals("Y")) {
					llshangqi.setVisibility(View.GONE);
					tvshangqi.setVisibility(View.GONE);
					rytz.setEnabled(true);
					rytz.setTextColor(rytz.getResources().getColor(R.color.c_text_w));
				} else {
					llshangqi.setVisibility(View.VISIBLE);
					tvshangqi.setVisibility(View.VISIBLE);
					rytz.setEnabled(false);
					rytz.setTextColor(rytz.getResources().getColor(R.color.c_btn_text_00));
				}

				ryzx.setOnClickListener(this);
				rytz.setOnClickListener(this);

				TextView tv = (TextView) llReHao.findViewById(R.id.tvinfo);
				// Issue label "第N期" built from issueNo.
				tv.setText("第" + nk.issueNo + "期");
				// codeContent is "reds|blue", e.g. "01,02,03,04,05,06|07"; an empty value shows
				// dash placeholders in the same shape.
				if (nk.codeContent.equals("")) {
					initReHaoUI(llrc, "--,--,--,--,--,--", "--", nk.isNew);
				} else {
					String[] codes = IOUtils.splitsToArray(nk.codeContent, "|");
					initReHaoUI(llrc, codes[0], codes[1], nk.isNew);
				}
			}

		}
	}

	/**
	 * Inflating with attachToRoot true returns ll itself, so the ball views are looked up under
	 * ll. rqiu must split into at least six entries and bqiu into at least one; when isKaiJiang is
	 * not "Y", each ball's parent gets extra right padding.
	 */
	public void initReHaoUI(LinearLayout ll, String rqiu, String bqiu, String isKaiJiang) {
		ll.removeAllViews();
		LinearLayout lle = (LinearLayout) mInflater.inflate(R.layout.zhuye_layout_kaijiang_ssq, ll, true);

		ImageView ivjiantou = (ImageView) lle.findViewById(R.id.ivjiantou);
		ivjiantou.setVisibility(View.INVISIBLE);
		String[] rqius = IOUtils.splitsToArray(rqiu, ",");
		int[] rqiuid = new int[] { R.id.mqtv_r0, R.id.mqtv_r1, R.id.mqtv_r2, R.id.mqtv_r3, R.id.mqtv_r4, R.id.mqtv_r5, };
		boolean kaijiang = isKaiJiang.equals("Y") ? true : false;
		for (int i = 0; i < rqiuid.length; i++) {
			MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(rqiuid[i]);
			qiu.setText(rqius[i]);
			if (!kaijiang) {
				LinearLayout ll1 = (LinearLayout) qiu.getParent();
				ll1.setPadding(0, 0, UILApplication.getDimensionPixelSize(R.dimen.padding_4), 0);
			}

		}
		String[] bqius = IOUtils.splitsToArray(bqiu, ",");
		int[] bqiuid = new int[] { R.id.mqtv_b0 };
		for (int i = 0; i < bqiuid.length; i++) {
			MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(bqiuid[i]);
			if (!kaijiang) {
				LinearLayout ll1 = (LinearLayout) qiu.getParent();
				ll1.setPadding(0, 0, UILApplication.getDimensionPixelSize(R.dimen.padding_4), 0);
			}

			qiu.setText(bqius[i]);

		}

	}

	// 主推业务
	public void updateZhuTuiYeWu(boolean isAll) {
		// Same as the init branch but without rebinding the container; the embedded web view is
		// created once and later only changes URL, with the local asset page shown on load errors.
		VectorNews vn = zyData.get(300106);
		if (vn != null) {
			llzhuituiyewu.setVisibility(View.VISIBLE);
			if (isAll || vn.isnew) {
				NewsItem np = vn.get(0);
				if (zhutuiyewu == null) {
					zhutuiyewu = new QianRuWebView(this, llzhuituiyewu, np.url);
					zhutuiyewu.setErrorShowLoc(true);
					zhutuiyewu.setLocUrl("file:///android_asset/index_khd/index_khd.html");
				} else {
					zhutuiyewu.setURL(np.url);
				}
			}

		}
	}

	public void initZhuTuiYeWu(View view, boolean isAll) {
		VectorNews vn = zyData.get(300106);
		// Hidden when no data; the first item's url drives the embedded web view.
		llzhuituiyewu = (LinearLayout) view.findViewById(R.id.ll_llzutui);
		if (vn == null) {
			llzhuituiyewu.setVisibility(View.GONE);
			return;
		} else {
			llzhuituiyewu.setVisibility(View.VISIBLE);
			if (isAll || vn.isnew) {
				NewsItem np = vn.get(0);
				if (zhutuiyewu == null) {
					zhutuiyewu = new QianRuWebView(this, llzhuituiyewu, np.url);
					zhutuiyewu.setErrorShowLoc(true);
					zhutuiyewu.setLocUrl("file:///android_asset/index_khd/index_khd.html");
				} else {
					zhutuiyewu.setURL(np.url);
				}
			}

		}
	}

	// 初始化文本框
	private void InitTextView(View view) {
		// One listener per tab, holding that tab's index.
		tvtab = new TextView[tab_id.length];
		for (int i = 0; i < tab_id.length; i++) {

			tvtab[i] = (TextView) view.findViewById(tab_id[i]);
			tvtab[i].setOnClickListener(new MyRadioButtonOnClick(i));
		}
	}

	// 初始化动画
	private void InitWidth(View view) {

		// Example: on a 1080 px screen, position_one = 360; with a 120 px line, offset = 120.
		ivBottomLine = (ImageView) view.findViewById(R.id.iv_zy_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
		double screen1 = dm.widthPixels / 3.0;
		double movewidth = screen1 - bottomLineWidth;
		movewidth = movewidth / 2.0;
		offset = (int) (movewidth);
		position_one = (int) (screen1);
	}

	// 点击监听
	public class MyRadioButtonOnClick implements View.OnClickListener {
		/**
		 * Tab index this listener switches the draw section to.
		 */
		public int checkindex = 0;

		public MyRadioButtonOnClick(int checkindex) {
			super();
			this.checkindex = checkindex;
		}

		@Override
		public void onClick(View v) {
			long currentTimeMillis = System.currentTimeMillis();
			if (currentTimeMillis - Constants.downtimeFra > Constants.clickedtime) {
				Constants.downtimeFra = currentTimeMillis;

				// Switches the tab, which also updates kaijiangIndex; the later assignment stores
				// the same value.
				initLotteryKaiJiangUI(checkindex);
				//设置上次选中的开奖类型
				kaijiangIndex = checkindex;
				switch (kaijiangIndex) {
				case 0:
					MobclickAgent.onEvent(getMyBfa(), "zuye_click_kjSSQ");
					break;
				case 1:
					MobclickAgent.onEvent(getMyBfa(), "zuye_click_kj3D");
					break;

				case 2:
					MobclickAgent.onEvent(getMyBfa(), "zuye_click_kjQLC");
					break;
				}

			}
		}

	}

	// 开奖
	public void initKaiJiangUI(View view, boolean isAll) {
		// Must bind the width and tab fields first, since updateKaiJiangUI animates the underline
		// and colours the tabs.
		InitWidth(view);
		InitTextView(view);
		llkaijiangc = (LinearLayout) view.findViewById(R.id.llkaijiang);
		tvKaiJiangQi = (TextView) view.findViewById(R.id.tvqihao);
		tvKaiJiangTime = (TextView) view.findViewById(R.id.tvshijian);
		VectorNews vn = zyData.get(300105);
		if (vn == null) {
			view.findViewById(R.id.ll_kaijiang).setVisibility(View.GONE);
			return;
		} else {
			view.findViewById(R.id.ll_kaijiang).setVisibility(View.VISIBLE);
			updateKaiJiangUI(isAll);
		}

	}

	/**
	 * 开奖更新
	 * 
	 * @param isAll
	 */
	public void updateKaiJiangUI(boolean isAll) {
		// Shows the section when data exists and redraws the current tab only when isAll or the
		// data is new.
		VectorNews vn = zyData.get(300105);

		if (vn != null) {
			currentView.findViewById(R.id.ll_kaijiang).setVisibility(View.VISIBLE);
			if (isAll || vn.isnew) {
				initLotteryKaiJiangUI(kaijiangIndex);
			}
		}

	}

	public void initLotteryKaiJiangUI(int kaijiangindex) {
		// 移动动画
		TranslateAnimation animation = new TranslateAnimation(position_one * (kaijiangIndex - 1), position_one * (kaijiangindex - 1), 0, 0);
		kaijiangIndex = kaijiangindex;
		for (int i = 0; i < tab_id.length; i++) {
			if (i == kaijiangIndex)
				tvtab[kaijiangIndex].setTextColor(resources.getColor(R.color.c_text11));
			else
				tvtab[i].setTextColor(resources.getColor(R.color.c_text01));
		}
		// fillAfter keeps the underline at its end position after the 300 ms move.
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);

		// Tab index picks the item key and ball layout: tab 0 has 6 + 1 balls, tab 1 has 3 + 3 and
		// tab 2 has 7 + 1. Numbers are space-separated; the length checks leave balls blank when
		// fewer numbers arrive.
		String[] types = { "FC_SSQ", "FC_3D", "FC_QLC" };
		VectorNews vn = zyData.get(300105);
		if (vn != null) {
			ZhuYeKaiJiangItem zk = vn.get(types[kaijiangIndex]);
			tvKaiJiangQi.setText(zk.KjIssue);
			tvKaiJiangTime.setText(zk.Kjdate);
			llkaijiangc.removeAllViews();

			Context context = llkaijiangc.getContext();
			LayoutInflater mLayoutInflaterNew = LayoutInflater.from(context);
			int[] layop = new int[] { R.layout.zhuye_layout_kaijiang_ssq, R.layout.zhuye_layout_kaijiang_sd, R.layout.zhuye_layout_kaijiang_qlc, };
			LinearLayout lle = (LinearLayout) mLayoutInflaterNew.inflate(layop[kaijiangIndex], llkaijiangc, true);
			int[] rqiuid = null;
			int[] bqiuid = null;
			switch (kaijiangIndex) {
			case 0:
				String[] rqius = IOUtils.splitsToArray(zk.getKjznum(), " ");
				rqiuid = new int[] { R.id.mqtv_r0, R.id.mqtv_r1, R.id.mqtv_r2, R.id.mqtv_r3, R.id.mqtv_r4, R.id.mqtv_r5, };
				for (int i = 0; i < rqiuid.length; i++) {
					MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(rqiuid[i]);
					if (i < rqius.length)
						qiu.setText(rqius[i]);

				}
				String[] bqius = IOUtils.splitsToArray(zk.getKjtnum(), " ");
				bqiuid = new int[] { R.id.mqtv_b0 };
				for (int i = 0; i < bqiuid.length; i++) {
					MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(bqiuid[i]);
					if (i < bqius.length)
						qiu.setText(bqius[i]);

				}
				break;
			case 1:
				String[] rqius1 = IOUtils.splitsToArray(zk.getKjznum(), " ");
				rqiuid = new int[] { R.id.mqtv_r0, R.id.mqtv_r1, R.id.mqtv_r2, };
				for (int i = 0; i < rqiuid.length; i++) {
					MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(rqiuid[i]);
					if (i < rqius1.length)
						qiu.setText(rqius1[i]);

				}
				// Tab 1's second row comes from getSjhnums rather than getKjtnum.
				String[] bqius1 = IOUtils.splitsToArray(zk.getSjhnums(), " ");
				bqiuid = new int[] { R.id.mqtv_s0, R.id.mqtv_s1, R.id.mqtv_s2 };
				for (int i = 0; i < bqiuid.length; i++) {
					MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(bqiuid[i]);
					if (i < bqius1.length)
						qiu.setText(bqius1[i]);

				}
				break;
			case 2:
				String[] rqius2 = IOUtils.splitsToArray(zk.getKjznum(), " ");
				rqiuid = new int[] { R.id.mqtv_r0, R.id.mqtv_r1, R.id.mqtv_r2, R.id.mqtv_r3, R.id.mqtv_r4, R.id.mqtv_r5, R.id.mqtv_r6, };
				for (int i = 0; i < rqiuid.length; i++) {
					MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(rqiuid[i]);
					if (i < rqius2.length)
						qiu.setText(rqius2[i]);

				}
				String[] bqius2 = IOUtils.splitsToArray(zk.getKjtnum(), " ");
				bqiuid = new int[] { R.id.mqtv_b0 };
				for (int i = 0; i < bqiuid.length; i++) {
					MyQiuTextView qiu = (MyQiuTextView) lle.findViewById(bqiuid[i]);
					if (i < bqius2.length)
						qiu.setText(bqius2[i]);

				}
				break;
			}
			// A tap on the results area reaches processButtonFragment's llkaijiang case.
			llkaijiangc.setOnClickListener(this);
		}
	}

	/**
	 * 轮播
	 * 
	 * @param view
	 * @param isAll
	 */
	public void initBannerUI(View view, boolean isAll) {
		// The parent view is passed in for the banner; it is hidden when its key has no data.
		VectorNews vn = zyData.get(300102);
		mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
		mAdView.setAdType(0);
		mAdView.setParentView(slidingPaneLayout);
		if (vn == null) {
			mAdView.setVisibility(View.GONE);
		} else {
			mAdView.setVisibility(View.VISIBLE);
			if (isAll || vn.isnew) {
				if(mAdCycleViewListener == null){
					mAdCycleViewListener = new MyImageCycleViewListener(this);
				}			
				mAdView.setImageResources(vn, mAdCycleViewListener);				
			}
		}

	}

	/**
	 * 更新轮播
	 * @param isAll
	 */
	public void updateBannerUI(boolean isAll) {
		VectorNews vn = zyData.get(300102);
		if (vn == null) {
			return;
		} else {
			// Binds the banner lazily if initBannerUI has not run, then resets its images with the
			// shared listener.
			if (isAll || vn.isnew) {
				//启动轮播
				if (mAdView == null) {
					mAdView = (ImageCycleView) currentView.findViewById(R.id.ad_view);
					mAdView.setAdType(0);
					mAdView.setParentView(slidingPaneLayout);
				}
				mAdView.setParentView(slidingPaneLayout);
				mAdView.setVisibility(View.VISIBLE);
				if(mAdCycleViewListener == null){
					mAdCycleViewListener = new MyImageCycleViewListener(this);
				}			
				mAdView.setImageResources(vn, mAdCycleViewListener);				
			}
		}
	}

	// 公告图文混排 公告
	public void initGongGaoUI(View view, boolean isAll) {
		// Binds the flipper and tip views and sets its push-up animations before filling it.
		viewFligonggao = (NotifiableViewFlipper) view.findViewById(R.id.flipper);
		tvGongGaoTip = (TextView) view.findViewById(R.id.tvtip);
		llGongGaoTip = (LinearLayout) view.findViewById(R.id.lltip);
		viewFligonggao.setOnFlipListener(new NotifiableViewFlipper.OnFlipListener() {

			@Override
			public void onShowPrevious(NotifiableViewFlipper myFlipper) {

			}

			@Override
			public void onShowNext(NotifiableViewFlipper myFlipper) {
				myFlipper.getDisplayedChild();
				myFlipper.getChildCount();
			}
		});
		viewFligonggao.setInAnimation(AnimationUtils.loadAnimation(viewFligonggao.getContext(), R.anim.push_up_in));
		viewFligonggao.setOutAnimation(AnimationUtils.loadAnimation(viewFligonggao.getContext(), R.anim.push_up_out));
		viewFligonggao.setTag(false);

		VectorNews vn = zyData.get(300103);
		if (vn == null) {
			view.findViewById(R.id.llgonggao).setVisibility(View.GONE);
			return;
		} else {
			view.findViewById(R.id.llgonggao).setVisibility(View.VISIBLE);
			updateGongGaoUI(isAll);
		}
	}

	public void updateGongGaoUI(boolean isAll) {
		// State 1 marks an empty list, which initGongGaoUI_ITEM shows as a grey "暂无最新信息" tip.
		VectorNews vn = zyData.get(300103);
		if (vn != null) {
			currentView.findViewById(R.id.llgonggao).setVisibility(View.VISIBLE);
			if (isAll || vn.isnew) {
				int state = 0;
				if (vn.size() == 0) {
					state = 1;
				}
				initGongGaoUI_ITEM(vn, state);
			}
		}
	}

	/**
	 * 显示公告，无内容时显示暂无最新信息
	 * 
	 * @param vn
	 * @param state
	 */
	public void initGongGaoUI_ITEM(VectorNews vn, int state) {
		// Empty list: the flipper is hidden and stopped and the tip is shown, greyed with text in
		// state 1 and blank otherwise. A non-empty list is rebuilt only in state 0, which is what
		// updateGongGaoUI passes.
		if (vn.size() == 0) {
			viewFligonggao.setVisibility(View.INVISIBLE);
			String text = "";
			int colorId = R.color.color_333333;
			if (state == 1) {
				colorId = R.color.color_9e9e9e;
				text = "暂无最新信息";

			}
			llGongGaoTip.setVisibility(View.VISIBLE);
			tvGongGaoTip.setTextColor(tvGongGaoTip.getResources().getColor(colorId));
			tvGongGaoTip.setText(text);
			viewFligonggao.stopFlipping();
		} else {
			llGongGaoTip.setVisibility(View.GONE);
			if (state == 0) {
				viewFligonggao.removeAllViews();
				iniGongGaoUI_ITEM(vn);

			}
		}
	}

	public void iniGongGaoUI_ITEM(VectorNews vn) {
		// Each notice becomes one page of the flipper, appended in list order, and flipping starts
		// if it is not already running.
		viewFligonggao.removeAllViews();
		viewFligonggao.setVisibility(View.VISIBLE);
		for (int i = 0; i < vn.size(); i++) {
			LinearLayout lle = (LinearLayout) mInflater.inflate(R.layout.zhuye_layout_gonggao_item, null);
			final NewsItem data = vn.get(i);
			TextView tv = (TextView) lle.findViewById(R.id.tvname);
			tv.setText(data.title);
			lle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			lle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long currentTimeMillis = System.currentTimeMillis();
					if (currentTimeMillis - Constants.downtimeFra > Constants.clickedtime) {
						Constants.downtimeFra = currentTimeMillis;
						gotoWebViewZiXun(getMyBfa(), data.url, 1);
					}

				}
			});
			viewFligonggao.addView(lle, viewFligonggao.getChildCount());
		}
		if (!viewFligonggao.isFlipping())
			viewFligonggao.startFlipping();
	}

	// 初始化加载
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case Constants.MSG_ZHUYE_ALLDATA:
			// Each reply string is parsed into the store; the UI updates only once initUI has
			// bound the views, otherwise the data waits for the init pass.
			zyData.init((String) msg.obj);
			if (listViewItemView != null) {
				updateHomePageUI(false);
			}
			break;
		case Constants.MSG_ZHUYE_KAIJIANG:
			zyData.initKaiJiang((String) msg.obj);
			if (listViewItemView != null) {
				updateKaiJiangUI(false);
			}
			break;
		case Constants.MSG_ZHUYE_DELAY:
			// A delayed-reload message repeats the full network refresh.
			doNet(false);
			break;
		case Constants.MSG_GETQIHAO:

			// After period numbers arrive, the shared manager is set back to lottery type 0.
			if (Constants.periodMg != null)
				Constants.periodMg.setLotteryType(0);
			break;
		}

	}

	/**
	 * Tap counter for llcenter: starting at 1, nine taps raise it to 10 and the tenth tap sets
	 * Constants.isLog.
	 */
	int numNetLog = 1;

	/**
	 * 专题
	 */
	public void gotoZhuanTi() {
		// Under the seasonal skin the right button always opens the fengqiang page; otherwise it
		// needs topic data and a network, and with none (-1) it sends the network-settings
		// message.
		if (IOUtils.isChunJieHuanFu()) {

			gotoFengQiang(0);
			MobclickAgent.onEvent(getMyBfa(), "zhuye_click_rightFengQiang");
		} else {

			VectorNews vn = zyData.get(300101);
			if (vn != null) {
				int net = NetworkUtil.getNetworkType(getMyBfa());
				if (net == -1) {
					DoNetWork.sendNetSetMsg(getHandler());
					return;
				}
				NewsItem ni = vn.get(0);
				// The first item's url picks the target: two fixed markers open native screens and
				// any other url opens WebViewActivity for a result.
				if (ni.url.equals("mashangjiang")) {
					Intent it = new Intent(getMyBfa(), AwardCodeMainActivity.class);
					it.putExtra("tindex", 1);
					it.putExtra("isMSJ", true);
					startActivity(it);
					MobclickAgent.onEvent(getMyBfa(), "zhuye_click_rightMsj");
				} else if (ni.url.equals("quanminfengqiang")) {

					gotoFengQiang(0);
					MobclickAgent.onEvent(getMyBfa(), "zhuye_click_rightFengQiang");
				} else {
					Intent intent = new Intent(getMyBfa(), WebViewActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("url", ni.url);
					mBundle.putString("title", "专题");
					mBundle.putInt("isGetWebViewTitle", 1);
					intent.putExtras(mBundle);
					getMyBfa().startActivityForResult(intent, Constants.ACTIVITY_WEBVIEW);
				}
			}
		}

	}

	@Override
	public void processButtonFragment(View view) {
		setDaoJiShiToastHide();
		// The id is read before the base class handles the click, so the switch sees the tapped
		// view.
		int id = view.getId();
		super.processButtonFragment(view);
		switch (id) {
		case R.id.iv_templfetbtn:
			openMainPane();
			break;
		case R.id.btnright:
			gotoZhuanTi();
			MobclickAgent.onEvent(getMyBfa(), "zuye_click_zuanTi");
			break;
		case R.id.btnzixuan:
			PeriodData pd = new PeriodData();
			// Self-select uses the lottery number at index 1 of caipiaomingling.
			pd.setLotteryNo(getString(Constants.caipiaomingling[1]));
			gotoXuanHao(pd, getMyBfa());
			MobclickAgent.onEvent(getMyBfa(), "zuye_click_tzdsZiXuan");
			break;
		case R.id.btncansai:
			pd = new PeriodData();
			pd.setLotteryNo(getString(Constants.caipiaomingling[1]));
			canSai(pd.getLotteryType());
			MobclickAgent.onEvent(getMyBfa(), "zuye_click_tzdaQuCanSai");
			break;
		case R.id.llcenter:
			if (numNetLog >= 10) {
				Constants.isLog = true;
			} else {
				numNetLog++;
			}
			break;
		case R.id.llkaijiang:
			// The draw detail screen takes a 1-based index, so tab 0 opens as 1.
			gotoKaiJiang(kaijiangIndex + 1);
			switch (kaijiangIndex) {
			case 0:
				MobclickAgent.onEvent(getMyBfa(), "zuye_click_kjSSQDetail");
				break;
			case 1:
				MobclickAgent.onEvent(getMyBfa(), "zuye_click_3DDetail");
				break;

			case 2:
				MobclickAgent.onEvent(getMyBfa(), "zuye_click_QLCDetail");
				break;
			}
			break;

		}
	}

	/**
	 * 参赛
	 * 
	 * @param lotteryType
	 */
	public void canSai(int lotteryType) {
		// Rejects lottery type 0 or any unsupported type with a dialog. Otherwise it builds an
		// order from the hot-number codeContent with play type 0, lazily creates the cart array
		// (one slot per caipiaoName entry) and this type's cart, sets method 5, adds the order and
		// opens the cart screen.
		if (lotteryType == 0 || !Constants.zhichicp.contains(lotteryType)) {
			createTiShiDialog(getString(R.string.caizhongbuzhichi));
			return;
		}
		VectorNews vn = zyData.get(300109);
		ZhuYeReHaoItem zk = (ZhuYeReHaoItem) vn.get(0);
		if (zk.codeContent == null || zk.codeContent.equals("")) {
			showToast("热码内容无法参赛！");
			return;
		}
		BaseLottey bl = LotteyFactory.getFactory(lotteryType);
		bl.setWanFaindex(0);
		Order or = bl.getOrder(bl.getPalyTypeCode(0), zk.codeContent);
		if (or == null) {
			showToast("热码内容无法参赛！");
			return;
		}
		if (Constants.cart == null) {
			Constants.cart = new BaseCart[Constants.caipiaoName.length];
		}
		if (Constants.cart[lotteryType] == null) {
			Constants.cart[lotteryType] = BaseCart.loadOrder(lotteryType);
		}
		or.setLotteryNo(getString(Constants.caipiaomingling[or.getLotteryType()]));
		or.setMethod(5);
		Constants.cart[lotteryType].add(or);
		Intent it = new Intent(getActivity(), GouCaiCheActivity.class);
		it.putExtra("LotteryType", lotteryType);
		it.putExtra("from", -1);
		startActivity(it);

	}

	@Override
	public void onHeaderRefresh(View view) {
		// Pull-down reloads all data without the progress flag.
		doNet(false);
	}

	public void doNet(boolean isJinDu) {
		// Requests the main data, the draw results and the period numbers; replies arrive in
		// doMessage.
		DoNetWork.getZhuYeData(this, Constants.MSG_ZHUYE_ALLDATA, isJinDu);
		DoNetWork.getZhuYeKaiJiang(ZhuYeContentFragment.this, Constants.MSG_ZHUYE_KAIJIANG, false);
		getQiHao(this, false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Completes the pull at once; the footer then opens the first item's page for key 300110
		// when that data exists, instead of loading more rows.
		view.onFooterRefreshComplete();
		VectorNews vn = zyData.get(300110);
		if (vn != null) {
			NewsItem ni = vn.get(0);
			gotoWebViewNone(getMyBfa(), ni.url, 1);
		}
	}

}
