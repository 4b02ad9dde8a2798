/*
 * Maps the function-page push keys declared here to in-app navigation, in two modes that
 * JPushTools.doPush calls through reflection. isContain tells the caller whether a key belongs to
 * this class by checking a per-instance list that is filled on first use. doPushGongNeng opens the
 * target screen directly. doPushDlg instead inspects the activity ScreenManager reports on top and
 * shows a plain notice when that screen already shows the target, or a confirmation dialog
 * otherwise. Both navigation methods switch on the trimmed key and return true for every listed
 * key and false for any other.
 */
package com.selsalio.client.push;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.MainActivityFragment;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.fengqiang.WoDeFengQiangJiLuListActivity;
import com.selsalio.client.fenxi.FenXiFragment;
import com.selsalio.client.fenxi.JianHaoActivity;
import com.selsalio.client.kaijiang.KaiJiangFragment;
import com.selsalio.client.tbzs.TBZSWebViewActivity;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;
import com.selsalio.client.zixun.ZiXunActivity;
import com.selsalio.client.zixun.ZiXunFragment;

import java.util.Vector;

public class JPushUtils {
	/**
	 * These three type strings are not in the list built by getPushGongNengString, so isContain
	 * returns false for them and doPush moves on to its next handler class.
	 */
	public final static String PUSH_TYPE_STR_QITA = "QiTa";
	public final static String PUSH_TYPE_STR_ZIXUN = "H5Page";
	public final static String PUSH_TYPE_STR_GONGNENG = "FunctionPage";

	/**
	 * A key works only when it appears in three places: the list built in getPushGongNengString,
	 * the switch in doPushGongNeng and the switch in doPushDlg. A key missing from the list is
	 * never passed on by isContain.
	 */
	public final static String PUSH_GONGNENG_INT_TZDS_SY = "touzhudasai_shouye";// 投注大赛首页
	public final static String PUSH_GONGNENG_INT_TZDS_SSQ = "touzhudasai_shuangseqiu";// 投注大赛双色球
	public final static String PUSH_GONGNENG_INT_TZDS_SD = "touzhudasai_3dsaichang";// 投注大赛3D赛场

	public final static String PUSH_GONGNENG_INT_ZX_TT = "zixun_toutiao";// 资讯头条
	public final static String PUSH_GONGNENG_INT_ZX_ZT = "zixun_zhuanti";// 资讯专题

	public final static String PUSH_GONGNENG_INT_JH_SSQ = "jianhao_shuangseqiu";// 荐号双色球投注
	public final static String PUSH_GONGNENG_INT_JH_3D = "jianhao_3d";// 荐号3D投注

	public final static String PUSH_GONGNENG_INT_FX_SSQ = "fenxi_shuangseqiu";// 数据分析双色球
	public final static String PUSH_GONGNENG_INT_FX_3D = "fenxi_3d";// 数据分析3D

	public final static String PUSH_GONGNENG_INT_SHIGUA = "shigua";// 试刮
	public final static String PUSH_GONGNENG_INT_KAIJIANG = "kaijiang";// 开奖
	public final static String PUSH_GONGNENG_INT_KJ_ZB = "kaijiang_zhibo";// 开奖直播
	public final static String PUSH_GONGNENG_INT_ZST = "zoushitu";// 走势图
	public final static String PUSH_GONGNENG_INT_SJH = "shijihao";// 试机号
	public final static String PUSH_GONGNENG_INT_GRZX = "gerenzhongxin";// 个人中心
	public final static String PUSH_GONGNENG_INT_QMFQ = "quanminfengqiang";// 全民风抢
	public final static String PUSH_GONGNENG_INT_FQZJ_FQJU = "fqzj_fqjl";// 风抢战绩和风抢记录
	public final static String PUSH_GONGNENG_INT_DS = "sjfx";// 数据分析
	private static JPushUtils instance;

	/**
	 * Creates and fills one shared instance on the first call. doPush does not use this getter; it
	 * builds its own instance each time.
	 */
	public static JPushUtils getInstance() {
		if (instance == null) {
			instance = new JPushUtils();
			instance.getPushGongNengString();
		}
		return instance;
	}

	/**
	 * Uses an exact, case-sensitive match with no trimming. For example, " kaijiang" with a
	 * leading space is rejected here, even though both switches trim their key.
	 */
	public boolean isContain(String type) {
		return getPushGongNengString().contains(type);
	}

	public static boolean doPushGongNeng(
			BaseActivity.BaseFragment baseFragment, String type, String content) {
		// 关闭tishi对话框
		if (baseFragment.getMyBfa().dlg != null
				&& baseFragment.getMyBfa().dlg.isShowing()) {
			// Any dialog still showing on the fragment's activity is closed before navigating.
			baseFragment.getMyBfa().dlg.dismiss();
		}
		// A null type would throw here, but it can't arrive from doPush because isContain already
		// returns false for null.
		switch (type.trim()) {
		case JPushUtils.PUSH_GONGNENG_INT_TZDS_SY:// 投注大赛 首页
			// Web-page keys open a web view with an address looked up in Constants.urlInfo by a
			// fixed text key, a title and the argument 1.
			baseFragment.pushToWebView2(
					Constants.urlInfo.getValByKey("投注大赛"), "投注大赛", 1);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_TZDS_SSQ:// 投注大赛 双色球赛场
			// If TouZhuXuanHaoActivity is on top with lottery type 1, nothing opens and the method
			// still returns true. With any other type, for example 2, that activity is finished
			// before gotoXuanHao("FC_SSQ") runs.
			if (ScreenManager.getScreenManager().currentActivity() instanceof TouZhuXuanHaoActivity) {
				TouZhuXuanHaoActivity juanFabuActivity = (TouZhuXuanHaoActivity) ScreenManager
						.getScreenManager().currentActivity();
				TouZhuXuanHaoActivity.TouZhuXuanHaoFragment osf = (TouZhuXuanHaoActivity.TouZhuXuanHaoFragment) juanFabuActivity.details;
				int lotteryType = osf.getLotteryType();
				if (lotteryType != 1) {
					juanFabuActivity.finish();
					baseFragment.gotoXuanHao("FC_SSQ");

				}
			} else {
				baseFragment.gotoXuanHao("FC_SSQ");

			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_TZDS_SD:// 投注大赛 3D赛场
			// Same check as the case above, with lottery type 2 and "FC_3D".
			if (ScreenManager.getScreenManager().currentActivity() instanceof TouZhuXuanHaoActivity) {
				TouZhuXuanHaoActivity juanFabuActivity = (TouZhuXuanHaoActivity) ScreenManager
						.getScreenManager().currentActivity();
				TouZhuXuanHaoActivity.TouZhuXuanHaoFragment osf = (TouZhuXuanHaoActivity.TouZhuXuanHaoFragment) juanFabuActivity.details;
				int lotteryType = osf.getLotteryType();
				if (lotteryType != 2) {
					juanFabuActivity.finish();
					baseFragment.gotoXuanHao("FC_3D");
				}
			} else {
				baseFragment.gotoXuanHao("FC_3D");
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_ZX_TT:// 咨询头条
			// When ZiXunActivity is on top and its fragment already shows tab 0, the method
			// returns true at once without navigating. Otherwise gotoZiXun(0) is called.
			if (ScreenManager.getScreenManager().currentActivity() instanceof ZiXunActivity) {
				ZiXunActivity juanFabuActivity = (ZiXunActivity) ScreenManager
						.getScreenManager().currentActivity();
				ZiXunFragment osf = (ZiXunFragment) juanFabuActivity.details;
				int tabIndex = osf.getTabIndex();
				if (tabIndex == 0) {
					return true;
				} else {
					baseFragment.gotoZiXun(0);
				}
			} else {
				baseFragment.gotoZiXun(0);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_ZX_ZT:// 咨询专题
			// Same as the case above, with tab 5.
			if (ScreenManager.getScreenManager().currentActivity() instanceof ZiXunActivity) {
				// 判断是否满足显示界面条件
				ZiXunActivity juanFabuActivity = (ZiXunActivity) ScreenManager
						.getScreenManager().currentActivity();
				ZiXunFragment osf = (ZiXunFragment) juanFabuActivity.details;
				int tabIndex = osf.getTabIndex();
				if (tabIndex == 5) {
					return true;
				} else {
					baseFragment.gotoZiXun(5);
				}
			} else {
				baseFragment.gotoZiXun(5);
			}
			break;

		case JPushUtils.PUSH_GONGNENG_INT_JH_SSQ:// 荐号 双色球投注
			// Any JianHaoActivity on top is finished without checking its lottery, then
			// gotoJianHao runs with "FC_SSQ" and 3. The next case uses "FC_3D" and 4.
			if (ScreenManager.getScreenManager().currentActivity() instanceof JianHaoActivity) {
				ScreenManager.getScreenManager().currentActivity().finish();
			}
			baseFragment.gotoJianHao(baseFragment.getMyBfa(),
					"FC_SSQ", 3);

			break;
		case JPushUtils.PUSH_GONGNENG_INT_JH_3D:// 荐号 3D投注
			if (ScreenManager.getScreenManager().currentActivity() instanceof JianHaoActivity) {
				ScreenManager.getScreenManager().currentActivity().finish();
			}
			baseFragment.gotoJianHao(baseFragment.getMyBfa(),
					"FC_3D", 4);
			break;

		case JPushUtils.PUSH_GONGNENG_INT_FX_SSQ:// 分析 双色球
			// Index 0 here pairs with the FenXiFragment sub-tab 0 that doPushDlg checks for the
			// same key; the 3D case uses 1.
			baseFragment.gotoFenXi(0);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_FX_3D:// 分析 3D
			baseFragment.gotoFenXi(1);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_SHIGUA:// 试刮
			baseFragment.pushToWebView2(Constants.urlInfo.getValByKey("试刮"),
					"试刮", 1);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_KAIJIANG:// 开奖
			baseFragment.gotoKaiJiang(1);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_KJ_ZB:// 开奖直播
			baseFragment.pushToWebView2(Constants.getZhiBoUrl(), "开奖直播", 1);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_ZST:// 走势图
			// An open TBZSWebViewActivity is finished whatever chart it shows, then the chart for
			// "FC_SSQ" at index 0 is opened.
			if (ScreenManager.getScreenManager().currentActivity() instanceof TBZSWebViewActivity) {
				TBZSWebViewActivity juanFabuActivity = (TBZSWebViewActivity) ScreenManager
						.getScreenManager().currentActivity();
				juanFabuActivity.finish();
			}
			baseFragment.gotoTuBiao("FC_SSQ", 0);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_SJH:// 试机号
			baseFragment.pushToWebView2(
					Constants.urlInfo.getValByKey("3D试机号"), "试机号", 1);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_GRZX:// 个人中心
			baseFragment.gotoGeRen();
			break;
		case JPushUtils.PUSH_GONGNENG_INT_QMFQ:// 全民风抢
			baseFragment.gotoFengQiang(0);
			break;
		case JPushUtils.PUSH_GONGNENG_INT_FQZJ_FQJU:// 风抢战绩和风抢记录
			baseFragment.gotoYiQiangDao();
			break;
		case JPushUtils.PUSH_GONGNENG_INT_DS:// 数据分析
			baseFragment.gotoDataAnalysis(0);
			break;
		// Unknown keys return false; from doPush with showtishi false, that false is returned with
		// no dialog.
		default:
			return false;
		}
		return true;
	}

	// 显示对话框提示用户是否需要跳转
	public static boolean doPushDlg(BaseActivity.BaseFragment baseFragment,
			String type, String content) {
		// Each case uses the top activity and its fragment to decide whether the target is already
		// on screen. If it is, createPushTishiDialog shows the content; if not,
		// createPushQueRenDialog receives the fragment, key and content. Web-page keys skip this
		// check and call pushToWebView1 with the key, content and address.
		switch (type.trim()) {
		case JPushUtils.PUSH_GONGNENG_INT_TZDS_SY:// 投注大赛 首页
			baseFragment.pushToWebView1(type, content,
					Constants.urlInfo.getValByKey("投注大赛"));
			break;
		case JPushUtils.PUSH_GONGNENG_INT_TZDS_SSQ:// 投注大赛 双色球赛场
			// Example: TouZhuXuanHaoActivity on top with lottery type 1 gives the notice, while
			// type 2, or any other activity on top, gives the confirmation dialog.
			if (ScreenManager.getScreenManager().currentActivity() instanceof TouZhuXuanHaoActivity) {
				TouZhuXuanHaoActivity juanFabuActivity = (TouZhuXuanHaoActivity) ScreenManager
						.getScreenManager().currentActivity();
				TouZhuXuanHaoActivity.TouZhuXuanHaoFragment osf = (TouZhuXuanHaoActivity.TouZhuXuanHaoFragment) juanFabuActivity.details;
				int lotteryType = osf.getLotteryType();
				if (lotteryType != 1) {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				} else {
					baseFragment.createPushTishiDialog(content, "关闭");
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_TZDS_SD:// 投注大赛 3D赛场
			if (ScreenManager.getScreenManager().currentActivity() instanceof TouZhuXuanHaoActivity) {
				TouZhuXuanHaoActivity juanFabuActivity = (TouZhuXuanHaoActivity) ScreenManager
						.getScreenManager().currentActivity();
				TouZhuXuanHaoActivity.TouZhuXuanHaoFragment osf = (TouZhuXuanHaoActivity.TouZhuXuanHaoFragment) juanFabuActivity.details;
				int lotteryType = osf.getLotteryType();
				if (lotteryType != 2) {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				} else {
					baseFragment.createPushTishiDialog(content, "关闭");
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_ZX_TT:// 咨询头条
			// The notice path returns true early, while the other paths break to the true at the
			// end, so every path here gives the same result.
			if (ScreenManager.getScreenManager().currentActivity() instanceof ZiXunActivity) {
				// 判断是否满足显示界面条件
				ZiXunActivity juanFabuActivity = (ZiXunActivity) ScreenManager
						.getScreenManager().currentActivity();
				ZiXunFragment osf = (ZiXunFragment) juanFabuActivity.details;
				int tabIndex = osf.getTabIndex();
				if (tabIndex == 0) {
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}

			break;
		case JPushUtils.PUSH_GONGNENG_INT_ZX_ZT:// 咨询专题
			if (ScreenManager.getScreenManager().currentActivity() instanceof ZiXunActivity) {
				// 判断是否满足显示界面条件
				ZiXunActivity juanFabuActivity = (ZiXunActivity) ScreenManager
						.getScreenManager().currentActivity();
				ZiXunFragment osf = (ZiXunFragment) juanFabuActivity.details;
				int tabIndex = osf.getTabIndex();
				if (tabIndex == 5) {
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;

		case JPushUtils.PUSH_GONGNENG_INT_JH_SSQ:// 荐号 双色球投注
			// This check compares the fragment's lottery string instead of a number: "FC_SSQ"
			// gives the notice and any other value gives the confirmation dialog.
			if (ScreenManager.getScreenManager().currentActivity() instanceof JianHaoActivity) {
				// 判断是否满足显示界面条件
				JianHaoActivity juanFabuActivity = (JianHaoActivity) ScreenManager
						.getScreenManager().currentActivity();
				JianHaoActivity.JianHaoFragment osf = (JianHaoActivity.JianHaoFragment) juanFabuActivity.details;
				String lottery = osf.getLottery();

				if (lottery.equals("FC_SSQ")) {
					baseFragment.createPushTishiDialog(content, "关闭");
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_JH_3D:// 荐号 3D投注
			if (ScreenManager.getScreenManager().currentActivity() instanceof JianHaoActivity) {
				// 判断是否满足显示界面条件
				JianHaoActivity juanFabuActivity = (JianHaoActivity) ScreenManager
						.getScreenManager().currentActivity();
				JianHaoActivity.JianHaoFragment osf = (JianHaoActivity.JianHaoFragment) juanFabuActivity.details;
				String lottery = osf.getLottery();

				if (lottery.equals("FC_3D")) {
					baseFragment.createPushTishiDialog(content, "关闭");
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}

			break;
		case JPushUtils.PUSH_GONGNENG_INT_FX_SSQ:// 分析 双色球
			// 判断是否满足显示界面条件

			if (ScreenManager.getScreenManager().currentActivity() instanceof MainActivity) {
				MainActivityFragment osf = (MainActivityFragment) ((MainActivity) ScreenManager
						.getScreenManager().currentActivity()).details;
				int index = osf.getTabIndex();
				// Both tests must pass: main tab 4 and FenXiFragment sub-tab 0. The cast only runs
				// when the tab is 4, because && stops after a false first test.
				if (index == 4 && ((FenXiFragment) osf.getTabFragment())
						.getTabIndex() == 0) {
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}

			break;
		case JPushUtils.PUSH_GONGNENG_INT_FX_3D:// 分析 3D
			if (ScreenManager.getScreenManager().currentActivity() instanceof MainActivity) {
				// 判断是否满足显示界面条件
				MainActivityFragment osf = (MainActivityFragment) ((MainActivity) ScreenManager
						.getScreenManager().currentActivity()).details;
				int index = osf.getTabIndex();
				// Same test as the case above, with sub-tab 1 for the 3D key.
				if (index == 4 && ((FenXiFragment) osf.getTabFragment())
						.getTabIndex() == 1) {
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_SHIGUA:// 试刮
			baseFragment.pushToWebView1(type, content,
					Constants.urlInfo.getValByKey("试刮"));
			break;
		case JPushUtils.PUSH_GONGNENG_INT_KAIJIANG:// 开奖
			// 判断是否满足显示界面条件
			if (ScreenManager.getScreenManager().currentActivity() instanceof MainActivity) {
				MainActivityFragment osf = (MainActivityFragment) ((MainActivity) ScreenManager
						.getScreenManager().currentActivity()).details;
				int index = osf.getTabIndex();
				// On tab 3, the tab fragment is cast to KaiJiangFragment and may be null. The
				// notice shows only when it exists and its selectType is 0; a null fragment or any
				// other selectType gives the confirmation dialog.
				if (index == 3) {
					KaiJiangFragment kaijiangFragment = (KaiJiangFragment) osf
							.getTabFragment();
					if (kaijiangFragment != null
							&& kaijiangFragment.selectType == 0) {
						baseFragment.createPushTishiDialog(content, "关闭");
						return true;
					} else {
						baseFragment.createPushQueRenDialog(baseFragment, type,
								content);
					}
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}

			break;
		case JPushUtils.PUSH_GONGNENG_INT_KJ_ZB:// 开奖直播
			baseFragment.pushToWebView1(type, content,
					Constants.getZhiBoUrl());
			break;
		case JPushUtils.PUSH_GONGNENG_INT_ZST:// 走势图
			if (ScreenManager.getScreenManager().currentActivity() instanceof TBZSWebViewActivity) {
				TBZSWebViewActivity juanFabuActivity = (TBZSWebViewActivity) ScreenManager
						.getScreenManager().currentActivity();
				TBZSWebViewActivity.TBZSWebViewFragment fragment = (TBZSWebViewActivity.TBZSWebViewFragment) juanFabuActivity.details;
				// 彩种类型，1：双色球 2：3D
				int lotteryType = fragment.lotteryType;
				// 图表索引
				int tbIndex = fragment.tbIndex;
				// Only lottery type 1 at chart index 0 counts as already showing the target, the
				// same index doPushGongNeng opens. For example, type 2 at index 0 gives the
				// confirmation dialog.
				if (lotteryType == 1 && tbIndex == 0) {
					baseFragment.createPushTishiDialog(content, "关闭");
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_SJH:// 试机号
			baseFragment.pushToWebView1(type, content,
					Constants.urlInfo.getValByKey("3D试机号"));
			break;
		case JPushUtils.PUSH_GONGNENG_INT_GRZX:// 个人中心
			if (ScreenManager.getScreenManager().currentActivity() instanceof MainActivity) {
				MainActivityFragment osf = (MainActivityFragment) ((MainActivity) ScreenManager
						.getScreenManager().currentActivity()).details;
				// For this key, the test is whether the main screen's sliding pane is open, not a
				// tab index.
				boolean open = osf.getSlidingPaneLayout().isOpen();
				if (open) {
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_QMFQ:// 全民风抢
			if (ScreenManager.getScreenManager().currentActivity() instanceof MainActivity) {
				MainActivityFragment osf = (MainActivityFragment) ((MainActivity) ScreenManager
						.getScreenManager().currentActivity()).details;
				int tabIndex = osf.getTabIndex();
				// Main tab 1 counts as already showing the target for this key.
				if (tabIndex == 1) {
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		case JPushUtils.PUSH_GONGNENG_INT_FQZJ_FQJU:// 风抢战绩和风抢记录
			if (ScreenManager.getScreenManager().currentActivity() instanceof WoDeFengQiangJiLuListActivity) {
				// 判断是否满足显示界面条件
				WoDeFengQiangJiLuListActivity juanFabuActivity = (WoDeFengQiangJiLuListActivity) ScreenManager
						.getScreenManager().currentActivity();
				WoDeFengQiangJiLuListActivity.WoDeFengQiangJiLuListFragment osf = (WoDeFengQiangJiLuListActivity.WoDeFengQiangJiLuListFragment) juanFabuActivity.details;
				boolean yiQiangDao = osf.isYiQiangDao();
				if (yiQiangDao) {
					// When the record list fragment reports isYiQiangDao, onRefresh(0) is called
					// on it before the notice is shown.
					osf.onRefresh(0);
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}

			break;
		case JPushUtils.PUSH_GONGNENG_INT_DS:// 数据分析
			if (ScreenManager.getScreenManager().currentActivity() instanceof MainActivity) {
				// 判断是否满足显示界面条件
				MainActivityFragment osf = (MainActivityFragment) ((MainActivity) ScreenManager
						.getScreenManager().currentActivity()).details;
				int tabIndex = osf.getTabIndex();

				// Main tab 2 counts as showing the target here, while doPushGongNeng calls
				// gotoDataAnalysis(0) for the same key.
				if (tabIndex == 2) {
					baseFragment.createPushTishiDialog(content, "关闭");
					return true;
				} else {
					baseFragment.createPushQueRenDialog(baseFragment, type,
							content);
				}
			} else {
				baseFragment.createPushQueRenDialog(baseFragment, type, content);
			}
			break;
		default:
			// Unknown keys return false, which makes doPush show the plain notice with the content
			// instead.
			return false;
		}
		return true;
	}

	public final static int PROCESS_STATE_NO = 0; // 没过
	public final static int PROCESS_STATE_HOU = 1; // 过后
	public final static int PROCESS_STATE_QIAN = 2; // 过前

	/**
	 * Key list for this instance, created empty and filled on first use by getPushGongNengString.
	 * Each instance built by doPush fills its own copy.
	 */
	public Vector<String> strPushGongNengType = new Vector<String>();

	public Vector<String> getPushGongNengString() {
		// Filled only while empty, so repeated calls add nothing. The 18 keys are every
		// function-page constant above and none of the three type strings. Order does not matter,
		// because isContain only tests membership.
		if (strPushGongNengType == null || strPushGongNengType.size() == 0) {
			strPushGongNengType.add(PUSH_GONGNENG_INT_TZDS_SY);
			strPushGongNengType.add(PUSH_GONGNENG_INT_TZDS_SSQ);
			strPushGongNengType.add(PUSH_GONGNENG_INT_TZDS_SD);
			strPushGongNengType.add(PUSH_GONGNENG_INT_ZX_TT);
			strPushGongNengType.add(PUSH_GONGNENG_INT_ZX_ZT);
			strPushGongNengType.add(PUSH_GONGNENG_INT_JH_SSQ);
			strPushGongNengType.add(PUSH_GONGNENG_INT_JH_3D);
			strPushGongNengType.add(PUSH_GONGNENG_INT_FX_SSQ);
			strPushGongNengType.add(PUSH_GONGNENG_INT_FX_3D);
			strPushGongNengType.add(PUSH_GONGNENG_INT_SHIGUA);
			strPushGongNengType.add(PUSH_GONGNENG_INT_KAIJIANG);
			strPushGongNengType.add(PUSH_GONGNENG_INT_KJ_ZB);
			strPushGongNengType.add(PUSH_GONGNENG_INT_ZST);
			strPushGongNengType.add(PUSH_GONGNENG_INT_SJH);
			strPushGongNengType.add(PUSH_GONGNENG_INT_GRZX);
			strPushGongNengType.add(PUSH_GONGNENG_INT_QMFQ);
			strPushGongNengType.add(PUSH_GONGNENG_INT_FQZJ_FQJU);
			strPushGongNengType.add(PUSH_GONGNENG_INT_DS);
		}
		return strPushGongNengType;
	}
}
