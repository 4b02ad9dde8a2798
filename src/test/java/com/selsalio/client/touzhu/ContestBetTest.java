package com.selsalio.client.touzhu;

import static com.selsalio.client.AppHost.toast;
import static com.selsalio.client.touzhu.Steps.dialog;
import static com.selsalio.client.touzhu.Steps.dialogText;
import static com.selsalio.client.touzhu.Steps.next;
import static com.selsalio.client.touzhu.Steps.points;
import static com.selsalio.client.touzhu.Steps.root;
import static com.selsalio.client.touzhu.Steps.sees;
import static com.selsalio.client.touzhu.Steps.tap;
import static com.selsalio.client.touzhu.Steps.text;
import static com.selsalio.client.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.geren.GeRenWoDeCanSai;
import com.selsalio.client.geren.JiLuXiangQingActivity;
import com.selsalio.client.geren.TiXianActivity;
import com.selsalio.client.geren.TiXianJiLuActivity;
import com.selsalio.client.ui.EditTextLeft;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Data;
import standin.server.Json;
import standin.server.StandInServer;

/**
 * The SSQ contest from the home page, player 10001 logged in: picks, the cart, paying, the result, my contest
 * page and a bet's details, and a withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContestBetTest {

    /**
     * Runs once, before any test of the class, so the edit to the draws data holds for every test.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
        // The SSQ issue on sale closes twelve hours from now: no bet of these tests meets a close, whatever the time of day.
        Date close = new Date(System.currentTimeMillis() + 12 * 3600000L);
        // Only the clock time is written, as HH:mm. A run at 15:00, for example, stores "03:00"
        // with no date.
        Data.map(Data.file("draws.json"), "FC_SSQ").put("close", new SimpleDateFormat("HH:mm").format(close));
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The home page's contest card, logged in: the SSQ pick screen. */
    private static Activity ssqPickScreen() throws Exception {
        // Opens the main screen with the player already logged in, as the pick screen needs for
        // its balance and for paying.
        Activity main = Steps.startLoggedIn();
        root(main).findViewById(R.id.btnzixuan).performClick();
        return next(main, TouZhuXuanHaoActivity.class);
    }

    /** Seven reds and a blue (7 bets), taken to the cart with 选好了. */
    private static Activity cartOfSevenBets(Activity pick) throws Exception {
        // Row 0 holds the red balls and row 1 the blue. Seven reds make C(7,6) = 7 bets with the
        // one blue, at 2 points a bet, so 14 points for each multiple.
        tap(pick, 0, "01", "05", "09", "14", "20", "26", "31");
        tap(pick, 1, "11");
        root(pick).findViewById(R.id.btntouzhu).performClick();
        return next(pick, GouCaiCheActivity.class);
    }

    /** 付款 and its confirmation; the result screen once the server took the bet. */
    private static Activity pay(Activity cart) throws Exception {
        // Steps.waitForStart waits until the result screen has been started, which comes only
        // after the confirmed payment, before next picks it up.
        root(cart).findViewById(R.id.btntouzhu).performClick();
        dialog().findViewById(R.id.positiveButton).performClick();
        Steps.waitForStart(cart, TouZhuJieGuoActivity.class);
        return next(cart, TouZhuJieGuoActivity.class);
    }

    /** Bets counted as picked; too few reds and a banker picked again are refused. */
    @Test
    public void ssqPicksCountTheirBets() throws Exception {
        Activity pick = ssqPickScreen();
        assertEquals("双色球普通投注", text(pick, R.id.tvtitle));
        // The balance line must match the server's FC_SSQ points for 10001, whatever earlier tests
        // have spent.
        sees("本期剩余" + points("10001", "FC_SSQ") + "点", () -> text(pick, R.id.tvshengyudianshu));
        tap(pick, 0, "01", "05", "09", "14", "20");
        tap(pick, 1, "11");
        root(pick).findViewById(R.id.btnjiarugoucaiche).performClick();
        // Five reds make C(5,6) = 0 bets, so adding to the cart is refused with a toast.
        assertEquals("five reds are too few", "至少选择一注号码", toast());
        tap(pick, 0, "26", "31");
        assertEquals("C(7,6) x 1", "共 7 注", text(pick, R.id.jisuanjine));
        tap(pick, 1, "05");
        assertEquals("C(7,6) x 2", "共 14 注", text(pick, R.id.jisuanjine));

        // llcenter opens the play-type chooser, and entry 1 switches the same screen to
        // banker-drag picks. In that mode row 0 holds the bankers, row 1 the dragged reds and row
        // 2 the blue.
        root(pick).findViewById(R.id.llcenter).performClick();
        Steps.choose(1);
        assertEquals("双色球胆拖投注", text(pick, R.id.tvtitle));
        tap(pick, 0, "01", "02");
        // 02 is already a banker, so it is refused as a dragged red. The dragged row then holds
        // only 03 to 07.
        tap(pick, 1, "02");
        assertEquals("胆码和拖码不能相同号码", toast());
        tap(pick, 1, "03", "04", "05", "06", "07");
        tap(pick, 2, "11");
        assertEquals("two bankers, five dragged: C(5,4)", "共 5 注", text(pick, R.id.jisuanjine));
    }

    /** The cart lists the picks, adds a random bet, deletes it again, and multiplies the cost. */
    @Test
    public void cartAddsDeletesAndMultiplies() throws Exception {
        Activity pick = ssqPickScreen();
        tap(pick, 0, "03", "09", "14", "21", "27", "30");
        tap(pick, 1, "05");
        // The six-red, one-blue pick is a single bet, added to the cart before the seven-bet pick.
        // That makes 8 bets and 8 × 2 = 16 points.
        root(pick).findViewById(R.id.btnjiarugoucaiche).performClick();
        assertEquals("投注方案已放入购彩车", toast());
        Activity cart = cartOfSevenBets(pick);
        assertEquals("8注*1倍*1期", text(cart, R.id.jisuanjine));
        assertEquals("16", text(cart, R.id.jisuanjine1));
        // 机选 adds one random bet, which raises the count from 8 to 9.
        root(cart).findViewById(R.id.btnjixuan).performClick();
        assertEquals("9注*1倍*1期", text(cart, R.id.jisuanjine));
        ListView list = (ListView) root(cart).findViewById(R.id.goucaicheList);
        // The row's check box is ticked first, and the short run lets the row react before its
        // delete button is clicked. Deleting that one-bet row brings the count back to 8.
        checkBox(list.getChildAt(0)).performClick();
        AppHost.run(100);
        list.getChildAt(0).findViewById(R.id.btnshanchuitem).performClick();
        assertEquals("8注*1倍*1期", text(cart, R.id.jisuanjine));
        ((EditText) root(cart).findViewById(R.id.etedit)).setText("3");
        assertEquals("8注*3倍*1期", text(cart, R.id.jisuanjine));
        // 8 bets × 2 points × 3 multiples = 48.
        assertEquals("48", text(cart, R.id.jisuanjine1));
    }

    /** Over the balance the app refuses; within it the server takes the cart's cost. */
    @Test
    public void payingTakesTheCartsCost() throws Exception {
        // The balance is read from the server before any bet, since earlier tests may already have
        // spent points.
        long before = points("10001", "FC_SSQ");
        Activity cart = cartOfSevenBets(ssqPickScreen());
        ((EditText) root(cart).findViewById(R.id.etedit)).setText("99");
        root(cart).findViewById(R.id.btntouzhu).performClick();
        assertEquals("1386 > " + before, "您的剩余点数不足", dialogText());
        dialog().findViewById(R.id.positiveButton).performClick();
        // Dismissing the refusal leaves the server's balance unchanged.
        assertEquals(before, points("10001", "FC_SSQ"));

        ((EditText) root(cart).findViewById(R.id.etedit)).setText("2");
        root(cart).findViewById(R.id.btntouzhu).performClick();
        assertEquals("本次投注总计支付28点", dialogText());
        Activity result = pay(cart);
        assertEquals(before - 28, points("10001", "FC_SSQ"));
        // The plan number shown must be the orderId of the server's order at index 0 for 10001.
        assertEquals(Steps.serverOrder("10001", 0).get("orderId"), text(result, R.id.tvbianhao));
        assertEquals("28点", text(result, R.id.tvfangandian));
        assertEquals((before - 28) + "点", text(result, R.id.tvshengyudian));
    }

    /** 继续投注 closes the result and the cart and brings back the pick screen, cleared, with the new balance. */
    @Test
    public void resultContinuesBetting() throws Exception {
        Activity pick = ssqPickScreen();
        Activity cart = cartOfSevenBets(pick);
        Activity result = pay(cart);
        root(result).findViewById(R.id.btnjixutouzhu).performClick();
        // Only the result and cart screens close. The pick screen stays open underneath.
        assertTrue(result.isFinishing() && cart.isFinishing() && !pick.isFinishing());
        // Brings the pick screen back to the front before its cleared count and new balance are
        // read.
        Steps.toFront(pick);
        sees("共 0 注", () -> text(pick, R.id.jisuanjine));
        sees("本期剩余" + points("10001", "FC_SSQ") + "点", () -> text(pick, R.id.tvshengyudianshu));
    }

    /** The result's 投注记录: my page has the new bet on top and my prizes; bets open with their details. */
    @Test
    public void newBetTopsMyContestPage() throws Exception {
        Activity result = pay(cartOfSevenBets(ssqPickScreen()));
        // Kept so the bet opened from my page can be matched to this payment.
        String planId = text(result, R.id.tvbianhao);
        root(result).findViewById(R.id.btntouzhujilu).performClick();
        assertTrue(result.isFinishing());
        Activity mine = next(result, GeRenWoDeCanSai.class);
        assertEquals("我的参赛", text(mine, R.id.tvtitle));
        // tvssqcj shows the remaining SSQ points, the same value the server now holds.
        sees(points("10001", "FC_SSQ") + "点", () -> text(mine, R.id.tvssqcj));
        ViewGroup pager = (ViewGroup) root(mine).findViewById(R.id.vPager2);
        // Page 0 of the pager is the bets tab and page 1 is the prizes tab. Each has its own
        // list2.
        ListView bets = (ListView) pager.getChildAt(0).findViewById(R.id.list2);
        // Rows follow the list's pull header and its 全部 / 中奖 filter.
        sees("-14点", () -> rowText(bets, 2, R.id.tvqian));
        sees("获得 --分", () -> rowText(bets, 2, R.id.tvfen));
        root(mine).findViewById(R.id.tv_tab_huojiangjilu).performClick();
        ListView prizes = (ListView) pager.getChildAt(1).findViewById(R.id.list2);
        // In the prizes list the first entry sits at row 1.
        sees("3D期排行第1名", () -> rowText(prizes, 1, R.id.tvqiuzhongleiqi));
        sees("获得 50.00元", () -> rowText(prizes, 1, R.id.tvqian));

        // Clicking row 2, the new bet, opens its details screen. The until below waits for its
        // numbers, red then blue, to load.
        bets.performItemClick(bets.getChildAt(2), 2, 2);
        Activity open = next(mine, JiLuXiangQingActivity.class);
        until(() -> AppHost.findText(root(open), "01 05 09 14 20 26 31 | 11") != null);
        sees(planId, () -> text(open, R.id.tvbianhao));
        sees("未开奖", () -> text(open, R.id.tvstate));
        sees("14点", () -> text(open, R.id.tvtouzhujin));
        sees("--分", () -> text(open, R.id.tvjiangjin));
        // 中奖 lists the won bets; the seeded SSQ one of six days ago (accounts.json) won 10 points.
        bets.findViewById(R.id.ll_lowwarn).performClick();
        Steps.choose(1);
        until(() -> AppHost.findText(bets, "获得 10分") != null);
        // The until above has already found "获得 10分" in the list, so this scan from the first bet
        // row stops on a row that holds it.
        int row = 2;
        while (!"获得 10分".equals(rowText(bets, row, R.id.tvfen))) {
            row++;
        }
        bets.performItemClick(bets.getChildAt(row), row, row);
        Activity won = next(mine, JiLuXiangQingActivity.class);
        until(() -> AppHost.findText(root(won), "03 09 14 21 27 30 | 05") != null);
        sees("10分", () -> text(won, R.id.tvjiangjin));
        // The seeded bet cost 32 points and won 10.
        sees("32点", () -> text(won, R.id.tvtouzhujin));
    }

    /** From my contest page, under 5 yuan is refused; 20 to a card is accepted; balance and records follow. */
    @Test
    @SuppressWarnings("unchecked")
    public void withdrawalFollowsToTheRecords() throws Exception {
        Activity main = Steps.startLoggedIn();
        root(main).findViewById(R.id.rl_mygame).performClick();
        Activity mine = next(main, GeRenWoDeCanSai.class);
        // The 50.00 yuan prize balance comes from the seeded records.
        sees("50.00元", () -> text(mine, R.id.tvhuojiangjin));
        root(mine).findViewById(R.id.btntixian).performClick();
        Steps.waitForStart(mine, TiXianActivity.class);
        Activity draw = next(mine, TiXianActivity.class);
        sees("50.00元", () -> field(draw, R.id.jjjiangjinjineTV).getText().toString());
        // 3 yuan is below the 5 yuan minimum, so the server is never asked.
        field(draw, R.id.jjet1).setText("3");
        root(draw).findViewById(R.id.Btntixiantijiao).performClick();
        assertEquals("提现金额必须大于等于5元", toast());
        // jjet1 is the amount and jjet5 the bank; jjet3 and jjet4 take the place, and jjet2 the
        // card number.
        field(draw, R.id.jjet1).setText("20");
        field(draw, R.id.jjet5).setText("工商银行");
        field(draw, R.id.jjet3).setText("北京");
        field(draw, R.id.jjet4).setText("北京");
        field(draw, R.id.jjet2).setText("6222020200112233");
        root(draw).findViewById(R.id.Btntixiantijiao).performClick();
        // The supplier gives null until the dialog is showing, so only the dialog's text can
        // match.
        sees("提现申请已提交，金额20.00元，请等待审核", () -> dialog().isShowing() ? dialogText() : null);
        // 50.00 − 20.00 leaves 30.00 yuan.
        sees("30.00元", () -> field(draw, R.id.jjjiangjinjineTV).getText().toString());
        // The new withdrawal is read from index 0 of the server's list. Its orderId is checked on
        // the records screen below.
        Map<String, Object> withdrawal = ((List<Map<String, Object>>) StandInServer.user("10001").get("withdrawals")).get(0);
        assertEquals("20.00", withdrawal.get("amount"));
        root(draw).findViewById(R.id.btnright).performClick();
        Activity records = next(draw, TiXianJiLuActivity.class);
        sees("20.00元", () -> text(records, R.id.tvtixianjin));
        sees(String.valueOf(withdrawal.get("orderId")), () -> text(records, R.id.tvdingdanhao));
        // 2233 is the last four digits of the card number entered above.
        sees("提现至工商银行（尾号2233）", () -> text(records, R.id.tvinfo));
    }

    /** Withdrawal records: with more than a page of withdrawals, 加载更多 brings the second page, each record once. */
    @Test
    @SuppressWarnings("unchecked")
    public void withdrawalRecordsLoadTheirSecondPage() throws Exception {
        // The player's live server record. Changes to it show at once in the app's next requests.
        Map<String, Object> user = StandInServer.user("10001");
        List<Map<String, Object>> rows = (List<Map<String, Object>>) user.get("withdrawals");
        // A card bound by a withdrawal crashes the withdrawal screen of a new log-in (bankProvinceM is null),
        // a fault outside this test: the records are reached here with no card bound.
        Object card = user.remove("banktype");
        // Eleven extra withdrawals, W101 to W111, dated one to eleven days back and appended after
        // any already there. Together they exceed one page of 10.
        List<Map<String, Object>> old = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            old.add(Json.obj("orderId", "W" + (100 + i), "amount", "5.00", "fee", "0.00", "crTime",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - i * 86400000L)),
                    "description", "提现至工商银行（尾号2233）", "status", "1", "pfee", "0.00"));
        }
        rows.addAll(old);
        try {
            Activity main = Steps.startLoggedIn();
            root(main).findViewById(R.id.rl_mygame).performClick();
            Activity mine = next(main, GeRenWoDeCanSai.class);
            root(mine).findViewById(R.id.btntixian).performClick();
            Steps.waitForStart(mine, TiXianActivity.class);
            Activity draw = next(mine, TiXianActivity.class);
            root(draw).findViewById(R.id.btnright).performClick();
            Activity records = next(draw, TiXianJiLuActivity.class);
            ListView list = (ListView) root(records).findViewById(R.id.list2);
            until(() -> orderIds(list).size() == 10);
            // Scrolling to the last item brings the list's load-more footer into the view tree, so
            // findViewById can reach it.
            list.setSelection(list.getAdapter().getCount() - 1);
            AppHost.run(300);
            list.findViewById(R.id.load_more_view).performClick();
            // At least rows.size() ids, so both pages are in.
            until(() -> orderIds(list).size() >= rows.size());
            List<String> all = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                all.add((String) row.get("orderId"));
            }
            // The list must hold every server record once, in the server's order, with no
            // duplicates from the second page.
            assertEquals(all, orderIds(list));
        } finally {
            // Removes only the added records and restores the card, so later tests see the record
            // as it was.
            rows.removeAll(old);
            if (card != null) {
                user.put("banktype", card);
            }
        }
    }

    /** The order ids of the record rows that a list holds, top to bottom. */
    private static List<String> orderIds(ListView list) {
        List<String> ids = new ArrayList<>();
        // Walks the adapter's positions between headers and footers. Each row view is built fresh
        // with getView, so rows scrolled out of sight count too. Rows with no id view or an empty
        // id are skipped.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            TextView id = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvdingdanhao);
            if (id != null && id.getText().length() > 0) {
                ids.add(id.getText().toString());
            }
        }
        return ids;
    }

    /**
     * Reads one visible child of the list. Index 0 is the first child on screen, header views
     * included, and the check fails if the row has no view of that id.
     */
    private static String rowText(ListView list, int row, int id) {
        TextView view = (TextView) list.getChildAt(row).findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /**
     * The withdrawal form's fields are the app's EditTextLeft views, so setText and getText work
     * on them directly.
     */
    private static EditTextLeft field(Activity a, int id) {
        return (EditTextLeft) root(a).findViewById(id);
    }

    /**
     * Depth-first search of a list row: it returns the first CheckBox found, or null if the row
     * holds none.
     */
    private static CheckBox checkBox(View row) {
        if (row instanceof CheckBox) {
            return (CheckBox) row;
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) row).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
