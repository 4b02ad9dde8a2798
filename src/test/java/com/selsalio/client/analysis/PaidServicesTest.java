package com.selsalio.client.analysis;

import static com.selsalio.client.analysis.AnalysisHost.dialog;
import static com.selsalio.client.analysis.AnalysisHost.dump;
import static com.selsalio.client.analysis.AnalysisHost.next;
import static com.selsalio.client.analysis.AnalysisHost.open3D;
import static com.selsalio.client.analysis.AnalysisHost.returnTo;
import static com.selsalio.client.analysis.AnalysisHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.wodezhongxin.CodeUtils;
import com.selsalio.client.ui.EditTextLeft;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import standin.server.Data;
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

    /** The 3D home → 我的数据分析, logged in. */
    private static Activity mine() throws Exception {
        Activity home = open3D(true);
        home.findViewById(R.id.btnright).performClick();
        return next(home);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    /** P8: the fund details list the account's movements with the balance after each. */
    @Test
    public void fundDetails() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.tv_zjmx).performClick();
        Activity details = next(mine);
        View list = details.findViewById(R.id.list2);
        assertNotNull(dump(list), AppHost.findText(list, "邀请好友奖励"));
        assertNotNull(AppHost.findText(list, "+5.00元"));
        assertNotNull(AppHost.findText(list, "快3预警命中奖励"));
        assertNotNull(AppHost.findText(list, "+15.00元"));
        assertNotNull(AppHost.findText(list, "20.00元"));

        mine.findViewById(R.id.tv_txjl).performClick();
        Activity withdrawals = next(mine);
        assertEquals("提现记录", text(withdrawals, R.id.tvtitle));
        assertNotNull(dump(withdrawals.getWindow().getDecorView()), AppHost.findText(withdrawals.findViewById(R.id.list2), "暂无"));
    }

    /** P10: set my inviter: a wrong captcha refused, another user's invitation code accepted. */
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
        AppHost.run(300);
        tap(dialog(), "确定");
        AppHost.run(1500);
        assertEquals("邀请人设置成功", toast());
        assertEquals("13700000000", Constants.user.agentCell);
        assertTrue(form.isFinishing());
    }

    /** P11: the invitation code to copy, and the QR dialog holding the invitation link with the code. */
    @Test
    public void invitationCodeAndQrCode() throws Exception {
        Activity mine = mine();
        String code = text(mine, R.id.tv_tuiguangma);
        assertTrue(code, code.length() > 0);
        mine.findViewById(R.id.Btn_fuzhi).performClick();
        assertEquals(code, clipboard());

        mine.findViewById(R.id.tv_erweima).performClick();
        AppHost.run(300);
        View dialog = dialog();
        assertNotNull(AppHost.findText(dialog, "我的推广码"));
        assertNotNull(dump(dialog), AppHost.findText(dialog, code));
        String link = decode(qrImage(dialog));
        assertTrue(link, link.endsWith("/h5/app/index.php?action=reg&lx=0&invitatCode=" + code));
        AppHost.findText(dialog, "复制").performClick();
        AppHost.run(300);
        assertEquals(code, clipboard());
        assertEquals("已复制", toast());
    }

    /** Clicks the view showing text under root, or its nearest clickable parent. */
    private static void tap(View root, String text) throws Exception {
        View v = AppHost.findText(root, text);
        assertNotNull(text + " not shown\n" + dump(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.run(300);
    }

    /** The payment app's report that it took the payment, as it hands it back (request 1356). */
    private static void paymentAppReportsPaid(Activity screen) throws Exception {
        Intent result = new Intent().putExtra("result",
                "{\"allinpay_pay_res\":\"allinpay_pay_success\",\"payAmount\":\"1\",\"payTime\":\"\",\"payOrderId\":\"\"}");
        screen.getClass().getMethod("onActivityResult", int.class, int.class, Intent.class).invoke(screen, 1356, Activity.RESULT_OK, result);
    }

    /** P1: a 3D package's price with its options from a paid item's gate; the agreement is needed; the order stays unpaid. */
    @Test
    public void servicePackageStaysUnpaid() throws Exception {
        Activity home = open3D(true);
        AnalysisHost.grid(home, "综合统计");
        AppHost.run(1500);
        Activity buy = next(home);
        Map<String, Object> quarter = Data.list(Data.file("analysis.json"), "sdPackages").get(1);
        tap(buy.findViewById(R.id.rgtaocan), (String) quarter.get("name"));
        BigDecimal plan = money(quarter, "money").subtract(money(quarter, "rebateMoney"));
        BigDecimal hot = money(quarter, "hotMoney").subtract(money(quarter, "hotRebateMoney"));
        assertEquals("¥" + plan.add(hot).setScale(2), text(buy, R.id.tv_hejijine));
        buy.findViewById(R.id.tb_redian).performClick();
        assertEquals("¥" + plan.setScale(2), text(buy, R.id.tv_yingfujine));

        buy.findViewById(R.id.Btntijiao).performClick();
        AppHost.run(1500);
        Activity pay = next(buy);
        assertEquals(plan.setScale(2).toString(), text(pay, R.id.tvzhifujine));
        pay.findViewById(R.id.cb_fuwuxieyi).performClick();
        pay.findViewById(R.id.Btntijiao).performClick();
        assertTrue(toast(), toast().startsWith("请勾选"));
        pay.findViewById(R.id.cb_fuwuxieyi).performClick();
        tap(pay.getWindow().getDecorView(), "银行卡快捷支付");
        pay.findViewById(R.id.Btntijiao).performClick();
        AppHost.run(1500);
        paymentAppReportsPaid(pay);
        AppHost.run(1500);
        assertNotNull(dump(pay.getWindow().getDecorView()), AppHost.findText(dialog(), "获取结果失败"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    private static BigDecimal money(Map<String, Object> item, String key) {
        return new BigDecimal((String) item.get(key));
    }

    /** P2: the free trial screen: no trial is on offer, so it shows the trial as taken and no claim button. */
    @Test
    public void trialScreen() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.sd_lijishiyong).performClick();
        AppHost.run(1500);
        Activity trial = next(mine);
        assertEquals("体验服务", text(trial, R.id.tvtitle));
        assertNotNull(AppHost.findText(trial.getWindow().getDecorView(), "免费体验"));
        assertEquals(View.VISIBLE, trial.findViewById(R.id.llyilingqu).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.Btntijiao).getVisibility());
    }

    /** P3: a K3 VIP indicator asks a user without VIP to buy it: the packages, and the payment stays unpaid. */
    @Test
    public void k3VipStaysUnpaid() throws Exception {
        // K3 screens run endless view animations: frames come with the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity main = AppHost.launch();
        AppHost.run(4000);
        AppHost.passGuide(main);
        AppHost.run(2000);
        assertTrue(AppHost.logIn(main, "13800000000", "123456"));
        main.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(300);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_lottery1).performClick();
        Activity k3 = next(main);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "江苏");
        tap(k3.getWindow().getDecorView(), "趋势分析");
        AppHost.run(1500);
        Activity trends = next(k3);
        View quota = AppHost.findText(trends.getWindow().getDecorView(), "一码");
        while (!(quota.getParent() instanceof AdapterView)) {
            quota = (View) quota.getParent();
        }
        AdapterView<?> quotas = (AdapterView<?>) quota.getParent();
        quotas.performItemClick(quota, quotas.getPositionForView(quota), 0);
        AppHost.run(2000);
        Activity buy = next(trends);
        Map<String, Object> month = Data.list(Data.file("analysis.json"), "vipPackages").get(0);
        assertNotNull(AppHost.findText(buy.getWindow().getDecorView(), (String) month.get("name")));
        assertNotNull(AppHost.findText(buy.getWindow().getDecorView(), "¥" + month.get("money")));
        buy.findViewById(R.id.Btntijiao).performClick();
        AppHost.run(1500);
        Activity pay = next(buy);
        assertEquals(month.get("money"), text(pay, R.id.tvzhifujine));
        tap(pay.getWindow().getDecorView(), "银行卡快捷支付");
        pay.findViewById(R.id.Btntijiao).performClick();
        AppHost.run(1500);
        paymentAppReportsPaid(pay);
        AppHost.run(1500);
        assertNotNull(AppHost.findText(dialog(), "获取结果失败"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** P4: an on-demand card paid from the balance alone is refused; the balance stays. */
    @Test
    public void onDemandCardFromBalanceRefused() throws Exception {
        Activity mine = mine();
        String balance = text(mine, R.id.tv_jiangjin);
        mine.findViewById(R.id.bt_gmdbk).performClick();
        Activity cards = next(mine);
        Map<String, Object> card = Data.list(Data.file("analysis.json"), "cards").get(0);
        assertEquals(card.get("dsctName"), text(cards, R.id.tv_mingceng1));
        cards.findViewById(R.id.bt_lijigoumai1).performClick();
        AppHost.run(1500);
        Activity pay = next(cards);
        assertEquals(card.get("newMoney"), text(pay, R.id.tvzhifujine));
        pay.findViewById(R.id.Btntijiao).performClick();
        AppHost.run(1500);
        assertNotNull(toast() + "\n" + dump(pay.getWindow().getDecorView()) + (dialog() == null ? "" : dump(dialog())), AppHost.findText(dialog(), "暂不支持余额支付"));
        returnTo(mine);
        assertEquals(balance, text(mine, R.id.tv_jiangjin));
    }

    /** P5: a top-up needs a method; paid by card, the payment app's report is checked and the top-up stays pending. */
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
        AppHost.run(1500);
        paymentAppReportsPaid(topUp);
        AppHost.run(1500);
        assertNotNull(AppHost.findText(dialog(), "充值已受理"));
        returnTo(mine);
        assertEquals(balance, text(mine, R.id.tv_jiangjin));
    }

    /** P6: paying through WeChat, which is not installed here: the app says so. */
    @Test
    public void weChatNotInstalled() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.Btn_chongzhi).performClick();
        Activity topUp = next(mine);
        tap(topUp.getWindow().getDecorView(), "微信支付");
        topUp.findViewById(R.id.Btntijiao).performClick();
        AppHost.run(1500);
        assertNotNull(AppHost.findText(dialog(), "尚未安装微信"));
    }

    /** P7: balance to beans: more than the balance refused, a preset amount taken from it. */
    @Test
    public void balanceToBeans() throws Exception {
        Activity mine = mine();
        BigDecimal balance = new BigDecimal(text(mine, R.id.tv_jiangjin).replace("¥", ""));
        mine.findViewById(R.id.Btn_tixian).performClick();
        AppHost.run(1500);
        Activity withdraw = next(mine);
        withdraw.findViewById(R.id.tv_tab_2).performClick();
        AppHost.run(500);
        View beans = page(withdraw.findViewById(R.id.vPager2), "转为彩豆");
        ((TextView) beans.findViewById(R.id.etedit)).setText("" + (balance.intValue() + 1));
        beans.findViewById(R.id.Btntixiantijiao).performClick();
        AppHost.run(500);
        assertEquals("提现金额不能大于可提现金额", toast());
        tap(beans, "5元");
        beans.findViewById(R.id.Btntixiantijiao).performClick();
        AppHost.run(1500);
        assertNotNull(dialog());
        String left = balance.subtract(new BigDecimal(5)).setScale(2).toString();
        assertEquals(left + "元", ((com.selsalio.client.ui.EditTextLeft) beans.findViewById(R.id.jjjiangjinjineTV)).getText().toString());
        returnTo(mine);
        assertEquals("¥" + left, text(mine, R.id.tv_jiangjin));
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

    /** P9: the K3 package, on-demand and on-demand count histories: nothing was ever bought. */
    @Test
    public void serviceHistories() throws Exception {
        Activity mine = mine();
        for (int entry : new int[] {R.id.tv_vipjilu, R.id.tv_ksdbjl, R.id.bt_dianbocishujilu}) {
            mine.findViewById(entry).performClick();
            AppHost.run(500);
            Activity history = next(mine);
            assertNotNull(dump(history.getWindow().getDecorView()), AppHost.findText(history.findViewById(R.id.list2), "暂无数据"));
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
