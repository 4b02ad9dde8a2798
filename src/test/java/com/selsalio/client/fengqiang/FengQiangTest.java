/*
 * Drives the app's activity section end to end under Robolectric, against a local HTTP server that
 * each test resets to the same seeded rounds, balances and records. Each test starts from home(),
 * which launches the app and logs in, then reaches the goods market through market() or the
 * personal page through mine() and records(). Robolectric only records activities started for a
 * result, so helpers such as pickType, exchangeScreen, payWithBeans and enterPassword build those
 * screens from the recorded intent and feed their result back with receiveResult. Server replies
 * arrive asynchronously, so most checks poll through waitFor and sees instead of asserting once.
 */
package com.selsalio.client.fengqiang;

import static com.selsalio.client.AppHost.next;
import static com.selsalio.client.touzhu.Steps.sees;
import static com.selsalio.client.touzhu.Steps.waitFor;
import static com.selsalio.client.touzhu.Steps.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.fengkuangshaidan.FengKuangShaiDanActivity;
import com.selsalio.client.geren.ShangChuanSaiDanPopupWindow;
import com.selsalio.client.touzhu.Steps;
import com.selsalio.client.ui.EditTextLeft;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Data;
import standin.server.StandInServer;

/** The activity area (全民疯抢): goods market, goods, taking part with beans, records, claims, addresses, show-off posts, ledger, SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FengQiangTest {

    /**
     * Runs once for the whole class, so the server is up and the tab type is set before any test
     * opens the main screen.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
        // The server's tab setting makes the main screen's activity tab the goods market (type 0).
        Data.map(Data.file("config.json"), "tab").put("type", "0");
    }

    /** Each job starts from the stand-in's seeded data. */
    @Before
    public void freshStart() throws Exception {
        AppHost.freshServer();
    }

    @AfterClass
    public static void stopServer() {
        // Shuts down the server that every test in the class shared, after the last one has run.
        StandInServer.stop();
    }

    /** The home screen from the launcher, logged in as the stand-in's user 10001 through the side menu's form. */
    static Activity home() throws Exception {
        Activity main = AppHost.home();
        Steps.logIn(main, "13800000000", "123456");
        return main;
    }

    /** The activity tab of the main screen: the goods market, once its goods are listed. */
    static View market(Activity main) throws Exception {
        // The root is the whole window's decor view, so later lookups also reach the list rows and
        // headers inside the tab.
        main.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        View root = main.getWindow().getDecorView();
        // The goods list fills only after the server replies; without this wait, seesTexts and row
        // taps could run against an empty list.
        waitFor(() -> !texts(root, R.id.tvgoodsname).isEmpty());
        return root;
    }

    /** The popup the app showed last, once it is the one holding id. */
    static View popup(int id) throws Exception {
        // The latest popup can still be an older one until the new board is shown, so the wait
        // holds until its content contains id.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits until the shown views with this id hold these texts, in screen order, then checks them. */
    static void seesTexts(View root, int id, String... expected) throws Exception {
        // Both sides are compared as List.toString forms such as [a, b], so a missing, extra or
        // reordered entry fails the match.
        sees(Arrays.asList(expected).toString(), () -> texts(root, id).toString());
    }

    /** Side menu → 我的全民疯抢. */
    static Activity mine(Activity main) throws Exception {
        tap(main.findViewById(R.id.rl_myquanminfengqiang));
        // The activity the side-menu tap started is handed back as WoDeFengQiangActivity for the
        // caller to drive.
        return next(main, WoDeFengQiangActivity.class);
    }

    /** 快去查看 on my activity page, once it shows the gifts won: my grab records. */
    static Activity records(Activity page) throws Exception {
        // The pattern accepts any count, such as 成功抢到2件礼品, so the wait holds only until the
        // server's count is shown, whatever its value.
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_lipinqingkuang).matches("成功抢到\\d+件礼品"));
        tap(page.findViewById(R.id.Btn_chakan));
        return next(page, WoDeFengQiangJiLuListActivity.class);
    }

    static void tap(View v) {
        v.performClick();
    }

    /** Taps a tab of the market's sort bar once its click guard (half a second of real time) lets a new tap through. */
    static void tapTab(View root, int id) throws Exception {
        // 600 ms leaves a 100 ms margin over the guard; a shorter sleep would let the tab tap be
        // swallowed as a repeat.
        Thread.sleep(600);
        root.findViewById(id).performClick();
    }

    static void tapText(View root, String text) throws Exception {
        // Waits first because the text appears only once the screen has loaded it; the view is
        // then looked up again to tap it.
        waitFor(() -> AppHost.findText(root, text) != null);
        tap(AppHost.findText(root, text));
    }

    static String text(View root, int id) {
        // The view with id must exist and be a TextView; otherwise the cast or the call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with this id, in screen order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A hidden or gone view is skipped with its whole subtree, so texts in collapsed parts of
        // the screen are not collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A matching view is still descended into if it is a ViewGroup, so nested matches are kept
        // as well.
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        // Depth-first in child order gives screen order for vertical lists. A ListView only has
        // children for the rows it has laid out, so rows outside the window are not collected.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing dialog fails here rather than as a NullPointerException below.
        assertNotNull(d);
        // A dismissed dialog also fails, instead of handing back the views of a closed one.
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Taps the view with this id in the row (list item) that shows text, once that row is listed. */
    static void tapRow(View root, String text, int id) throws Exception {
        // Polls first because rows appear only after the server reply; the row is then looked up
        // again for the tap.
        waitFor(() -> rowButton(root, text, id) != null);
        tap(rowButton(root, text, id));
    }

    /** The view with this id in the row (list item) that shows text. */
    static View rowButton(View root, String text, int id) {
        // Starts at the view showing the text, which must be on screen when this is called.
        View row = AppHost.findText(root, text);
        // Climbs to the lowest ancestor that contains id. In a list that ancestor is the row
        // itself, so the view found belongs to that row and not to another row with the same id.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** The market's goods-type picker (tap 全部 while it is the current tab), row as a user taps it. */
    static void pickType(Activity main, View root, int row) throws Exception {
        // Tapping the tab that is already current opens the type picker for a result instead of
        // changing the order.
        tapTab(root, R.id.ll_toolbar_1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric does not launch the picker, so it is built from the recorded intent and
        // taken through setup().
        Activity types = Robolectric.buildActivity(FQ_GoodsTypeActivity.class, pick).setup().get();
        ListView list = (ListView) types.findViewById(R.id.lllist);
        // The picker's rows exist only once its types have loaded.
        waitFor(() -> list.getChildAt(row) != null);
        // Position and id are both row, as a real tap on a plain list would report them; the
        // browsing test uses row 5 to narrow the market to one watch.
        list.performItemClick(list.getChildAt(row), row, row);
        // The picker marks the row and hands its result back half a second later.
        waitFor(types::isFinishing);
        // Delivers the picker's code and data to the main screen, as onActivityResult would after
        // a real finish.
        shadowOf(main).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** The exchange screen the app opened for a result once the server has checked the join, with the user's beans shown. */
    static Activity exchangeScreen(Activity host) throws Exception {
        // Steps.startedForResult hands back the intent the host started for the exchange screen,
        // once the app has started it.
        Intent pay = Steps.startedForResult(host, DuiHuanActivity.class);
        Activity duihuan = Robolectric.buildActivity(DuiHuanActivity.class, pay).setup().get();
        // The prefix appears only when the bean balance is filled in, for example （剩余 500个）.
        waitFor(() -> text(duihuan.getWindow().getDecorView(), R.id.tvcaidouyue).startsWith("（剩余 "));
        return duihuan;
    }

    /** Pays a join on the exchange screen with beans, and hands its result back once the server took the order. */
    static void payWithBeans(Activity host, Activity duihuan) throws Exception {
        // Submitting sends the order; the screen finishes only after the server has accepted it.
        tap(duihuan.findViewById(R.id.Btntijiao));
        waitFor(duihuan::isFinishing);
        // The screen's original intent is the one the host is waiting on, so its result is matched
        // to that request.
        shadowOf(host).receiveResult(duihuan.getIntent(), shadowOf(duihuan).getResultCode(), shadowOf(duihuan).getResultIntent());
    }

    /** The app's password check before a claim; then the screen the claim opens on host for a result. */
    static Intent enterPassword(Activity host, Class<? extends Activity> claim) throws Exception {
        // Both checks are needed: an earlier dialog may still be the latest one shown without the
        // password field.
        waitFor(() -> Steps.dialog().isShowing() && Steps.dialog().findViewById(R.id.input2) != null);
        ((TextView) dialogView().findViewById(R.id.input2)).setText("123456");
        tap(dialogView().findViewById(R.id.positiveButton));
        // The claim screen is only recorded, not launched; callers build it from this intent.
        return Steps.startedForResult(host, claim);
    }

    @Test
    public void browsesTheMarketInTwoOrdersAndByType() throws Exception {
        Activity main = home();
        View root = market(main);
        seesTexts(root, R.id.tvgoodsname, "智能电饭煲", "智能手表");
        // The third sort tab puts the nut box first, ahead of the rice cooker.
        tapTab(root, R.id.ll_toolbar_3);
        seesTexts(root, R.id.tvgoodsname, "坚果礼盒", "智能电饭煲");
        // The fourth tab puts the top-up card and the wristband ahead.
        tapTab(root, R.id.ll_toolbar_4);
        seesTexts(root, R.id.tvgoodsname, "10元话费充值卡", "小米手环");
        // Going back to the first tab restores the default order.
        tapTab(root, R.id.ll_toolbar_1);
        seesTexts(root, R.id.tvgoodsname, "智能电饭煲", "智能手表");
        // Picker row 5 is the watches-and-jewellery type: only the smart watch is left, and the
        // tab label takes the type's name.
        pickType(main, root, 5);
        seesTexts(root, R.id.tvgoodsname, "智能手表");
        sees("钟表首饰", () -> text(root, R.id.tv_toolbar_1));
    }

    @Test
    public void seesAGoodsItem() throws Exception {
        Activity main = home();
        View root = market(main);
        ListView list = (ListView) root.findViewById(R.id.lvlist);
        // Child 2 is the rice cooker's row, as the round checks below confirm.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity goods = next(main, GoodsXiangQingActivity.class);
        View page = goods.getWindow().getDecorView();
        // The rice cooker's third round: 150 of 200 person-times taken by others, none by this user.
        sees("【第3期】智能电饭煲", () -> text(page, R.id.tvqihao));
        sees("200", () -> text(page, R.id.tvzong));
        // Remaining person-times are the total less the ones taken: 200 − 150 = 50.
        sees("50", () -> text(page, R.id.tvsheng));
        waitFor(() -> AppHost.findText(page, "您还没有参与本期活动") != null);
        // Other users' joins are listed once the page has loaded them.
        waitFor(() -> !texts(page, R.id.tvqiangname).isEmpty());
    }

    @Test
    public void joinsARoundWithBeans() throws Exception {
        Activity main = home();
        View root = market(main);
        pickType(main, root, 5);
        seesTexts(root, R.id.tvgoodsname, "智能手表");
        // The smart watch: at most 10 person-times a user in a round (the board opens once the server gave the limit).
        tap(root.findViewById(R.id.btncanyu));
        View board = popup(R.id.etedit);
        EditText count = (EditText) board.findViewById(R.id.etedit);
        // Zero is below the minimum; the toast comes only when confirm (btn5) is tapped.
        count.setText("0");
        tap(board.findViewById(R.id.btn5));
        assertEquals("认购人次最小为1", ShadowToast.getTextOfLatestToast());
        // Eleven is over the limit of 10: the field toasts and clamps to 10 on the text change
        // alone, without a tap.
        count.setText("11");
        assertEquals("最多参与10人次", ShadowToast.getTextOfLatestToast());
        assertEquals("10", count.getText().toString());
        // A valid count of 2, confirmed, leads to the exchange screen.
        count.setText("2");
        tap(board.findViewById(R.id.btn5));

        Activity duihuan = exchangeScreen(main);
        // The seeded balance is 500 beans.
        assertEquals("（剩余 500个）", text(duihuan.getWindow().getDecorView(), R.id.tvcaidouyue));
        // Two person-times cost 2 beans, one bean each for this item.
        assertEquals("2个彩豆", text(duihuan.getWindow().getDecorView(), R.id.tvcaidouzhifu));
        payWithBeans(main, duihuan);
        // The watch's round had 120 of 300 taken: this user holds the next two numbers.
        waitForDialog("您获得2个参与号码（10000121至10000122）");
        tapText(dialogView(), "继续参与");
        View mine = mine(main).getWindow().getDecorView();
        // The balance drops by the 2 beans paid: 500 − 2 = 498.
        sees("498个", () -> text(mine, R.id.tv_jiangjin));
    }

    @Test
    public void buysBeansButTheThirdPartyPaymentStaysUnpaid() throws Exception {
        Activity main = home();
        Activity page = mine(main);
        tap(page.findViewById(R.id.Btn_duihuan));
        Steps.waitForStart(page, DuiHuanActivity.class);
        Activity dh = next(page, DuiHuanActivity.class);
        View root = dh.getWindow().getDecorView();
        EditText amount = (EditText) root.findViewById(R.id.etedit);
        // The user taps into the amount field (Robolectric keeps the focus apart from the views).
        shadowOf(dh).setCurrentFocus(amount);
        amount.setText("");
        // Submitting an empty amount is refused with the message stored under key TC040050.
        tap(dh.findViewById(R.id.Btntijiao));
        assertEquals(Constants.toastinfoList.getValByKey("TC040050"), ShadowToast.getTextOfLatestToast());
        // The preset tap fills the amount field with its value.
        tapText(root, "5元");
        assertEquals("5", amount.getText().toString());
        tap(dh.findViewById(R.id.Btntijiao));
        // The order goes to the bank-card payment app once the server made it (the app's wait dialog closes then),
        // and that app reports no payment: no beans arrive.
        waitFor(() -> !Steps.dialog().isShowing());
        View again = mine(main).getWindow().getDecorView();
        // The balance is unchanged at 500, since the payment reported nothing paid.
        sees("500个", () -> text(again, R.id.tv_jiangjin));
    }

    @Test
    public void theWinnerTickerAddsANewWinnerOnce() throws Exception {
        Map<String, Object> activity = Data.file("activity.json");
        // put returns the old value, which the finally block restores so later tests keep the
        // seeded delay even if this one fails.
        Object announce = activity.put("announceSeconds", 0);
        try {
            Activity main = home();
            View root = market(main);
            // The winner ticker sits inside the market list, so it is looked up under the list.
            ViewGroup ticker = (ViewGroup) root.findViewById(R.id.lvlist).findViewById(R.id.flipper);
            waitFor(() -> ticker.getChildCount() > 0);
            // The count before the join is the baseline for the single added winner.
            int winners = ticker.getChildCount();
            // The nut box's fourth round has 5 of 60 person-times left: taking them fills it, and it is announced at once.
            tapTab(root, R.id.ll_toolbar_3);
            seesTexts(root, R.id.tvgoodsname, "坚果礼盒", "智能电饭煲");
            tapRow(root, "坚果礼盒", R.id.btncanyu);
            ((EditText) popup(R.id.etedit).findViewById(R.id.etedit)).setText("5");
            tap(popup(R.id.btn5).findViewById(R.id.btn5));
            payWithBeans(main, exchangeScreen(main));
            // sees waits until the ticker holds exactly one more entry than before the join.
            sees(String.valueOf(winners + 1), () -> String.valueOf(ticker.getChildCount()));
        } finally {
            activity.put("announceSeconds", announce);
        }
    }

    @Test
    public void seesMyParticipations() throws Exception {
        Activity main = home();
        View root = market(main);
        tapTab(root, R.id.ll_toolbar_3);
        seesTexts(root, R.id.tvgoodsname, "坚果礼盒", "智能电饭煲");
        ListView list = (ListView) root.findViewById(R.id.lvlist);
        // After the third sort tab, child 2 is the nut box's fourth round.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity goods = next(main, GoodsXiangQingActivity.class);
        View page = goods.getWindow().getDecorView();
        sees("【第4期】坚果礼盒", () -> text(page, R.id.tvqihao));
        tap(goods.findViewById(R.id.btncanyu));
        ((EditText) popup(R.id.etedit).findViewById(R.id.etedit)).setText("3");
        tap(popup(R.id.btn5).findViewById(R.id.btn5));
        // The join started on the goods page, so that page, not the main screen, is the exchange
        // screen's host.
        payWithBeans(goods, exchangeScreen(goods));
        // The join result dialog is closed with its 知道了 button before the page is checked.
        waitForDialog("知道了");
        tapText(dialogView(), "知道了");
        sees("【第4期】坚果礼盒", () -> text(page, R.id.tvqihao));
        // The page now shows this user's 3 person-times, and tv1 to tv3 hold the three numbers
        // given.
        sees("3", () -> text(page, R.id.tvnum));
        List<String> numbers = Arrays.asList(text(page, R.id.tv1), text(page, R.id.tv2), text(page, R.id.tv3));
        tap(goods.findViewById(R.id.tvchakanxiangqing));
        Activity mine = next(goods, FengQiangCanYuActivity.class);
        View details = mine.getWindow().getDecorView();
        sees("【第4期】坚果礼盒", () -> text(details, R.id.tvqihao));
        // The participation page shows the count 3 in the view with id tvname.
        sees("3", () -> text(details, R.id.tvname));
        // Only after 展开 does the page show every number, so each one from the goods page can be
        // found.
        tapText(details, "展开");
        for (String n : numbers) {
            waitFor(() -> AppHost.findText(details, n) != null);
        }
    }

    @Test
    public void seesAnnouncementsAndHowAWinnerWasComputed() throws Exception {
        Activity main = home();
        View root = market(main);
        tap(root.findViewById(R.id.llnew));
        Activity news = next(main, ZuiXinOrWangQiJieXiaoActivity.class);
        ListView list = (ListView) news.findViewById(R.id.list2);
        // The newest announcement: the nut box's third round.
        sees("【第3期】坚果礼盒", () -> texts(news.getWindow().getDecorView(), R.id.wupin).get(0));
        // The first listed announcement's lucky number, read before any row is opened.
        String lucky = texts(news.getWindow().getDecorView(), R.id.tvnum).get(0);
        // The footer row ("已全部加载") opens nothing.
        int footer = list.getCount() - 1;
        // The footer is built through the adapter, since it may not be among the laid-out
        // children, then tapped like a row.
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
        assertEquals(null, shadowOf(news).getNextStartedActivity());
        // Child 1 opens the goods page of the announcement whose lucky number was read above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity goods = next(news, GoodsXiangQingActivity.class);
        sees(lucky, () -> text(goods.getWindow().getDecorView(), R.id.tvlucky));
        tap(goods.findViewById(R.id.btnjisuan));
        Activity calc = next(goods, JiSuanXiangQing.class);
        View page = calc.getWindow().getDecorView();
        ListView rows = (ListView) calc.findViewById(R.id.suanfalist);
        sees(lucky, () -> text(page, R.id.xingyunbianmahao));
        // Waits both for value A and for at least one computation row below the headers.
        waitFor(() -> !text(page, R.id.shuzhia).isEmpty() && rows.getCount() > rows.getHeaderViewsCount());
        long valueA = Long.parseLong(text(page, R.id.shuzhia));
        int total = Integer.parseInt(text(page, R.id.suoxurenci));
        // The lucky number is value A modulo the person-times, counted from 10000001.
        assertEquals(String.valueOf(valueA % total + 10000001), lucky);
        // Value A is the sum of the 50 time values listed, row by row as the list shows them.
        long sum = 0;
        // Each row is built through the adapter, so rows outside the laid-out window are summed
        // too.
        for (int i = rows.getHeaderViewsCount(); i < rows.getCount(); i++) {
            String t = text(rows.getAdapter().getView(i, null, rows), R.id.jisuanzhi);
            // Removes the brackets around each value, so "(123456)" counts as 123456.
            sum += Long.parseLong(t.replaceAll("[()]", ""));
        }
        // Guards against a sum of zero passing over an empty list.
        assertTrue(rows.getCount() > rows.getHeaderViewsCount());
        assertEquals(valueA, sum);
    }

    @Test
    public void seesMyActivityPage() throws Exception {
        Activity page = mine(home());
        View root = page.getWindow().getDecorView();
        // The seeded user's nickname and bean balance.
        sees("大赛彩友", () -> text(root, R.id.tv_dangqianyonghu));
        sees("500个", () -> text(root, R.id.tv_jiangjin));
        // The gifts won (two of the seeded rounds for sure; whether a third was won depends on its lucky number)
        // are the ones 快去查看 lists.
        Activity records = records(page);
        // Read after records() has waited for the count, so this is the final label.
        String won = text(root, R.id.tv_lipinqingkuang);
        View list = records.getWindow().getDecorView();
        waitFor(() -> texts(list, R.id.wupin).size() >= 2);
        // The label's count must match the list's rows, e.g. three rows give 成功抢到3件礼品.
        assertEquals("成功抢到" + texts(list, R.id.wupin).size() + "件礼品", won);
    }

    @Test
    public void claimsATopUpAndAPhysicalPrize() throws Exception {
        // The server words its hotline note: a line, a line break and the number.
        Map<String, Object> note = Data.list(Data.file("catalog.json"), "tips").stream()
                .filter(t -> "BC040030".equals(t.get("tipsKey"))).findFirst().get();
        // The Java literal holds a backslash and n, so the server sends the escaped line break for
        // the app to turn into a real one.
        Object hotline = note.put("tipsVal", "如有疑问请拨打客服热线\\n400-000-0000");
        Activity records = records(mine(home()));
        View root = records.getWindow().getDecorView();

        // Claims the top-up prize from its row; the password check comes first.
        tapRow(root, "10元话费充值卡", R.id.tvlijilingqu);
        Intent card = enterPassword(records, ChongZhiKaLingQu.class);
        Activity topUp = Robolectric.buildActivity(ChongZhiKaLingQu.class, card).setup().get();
        ((EditTextLeft) topUp.findViewById(R.id.chongzhishoujihaoma)).setText("13800000000");
        ((EditTextLeft) topUp.findViewById(R.id.chongzhishoujihaomaagain)).setText("13800000001");
        tap(topUp.findViewById(R.id.Btn_xunitijiao1));
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditTextLeft) topUp.findViewById(R.id.chongzhishoujihaomaagain)).setText("13800000000");
        tap(topUp.findViewById(R.id.Btn_xunitijiao1));
        // Confirms the number in the app's dialog before the server is asked.
        tap(dialogView().findViewById(R.id.positiveButton));
        waitForDialog("将在24小时内充值到13800000000");
        tapText(dialogView(), "知道了");
        // Hands the claim result back so the records screen marks the row as claimed.
        shadowOf(records).receiveResult(card, shadowOf(topUp).getResultCode(), shadowOf(topUp).getResultIntent());
        // A claimed row's button changes to 领取详情.
        sees("领取详情", () -> ((TextView) rowButton(root, "10元话费充值卡", R.id.tvlijilingqu)).getText().toString());

        tapRow(root, "小米手环", R.id.tvlijilingqu);
        Intent choose = enterPassword(records, WoDeFengQiangDiZhiXuanZe.class);
        Activity addresses = Robolectric.buildActivity(WoDeFengQiangDiZhiXuanZe.class, choose).setup().get();
        // The address list loads from the server before the second address's choice exists.
        waitFor(() -> addresses.findViewById(R.id.morenSave2) != null);
        // Chooses the second listed address for the wristband.
        tap(addresses.findViewById(R.id.morenSave2));
        tap(addresses.findViewById(R.id.BtnTiJiaoDiZhi));
        tap(dialogView().findViewById(R.id.positiveButton));
        waitForDialog("小米手环将寄往北京市东城区示例路1号");
        tapText(dialogView(), "知道了");
        shadowOf(records).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        sees("领取详情", () -> ((TextView) rowButton(root, "小米手环", R.id.tvlijilingqu)).getText().toString());
        // Once claimed, the same button opens the delivery details instead of the claim flow.
        tapRow(root, "小米手环", R.id.tvlijilingqu);
        Steps.waitForStart(records, WoDeFengQiangAddressInfo.class);
        Activity info = next(records, WoDeFengQiangAddressInfo.class);
        sees("北京市东城区示例路1号", () -> text(info.getWindow().getDecorView(), R.id.tvaddress1));
        sees("奖品已登记，等待发货", () -> text(info.getWindow().getDecorView(), R.id.wuliuxxiangqing1));
        // The hotline button asks for confirmation, then dials the number from the note's second
        // line with the dash dropped.
        tap(info.findViewById(R.id.telkefulq));
        tap(dialogView().findViewById(R.id.positiveButton));
        assertEquals("tel:4000000000", shadowOf(info).getNextStartedActivity().getDataString());
        // Restores the note's seeded text for later tests.
        note.put("tipsVal", hotline);
    }

    @Test
    public void managesDeliveryAddresses() throws Exception {
        Activity page = mine(home());
        tap(page.findViewById(R.id.Btn_dizhiguanli));
        // The controller is kept so the list can later be paused and resumed, which reloads it.
        ActivityController<WoDeFengQiangDiZhiGuanli> listScreen = Robolectric.buildActivity(WoDeFengQiangDiZhiGuanli.class,
                shadowOf(page).getNextStartedActivity()).setup();
        Activity list = listScreen.get();
        View root = list.getWindow().getDecorView();
        // The seeded user starts with one address.
        seesTexts(root, R.id.addressname, "张三");

        tap(list.findViewById(R.id.BtnTianJiaDiZhi));
        Activity add = next(list, WoDeFengQaingAddress.class);
        ((EditTextLeft) add.findViewById(R.id.tvshoujihaoma1)).setText("13900000000");
        tap(add.findViewById(R.id.llarea1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(add.getWindow().getDecorView(), R.id.tvarea1).length() > 0);
        ((EditTextLeft) add.findViewById(R.id.tvaddress1)).setText("和平路2号");
        tap(add.findViewById(R.id.Btn_tijiao1));
        // Submitting without a recipient name is refused with the message stored under key
        // TC040010.
        assertEquals(Constants.toastinfoList.getValByKey("TC040010"), ShadowToast.getTextOfLatestToast());
        ((EditTextLeft) add.findViewById(R.id.tvyonghuname1)).setText("李四");
        tap(add.findViewById(R.id.Btn_tijiao1));
        tap(dialogView().findViewById(R.id.positiveButton));
        waitForDialog("收货地址添加成功");
        tapText(dialogView(), "知道了");
        // Pausing and resuming makes the list fetch the addresses again and show the new one.
        listScreen.pause().resume();
        seesTexts(root, R.id.addressname, "张三", "李四");
        // The area text is what remains of the second address once its street is removed.
        String area = texts(root, R.id.addresscontent).get(1).replace("和平路2号", "");

        tapRow(root, "李四", R.id.addressedit);
        Activity edit = next(list, WoDeFengQaingAddress.class);
        sees("李四", () -> ((EditTextLeft) edit.findViewById(R.id.tvyonghuname1)).getText().toString());
        ((EditTextLeft) edit.findViewById(R.id.tvaddress1)).setText("和平路6号");
        tap(edit.findViewById(R.id.Btn_tijiao1));
        tap(dialogView().findViewById(R.id.positiveButton));
        waitForDialog("收货地址修改成功");
        tapText(dialogView(), "知道了");
        listScreen.pause().resume();
        // The edited address keeps its area and takes the new street.
        sees(area + "和平路6号", () -> texts(root, R.id.addresscontent).get(1));

        tapRow(root, "李四", R.id.morenSave);
        // Setting the new address as default shows the message stored under key TC040014.
        sees(Constants.toastinfoList.getValByKey("TC040014"), AppHost::toast);
        // Only one address is the default at a time: the new one is checked and the seeded one is
        // cleared.
        waitFor(() -> ((CheckBox) rowButton(root, "李四", R.id.morenSave)).isChecked()
                && !((CheckBox) rowButton(root, "张三", R.id.morenSave)).isChecked());

        // Deleting the seeded address asks for confirmation, leaving only the added one.
        tapRow(root, "张三", R.id.addressdellet);
        tap(dialogView().findViewById(R.id.positiveButton));
        waitForDialog("收货地址已删除");
        seesTexts(root, R.id.addressname, "李四");
    }

    @Test
    public void showsOffAWinWithAPictureAndLikesAPost() throws Exception {
        Activity main = home();
        Activity records = records(mine(main));
        View root = records.getWindow().getDecorView();
        tapRow(root, "小米手环", R.id.tvshaidan);
        ShadowActivity.IntentForResult post = shadowOf(records).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(WoYaoSaiDanActivity.class, post.intent).setup().get();
        EditText words = (EditText) form.findViewById(R.id.et_woxiangshuo);
        words.setText("手环很好用");
        tap(form.findViewById(R.id.bt_queding));
        // Fewer than 15 characters are refused before anything is sent.
        assertEquals("反馈内容不能小于15字", ShadowToast.getTextOfLatestToast());
        String said = "第一次参加就抢到了小米手环，计步很准，来电提醒也很方便！";
        words.setText(said);
        // A picture from the album: the picker hands back the picture's file.
        GridView pictures = (GridView) form.findViewById(R.id.gridview);
        waitFor(() -> pictures.getChildAt(0) != null);
        // The first grid cell opens the picture picker for a result.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult choose = shadowOf(form).getNextStartedActivityForResult();
        Activity popup = Robolectric.buildActivity(ShangChuanSaiDanPopupWindow.class, choose.intent).setup().get();
        tap(popup.findViewById(R.id.btn_pick_photo2));
        ShadowActivity.IntentForResult album = shadowOf(popup).getNextStartedActivityForResult();
        // The album choice starts a standard ACTION_PICK request.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File photo = new File(popup.getCacheDir(), "band.jpg");
        try (FileOutputStream file = new FileOutputStream(photo)) {
            // A real 320×240 JPEG file, so the form has an image it can read and upload.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The album result carries the file's URI, as a gallery app would send it.
        shadowOf(popup).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The popup's own result passes the chosen picture on to the form.
        shadowOf(form).receiveResult(choose.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        tap(form.findViewById(R.id.bt_queding));
        // The picture goes up first, then the post.
        waitForDialog("提交成功，请等待审核结果");
        tap(dialogView().findViewById(R.id.positiveButton));
        // The form's result lets the records screen show the post as under review.
        shadowOf(records).receiveResult(post.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The button now shows 晒单审核中 instead of offering a new post.
        sees("晒单审核中", () -> ((TextView) rowButton(root, "小米手环", R.id.tvshaidan)).getText().toString());

        View market = market(main);
        tap(market.findViewById(R.id.llshaidan));
        Activity wall = next(main, FengKuangShaiDanActivity.class);
        View posts = wall.getWindow().getDecorView();
        // The new post comes first with its uploaded picture; the older one has none.
        sees(said, () -> texts(posts, R.id.fksd_shaidanneirong).get(0));
        waitFor(() -> rowButton(posts, "电饭煲很好用", R.id.fksd_url1) != null);
        // The new post's picture holder is visible; the older post keeps its holder but hides it.
        assertEquals(View.VISIBLE, ((View) rowButton(posts, said, R.id.fksd_url1).getParent()).getVisibility());
        assertEquals(View.INVISIBLE, ((View) rowButton(posts, "电饭煲很好用", R.id.fksd_url1).getParent()).getVisibility());
        // Index 1 is the older post, which the new one has pushed to second place; liking it
        // raises its 12 likes to 13.
        sees("12", () -> texts(posts, R.id.dianzhanzongliang).get(1));
        tapRow(posts, "电饭煲很好用", R.id.rl_zannahang);
        sees("13", () -> texts(posts, R.id.dianzhanzongliang).get(1));
    }

    @Test
    public void seesMyBeanLedger() throws Exception {
        Activity page = mine(home());
        tap(page.findViewById(R.id.Btn_caidoumingxi));
        Activity ledger = next(page, CaiDouMingXiActivity.class);
        View root = ledger.getWindow().getDecorView();
        // Newest first, each with the balance after it: the seeded grant, then three rounds taken part in.
        seesTexts(root, R.id.tvamount, "-10", "-50", "-20", "+580");
        seesTexts(root, R.id.tvprizeAcnt, "500", "510", "560", "580");
        sees("参与10元话费充值卡第2期", () -> texts(root, R.id.tvdescription).get(0));
    }

    @Test
    public void sendsInformationSms() throws Exception {
        Activity page = mine(home());
        tap(page.findViewById(R.id.Btn_duanxinshezhi));
        Activity sms = next(page, DuanXingSheZiActivity.class);
        View root = sms.getWindow().getDecorView();
        // The user starts with 3 sends left.
        sees("3", () -> text(root, R.id.duanxintiaoshu));
        tap(sms.findViewById(R.id.bt_queding));
        // Confirming with no service chosen is refused.
        assertEquals("请至少勾选一项", ShadowToast.getTextOfLatestToast());
        ListView services = (ListView) sms.findViewById(R.id.lv);
        // Waits until row 2 is laid out, so both taps below reach real rows.
        waitFor(() -> services.getChildAt(2).findViewById(R.id.ll0) != null);
        tap(services.getChildAt(0).findViewById(R.id.ll0));
        tap(services.getChildAt(2).findViewById(R.id.ll0));
        tap(sms.findViewById(R.id.bt_queding));
        // The confirmation shows the phone number masked except its first three and last four
        // digits.
        waitForDialog("已发送2条信息服务短信至138****0000");
        // Two sends used leave 3 − 2 = 1.
        sees("1", () -> text(root, R.id.duanxintiaoshu));
    }
}
