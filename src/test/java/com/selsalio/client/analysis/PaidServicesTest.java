package com.selsalio.client.analysis;

import static com.selsalio.client.AppHost.toast;
import static com.selsalio.client.analysis.AnalysisHost.dialog;
import static com.selsalio.client.analysis.AnalysisHost.dump;
import static com.selsalio.client.analysis.AnalysisHost.next;
import static com.selsalio.client.analysis.AnalysisHost.open3D;
import static com.selsalio.client.analysis.AnalysisHost.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selsalio.client.AppHost;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.wodezhongxin.CodeUtils;
import com.selsalio.client.ui.EditTextLeft;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import standin.server.Data;
import standin.server.Handler;
import standin.server.Json;
import standin.server.StandInServer;

/** The paid services from the 3D home's 我的数据分析 (logged in): purchases stay unpaid, the balance, records and invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaidServicesTest {

    private static int port;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
        port = StandInServer.port();
    }

    /** A fresh server on the same port for each test: what one test spends is not gone for the next. */
    @Before
    public void freshServer() throws Exception {
        StandInServer.stop();
        for (int tries = 0; ; tries++) {
            try {
                StandInServer.start(port);
                return;
            } catch (java.net.BindException e) {
                if (tries == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The 3D home → 我的数据分析, logged in, once it shows the balance the server holds. */
    private static Activity mine() throws Exception {
        Activity home = open3D(true);
        home.findViewById(R.id.btnright).performClick();
        Activity mine = next(home);
        String balance = "¥" + serverBalance();
        AppHost.until(() -> balance.equals(text(mine, R.id.tv_jiangjin)));
        return mine;
    }

    /** The balance the server holds for the logged-in user, as its balance answer (10100201) gives it. */
    private static String serverBalance() throws Exception {
        return (String) AnalysisHost.ask("10100201", Constants.user.userid).get("moneyBalance");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the server's configuration value key (a tip of its tip list, which the app loads when it starts), or
     * removes it when value is null. The list is the stand-in's data for the whole JVM: a test puts it back.
     */
    private static void serverTip(String key, String value) {
        java.util.List<Map<String, Object>> tips = Data.list(Data.file("catalog.json"), "tips");
        tips.removeIf(t -> key.equals(t.get("tipsKey")));
        if (value != null) {
            Map<String, Object> tip = new java.util.LinkedHashMap<>();
            tip.put("tipsKey", key);
            tip.put("tipsVal", value);
            tips.add(tip);
        }
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    /** The fund details list the account's movements with the balance after each. */
    @Test
    public void fundDetails() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.tv_zjmx).performClick();
        Activity details = next(mine);
        View list = details.findViewById(R.id.list2);
        AppHost.until(() -> AppHost.findText(list, "邀请好友奖励") != null);
        assertNotNull(AppHost.findText(list, "+5.00元"));
        assertNotNull(AppHost.findText(list, "快3预警命中奖励"));
        assertNotNull(AppHost.findText(list, "+15.00元"));
        assertNotNull(AppHost.findText(list, "20.00元"));

        mine.findViewById(R.id.tv_txjl).performClick();
        Activity withdrawals = next(mine);
        assertEquals("提现记录", text(withdrawals, R.id.tvtitle));
        AppHost.until(() -> AppHost.findText(withdrawals.findViewById(R.id.list2), "暂无") != null);
    }

    /** Set my inviter: a wrong captcha refused, another user's invitation code accepted. */
    @Test
    public void setInviter() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.tv_szyqr).performClick();
        Activity form = next(mine);
        // 13700000000's invitation code as the server gives it to that user.
        String code = "Y0010003";
        ((EditTextLeft) form.findViewById(R.id.yaoqingmaEV)).setText(code);
        ((EditTextLeft) form.findViewById(R.id.yanzhengmaEV)).setText("1111");
        form.findViewById(R.id.Btchanggename).performClick();
        assertEquals("验证码错误，请重新输入！", toast());
        // The captcha as the user reads it from its picture.
        ((EditTextLeft) form.findViewById(R.id.yanzhengmaEV)).setText(CodeUtils.getInstance().getRandomStr());
        form.findViewById(R.id.Btchanggename).performClick();
        tapDialog("确定");
        AppHost.until(() -> "邀请人设置成功".equals(toast()));
        assertEquals("13700000000", Constants.user.agentCell);
        assertTrue(form.isFinishing());
    }

    /** The invitation code to copy, and the QR dialog holding the invitation link with the code. */
    @Test
    public void invitationCodeAndQrCode() throws Exception {
        Activity mine = mine();
        AppHost.until(() -> text(mine, R.id.tv_tuiguangma).length() > 0);
        String code = text(mine, R.id.tv_tuiguangma);
        mine.findViewById(R.id.Btn_fuzhi).performClick();
        assertEquals(code, clipboard());

        mine.findViewById(R.id.tv_erweima).performClick();
        dialogSays("我的推广码");
        View dialog = dialog();
        assertNotNull(dump(dialog), AppHost.findText(dialog, code));
        String link = decode(qrImage(dialog));
        assertTrue(link, link.endsWith("/h5/app/index.php?action=reg&lx=0&invitatCode=" + code));
        AppHost.findText(dialog, "复制").performClick();
        AppHost.run(300);
        assertEquals(code, clipboard());
        assertEquals("已复制", toast());
    }

    /** Clicks the view showing text under root (once shown), or its nearest clickable parent. */
    private static void tap(View root, String text) throws Exception {
        AppHost.until(() -> AppHost.findText(root, text) != null);
        View v = AppHost.findText(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.run(300);
    }

    /** Clicks text on the dialog that comes up. */
    private static void tapDialog(String text) throws Exception {
        dialogSays(text);
        tap(dialog(), text);
    }

    /** Waits for the dialog that says text. */
    private static void dialogSays(String text) throws Exception {
        AppHost.until(() -> dialog() != null && AppHost.findText(dialog(), text) != null);
    }

    /**
     * The payment app's report that it took the payment, as it hands it back (request 1356), once the
     * app has the server's order to hand the payment app (the screen's outTradeId or depoOrderId).
     */
    private static void paymentAppReportsPaid(Activity screen) throws Exception {
        Object pay = ((BaseActivity) screen).details;
        Field order = null;
        for (Class<?> c = pay.getClass(); order == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                order = f.getName().equals("outTradeId") || f.getName().equals("depoOrderId") ? f : order;
            }
        }
        order.setAccessible(true);
        Field id = order;
        AppHost.until(() -> {
            try {
                return !"".equals(id.get(pay));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Intent result = new Intent().putExtra("result",
                "{\"allinpay_pay_res\":\"allinpay_pay_success\",\"payAmount\":\"1\",\"payTime\":\"\",\"payOrderId\":\"\"}");
        screen.getClass().getMethod("onActivityResult", int.class, int.class, Intent.class).invoke(screen, 1356, Activity.RESULT_OK, result);
    }

    /** A 3D package's price with its options from a paid item's gate; the agreement is needed; the order stays unpaid. */
    @Test
    public void servicePackageStaysUnpaid() throws Exception {
        Activity home = open3D(true);
        AnalysisHost.grid(home, "综合统计");
        Activity buy = next(home);
        Map<String, Object> quarter = Data.list(Data.file("analysis.json"), "sdPackages").get(1);
        tap(buy.findViewById(R.id.rgtaocan), (String) quarter.get("name"));
        BigDecimal plan = money(quarter, "money").subtract(money(quarter, "rebateMoney"));
        BigDecimal hot = money(quarter, "hotMoney").subtract(money(quarter, "hotRebateMoney"));
        assertEquals("¥" + plan.add(hot).setScale(2), text(buy, R.id.tv_hejijine));
        buy.findViewById(R.id.tb_redian).performClick();
        assertEquals("¥" + plan.setScale(2), text(buy, R.id.tv_yingfujine));

        buy.findViewById(R.id.Btntijiao).performClick();
        Activity pay = next(buy);
        AppHost.until(() -> plan.setScale(2).toString().equals(text(pay, R.id.tvzhifujine)));
        pay.findViewById(R.id.cb_fuwuxieyi).performClick();
        pay.findViewById(R.id.Btntijiao).performClick();
        assertTrue(toast(), toast().startsWith("请勾选"));
        pay.findViewById(R.id.cb_fuwuxieyi).performClick();
        tap(pay.getWindow().getDecorView(), "银行卡快捷支付");
        pay.findViewById(R.id.Btntijiao).performClick();
        paymentAppReportsPaid(pay);
        dialogSays("获取结果失败");
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    private static BigDecimal money(Map<String, Object> item, String key) {
        return new BigDecimal((String) item.get(key));
    }

    /** The free trial screen: no trial is on offer, so it shows the trial as taken and no claim button. */
    @Test
    public void trialScreen() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.sd_lijishiyong).performClick();
        Activity trial = next(mine);
        AppHost.until(() -> trial.findViewById(R.id.llyilingqu).getVisibility() == View.VISIBLE);
        assertEquals("体验服务", text(trial, R.id.tvtitle));
        assertNotNull(AppHost.findText(trial.getWindow().getDecorView(), "免费体验"));
        assertEquals(View.GONE, trial.findViewById(R.id.Btntijiao).getVisibility());
    }

    /** A K3 VIP indicator asks a user without VIP to buy it: the packages, and the payment stays unpaid. */
    @Test
    public void k3VipStaysUnpaid() throws Exception {
        // K3 screens run endless view animations: frames come with the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity main = AppHost.home();
        AppHost.logIn(main, "13800000000", "123456");
        AppHost.until(() -> Constants.user.isDenglu);
        main.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(300);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_lottery1).performClick();
        Activity k3 = next(main);
        AppHost.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "江苏");
        tap(k3.getWindow().getDecorView(), "趋势分析");
        Activity trends = next(k3);
        AppHost.until(() -> AppHost.findText(trends.getWindow().getDecorView(), "一码") != null);
        View quota = AppHost.findText(trends.getWindow().getDecorView(), "一码");
        while (!(quota.getParent() instanceof AdapterView)) {
            quota = (View) quota.getParent();
        }
        AdapterView<?> quotas = (AdapterView<?>) quota.getParent();
        quotas.performItemClick(quota, quotas.getPositionForView(quota), 0);
        Activity buy = next(trends);
        Map<String, Object> month = Data.list(Data.file("analysis.json"), "vipPackages").get(0);
        AppHost.until(() -> AppHost.findText(buy.getWindow().getDecorView(), (String) month.get("name")) != null);
        assertNotNull(AppHost.findText(buy.getWindow().getDecorView(), "¥" + month.get("money")));
        buy.findViewById(R.id.Btntijiao).performClick();
        Activity pay = next(buy);
        AppHost.until(() -> month.get("money").equals(text(pay, R.id.tvzhifujine)));
        tap(pay.getWindow().getDecorView(), "银行卡快捷支付");
        pay.findViewById(R.id.Btntijiao).performClick();
        paymentAppReportsPaid(pay);
        dialogSays("获取结果失败");
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** An on-demand card paid from the balance alone is refused; the balance stays. */
    @Test
    public void onDemandCardFromBalanceRefused() throws Exception {
        Activity mine = mine();
        String balance = text(mine, R.id.tv_jiangjin);
        mine.findViewById(R.id.bt_gmdbk).performClick();
        Activity cards = next(mine);
        Map<String, Object> card = Data.list(Data.file("analysis.json"), "cards").get(0);
        AppHost.until(() -> card.get("dsctName").equals(text(cards, R.id.tv_mingceng1)));
        cards.findViewById(R.id.bt_lijigoumai1).performClick();
        Activity pay = next(cards);
        AppHost.until(() -> card.get("newMoney").equals(text(pay, R.id.tvzhifujine)));
        pay.findViewById(R.id.Btntijiao).performClick();
        dialogSays("暂不支持余额支付");
        returnTo(mine);
        assertEquals(balance, text(mine, R.id.tv_jiangjin));
    }

    /** A top-up needs a method; paid by card, the payment app's report is checked and the top-up stays pending. */
    @Test
    public void topUpStaysPending() throws Exception {
        Activity mine = mine();
        String balance = text(mine, R.id.tv_jiangjin);
        mine.findViewById(R.id.Btn_chongzhi).performClick();
        Activity topUp = next(mine);
        TextView amount = topUp.findViewById(R.id.etedit);
        amount.setText("5000");
        assertTrue(toast(), toast().contains("不可超过"));
        assertEquals("2000", amount.getText().toString());
        amount.setText("100");
        tap(topUp.getWindow().getDecorView(), "银行卡快捷支付");
        topUp.findViewById(R.id.Btntijiao).performClick();
        paymentAppReportsPaid(topUp);
        dialogSays("充值已受理");
        returnTo(mine);
        assertEquals(balance, text(mine, R.id.tv_jiangjin));
    }

    /** The top-up starts at the first amount of the server's amount list (the list its presets come from). */
    @Test
    public void topUpStartsAtServerAmount() throws Exception {
        serverTip("ZBC5020010", "200;50;100;300;500");
        try {
            Activity mine = mine();
            mine.findViewById(R.id.Btn_chongzhi).performClick();
            Activity topUp = next(mine);
            assertEquals("200", text(topUp, R.id.etedit));
            assertNotNull(AppHost.findText(topUp.findViewById(R.id.rgjine), "300"));
        } finally {
            serverTip("ZBC5020010", null);
        }
    }

    /** Paying through WeChat, which is not installed here: the app says so. */
    @Test
    public void weChatNotInstalled() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.Btn_chongzhi).performClick();
        Activity topUp = next(mine);
        tap(topUp.getWindow().getDecorView(), "微信支付");
        topUp.findViewById(R.id.Btntijiao).performClick();
        dialogSays("尚未安装微信");
    }

    /**
     * A bank withdrawal from a user with no bank on file (bank, province and city picked, branch, card
     * number; a short card number refused) lowers the balance on the server, which keeps the bank for the next
     * one; balance to beans: more than the balance refused, a preset amount taken from it.
     */
    @Test
    public void withdrawToBankCardAndBeans() throws Exception {
        Activity mine = mine();
        BigDecimal balance = new BigDecimal(serverBalance());
        mine.findViewById(R.id.Btn_tixian).performClick();
        View card = page(next(mine).findViewById(R.id.vPager2), "取款银行");
        ((TextView) card.findViewById(R.id.jjet1)).setText("10");
        String bank = pick(card, R.id.ll_qxzyh, 1);
        assertEquals("江苏省", pick(card, R.id.ll_kaihusheng, 9));
        String city = pick(card, R.id.ll_kaihushi, 1);
        ((EditTextLeft) card.findViewById(R.id.jjet8)).setText("城南支行");
        ((TextView) card.findViewById(R.id.jjet2)).setText("62220212");
        card.findViewById(R.id.Btntixiantijiao).performClick();
        assertEquals("银行卡号必须为15-20个字符", toast());
        ((TextView) card.findViewById(R.id.jjet2)).setText("6222021234567890123");
        card.findViewById(R.id.Btntixiantijiao).performClick();
        tapDialog("确定");
        dialogSays("提现申请已提交");
        balance = balance.subtract(BigDecimal.TEN);
        assertEquals(balance.setScale(2).toString(), serverBalance());

        mine.findViewById(R.id.Btn_tixian).performClick();
        Activity withdraw = next(mine);
        View again = page(withdraw.findViewById(R.id.vPager2), "取款银行");
        assertEquals(bank, ((TextView) again.findViewById(R.id.tv_qxzyh)).getText().toString());
        assertEquals(city, ((TextView) again.findViewById(R.id.tv_kaihushi)).getText().toString());
        assertFalse(again.findViewById(R.id.ll_qxzyh).isEnabled());

        withdraw.findViewById(R.id.tv_tab_2).performClick();
        AppHost.run(500);
        View beans = page(withdraw.findViewById(R.id.vPager2), "转为彩豆");
        ((TextView) beans.findViewById(R.id.etedit)).setText("" + (balance.intValue() + 1));
        beans.findViewById(R.id.Btntixiantijiao).performClick();
        assertEquals("提现金额不能大于可提现金额", toast());
        tap(beans, "5元");
        beans.findViewById(R.id.Btntixiantijiao).performClick();
        String left = balance.subtract(new BigDecimal(5)).setScale(2).toString();
        EditTextLeft drawable = beans.findViewById(R.id.jjjiangjinjineTV);
        AppHost.until(() -> (left + "元").equals(drawable.getText().toString()));
        assertNotNull(dialog());
        assertEquals(left, serverBalance());
        returnTo(mine);
        assertEquals("¥" + left, text(mine, R.id.tv_jiangjin));
    }

    /**
     * A unified-account user whose bank the server holds (flag "0") submits the form as it opens, bank, province
     * and city untouched: the withdrawal goes to the bank shown.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void withdrawToTheBankShown() throws Exception {
        Map<String, Handler> routes = AnalysisHost.routes();
        Handler info = routes.get("10100205");
        routes.put("10100205", c -> {
            Object reply = info.handle(c);
            ((Map<String, Object>) reply).putAll(Json.obj("flag", "0", "bankName", "中国建设银行", "bankProvince", "广东省",
                    "bankCity", "广州市", "bankSubName", "天河支行", "bankCard", "6227001234567890123"));
            return reply;
        });
        Map<String, Object> sent = new ConcurrentHashMap<String, Object>();
        Handler withdraw = routes.get("10100106");
        routes.put("10100106", c -> {
            for (String k : new String[] {"bankName", "bankProvince", "bankCity"}) {
                sent.put(k, c.str(k));
            }
            return withdraw.handle(c);
        });
        Activity mine = mine();
        mine.findViewById(R.id.Btn_tixian).performClick();
        View card = page(next(mine).findViewById(R.id.vPager2), "取款银行");
        assertEquals("广州市", ((TextView) card.findViewById(R.id.tv_kaihushi)).getText().toString());
        ((TextView) card.findViewById(R.id.jjet1)).setText("10");
        card.findViewById(R.id.Btntixiantijiao).performClick();
        tapDialog("确定");
        dialogSays("提现申请已提交");
        assertEquals(Json.obj("bankName", "中国建设银行", "bankProvince", "广东省", "bankCity", "广州市"), sent);
    }

    /** An amount pasted with more digits than an int holds is cut to the 100000 maximum instead of crashing the form. */
    @Test
    public void beansAmountTooLongIsCapped() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.Btn_tixian).performClick();
        Activity withdraw = next(mine);
        withdraw.findViewById(R.id.tv_tab_2).performClick();
        AppHost.run(500);
        View beans = page(withdraw.findViewById(R.id.vPager2), "转为彩豆");
        TextView amount = beans.findViewById(R.id.etedit);
        amount.setText("12345678901");
        assertEquals("100000", amount.getText().toString());
    }

    /** Balance to beans twice on one visit: after each exchange the same four preset amounts are offered. */
    @Test
    public void beansTwice() throws Exception {
        Activity mine = mine();
        BigDecimal balance = new BigDecimal(serverBalance());
        mine.findViewById(R.id.Btn_tixian).performClick();
        Activity withdraw = next(mine);
        withdraw.findViewById(R.id.tv_tab_2).performClick();
        AppHost.run(500);
        View beans = page(withdraw.findViewById(R.id.vPager2), "转为彩豆");
        EditTextLeft left = beans.findViewById(R.id.jjjiangjinjineTV);
        for (String amount : new String[] {"5", "10"}) {
            tap(beans, amount + "元");
            beans.findViewById(R.id.Btntixiantijiao).performClick();
            balance = balance.subtract(new BigDecimal(amount));
            String now = balance.setScale(2) + "元";
            AppHost.until(() -> now.equals(left.getText().toString()));
            tapDialog("确定");
            assertEquals(4, ((ViewGroup) beans.findViewById(R.id.rgjine)).getChildCount());
        }
        assertEquals(balance.setScale(2).toString(), serverBalance());
    }

    /** A server that offers only withdrawal kinds this app leaves out: the withdrawal screen still opens, with no page. */
    @Test
    public void withdrawWithNoKindOffered() throws Exception {
        serverTip("ZBC5020012", "2;4;5");
        try {
            Activity mine = mine();
            mine.findViewById(R.id.Btn_tixian).performClick();
            Activity withdraw = next(mine);
            AppHost.run(300);
            assertEquals("提现", text(withdraw, R.id.tvtitle));
            assertEquals(0, ((ViewGroup) withdraw.findViewById(R.id.vPager2)).getChildCount());
        } finally {
            serverTip("ZBC5020012", null);
        }
    }

    /** Taps a picker row of the bank page and the item at index of the list it opens; the item's name. */
    private static String pick(View page, int row, int index) throws Exception {
        page.findViewById(row).performClick();
        AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        String name = shadowOf(list).getItems()[index].toString();
        shadowOf(list).clickOnItem(index);
        return name;
    }

    /** The pager's page that shows text. */
    private static View page(View pager, String text) {
        ViewGroup group = (ViewGroup) pager;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (AppHost.findText(group.getChildAt(i), text) != null) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    /** The K3 package, on-demand and on-demand count histories: nothing was ever bought. */
    @Test
    public void serviceHistories() throws Exception {
        Activity mine = mine();
        for (int entry : new int[] {R.id.tv_vipjilu, R.id.tv_ksdbjl, R.id.bt_dianbocishujilu}) {
            mine.findViewById(entry).performClick();
            Activity history = next(mine);
            AppHost.until(() -> AppHost.findText(history.findViewById(R.id.list2), "暂无数据") != null);
        }
    }

    private static Bitmap qrImage(View root) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) root).getDrawable()).getBitmap();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Bitmap b = qrImage(((ViewGroup) root).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        assertNotNull("no QR image", bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
