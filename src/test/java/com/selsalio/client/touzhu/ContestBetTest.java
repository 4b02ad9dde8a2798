package com.selsalio.client.touzhu;

import static com.selsalio.client.touzhu.Steps.dialog;
import static com.selsalio.client.touzhu.Steps.dialogText;
import static com.selsalio.client.touzhu.Steps.next;
import static com.selsalio.client.touzhu.Steps.points;
import static com.selsalio.client.touzhu.Steps.root;
import static com.selsalio.client.touzhu.Steps.tap;
import static com.selsalio.client.touzhu.Steps.text;
import static com.selsalio.client.touzhu.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The contest bet from the home page: SSQ picks (T1), the cart (T2), paying (T3), the result (T5), my contest
 * page (T8), a bet's details (T9) and a withdrawal (T10), in one walk from the launcher (the app's static state
 * lives for its process, so a class holds one start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContestBetTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void betsFromTheHomePageAndFollowsTheBet() throws Exception {
        Activity main = Steps.startLoggedIn();
        long before = points("10001", "FC_SSQ");

        // T1: the home page's contest card opens the SSQ pick screen with the player's points.
        root(main).findViewById(R.id.btnzixuan).performClick();
        Activity pick = next(main, TouZhuXuanHaoActivity.class);
        assertEquals("双色球普通投注", text(pick, R.id.tvtitle));
        assertEquals("本期剩余" + before + "点", text(pick, R.id.tvshengyudianshu));
        tap(pick, 0, "01", "05", "09", "14", "20");
        tap(pick, 1, "11");
        root(pick).findViewById(R.id.btnjiarugoucaiche).performClick();
        assertEquals("five reds are too few", "至少选择一注号码", toast());
        tap(pick, 0, "26", "31");
        assertEquals("共 7 注", text(pick, R.id.jisuanjine));
        root(pick).findViewById(R.id.btnjiarugoucaiche).performClick();
        assertEquals("投注方案已放入购彩车", toast());
        tap(pick, 0, "03", "09", "14", "21", "27", "30");
        tap(pick, 1, "05");
        assertEquals("共 1 注", text(pick, R.id.jisuanjine));
        root(pick).findViewById(R.id.btnjiarugoucaiche).performClick();
        // 胆拖: a banker can't be a dragged number too; two bankers and five dragged reds make C(5,4) = 5 bets.
        root(pick).findViewById(R.id.llcenter).performClick();
        Steps.choose(1);
        assertEquals("双色球胆拖投注", text(pick, R.id.tvtitle));
        tap(pick, 0, "01", "02");
        tap(pick, 1, "02");
        assertEquals("胆码和拖码不能相同号码", toast());
        tap(pick, 1, "03", "04", "05", "06", "07");
        tap(pick, 2, "11");
        assertEquals("共 5 注", text(pick, R.id.jisuanjine));

        // T2: the cart lists the three picks; a random bet is added, then deleted; the multiple multiplies the cost.
        root(pick).findViewById(R.id.btntouzhu).performClick();
        Activity cart = next(pick, GouCaiCheActivity.class);
        assertEquals("13注*1倍*1期", text(cart, R.id.jisuanjine));
        assertEquals("26", text(cart, R.id.jisuanjine1));
        root(cart).findViewById(R.id.btnjixuan).performClick();
        assertEquals("14注*1倍*1期", text(cart, R.id.jisuanjine));
        ((EditText) root(cart).findViewById(R.id.etedit)).setText("99");
        assertEquals("14注*99倍*1期", text(cart, R.id.jisuanjine));
        assertEquals("2772", text(cart, R.id.jisuanjine1));

        // T3: over the balance the app refuses before asking the server.
        root(cart).findViewById(R.id.btntouzhu).performClick();
        assertEquals("您的剩余点数不足", dialogText());
        dialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(before, points("10001", "FC_SSQ"));

        // T2: the random bet (the list's top row) is marked and deleted; two times the three picks are paid (T3).
        ListView list = (ListView) root(cart).findViewById(R.id.goucaicheList);
        checkBox(list.getChildAt(0)).performClick();
        AppHost.run(100);
        list.getChildAt(0).findViewById(R.id.btnshanchuitem).performClick();
        ((EditText) root(cart).findViewById(R.id.etedit)).setText("2");
        assertEquals("13注*2倍*1期", text(cart, R.id.jisuanjine));
        root(cart).findViewById(R.id.btntouzhu).performClick();
        assertEquals("本次投注总计支付52点", dialogText());
        dialog().findViewById(R.id.positiveButton).performClick();
        Steps.until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(before - 52, points("10001", "FC_SSQ"));

        // T5: the result shows the plan, its cost and the balance; 投注记录 opens my contest page (T8).
        Activity result = next(cart, TouZhuJieGuoActivity.class);
        String planId = text(result, R.id.tvbianhao);
        assertEquals(Steps.serverOrder("10001", 0).get("orderId"), planId);
        assertEquals("52点", text(result, R.id.tvfangandian));
        assertEquals((before - 52) + "点", text(result, R.id.tvshengyudian));
        root(result).findViewById(R.id.btntouzhujilu).performClick();
        assertTrue(result.isFinishing());
        Activity mine = next(result, GeRenWoDeCanSai.class);
        ViewGroup pager = (ViewGroup) root(mine).findViewById(R.id.vPager2);
        ListView bets = (ListView) pager.getChildAt(0).findViewById(R.id.list2);
        Steps.until(() -> bets.getChildCount() > 5);
        assertEquals((before - 52) + "点", text(mine, R.id.tvssqcj));
        assertEquals("-52点", ((TextView) bets.getChildAt(2).findViewById(R.id.tvqian)).getText().toString());
        assertEquals("获得 --分", ((TextView) bets.getChildAt(2).findViewById(R.id.tvfen)).getText().toString());
        root(mine).findViewById(R.id.tv_tab_huojiangjilu).performClick();
        ListView prizes = (ListView) pager.getChildAt(1).findViewById(R.id.list2);
        Steps.until(() -> prizes.getChildCount() > 1 && prizes.getChildAt(1).findViewById(R.id.tvqian) != null);
        assertEquals("福彩3D", ((TextView) prizes.getChildAt(1).findViewById(R.id.tvqiuzhonglei)).getText().toString());
        assertEquals("3D期排行第1名", ((TextView) prizes.getChildAt(1).findViewById(R.id.tvqiuzhongleiqi)).getText().toString());
        assertEquals("获得 50.00元", ((TextView) prizes.getChildAt(1).findViewById(R.id.tvqian)).getText().toString());

        // T9: the new bet, not drawn yet, with its three tickets; then an older SSQ bet that won 10 points.
        bets.performItemClick(bets.getChildAt(2), 2, 2);
        Activity open = next(mine, JiLuXiangQingActivity.class);
        Steps.until(() -> AppHost.findText(root(open), "胆拖") != null);
        assertEquals(planId, text(open, R.id.tvbianhao));
        assertEquals("未开奖", text(open, R.id.tvstate));
        assertEquals("52点", text(open, R.id.tvtouzhujin));
        assertEquals("--分", text(open, R.id.tvjiangjin));
        assertNotNull(AppHost.findText(root(open), "01 02 | 03 04 05 06 07 | 11"));
        bets.performItemClick(bets.getChildAt(5), 5, 5);
        Activity won = next(mine, JiLuXiangQingActivity.class);
        Steps.until(() -> AppHost.findText(root(won), "直选单式") != null);
        assertEquals(Steps.serverOrder("10001", 3).get("orderId"), text(won, R.id.tvbianhao));
        assertEquals("10分", text(won, R.id.tvjiangjin));
        assertEquals("32点", text(won, R.id.tvtouzhujin));

        // T10: 提现 from my page: under 5 yuan is refused; 20 to a card is accepted; balance and records follow.
        assertEquals("50.00元", text(mine, R.id.tvhuojiangjin));
        root(mine).findViewById(R.id.btntixian).performClick();
        Steps.until(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Activity draw = next(mine, TiXianActivity.class);
        assertEquals("50.00元", field(draw, R.id.jjjiangjinjineTV).getText().toString());
        field(draw, R.id.jjet1).setText("3");
        root(draw).findViewById(R.id.Btntixiantijiao).performClick();
        assertEquals("提现金额必须大于等于5元", toast());
        field(draw, R.id.jjet1).setText("20");
        field(draw, R.id.jjet5).setText("工商银行");
        field(draw, R.id.jjet3).setText("北京");
        field(draw, R.id.jjet4).setText("北京");
        field(draw, R.id.jjet2).setText("6222020200112233");
        root(draw).findViewById(R.id.Btntixiantijiao).performClick();
        Steps.until(() -> dialog().isShowing() && dialog().findViewById(R.id.message) != null);
        assertEquals("提现申请已提交，金额20.00元，请等待审核", dialogText());
        assertEquals("30.00元", field(draw, R.id.jjjiangjinjineTV).getText().toString());
        Map<String, Object> withdrawal = ((List<Map<String, Object>>) StandInServer.user("10001").get("withdrawals")).get(0);
        assertEquals("20.00", withdrawal.get("amount"));
        root(draw).findViewById(R.id.btnright).performClick();
        Activity records = next(draw, TiXianJiLuActivity.class);
        Steps.until(() -> root(records).findViewById(R.id.tvtixianjin) != null);
        assertEquals("20.00元", text(records, R.id.tvtixianjin));
        assertEquals(withdrawal.get("orderId"), text(records, R.id.tvdingdanhao));
        assertEquals("提现至工商银行（尾号2233）", text(records, R.id.tvinfo));
    }

    private static EditTextLeft field(Activity a, int id) {
        return (EditTextLeft) root(a).findViewById(id);
    }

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
