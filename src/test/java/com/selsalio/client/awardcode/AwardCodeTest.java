package com.selsalio.client.awardcode;

import static com.selsalio.client.AppHost.next;
import static com.selsalio.client.touzhu.Steps.sees;
import static com.selsalio.client.touzhu.Steps.waitFor;
import static com.selsalio.client.touzhu.Steps.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.awardcode.morezj.GengDuoZhongJiangActivity;
import com.selsalio.client.awardcode.scanner.CaptureActivity;
import com.selsalio.client.touzhu.Steps;
import com.selsalio.client.ui.EditTextLeft;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The award code (码上奖): scanning, claiming, the ticker, win news and boards, records, the award account and withdrawals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AwardCodeTest {

    /** The prefix of the award QR codes printed on tickets. */
    static final String QR = "http://j.lottery.example?0=";

    static ActivityController<AwardCodeMainActivity> awardScreen;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Each job starts from the stand-in's seeded data; the phone has its back camera. */
    @Before
    public void freshStart() throws Exception {
        AppHost.freshServer();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** The home screen from the launcher, logged in as the stand-in's user 10001 through the side menu's form. */
    static Activity home() throws Exception {
        return home("13800000000", "123456");
    }

    static Activity home(String mobile, String password) throws Exception {
        Activity main = AppHost.home();
        Steps.logIn(main, mobile, password);
        return main;
    }

    /** Side menu → 我的码上奖, as the app starts it. */
    static AwardCodeMainActivity myAwardCode(Activity main) throws Exception {
        main.findViewById(R.id.rl_mymashangjiang).performClick();
        awardScreen = Robolectric.buildActivity(AwardCodeMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The toolbar's tabs take clicks once the screen's start-up thread has built them.
        waitFor(() -> awardScreen.get().findViewById(R.id.btn_toolbar_saoma).hasOnClickListeners());
        return awardScreen.get();
    }

    /** The scan tab with the phone's back camera, past its first-use guide (each test's app is on its first run). */
    static CaptureActivity.CaptureFragment scanTab(AwardCodeMainActivity award) throws Exception {
        award.findViewById(R.id.btn_toolbar_saoma).performClick();
        waitFor(() -> award.findViewById(R.id.Btnkaishiduijiang).isShown());
        award.findViewById(R.id.Btnkaishiduijiang).performClick();
        CaptureActivity.CaptureFragment scanner = (CaptureActivity.CaptureFragment) ((MainAwardCodeFragment) award.details).getFragment();
        // The camera's preview runs once the decode handler is there.
        waitFor(() -> scanner.getCahHandler() != null);
        return scanner;
    }

    /** What the decode thread hands the scanner when the camera sees a QR code holding text. */
    static void seeQr(CaptureActivity.CaptureFragment scanner, String text) throws Exception {
        Message.obtain(scanner.getCahHandler(), R.id.decode_succeeded, new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
    }

    /** The text of the message of the app's latest dialog, while that dialog is shown. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.isShowing() ? ((TextView) d.findViewById(R.id.message)).getText().toString() : null;
    }

    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    static void tap(View root, String text) {
        TextView v = AppHost.findText(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    /** Taps the button of the dialog the app shows (a reply or a check of the app's opens it) that reads text. */
    static void tapInDialog(String text) throws Exception {
        waitForDialog(text);
        tap(dialogView(), text);
    }

    /** The row's button of the record list whose ticket is ticket. */
    static TextView recordButton(Activity list, String ticket) {
        View row = AppHost.findText(list.getWindow().getDecorView(), ticket);
        while (row.findViewById(R.id.tvlingqu) == null) {
            row = (View) row.getParent();
        }
        return (TextView) row.findViewById(R.id.tvlingqu);
    }

    /** Taps the row's button of the record list whose ticket is ticket, once it reads label. */
    static void tapRecordButton(Activity list, String ticket, String label) throws Exception {
        sees(label, () -> recordButton(list, ticket).getText().toString());
        recordButton(list, ticket).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scansCodesFromTickets() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        CaptureActivity.CaptureFragment scanner = scanTab(award);

        seeQr(scanner, QR + "TK0000000000000000000000000002");
        waitForDialog("很遗憾，本张彩票未中奖");
        tap(dialogView(), "继续扫码");

        seeQr(scanner, QR + "TK0000000000000000000000000006");
        sees("5.00", AwardCodeTest::dialogMessage);
        tap(dialogView(), "继续扫码");

        seeQr(scanner, QR + "TK0000000000000000000000000006");
        waitForDialog("该兑奖码已兑过奖，不能重复兑奖");
        tap(dialogView(), "知道了");

        // A code of another form is refused before any request: the same code with the ticket prefix still wins.
        seeQr(scanner, "http://other.example?0=TK0000000000000000000000000001");
        waitForDialog(Constants.toastinfoList.getValByKey("DC002007"));
        tap(dialogView(), "知道了");
        seeQr(scanner, QR + "TK0000000000000000000000000001");
        sees("1.00", AwardCodeTest::dialogMessage);
        tap(dialogView(), "查看中奖记录");
        AwardCodeJiLuListActivity wins = next(award, AwardCodeJiLuListActivity.class);
        waitFor(() -> AppHost.findText(wins.getWindow().getDecorView(), "TK0000000000000000000000000006") != null);

        // 活动说明 opens the award code's page under its own name.
        award.findViewById(R.id.btnright).performClick();
        Intent help = shadowOf(award).getNextStartedActivity();
        assertEquals("码上奖", help.getStringExtra("title"));
        assertEquals(Constants.urlInfo.getValByKey("码上奖"), help.getStringExtra("url"));
    }

    @Test
    public void claimsAPhysicalPrizeByPost() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        award.findViewById(R.id.Btn_jishijiangjilu).performClick();
        AwardCodeJiLuListActivity scans = next(award, AwardCodeJiLuListActivity.class);
        tapRecordButton(scans, "SA0000000000000000000000000125", "立即领取");
        ((TextView) dialogView().findViewById(R.id.input2)).setText("123456");
        dialogView().findViewById(R.id.positiveButton).performClick();
        Intent form = Steps.startedForResult(scans, AwardCodeReceivePostDataActivity.class);
        // The claim goes on with the kind of the row claimed (1: a Xiaomi phone), whichever row the list bound last.
        assertEquals(1, form.getIntExtra("phoneType", -1));
        Activity post = Robolectric.buildActivity(AwardCodeReceivePostDataActivity.class, form).setup().get();
        // The form starts from the mailing data given last time.
        sees("张三", () -> text(post, R.id.tvyonghuname));
        sees("北京北京市", () -> text(post, R.id.tvarea));
        ((TextView) post.findViewById(R.id.tvaddress)).setText("");
        post.findViewById(R.id.Btn_tijiao).performClick();
        assertEquals(Constants.toastinfoList.getValByKey("TC006003"), ShadowToast.getTextOfLatestToast());
        ((TextView) post.findViewById(R.id.tvaddress)).setText("朝阳区新路8号");
        post.findViewById(R.id.Btn_tijiao).performClick();
        dialogView().findViewById(R.id.positiveButton).performClick();
        waitForDialog("小米手机一部将在15个工作日内寄出");
        tap(dialogView(), "关闭");
        waitFor(post::isFinishing);
        shadowOf(scans).receiveResult(form, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());

        tapRecordButton(scans, "SA0000000000000000000000000125", "领取详情");
        Steps.waitForStart(scans, AwardCodeReceiveDetailActivity.class);
        AwardCodeReceiveDetailActivity detail = next(scans, AwardCodeReceiveDetailActivity.class);
        sees("北京北京市朝阳区新路8号", () -> text(detail, R.id.tvaddress));
    }

    @Test
    public void seesTheLatestWinnerTicker() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        scanTab(award);
        ViewGroup ticker = (ViewGroup) award.findViewById(R.id.flipper);
        // Newest first: 蓉城彩迷's 20-yuan red packet a day ago; nine wins in all, five of others and four of this user.
        sees("9", () -> String.valueOf(ticker.getChildCount()));
        assertEquals("蓉**迷", ((TextView) ticker.getChildAt(0).findViewById(R.id.tvname)).getText().toString());
        assertEquals("20元红包", ((TextView) ticker.getChildAt(0).findViewById(R.id.tvjine)).getText().toString());
    }

    /** The digits a rolling total shows, once they have stopped. */
    static String digits(View root, int id) {
        ViewGroup row = (ViewGroup) root.findViewById(id);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(((TextView) row.getChildAt(i)).getText());
        }
        return out.toString();
    }

    @Test
    public void seesWinNewsTotalsOnTheFirstVisitAndTheWinnerBoards() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        award.findViewById(R.id.btn_toolbar_kuaibo).performClick();
        View news = award.getWindow().getDecorView();
        // The stand-in's winners: one iPhone, two Xiaomi phones and 31 yuan of red packets, once the totals stop rolling.
        sees("1", () -> digits(news, R.id.lltextSwitcher1));
        sees("2", () -> digits(news, R.id.lltextSwitcher2));
        sees("31.00", () -> digits(news, R.id.lltextSwitcher3));

        award.findViewById(R.id.btnzhongjiangbang).performClick();
        GengDuoZhongJiangActivity boards = next(award, GengDuoZhongJiangActivity.class);
        View root = boards.getWindow().getDecorView();
        waitFor(() -> AppHost.findText(root, "申**李") != null);
        boards.findViewById(R.id.tv_tab_2).performClick();
        waitFor(() -> AppHost.findText(root, "京**友") != null);
        boards.findViewById(R.id.tv_tab_3).performClick();
        waitFor(() -> AppHost.findText(root, "蓉**迷") != null);
    }

    @Test
    public void seesMyRecordsAndAClaimsDetails() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        award.findViewById(R.id.Btn_zhouqijiangjilu).performClick();
        AwardCodeJiLuListActivity wins = next(award, AwardCodeJiLuListActivity.class);
        View root = wins.getWindow().getDecorView();
        assertEquals("中奖记录", text(wins, R.id.tvtitle));
        waitFor(() -> AppHost.findText(root, "红包5.00元") != null);
        assertEquals(null, AppHost.findText(root, "未中奖"));
        tapRecordButton(wins, "SA0000000000000000000000000226", "领取详情");
        Steps.waitForStart(wins, AwardCodeReceiveDetailActivity.class);
        AwardCodeReceiveDetailActivity detail = next(wins, AwardCodeReceiveDetailActivity.class);
        sees("张三", () -> text(detail, R.id.tvyonghuname));
        sees("北京北京市东城区示例路1号", () -> text(detail, R.id.tvaddress));
    }

    @Test
    public void anEmptyRecordListLeadsToTheAwardCodePage() throws Exception {
        // The stand-in's user 10003 has scanned nothing.
        AwardCodeMainActivity award = myAwardCode(home("13700000000", "654321"));
        award.findViewById(R.id.Btn_jishijiangjilu).performClick();
        AwardCodeJiLuListActivity scans = next(award, AwardCodeJiLuListActivity.class);
        // The list shows its way to the award code's page once the server answered with no records.
        waitFor(() -> scans.findViewById(R.id.llwoyaocanyu).isShown());
        scans.findViewById(R.id.llwoyaocanyu).performClick();
        Intent page = shadowOf(scans).getNextStartedActivity();
        assertEquals("码上奖", page.getStringExtra("title"));
        assertEquals(Constants.urlInfo.getValByKey("码上奖"), page.getStringExtra("url"));
    }

    @Test
    public void seesMyAwardAccount() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        sees("大赛彩友", () -> text(award, R.id.tv_dangqianyonghu));
        sees("￥6.00", () -> text(award, R.id.tv_leijizhongjiang));
        sees("￥3.00", () -> text(award, R.id.tv_jiangjin));
    }

    @Test
    public void withdrawsToABankCard() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        // A 20-yuan red packet first: bank withdrawals start at 10 yuan.
        CaptureActivity.CaptureFragment scanner = scanTab(award);
        seeQr(scanner, QR + "TK0000000000000000000000000155");
        tapInDialog("继续扫码");
        award.findViewById(R.id.btn_toolbar_mashangjiang).performClick();
        sees("￥23.00", () -> text(award, R.id.tv_jiangjin));
        award.findViewById(R.id.Btn_tixian).performClick();
        Steps.waitForStart(award, AwardCodeTiXianActivity.class);
        AwardCodeTiXianActivity draw = next(award, AwardCodeTiXianActivity.class);
        View form = draw.getWindow().getDecorView();
        sees("23.00元", () -> ((EditTextLeft) form.findViewById(R.id.jjjiangjinjineTV)).getText().toString());
        ((EditTextLeft) form.findViewById(R.id.jjet1)).setText("10");
        form.findViewById(R.id.Btntixiantijiao).performClick();
        assertEquals(Constants.toastinfoList.getValByKey("TC012006"), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_qxzyh).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.ll_kaihusheng).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditTextLeft) form.findViewById(R.id.jjet8)).setText("东城支行");
        ((EditTextLeft) form.findViewById(R.id.jjet2)).setText("6222020200001234567");
        form.findViewById(R.id.Btntixiantijiao).performClick();
        waitForDialog("实际到账：8.00元");
        dialogView().findViewById(R.id.positiveButton).performClick();
        waitForDialog("提现申请已提交");
        dialogView().findViewById(R.id.positiveButton).performClick();
        awardScreen.pause().resume();
        sees("￥13.00", () -> text(award, R.id.tv_jiangjin));
    }

    @Test
    public void withdrawsAgainToTheCardGivenLastTime() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        CaptureActivity.CaptureFragment scanner = scanTab(award);
        seeQr(scanner, QR + "TK0000000000000000000000000155");
        tapInDialog("继续扫码");
        award.findViewById(R.id.btn_toolbar_mashangjiang).performClick();
        sees("￥23.00", () -> text(award, R.id.tv_jiangjin));
        // The first withdrawal names the card's bank, its province 河北省 (and so its first city, 石家庄市), branch and number.
        award.findViewById(R.id.Btn_tixian).performClick();
        Steps.waitForStart(award, AwardCodeTiXianActivity.class);
        View form = next(award, AwardCodeTiXianActivity.class).getWindow().getDecorView();
        ((EditTextLeft) form.findViewById(R.id.jjet1)).setText("10");
        form.findViewById(R.id.ll_qxzyh).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.ll_kaihusheng).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((EditTextLeft) form.findViewById(R.id.jjet8)).setText("裕华支行");
        ((EditTextLeft) form.findViewById(R.id.jjet2)).setText("6222020200007654321");
        form.findViewById(R.id.Btntixiantijiao).performClick();
        waitForDialog("实际到账：8.00元");
        dialogView().findViewById(R.id.positiveButton).performClick();
        waitForDialog("提现申请已提交");
        dialogView().findViewById(R.id.positiveButton).performClick();
        awardScreen.pause().resume();
        sees("￥13.00", () -> text(award, R.id.tv_jiangjin));

        // The next time the form starts from that card, each place in its own field, and takes it as it stands.
        award.findViewById(R.id.Btn_tixian).performClick();
        Steps.waitForStart(award, AwardCodeTiXianActivity.class);
        View again = next(award, AwardCodeTiXianActivity.class).getWindow().getDecorView();
        sees("河北省", () -> ((TextView) again.findViewById(R.id.tv_kaihusheng)).getText().toString());
        assertEquals("石家庄市", ((TextView) again.findViewById(R.id.tv_kaihushi)).getText().toString());
        ((EditTextLeft) again.findViewById(R.id.jjet1)).setText("10");
        again.findViewById(R.id.Btntixiantijiao).performClick();
        waitForDialog("实际到账：8.00元");
        dialogView().findViewById(R.id.positiveButton).performClick();
        waitForDialog("提现申请已提交");
        dialogView().findViewById(R.id.positiveButton).performClick();
        awardScreen.pause().resume();
        sees("￥3.00", () -> text(award, R.id.tv_jiangjin));
    }

    @Test
    public void seesRedPacketDetailsAndWithdrawals() throws Exception {
        AwardCodeMainActivity award = myAwardCode(home());
        award.findViewById(R.id.Btn_zijinmingxi).performClick();
        AwardCodeZiJinMingXiActivity red = next(award, AwardCodeZiJinMingXiActivity.class);
        View root = red.getWindow().getDecorView();
        waitFor(() -> AppHost.findText(root, "扫码中奖5元红包") != null);
        waitFor(() -> AppHost.findText(root, "提现至支付宝") != null);
        award.findViewById(R.id.Btn_gerenxinxi).performClick();
        AwardCodeZiJinMingXiActivity withdrawals = next(award, AwardCodeZiJinMingXiActivity.class);
        View list = withdrawals.getWindow().getDecorView();
        assertEquals("提现记录", text(withdrawals, R.id.tvtitle));
        waitFor(() -> AppHost.findText(list, "提现至支付宝(zhangsan@example.com)") != null);
        waitFor(() -> AppHost.findText(list, "提现成功") != null);
    }
}
