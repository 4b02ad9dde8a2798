package com.selsalio.client.touzhu;

import static com.selsalio.client.touzhu.Steps.next;
import static com.selsalio.client.touzhu.Steps.root;
import static com.selsalio.client.touzhu.Steps.tap;
import static com.selsalio.client.touzhu.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.data.JavascriptData;
import com.selsalio.client.geren.GeRenWoDeCanSai;
import com.selsalio.client.paihangbang.PaiHangBangActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * From the SSQ pick screen: the rules page (T11), its JS bridge (W1) and share board (W2), a 3D bet (T1) and
 * 继续投注 (T5), and the rankings (T7), in one walk from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContestBoardsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void rulesPageLeadsTo3DBetAndRankings() throws Exception {
        Activity main = Steps.startLoggedIn();
        root(main).findViewById(R.id.btnzixuan).performClick();
        Activity pick = next(main, TouZhuXuanHaoActivity.class);

        // T11: the pick screen's menu opens the SSQ rules page of the server's link list.
        root(pick).findViewById(R.id.btnright).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_saichangguize).performClick();
        Activity rules = next(pick, WebViewActivity.class);
        assertEquals("双色球赛场规则", text(rules, R.id.tvtitle));
        WebView web = (WebView) root(rules).findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(StandInServer.baseUrl() + "/h5/u/10.html"));

        // W1: the page's JS bridge opens the 3D contest and the rankings; W2: its share board has no app to
        // share to; webclose closes the page.
        JavascriptData js = (JavascriptData) shadowOf(web).getJavascriptInterface("zhcwclient");
        js.zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"3disaichang\"}");
        Activity pick3d = next(rules, TouZhuXuanHaoActivity.class);
        js.zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"paihangbang\"}");
        Intent ranking = shadowOf(rules).getNextStartedActivity();
        assertEquals(PaiHangBangActivity.class.getName(), ranking.getComponent().getClassName());
        js.zhcwclientCallBack("{\"type\":\"share\",\"content\":\"\"}");
        AppHost.run(200);
        View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        board.findViewById(R.id.ll_weixin).performClick();
        assertEquals("尚未安装微信客户端，无法完成分享！", Steps.toast());
        js.zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"webclose\"}");
        AppHost.run(200);
        assertTrue(rules.isFinishing());

        // T1 (3D): 直选 3,4 | 5 | 8 is two bets; 组六 of four digits is C(4,3) = 4 bets.
        long before = Steps.points("10001", "FC_3D");
        assertEquals("福彩3D直选", text(pick3d, R.id.tvtitle));
        tap(pick3d, 0, "3", "4");
        tap(pick3d, 1, "5");
        tap(pick3d, 2, "8");
        assertEquals("共 2 注", text(pick3d, R.id.jisuanjine));
        root(pick3d).findViewById(R.id.btnjiarugoucaiche).performClick();
        root(pick3d).findViewById(R.id.llcenter).performClick();
        Steps.choose(2);
        assertEquals("福彩3D组六", text(pick3d, R.id.tvtitle));
        tap(pick3d, 0, "1", "2", "7", "9");
        assertEquals("共 4 注", text(pick3d, R.id.jisuanjine));
        root(pick3d).findViewById(R.id.btntouzhu).performClick();
        Activity cart = next(pick3d, GouCaiCheActivity.class);
        assertEquals("6注*1倍*1期", text(cart, R.id.jisuanjine));
        root(cart).findViewById(R.id.btntouzhu).performClick();
        Steps.dialog().findViewById(R.id.positiveButton).performClick();
        Steps.until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(before - 12, Steps.points("10001", "FC_3D"));

        // T5: 继续投注 closes the result and the cart and brings back the 3D pick screen, cleared, with the new balance.
        Activity result = next(cart, TouZhuJieGuoActivity.class);
        root(result).findViewById(R.id.btnjixutouzhu).performClick();
        assertTrue(result.isFinishing() && cart.isFinishing() && !pick3d.isFinishing());
        Steps.toFront(pick3d);
        assertEquals("共 0 注", text(pick3d, R.id.jisuanjine));
        assertEquals("本期剩余" + (before - 12) + "点", text(pick3d, R.id.tvshengyudianshu));

        // T7: the SSQ issue board and the total-score board rank the players as the server's records do
        // (accounts.json: 异地彩友 won 200 in SSQ; 大赛彩友 10 in SSQ and 346 in 3D; 三D达人 173 in 3D).
        Activity boards = Robolectric.buildActivity(PaiHangBangActivity.class, ranking).setup().get();
        ListView rows = (ListView) root(boards).findViewById(R.id.list);
        Steps.until(() -> rows.getChildCount() > 2 && rows.getChildAt(1).findViewById(R.id.tvname) != null);
        assertEquals("双色球期排行", text(boards, R.id.tvtitle));
        assertEquals("[1 异地彩友 200分][2 大赛彩友 10分]", row(rows, 1) + row(rows, 2));
        root(boards).findViewById(R.id.llcenter).performClick();
        Steps.tapMenuButton(0);
        Steps.until(() -> "总得分排行".equals(text(boards, R.id.tvtitle)) && rows.getChildCount() > 3
                && rows.getChildAt(3).findViewById(R.id.tvname) != null);
        assertEquals("[1 大赛彩友 356分][2 异地彩友 200分][3 三D达人 173分]", row(rows, 1) + row(rows, 2) + row(rows, 3));
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Activity his = Steps.next(boards, GeRenWoDeCanSai.class);
        Steps.until(() -> "200分".equals(text(his, R.id.tvzongdefen)));
        assertEquals("他的参赛", text(his, R.id.tvtitle));
        assertEquals("异地彩友", text(his, R.id.tvname));
    }

    private static String row(ListView rows, int i) {
        View row = rows.getChildAt(i);
        return "[" + ((TextView) row.findViewById(R.id.tvmingci)).getText() + " " + ((TextView) row.findViewById(R.id.tvname)).getText()
                + " " + ((TextView) row.findViewById(R.id.tvfen)).getText() + "]";
    }
}
