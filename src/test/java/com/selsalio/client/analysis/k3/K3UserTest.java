package com.selsalio.client.analysis.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.analysis.goumai.DS_GouMaiZhiFuActivity;
import com.selsalio.client.analysis.goumai.DS_KS_GouMaiFuWuActivity;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_Intelligence_Plan_Activity;
import com.selsalio.client.analysis.k3.waring.DS_K3_Early_Waring_Activity;
import com.selsalio.client.analysis.wodezhongxin.SJFXZiJinMingXiActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ChaXunQuShiActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_QuShiFenXiActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ZBLActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ZHJGActivity;
import com.selsalio.client.analysis.k3.tongji.k3n.K3N_TongJiDetailsActivity;
import com.selsalio.client.analysis.k3.tongji.k3n.StatisticsDataMainActivity;
import com.selsalio.client.geren.DengLuActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** K3 for a logged-in user who is no VIP: trends, the indicator bar, hot spots, statistics, plans, warnings, VIP, my centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class K3UserTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void close() throws Exception {
        K3Walk.closeAll();
    }

    /** Launcher, log-in through the side menu, tab 2 → 快三 → 江苏. */
    private static Activity enterK3() throws Exception {
        Activity main = K3Walk.launch();
        logIn(main);
        return K3Walk.enterK3(main, "江苏");
    }

    /** Logs in through the app's form on that screen and waits for the server's answer. */
    private static void logIn(Activity screen) throws Exception {
        assertTrue(AppHost.logIn(screen, "13800000000", "123456"));
    }

    /** Waits until a trend list's second row shows its chance (local draws) and current miss (the reply). */
    private static View secondRow(ListView rows) throws InterruptedException {
        AppHost.until(() -> rows.getChildCount() > 1 && K3Walk.text(rows.getChildAt(1), R.id.tv1).endsWith("%")
                && K3Walk.text(rows.getChildAt(1), R.id.tv2).matches("\\d+"));
        return rows.getChildAt(1);
    }

    private static Activity trendOf(Activity k3, String indicator) throws Exception {
        K3Walk.tap(k3.findViewById(R.id.gridView), "趋势分析");
        Activity menu = K3Walk.next(k3, StatisticsDataMainActivity.class);
        K3Walk.itemClick(menu.findViewById(R.id.viewpager), indicator);
        return K3Walk.next(menu, DS_K3_QuShiFenXiActivity.class);
    }

    /**
     * K3-7: a free indicator's trend shows each value's chance and current miss over the draws;
     * a VIP indicator sends a user who is no VIP to the purchase page.
     */
    @Test
    public void freeTrendAndVipTrend() throws Exception {
        Activity k3 = enterK3();
        K3Walk.drawsUpToDate(k3);
        K3Walk.tap(k3.findViewById(R.id.gridView), "趋势分析");
        Activity menu = K3Walk.next(k3, StatisticsDataMainActivity.class);
        K3Walk.itemClick(menu.findViewById(R.id.viewpager), "和值");
        Activity trend = K3Walk.next(menu, DS_K3_QuShiFenXiActivity.class);

        assertEquals("全部-和值", K3Walk.text(trend, R.id.tvtitle));
        View four = secondRow((ListView) trend.findViewById(R.id.lv_k3_list));
        assertEquals("4", ((TextView) four.findViewById(R.id.tv_k3_num)).getText().toString());
        // Only 1+1+2 makes 4: 3 of 216 throws.
        assertEquals("1.39%", ((TextView) four.findViewById(R.id.tv1)).getText().toString());
        int miss = K3Walk.misses(K3Walk.draws("32", 1000), "1,1,2")[0];
        assertEquals(String.valueOf(miss), ((TextView) four.findViewById(R.id.tv2)).getText().toString());

        K3Walk.itemClick(menu.findViewById(R.id.viewpager), "两码");
        Activity buy = K3Walk.next(menu, DS_KS_GouMaiFuWuActivity.class);
        AppHost.until(() -> AppHost.findText(buy.getWindow().getDecorView(), "快3VIP月卡") != null);

        // The home's 看趋势 asks for the trend analysis (32) at the same gate.
        K3Walk.runReal(600);
        k3.findViewById(R.id.btn_kanqushi).performClick();
        AppHost.until(() -> shadowOf(k3).peekNextStartedActivity() != null);
        Intent trendBuy = shadowOf(k3).getNextStartedActivity();
        assertEquals(DS_KS_GouMaiFuWuActivity.class.getName(), trendBuy.getComponent().getClassName());
        assertEquals("32", trendBuy.getStringExtra("loc"));
    }

    /** K3-9: two values added to the indicator bar are kept by the server and build their numbers. */
    @Test
    public void indicatorBarBuildsNumbers() throws Exception {
        Activity trend = trendOf(enterK3(), "和值");
        ListView rows = (ListView) trend.findViewById(R.id.lv_k3_list);
        secondRow(rows);
        for (int i = 0; i < 2; i++) {
            int row = i;
            // The app takes no second tap within 500 ms of real time.
            K3Walk.runReal(600);
            K3Walk.touch(rows.getChildAt(row).findViewById(R.id.btn_zbl));
            // The server keeps it, then the row's button says so.
            AppHost.until(() -> AppHost.findText(rows.getChildAt(row).findViewById(R.id.btn_zbl), "已加入") != null);
        }

        trend.findViewById(R.id.btn_zbl).performClick();
        Activity bar = K3Walk.next(trend, DS_K3_ZBLActivity.class);
        View list = bar.findViewById(R.id.lvlist);
        AppHost.until(() -> AppHost.findText(list, "和值【3】") != null && AppHost.findText(list, "和值【4】") != null);
        bar.findViewById(R.id.cb_allsel).performClick();
        for (int cb : new int[] {R.id.cb1, R.id.cb2, R.id.cb3}) {
            bar.findViewById(cb).performClick();
        }
        bar.findViewById(R.id.btn_zuhao).performClick();
        // The numbers are sought on a thread of the app.
        AppHost.until(() -> AppHost.toast().equals("组号类型必须要至少选一个"));

        bar.findViewById(R.id.cb2).performClick();
        bar.findViewById(R.id.cb3).performClick();
        bar.findViewById(R.id.btn_zuhao).performClick();
        AppHost.until(() -> shadowOf(bar).peekNextStartedActivity() != null);
        Intent numbers = shadowOf(bar).getNextStartedActivity();
        assertEquals(DS_K3_ZHJGActivity.class.getName(), numbers.getComponent().getClassName());
        // Sum 3 is 1+1+1 alone, sum 4 is 1+1+2 alone.
        assertEquals(Arrays.asList("111", "112"), numbers.getStringArrayListExtra("number"));
    }

    /**
     * K3-9: numbers built again after a value is taken off the bar's selection leave that value
     * out (mend of DS_K3_ZBLActivity: each build starts its values afresh).
     */
    @Test
    public void indicatorBarBuildsAgainWithoutDeselectedValue() throws Exception {
        // The bar is kept by the server: this test's starts empty and isn't left to another.
        AppHost.freshServer();
        try {
            Activity trend = trendOf(enterK3(), "和值");
            ListView rows = (ListView) trend.findViewById(R.id.lv_k3_list);
            secondRow(rows);
            for (int i = 0; i < 2; i++) {
                int row = i;
                K3Walk.runReal(600);
                K3Walk.touch(rows.getChildAt(row).findViewById(R.id.btn_zbl));
                AppHost.until(() -> AppHost.findText(rows.getChildAt(row).findViewById(R.id.btn_zbl), "已加入") != null);
            }
            trend.findViewById(R.id.btn_zbl).performClick();
            Activity bar = K3Walk.next(trend, DS_K3_ZBLActivity.class);
            View list = bar.findViewById(R.id.lvlist);
            AppHost.until(() -> AppHost.findText(list, "和值【3】") != null && AppHost.findText(list, "和值【4】") != null);
            bar.findViewById(R.id.cb_allsel).performClick();
            bar.findViewById(R.id.btn_zuhao).performClick();
            AppHost.until(() -> shadowOf(bar).peekNextStartedActivity() != null);
            assertEquals(Arrays.asList("111", "112"), shadowOf(bar).getNextStartedActivity().getStringArrayListExtra("number"));

            K3Walk.itemClick(list, "和值【4】");
            K3Walk.runReal(600);
            bar.findViewById(R.id.btn_zuhao).performClick();
            AppHost.until(() -> shadowOf(bar).peekNextStartedActivity() != null);
            // Sum 3 alone: 1+1+1.
            assertEquals(Arrays.asList("111"), shadowOf(bar).getNextStartedActivity().getStringArrayListExtra("number"));
        } finally {
            AppHost.freshServer();
        }
    }

    /**
     * K3-15: the free hot spots are listed; the VIP list stays under its cover (a tap on a covered
     * row's 查看 opens nothing) and the cover's button leads to the purchase page.
     */
    @Test
    public void hotSpotsVipCoverHolds() throws Exception {
        // The draws give a hot and a cold value at any time.
        K3Walk.hotAndColdDraws("32");
        Activity k3 = enterK3();
        K3Walk.tap(k3.findViewById(R.id.gridView), "实时热点");
        Activity hot = K3Walk.next(k3, DS_K3_ReDianActivity.class);
        ViewGroup free = (ViewGroup) hot.findViewById(R.id.llFreeReDian);
        AppHost.until(() -> free.getChildCount() >= 2);
        // One row a shape that the draws give now, in this order.
        List<String> order = Arrays.asList("回补态", "冷态", "热态"), shown = new ArrayList<>(), shapes = new ArrayList<>(order);
        for (int row = 0; row < free.getChildCount(); row++) shown.add(K3Walk.text(free.getChildAt(row), R.id.tv2));
        shapes.retainAll(shown);
        assertFalse(shown.isEmpty());
        assertEquals(shapes, shown);

        assertTrue(hot.findViewById(R.id.ll_notvip).isShown());
        // The shape tab of one that the draws give now shows its VIP list.
        ViewGroup vip = (ViewGroup) hot.findViewById(R.id.llVipReDian);
        int[] tabs = {R.id.rb_redian_huibu, R.id.rb_redian_leng, R.id.rb_redian_re};
        hot.findViewById(tabs[order.indexOf(shown.get(0))]).performClick();
        AppHost.until(() -> vip.getChildCount() > 0);
        K3Walk.touch(vip.getChildAt(0).findViewById(R.id.tvkan));
        assertNull("the cover takes the tap", shadowOf(hot).getNextStartedActivity());

        hot.findViewById(R.id.btnvip).performClick();
        AppHost.until(() -> shadowOf(hot).peekNextStartedActivity() != null);
        Intent buy = shadowOf(hot).getNextStartedActivity();
        assertEquals(DS_KS_GouMaiFuWuActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("data").contains("快3VIP月卡"));
    }

    /**
     * K3-16: statistics ask a guest to log in, through the app's log-in page; logged in, the menu's
     * quick tables show each triple's misses over the draws.
     */
    @Test
    public void statisticsMenuAfterLogIn() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        K3Walk.drawsUpToDate(k3);
        K3Walk.tap(k3.findViewById(R.id.gridView), "数据统计");
        Activity login = K3Walk.next(k3, DengLuActivity.class);
        assertFalse("a short password is refused", AppHost.logIn(login, "13800000000", "123"));
        assertEquals("密码长度应为6-16位", AppHost.toast());
        logIn(login);

        K3Walk.tap(k3.findViewById(R.id.gridView), "数据统计");
        Activity menu = K3Walk.next(k3, StatisticsDataMainActivity.class);
        AppHost.until(() -> K3Walk.find(menu.findViewById(R.id.viewpager), R.id.k3n_typeone_columnone, "111") != null);
        TextView triple = K3Walk.find(menu.findViewById(R.id.viewpager), R.id.k3n_typeone_columnone, "111");
        View row = (View) triple.getParent();
        int[] miss = K3Walk.misses(K3Walk.draws("32", 1000), "1,1,1");
        assertEquals(Arrays.asList(String.valueOf(miss[2]), String.valueOf(miss[0])),
                Arrays.asList(K3Walk.text(row, R.id.k3n_typeone_columntwo), K3Walk.text(row, R.id.k3n_typeone_columnthree)));
    }

    /**
     * K3-17: a free indicator's statistics details, after the issue service has brought the local
     * draws up, show each value's current, last and largest miss as the draws give them.
     */
    @Test
    public void statisticsDetailsWithRealFigures() throws Exception {
        Activity k3 = enterK3();
        K3Walk.drawsUpToDate(k3);
        K3Walk.tap(k3.findViewById(R.id.gridView), "数据统计");
        Activity menu = K3Walk.next(k3, StatisticsDataMainActivity.class);
        K3Walk.itemClick(menu.findViewById(R.id.viewpager), "和值");
        Activity details = K3Walk.next(menu, K3N_TongJiDetailsActivity.class);
        AppHost.until(() -> K3Walk.find(details.findViewById(R.id.tongji_recyclerview), R.id.ds_k3_item_one_column_tv, "4") != null);

        assertEquals("全部-和值", K3Walk.text(details, R.id.tvtitle));
        View four = (View) K3Walk.find(details.findViewById(R.id.tongji_recyclerview), R.id.ds_k3_item_one_column_tv, "4")
                .getParent().getParent();
        int[] miss = K3Walk.misses(K3Walk.draws("32", 1000), "1,1,2");
        assertEquals(Arrays.asList(String.valueOf(miss[0]), "72.0", String.valueOf(miss[1]), String.valueOf(miss[2])),
                Arrays.asList(K3Walk.text(four, R.id.ds_k3_item_two_column_tv), K3Walk.text(four, R.id.ds_k3_item_three_column_tv),
                        K3Walk.text(four, R.id.ds_k3_item_four_column_tv), K3Walk.text(four, R.id.ds_k3_item_five_column_tv)));
    }

    /**
     * K3-20: smart plans: the running plan hides its numbers behind its price, the review lists
     * finished plans; buying one leads to the payment page, and no purchase is recorded.
     */
    @Test
    public void smartPlansBuyingStaysUnpaid() throws Exception {
        Activity k3 = enterK3();
        K3Walk.tap(k3.findViewById(R.id.gridView), "智能点播");
        Activity plans = K3Walk.next(k3, DS_K3_Intelligence_Plan_Activity.class);
        View list = plans.findViewById(R.id.lvlist);
        AppHost.until(() -> AppHost.findText(list, "三不同方案") != null);
        assertNotNull(AppHost.findText(list, "点播后查看方案号码"));
        assertEquals(" ¥2.00 点播方案", K3Walk.text(plans, R.id.item_plan_buy_bnt));

        plans.findViewById(R.id.item_plan_buy_bnt).performClick();
        AppHost.until(() -> shadowOf(plans).peekNextStartedActivity() != null);
        Intent pay = shadowOf(plans).getNextStartedActivity();
        assertEquals(DS_GouMaiZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("zhifuJine"));

        K3Walk.runReal(900);
        plans.findViewById(R.id.ds_tab_ai_two).performClick();
        // Finished plans show their numbers.
        AppHost.until(() -> K3Walk.shows(plans.getWindow().getDecorView(), R.id.item_plan_num_tv, "[1-6]{3}( [1-6]{3})*"));
        K3Walk.runReal(900);
        plans.findViewById(R.id.ds_tab_ai_three).performClick();
        AppHost.until(() -> plans.findViewById(R.id.ds_k3_noitem_tv) != null && plans.findViewById(R.id.ds_k3_noitem_tv).isShown());
        assertNull("nothing was bought", AppHost.findText(list, "方案号"));
    }

    /**
     * K3-21: an omission warning on 跨度 5 is created (an empty choice and a count under 3 refused),
     * with the value's cycle and misses shown as it is set up, listed as the server keeps it, and
     * deleted.
     */
    @Test
    public void omissionWarningCreateListDelete() throws Exception {
        Activity k3 = enterK3();
        K3Walk.tap(k3.findViewById(R.id.gridView), "预警定制");
        Activity warnings = K3Walk.next(k3, DS_K3_Early_Waring_Activity.class);
        warnings.findViewById(R.id.war_set_bnt).performClick();
        assertEquals("请设置预警指标", AppHost.toast());

        warnings.findViewById(R.id.wan_type_1_tv).performClick();
        AppHost.run(300);
        K3Walk.itemClick(K3Walk.popup().getContentView().findViewById(R.id.early_war_type_pop_gv), "5");
        assertEquals("跨度5: 116 126 136 146 156 166", K3Walk.text(warnings, R.id.war_set_num_tv));
        // The value's figures come in the server's reply ("-" until then); 跨度 5 comes in 30 of
        // 216 throws: a cycle of 7 draws.
        AppHost.until(() -> !K3Walk.text(warnings, R.id.war_set_leave_out_value_tv).contains("-"));
        String figures = K3Walk.text(warnings, R.id.war_set_leave_out_value_tv);
        assertTrue(figures, figures.matches("周期7期，当前遗漏\\d+期，最大遗漏\\d+期"));
        K3Walk.type(warnings.getWindow().getDecorView(), R.id.leave_out_et, "2");
        warnings.findViewById(R.id.war_set_bnt).performClick();
        assertEquals("遗漏期数最小为3！", AppHost.toast());
        K3Walk.type(warnings.getWindow().getDecorView(), R.id.leave_out_et, "5");
        warnings.findViewById(R.id.war_set_bnt).performClick();
        AppHost.until(() -> AppHost.toast().equals("预警设置成功"));

        warnings.findViewById(R.id.war_tab_query_tv).performClick();
        View list = warnings.findViewById(R.id.war_recyclerview);
        AppHost.until(() -> list.findViewById(R.id.war_set_tv) != null);
        assertEquals("遗漏5期提醒", K3Walk.text(list, R.id.war_set_tv));
        // 跨度 5 comes in 30 of 216 throws: a cycle of 7 draws.
        assertEquals("7", K3Walk.text(list, R.id.war_period_tv));
        list.findViewById(R.id.war_delete_bnt).performClick();
        AppHost.run(300);
        K3Walk.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppHost.until(() -> AppHost.findText(list, "本省未设置预警") != null);
    }

    /**
     * K3-21: once a warning is set the form is cleared, and a count typed without picking an
     * indicator again is refused rather than set for the indicator no longer shown (mend of
     * DS_K3_Early_Waring_Set_Fragment).
     */
    @Test
    public void omissionWarningFormClearedAfterSet() throws Exception {
        try {
            Activity k3 = enterK3();
            K3Walk.tap(k3.findViewById(R.id.gridView), "预警定制");
            Activity warnings = K3Walk.next(k3, DS_K3_Early_Waring_Activity.class);
            warnings.findViewById(R.id.wan_type_1_tv).performClick();
            AppHost.run(300);
            K3Walk.itemClick(K3Walk.popup().getContentView().findViewById(R.id.early_war_type_pop_gv), "5");
            K3Walk.type(warnings.getWindow().getDecorView(), R.id.leave_out_et, "5");
            warnings.findViewById(R.id.war_set_bnt).performClick();
            AppHost.until(() -> AppHost.toast().equals("预警设置成功"));
            assertEquals("", K3Walk.text(warnings, R.id.war_set_num_tv));

            K3Walk.type(warnings.getWindow().getDecorView(), R.id.leave_out_et, "6");
            warnings.findViewById(R.id.war_set_bnt).performClick();
            assertEquals("请设置预警指标", AppHost.toast());
        } finally {
            // The server keeps the warning set here: another test's list starts without it.
            AppHost.freshServer();
        }
    }

    /**
     * K3-23: the VIP tab shows a guest the packages, and buying asks to log in; logged in, the free
     * package's claim is refused and the user stays without VIP.
     */
    @Test
    public void vipTabPackagesAndRefusedClaim() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        k3.findViewById(R.id.k3n_btn_toolbar_3).performClick();
        View vip = k3.findViewById(R.id.vip_scrollView);
        AppHost.until(() -> AppHost.findText(vip, "快3VIP年卡") != null);
        for (String[] pack : new String[][] {{"快3VIP月卡", "¥30"}, {"快3VIP季卡", "¥80"}, {"快3VIP年卡", "¥298"}}) {
            View row = (View) AppHost.findText(vip, pack[0]).getParent().getParent().getParent();
            assertEquals(pack[1], K3Walk.text(row, R.id.tv_youhuijiage));
        }
        k3.findViewById(R.id.Btntijiao).performClick();
        Activity login = K3Walk.next(k3, DengLuActivity.class);
        logIn(login);
        AppHost.until(() -> K3Walk.text(vip, R.id.tv_dangqianyonghu).equals("大赛彩友 您好"));
        assertEquals("百元VIP大礼包待领取！", K3Walk.text(vip, R.id.tv_shuoming));
        k3.findViewById(R.id.Btnmianfeilinqu).performClick();
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂无可领取的礼包") != null);
        View refusal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppHost.findText(refusal, "暂无可领取的礼包"));
        K3Walk.tap(refusal, "知道了");
        assertEquals("no VIP came of it", "百元VIP大礼包待领取！", K3Walk.text(vip, R.id.tv_shuoming));
    }

    /** K3-24: my centre shows the account's balance and invite code, and its money records. */
    @Test
    public void myCentreBalanceInviteCodeRecords() throws Exception {
        Activity k3 = enterK3();
        k3.findViewById(R.id.k3n_btn_toolbar_5).performClick();
        // The page, then the account's figures in their reply.
        AppHost.until(() -> K3Walk.shows(k3.getWindow().getDecorView(), R.id.tv_jiangjin, "¥.*") && !K3Walk.text(k3, R.id.tv_jiangjin).equals("¥0.00"));
        View mine = k3.findViewById(R.id.listview);
        assertEquals("大赛彩友", K3Walk.text(mine, R.id.tv_dangqianyonghu));
        assertEquals("¥20.00", K3Walk.text(mine, R.id.tv_jiangjin));
        assertEquals("Y0010001", K3Walk.text(mine, R.id.tv_tuiguangma));

        mine.findViewById(R.id.tv_zjmx).performClick();
        Activity money = K3Walk.next(k3, SJFXZiJinMingXiActivity.class);
        AppHost.until(() -> AppHost.findText(money.getWindow().getDecorView(), "邀请好友奖励") != null);
        // Newest first, each with the balance it left: 15.00, then 20.00.
        for (String[] record : new String[][] {{"邀请好友奖励", "+5.00元", "20.00元"}, {"快3预警命中奖励", "+15.00元", "15.00元"}}) {
            View row = (View) AppHost.findText(money.getWindow().getDecorView(), record[0]).getParent().getParent();
            assertEquals(Arrays.asList(record[1], record[2]),
                    Arrays.asList(K3Walk.text(row, R.id.tvamount), K3Walk.text(row, R.id.tvprizeAcnt)));
        }
    }

    /**
     * K3-10: number verification refuses a digit out of 1–6 and an incomplete group; two numbers
     * get their count line, chance and current miss, and the locked trend leads to purchase.
     */
    @Test
    public void verifyTwoNumbers() throws Exception {
        Activity k3 = enterK3();
        K3Walk.tap(k3.findViewById(R.id.gridView), "号码验证");
        Activity check = K3Walk.next(k3, DS_K3_ChaXunQuShiActivity.class);
        View root = check.getWindow().getDecorView();
        K3Walk.type(root, R.id.tvz0, "129 345");
        assertEquals("the 9 is not taken", "123 45", K3Walk.text(check, R.id.tvz0));
        K3Walk.runReal(600);
        check.findViewById(R.id.btn_chaxunqs).performClick();
        assertEquals("最多可输入10组，限数字1-6，每组号码以空格分隔！", AppHost.toast());

        K3Walk.type(root, R.id.tvz0, "123 112");
        K3Walk.runReal(600);
        check.findViewById(R.id.btn_chaxunqs).performClick();
        // The chance and the miss are counted on a thread of the app.
        AppHost.until(() -> K3Walk.text(check, R.id.tv1).endsWith("%"));
        assertEquals("2", K3Walk.text(check, R.id.tvz1));
        assertEquals("组三：1注　组六：1注", K3Walk.text(check, R.id.tvz3));
        // 123 comes in 6 of 216 throws, 112 in 3.
        assertEquals("4.17%", K3Walk.text(check, R.id.tv1));
        int miss = K3Walk.misses(K3Walk.draws("32", 300), "1,2,3", "1,1,2")[0];
        assertEquals(String.valueOf(miss), K3Walk.text(check, R.id.tv2));

        check.findViewById(R.id.btn_buy).performClick();
        AppHost.until(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertEquals(DS_KS_GouMaiFuWuActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}
