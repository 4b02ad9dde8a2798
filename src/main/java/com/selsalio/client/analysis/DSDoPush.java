/*
 * Routes a pushed message type to the matching K3 analysis screen in two steps that share one set
 * of seventeen type strings. doPushDlg looks at the activity on top of ScreenManager. If the
 * target screen is already showing, it calls createPushTishiDialog with the message and a close
 * label; otherwise it calls createPushQueRenDialog with the type. doPushGongNeng does the
 * navigation: it closes the host's dialog, reuses the open screen or starts a new activity, and
 * sends the main-page types through gotoK3Main. getInstance keeps one lazily built object whose
 * list lets callers test a type with isContain.
 */
package com.selsalio.client.analysis;

import android.content.Intent;
import android.os.Bundle;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.analysis.k3.DS_K3_AllTabFragment;
import com.selsalio.client.analysis.k3.DS_K3_ReDianActivity;
import com.selsalio.client.analysis.k3.gongju.DS_K3_HaoMaShuaiXuan_Activity;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_Intelligence_Plan_Activity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ChaXunQuShiActivity;
import com.selsalio.client.analysis.k3.tongji.k3n.StatisticsDataMainActivity;
import com.selsalio.client.analysis.k3.tubiao.DS_K3_TuBiaoWebViewActivity;
import com.selsalio.client.analysis.k3.waring.DS_K3_Early_Waring_Activity;
import com.selsalio.client.analysis.wodezhongxin.KS_GouMaiDianBoKaActivity;
import com.selsalio.client.analysis.wodezhongxin.KS_KuaiSanJiLuActivity;
import com.selsalio.client.analysis.wodezhongxin.KS_dianbocishujiluActivity;
import com.selsalio.client.analysis.wodezhongxin.SJFXZiJinMingXiActivity;

import java.util.Vector;

/**
 * 描述：接到推送之后处理推送，跳转到具体页面
 */

public class DSDoPush {
    /**
     * Created on the first getInstance call and then returned by every later call; nothing in this
     * class sets it back to null.
     */
    private static DSDoPush instance = null;
    /**
     * Starts empty and is filled by getPushGongNengString, which getInstance calls before
     * returning the first instance. It is public, so any caller holding the instance can read or
     * change the list directly.
     */
    public Vector<String> strPushGongNengType = new Vector<String>();

    /**
     * Lazily creates the single instance. On that first call it also fills the type list, so the
     * returned object can answer isContain at once.
     */
    public static DSDoPush getInstance() {
        if (instance == null) {
            instance = new DSDoPush();
            // Filling the list here means the first isContain call already sees all seventeen
            // types, without waiting for the list to be built on demand.
            instance.getPushGongNengString();
        }

        return instance;
    }

    /**
     * Matches through Vector.contains, which compares with equals, so the test is exact and
     * case-sensitive. Unlike the switches below, the type is not trimmed here: " k3_btsy" with a
     * leading space gives false, yet it would still match a case in doPushGongNeng or doPushDlg.
     * If the list has been emptied, getPushGongNengString refills it first.
     */
    public boolean isContain(String type) {
        return getPushGongNengString().contains(type);
    }

    // 返回true代表推送类型已处理
    public static boolean doPushGongNeng(BaseActivity.BaseFragment fragment, String type, String msg) {
        // A missing or empty "dsk3pc" preference blocks every push type. The dialog is closed, the
        // K3 main page opens on tab 0, and false is returned even though navigation has happened.
        // From the return value alone, a caller cannot tell this case from an unknown type.
        String zfType = fragment.getSharedPreferencesString("dsk3pc", "");
        if (zfType == null || zfType.equals("")) {
            if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                fragment.getMyBfa().dlg.dismiss();
            }
            gotoK3Main(fragment, 0);
            return false;
        }

        // Shared by the cases that build an Intent. Cases that return early or only switch an
        // inner fragment leave it null.
        Intent intent = null;
        // type must be non-null, since trim() is called on it. After trimming, the String switch
        // compares with equals, so a match must be exact and case-sensitive. The case labels are
        // the static final constants at the end of the class; being compile-time constants is what
        // lets them serve as switch labels.
        switch (type.trim()) {
            case push_k3_tbzssy:                                                // 走势图
                // Every case uses the same guard: check that the host activity's dlg is non-null
                // and showing before calling dismiss. Here it runs before the page test, so the
                // dialog closes whether or not a new activity starts.
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                // If the chart page is already on top, no second copy is started and true is
                // returned at once.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_TuBiaoWebViewActivity) {
                    return true;
                } else {
                    // This Intent is built with the application context, while the other cases use
                    // getMyBfa(); all of them are started through the fragment. Both tab extras
                    // are set to -1.
                    intent = new Intent(UILApplication.getContext(), DS_K3_TuBiaoWebViewActivity.class);
                    intent.putExtra("whichPopTab", -1);
                    intent.putExtra("whichTab", -1);
                    fragment.startActivity(intent);
                }
                break;
            case push_k3_sjtjsy:                                                // 查看统计
                // Statistics and analysis share StatisticsDataMainActivity, and only the
                // isTongji() flag of its details fragment tells them apart. Being on that activity
                // counts as already there only when the flag is true; the && makes sure the cast
                // runs only after the instanceof test passes.
                if (ScreenManager.getScreenManager().currentActivity() instanceof StatisticsDataMainActivity
                        && ((StatisticsDataMainActivity.StatisticsDataMainFragment) ((StatisticsDataMainActivity) ScreenManager.getScreenManager().currentActivity()).details).isTongji()) {
                    if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                        fragment.getMyBfa().dlg.dismiss();
                    }
                    return true;
                } else {
                    // If the user is not logged in, gotoDengLu(1) is called instead. The dialog
                    // stays open and the method still returns true.
                    if (!Constants.user.isDenglu) {
                        fragment.gotoDengLu(1);
                    } else {
                        intent = new Intent(fragment.getMyBfa(), StatisticsDataMainActivity.class);
                        intent.putExtra("isTongji", true); // 代表点击的是统计
                        fragment.startActivity(intent);
                        // In this case the dialog closes after the activity starts, and only on
                        // the logged-in path.
                        if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                            fragment.getMyBfa().dlg.dismiss();
                        }
                    }
                }
                break;
            case push_k3_qsfxsy:                                                // 查看分析
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                // Mirrors the statistics case: the open activity counts as the analysis view only
                // when isTongji() is false. Unlike statistics, this type makes no login check.
                if (ScreenManager.getScreenManager().currentActivity() instanceof StatisticsDataMainActivity
                        && !((StatisticsDataMainActivity.StatisticsDataMainFragment) ((StatisticsDataMainActivity) ScreenManager.getScreenManager().currentActivity()).details).isTongji()) {
                    return true; // 当前页面直接结束
                } else {
                    // The false extra selects the analysis view of the shared statistics activity.
                    intent = new Intent(fragment.getMyBfa(), StatisticsDataMainActivity.class);
                    intent.putExtra("isTongji", false); // 代表点击的是分析
                    fragment.startActivity(intent);
                }
                break;
            case push_k3_ssrdsy:                                                // 实时热点
                // Unlike its neighbours, this case does not return early when the hot-spot page is
                // already on top. It falls through to the dialog dismiss and to the final return
                // true.
                if (!(ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_ReDianActivity)) {
                    intent = new Intent(fragment.getMyBfa(), DS_K3_ReDianActivity.class);
                    // A new hot-spot page always gets the same extras: isExpired 0 and an empty
                    // freeReDian string.
                    intent.putExtra("isExpired", 0);
                    intent.putExtra("freeReDian", "");
                    fragment.startActivity(intent);
                }
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                break;
            case push_k3_hmyzy:                                                // 号码对应
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                // An open query page is reused: the dialog is already closed and true is returned
                // without starting another one.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_ChaXunQuShiActivity) {
                    return true;
                } else {
                    // The three int extras are fixed values, passed the same way on every start
                    // from a push.
                    intent = new Intent(fragment.getMyBfa(), DS_K3_ChaXunQuShiActivity.class);
                    intent.putExtra("titleStr", 1);
                    intent.putExtra("eventfrom", 6);
                    intent.putExtra("isExpired", 0);
                    fragment.startActivity(intent);
                }
                break;
            case push_k3_zndby:                                                // 智能定包
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                // An open plan page is reused; otherwise a plain Intent with no extras starts it.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_Intelligence_Plan_Activity) {
                    return true;
                } else {
                    fragment.startActivity(new Intent(fragment.getMyBfa(), DS_K3_Intelligence_Plan_Activity.class));
                }
                break;
            case push_k3_yjdzy:                                                // 预警定注
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                // The warning activity holds an inner fragment whose index is 0 for placing and 1
                // for querying. An open activity is reused by switching that fragment with
                // changeFragment rather than starting another one. Both inner branches return
                // true, so the break below is reached only after a fresh start.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_Early_Waring_Activity) {
                    DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment fag = (DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment) (((DS_K3_Early_Waring_Activity) ScreenManager.getScreenManager()
                            .currentActivity()).details);
                    if (fag.getFragmentsIndex() == 0) { // 当前就在定注上
                        return true;
                    } else {
                        fag.changeFragment(0);
                        return true;
                    }
                } else {
                    // A fresh start here carries no tabindex extra, unlike the query case below.
                    fragment.startActivity(new Intent(fragment.getMyBfa(), DS_K3_Early_Waring_Activity.class));
                }
                break;
            case push_k3_yjdzcx:                                                // 预警定注查询
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_Early_Waring_Activity) {
                    // Same reuse rule as the placing case, but with index 1. For example, an open
                    // warning activity showing index 0 gets changeFragment(1) and true is
                    // returned.
                    DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment fag = (DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment) ((DS_K3_Early_Waring_Activity) ScreenManager.getScreenManager()
                            .currentActivity()).details;
                    if (fag.getFragmentsIndex() == 1) { // 当前就在查询上
                        return true;
                    } else {
                        fag.changeFragment(1);
                        return true;
                    }
                } else {
                    // Passes tabindex 1, the same index that changeFragment(1) uses on an already
                    // open warning activity.
                    intent = new Intent(fragment.getMyBfa(), DS_K3_Early_Waring_Activity.class);
                    intent.putExtra("tabindex", 1);
                    fragment.startActivity(intent);
                }
                break;
            case push_k3_sszhy:                                                // 号码筛选
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_HaoMaShuaiXuan_Activity) {
                    return true;
                } else {
                    // An empty Bundle is attached, so the filter page is started with no extras of
                    // its own.
                    Bundle bld = new Bundle();
                    intent = new Intent(fragment.getMyBfa(), DS_K3_HaoMaShuaiXuan_Activity.class);
                    intent.putExtras(bld);
                    fragment.startActivity(intent);
                }
                break;
            case push_k3_btsy:
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                // The four main-page types map to fixed K3 tabs: btsy 1, vipsy 2, glsy 3 and wdsy
                // 4. Tab 0 is reached only through the empty-preference path at the top.
                gotoK3Main(fragment, 1);
                break;
            case push_k3_vipsy:
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                gotoK3Main(fragment, 2);
                break;
            case push_k3_glsy:
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                gotoK3Main(fragment, 3);
                break;
            case push_k3_wdsy:                                                // 我的首页
                if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                    fragment.getMyBfa().dlg.dismiss();
                }
                gotoK3Main(fragment, 4);
                break;
            case push_k3_wdvipjl:                                                // 快三记录
                // The four personal-centre types share one shape. If that page is already on top,
                // only the dialog is closed. Otherwise a login is required, and the dialog closes
                // only after the page has started.
                if (ScreenManager.getScreenManager().currentActivity() instanceof KS_KuaiSanJiLuActivity) {
                    if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                        fragment.getMyBfa().dlg.dismiss();
                    }
                } else {
                    if (!Constants.user.isDenglu) {
                        fragment.gotoDengLu(1);
                    } else {
                        intent = new Intent(fragment.getMyBfa(), KS_KuaiSanJiLuActivity.class);
                        fragment.startActivity(intent);
                        if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                            fragment.getMyBfa().dlg.dismiss();
                        }
                    }
                }
                break;
            case push_k3_wdgmdbcs:                                                // 点播卡购买
                if (ScreenManager.getScreenManager().currentActivity() instanceof KS_GouMaiDianBoKaActivity) {
                    if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                        fragment.getMyBfa().dlg.dismiss();
                    }
                } else {
                    if (!Constants.user.isDenglu) {
                        fragment.gotoDengLu(1);
                    } else {
                        intent = new Intent(fragment.getMyBfa(), KS_GouMaiDianBoKaActivity.class);
                        fragment.startActivity(intent);
                        if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                            fragment.getMyBfa().dlg.dismiss();
                        }
                    }
                }
                break;
            case push_k3_wddbcsjl:                                                // 点播次数记录
                if (ScreenManager.getScreenManager().currentActivity() instanceof KS_dianbocishujiluActivity) {
                    if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                        fragment.getMyBfa().dlg.dismiss();
                    }
                } else {
                    if (!Constants.user.isDenglu) {
                        fragment.gotoDengLu(1);
                    } else {
                        intent = new Intent(fragment.getMyBfa(), KS_dianbocishujiluActivity.class);
                        fragment.startActivity(intent);
                        if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                            fragment.getMyBfa().dlg.dismiss();
                        }
                    }
                }
                break;
            case push_k3_wdzjmx:                                                // 资金明细
                // Unlike the three cases above, this one closes the dialog before starting the
                // activity, and it sets the isZiJinMingXi extra to true.
                if (ScreenManager.getScreenManager().currentActivity() instanceof SJFXZiJinMingXiActivity) {
                    if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                        fragment.getMyBfa().dlg.dismiss();
                    }
                } else {
                    if (!Constants.user.isDenglu) {
                        fragment.gotoDengLu(1);
                    } else {
                        if (fragment.getMyBfa().dlg != null && fragment.getMyBfa().dlg.isShowing()) {
                            fragment.getMyBfa().dlg.dismiss();
                        }
                        intent = new Intent();
                        intent.setClass(fragment.getMyBfa(), SJFXZiJinMingXiActivity.class);
                        intent.putExtra("isZiJinMingXi", true);
                        fragment.startActivity(intent);
                    }
                }
                break;
            default:
                // Unknown types return false without closing the dialog or navigating.
                return false;
        }

        // Reached by every case that breaks, including those that only called gotoDengLu because
        // the user was not logged in.
        return true;
    }
    /**
     * Shows AnalysisMainActivity on the given K3 tab. It reuses the instance in the ScreenManager
     * stack when there is one, and starts a new one otherwise. Callers in this class pass 0 to 4;
     * for example, doPushGongNeng passes 3 for push_k3_glsy.
     */
    public static void gotoK3Main(BaseActivity.BaseFragment fragment, int  fragmentTab) {
        // When the main activity is in the stack, every other activity is popped before the tab
        // test. So even the early return below leaves the main activity on top.
        if (ScreenManager.getScreenManager().isHave(
                AnalysisMainActivity.class)) {
            AnalysisMainFragment details = (AnalysisMainFragment) ((AnalysisMainActivity) ScreenManager.getScreenManager()
                    .popAllActivityExceptOne(AnalysisMainActivity.class)).details;
            // Returns with no further change only when the popup menu index is 0 and the K3 tab
            // fragment is already on the requested tab. Because of the &&, the cast to
            // DS_K3_AllTabFragment is tried only when the menu index is 0.
            if (details.getPopmenuIndex() == 0 && ((DS_K3_AllTabFragment)details.getTabFragment()).fragmentsIndex == fragmentTab) {
                return;
            }
        }

        // The stack is checked and popped a second time to get the activity again; its fragment
        // then moves to the requested tab through changeK3FragmentTab.
        if (ScreenManager.getScreenManager().isHave(
                AnalysisMainActivity.class)) {
            AnalysisMainFragment details = (AnalysisMainFragment) ((AnalysisMainActivity) ScreenManager.getScreenManager()
                    .popAllActivityExceptOne(AnalysisMainActivity.class)).details;
            details.changeK3FragmentTab(fragmentTab);
        } else {
            // With no main activity in the stack, a new one is started. dslottrye is fixed at 0
            // and tabindex carries the requested tab, so a request for tab 3 sends tabindex 3.
            Bundle bld = new Bundle();
            Intent intent = new Intent(fragment.getMyBfa(),
                    AnalysisMainActivity.class);
            bld.putInt("dslottrye", 0);
            bld.putInt("tabindex", fragmentTab);
            intent.putExtras(bld);
            fragment.startActivity(intent);
        }
    }
    // 返回true代表推送类型已弹出对话框
    public static boolean doPushDlg(BaseActivity.BaseFragment fragment, String type, String msg) {
        // Applies the same current-page tests as doPushGongNeng to choose a dialog. Any matched
        // type returns true whichever dialog is shown; unknown types return false with no dialog.
        // Unlike doPushGongNeng, this method does not read the dsk3pc preference, so a dialog can
        // appear even when that preference is empty.
        switch (type.trim()) {
            case push_k3_tbzssy:                                                // 走势图
                // This case returns true directly; the other cases reach the same result through
                // break.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_TuBiaoWebViewActivity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                    return true;
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_sjtjsy:                                                // 查看统计
                if (ScreenManager.getScreenManager().currentActivity() instanceof StatisticsDataMainActivity) {
                    // Being on the shared statistics activity is not enough. The notice appears
                    // only when isTongji() is true; if the analysis view is showing instead, the
                    // confirm dialog is used.
                    if (((StatisticsDataMainActivity.StatisticsDataMainFragment) ((StatisticsDataMainActivity) ScreenManager.getScreenManager().currentActivity()).details).isTongji()) {
                        fragment.createPushTishiDialog(msg,"关闭");
                    } else {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_qsfxsy:                                                // 查看分析
                if (ScreenManager.getScreenManager().currentActivity() instanceof StatisticsDataMainActivity) {
                    // The reverse of the check above: isTongji() true means the statistics view is
                    // showing, so the analysis type asks for confirmation, and false shows the
                    // notice.
                    if (((StatisticsDataMainActivity.StatisticsDataMainFragment) ((StatisticsDataMainActivity) ScreenManager.getScreenManager().currentActivity()).details).isTongji()) {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    } else {
                        fragment.createPushTishiDialog(msg,"关闭");
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_ssrdsy:                                                // 实时热点
                // Only the activity type is tested here, which matches doPushGongNeng, where this
                // type never returns early.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_ReDianActivity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_hmyzy:                                                // 号码对应
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_ChaXunQuShiActivity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_zndby:                                                // 智能定包
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_Intelligence_Plan_Activity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_yjdzy:                                                // 预警定注
                // The notice appears only when the warning activity is on top and its inner
                // fragment index is 0. Any other index, or another activity, gets the confirm
                // dialog.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_Early_Waring_Activity) {
                    DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment fag = (DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment) (((DS_K3_Early_Waring_Activity) ScreenManager.getScreenManager()
                            .currentActivity()).details);
                    if (fag.getFragmentsIndex() == 0) { // 当前就在定注上
                        fragment.createPushTishiDialog(msg,"关闭");
                    } else {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_yjdzcx:                                                // 预警定注查询
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_Early_Waring_Activity) {
                    DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment fag = (DS_K3_Early_Waring_Activity.DS_K3_Early_Waring_Fragment) (((DS_K3_Early_Waring_Activity) ScreenManager.getScreenManager()
                            .currentActivity()).details);
                    // The same test as the placing case, but with index 1 for the query fragment.
                    if (fag.getFragmentsIndex() == 1) { // 当前就在查询上
                        fragment.createPushTishiDialog(msg,"关闭");
                    } else {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_sszhy:                                                // 号码筛选
                // Only the activity type decides the dialog here, as in the matching navigation
                // case.
                if (ScreenManager.getScreenManager().currentActivity() instanceof DS_K3_HaoMaShuaiXuan_Activity) {
                    DS_K3_HaoMaShuaiXuan_Activity.DS_K3_HaoMaShuaiXuanTiaoJianFragment fag = (DS_K3_HaoMaShuaiXuan_Activity.DS_K3_HaoMaShuaiXuanTiaoJianFragment) (((DS_K3_HaoMaShuaiXuan_Activity) ScreenManager.getScreenManager()
                            .currentActivity()).details);
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_btsy:
                // A main-page type counts as already shown only when four tests all pass: the main
                // activity is in the stack, it is the current activity, its popup menu index is 0,
                // and the K3 tab fragment's fragmentsIndex equals the type's tab, 1 here. If any
                // test fails, the confirm dialog is shown.
                if (ScreenManager.getScreenManager().isHave(AnalysisMainActivity.class)) {
                    if (ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity) {
                        AnalysisMainFragment details = (AnalysisMainFragment) ((AnalysisMainActivity) ScreenManager.getScreenManager()
                                .currentActivity()).details;
                        if (details.getPopmenuIndex() == 0) {
                            if (((DS_K3_AllTabFragment) details.getTabFragment()).fragmentsIndex == 1) {
                                fragment.createPushTishiDialog(msg,"关闭");
                            } else {
                                fragment.createPushQueRenDialog(fragment, type, msg);
                            }
                        } else {
                            fragment.createPushQueRenDialog(fragment, type, msg);
                        }
                    } else {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_vipsy:
                // The same four tests as above, with tab 2.
                if (ScreenManager.getScreenManager().isHave(AnalysisMainActivity.class)) {
                    if (ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity) {
                        AnalysisMainFragment details = (AnalysisMainFragment) ((AnalysisMainActivity) ScreenManager.getScreenManager()
                                .currentActivity()).details;
                        if (details.getPopmenuIndex() == 0) {
                            if (((DS_K3_AllTabFragment) details.getTabFragment()).fragmentsIndex == 2) {
                                fragment.createPushTishiDialog(msg,"关闭");
                            } else {
                                fragment.createPushQueRenDialog(fragment, type, msg);
                            }
                        } else {
                            fragment.createPushQueRenDialog(fragment, type, msg);
                        }
                    } else {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_glsy:
                // The same four tests, with tab 3.
                if (ScreenManager.getScreenManager().isHave(AnalysisMainActivity.class)) {
                    if (ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity) {
                        AnalysisMainFragment details = (AnalysisMainFragment) ((AnalysisMainActivity) ScreenManager.getScreenManager()
                                .currentActivity()).details;
                        if (details.getPopmenuIndex() == 0) {
                            if (((DS_K3_AllTabFragment) details.getTabFragment()).fragmentsIndex == 3) {
                                fragment.createPushTishiDialog(msg,"关闭");
                            } else {
                                fragment.createPushQueRenDialog(fragment, type, msg);
                            }
                        } else {
                            fragment.createPushQueRenDialog(fragment, type, msg);
                        }
                    } else {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_wdsy:                                                // 我的首页
                // The same four tests, with tab 4, the last of the main-page tabs.
                if (ScreenManager.getScreenManager().isHave(AnalysisMainActivity.class)) {
                    if (ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity) {
                        AnalysisMainFragment details = (AnalysisMainFragment) ((AnalysisMainActivity) ScreenManager.getScreenManager()
                                .currentActivity()).details;
                        if (details.getPopmenuIndex() == 0) {
                            if (((DS_K3_AllTabFragment) details.getTabFragment()).fragmentsIndex == 4) {
                                fragment.createPushTishiDialog(msg,"关闭");
                            } else {
                                fragment.createPushQueRenDialog(fragment, type, msg);
                            }
                        } else {
                            fragment.createPushQueRenDialog(fragment, type, msg);
                        }
                    } else {
                        fragment.createPushQueRenDialog(fragment, type, msg);
                    }
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_wdvipjl:                                                // 快三记录
                // The personal-centre types test only the current activity. No login check is made
                // here; doPushGongNeng makes it when it navigates.
                if (ScreenManager.getScreenManager().currentActivity() instanceof KS_KuaiSanJiLuActivity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_wdgmdbcs:                                                // 点播卡购买
                if (ScreenManager.getScreenManager().currentActivity() instanceof KS_GouMaiDianBoKaActivity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_wddbcsjl:                                                // 点播次数记录
                if (ScreenManager.getScreenManager().currentActivity() instanceof KS_dianbocishujiluActivity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            case push_k3_wdzjmx:                                                // 资金明细
                // As with the other personal-centre types, only the activity on top decides
                // between the notice and the confirm dialog.
                if (ScreenManager.getScreenManager().currentActivity() instanceof SJFXZiJinMingXiActivity) {
                    fragment.createPushTishiDialog(msg,"关闭");
                } else {
                    fragment.createPushQueRenDialog(fragment, type, msg);
                }
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * The push type values. Both switches match them against the trimmed incoming type, and
     * getPushGongNengString adds these same seventeen values to the list.
     */
    public static final String push_k3_tbzssy = "k3_tbzssy";
    public static final String push_k3_sjtjsy = "k3_sjtjsy";
    public static final String push_k3_qsfxsy = "k3_qsfxsy";

    public static final String push_k3_ssrdsy = "k3_ssrdsy";
    public static final String push_k3_hmyzy = "k3_hmyzy";
    public static final String push_k3_zndby = "k3_zndby";
    public static final String push_k3_yjdzy = "k3_yjdzy";
    public static final String push_k3_yjdzcx = "k3_yjdzcx";
    public static final String push_k3_sszhy = "k3_sszhy";
    public static final String push_k3_btsy = "k3_btsy";
    public static final String push_k3_vipsy = "k3_vipsy";
    public static final String push_k3_glsy = "k3_glsy";
    public static final String push_k3_wdsy = "k3_wdsy";

    /**
     * The four personal-centre types. In doPushGongNeng, each needs Constants.user.isDenglu before
     * its page is started.
     */
    public static final String push_k3_wdvipjl = "k3_wdvipjl";
    public static final String push_k3_wdgmdbcs = "k3_wdgmdbcs";
    public static final String push_k3_wddbcsjl = "k3_wddbcsjl";
    public static final String push_k3_wdzjmx = "k3_wdzjmx";



    /**
     * Returns the shared Vector itself, not a copy, so changes a caller makes are seen by later
     * isContain calls.
     */
    public Vector<String> getPushGongNengString() {
        // Refills only when the list is empty, whether it was never filled or was cleared. A list
        // that still holds some entries is returned as it is, even if others were removed.
        if (strPushGongNengType == null || strPushGongNengType.size() == 0) {
// 走势图
            strPushGongNengType.add(push_k3_tbzssy);
// 速览
            strPushGongNengType.add(push_k3_sjtjsy);
            strPushGongNengType.add(push_k3_qsfxsy);
// 工具
            strPushGongNengType.add(push_k3_ssrdsy);
            strPushGongNengType.add(push_k3_hmyzy);
            strPushGongNengType.add(push_k3_zndby);
            strPushGongNengType.add(push_k3_yjdzy);
            strPushGongNengType.add(push_k3_yjdzcx);
            strPushGongNengType.add(push_k3_sszhy);
// 主页面
            strPushGongNengType.add(push_k3_btsy);
            strPushGongNengType.add(push_k3_vipsy);
            strPushGongNengType.add(push_k3_glsy);
            strPushGongNengType.add(push_k3_wdsy);
// 我的中心
            strPushGongNengType.add(push_k3_wdvipjl);
            strPushGongNengType.add(push_k3_wdgmdbcs);
            strPushGongNengType.add(push_k3_wddbcsjl);
            strPushGongNengType.add(push_k3_wdzjmx);
        }

        return strPushGongNengType;
    }
}
