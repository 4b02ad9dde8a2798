package com.selsalio.client.touzhu;

import static com.selsalio.client.touzhu.Steps.next;
import static com.selsalio.client.touzhu.Steps.root;
import static com.selsalio.client.touzhu.Steps.sees;
import static com.selsalio.client.touzhu.Steps.tap;
import static com.selsalio.client.touzhu.Steps.text;
import static com.selsalio.client.touzhu.Steps.waitFor;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * From the SSQ pick screen's menu: the rules page, its JS bridge and share board, the 3D picks it leads to, and
 * the rankings.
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

    /** The SSQ pick screen's menu (号码推荐 / 排行榜 / 赛场规则), logged in. */
    private static View menu() throws Exception {
        Activity main = Steps.startLoggedIn();
        root(main).findViewById(R.id.btnzixuan).performClick();
        pick = next(main, TouZhuXuanHaoActivity.class);
        root(pick).findViewById(R.id.btnright).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Activity pick;

    /** The rules page from the menu, and its JS bridge. */
    private static JavascriptData rulesPage() throws Exception {
        menu().findViewById(R.id.btn_saichangguize).performClick();
        rules = next(pick, WebViewActivity.class);
        WebView web = (WebView) root(rules).findViewById(R.id.webview);
        return (JavascriptData) shadowOf(web).getJavascriptInterface("zhcwclient");
    }

    private static Activity rules;

    /** The rules page of the server's link list; its JS bridge opens screens, shares and closes. */
    @Test
    public void rulesPageAndItsBridge() throws Exception {
        JavascriptData js = rulesPage();
        assertEquals("双色球赛场规则", text(rules, R.id.tvtitle));
        WebView web = (WebView) root(rules).findViewById(R.id.webview);
        // The link comes from the server's link list, which the app loads on a thread of its own at start.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith(StandInServer.baseUrl() + "/h5/u/10.html"));
        js.zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"touzhujilu\"}");
        Intent records = shadowOf(rules).getNextStartedActivity();
        assertEquals(GeRenWoDeCanSai.class.getName(), records.getComponent().getClassName());
        assertEquals(StandInServer.user("10001").get("userId"), records.getStringExtra("userid"));
        js.zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"paihangbang\"}");
        Intent ranking = shadowOf(rules).getNextStartedActivity();
        assertEquals(PaiHangBangActivity.class.getName(), ranking.getComponent().getClassName());
        js.zhcwclientCallBack("{\"type\":\"share\",\"content\":\"\"}");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_weixin) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_weixin).performClick();
        assertEquals("尚未安装微信客户端，无法完成分享！", AppHost.toast());
        // The page's own function gets the login status as its argument.
        js.zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"get_login_status\"}");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().matches("javascript:client_login_status\\('[^']+'\\)"));
        js.zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"webclose\"}");
        waitFor(rules::isFinishing);
    }

    /** The 3D picks, from the rules page's 3disaichang: 直选 3,4 | 5 | 8 is two bets; 组六 of four digits is C(4,3) = 4. */
    @Test
    public void threeDPicksCountTheirBets() throws Exception {
        rulesPage().zhcwclientCallBack("{\"type\":\"cmd\",\"content\":\"3disaichang\"}");
        Activity pick3d = next(rules, TouZhuXuanHaoActivity.class);
        assertEquals("福彩3D直选", text(pick3d, R.id.tvtitle));
        sees("本期剩余" + Steps.points("10001", "FC_3D") + "点", () -> text(pick3d, R.id.tvshengyudianshu));
        tap(pick3d, 0, "3", "4");
        tap(pick3d, 1, "5");
        tap(pick3d, 2, "8");
        assertEquals("共 2 注", text(pick3d, R.id.jisuanjine));
        root(pick3d).findViewById(R.id.llcenter).performClick();
        Steps.choose(2);
        assertEquals("福彩3D组六", text(pick3d, R.id.tvtitle));
        tap(pick3d, 0, "1", "2", "7");
        assertEquals("共 1 注", text(pick3d, R.id.jisuanjine));
        tap(pick3d, 0, "9");
        assertEquals("共 4 注", text(pick3d, R.id.jisuanjine));
    }

    /**
     * The SSQ issue board and the total-score board rank the players as the server's records do
     * (accounts.json: 异地彩友 won 200 in SSQ; 大赛彩友 10 in SSQ and 346 in 3D; 三D达人 173 in 3D); a row opens
     * that player's contest page.
     */
    @Test
    public void rankingsAsTheServerRanks() throws Exception {
        menu().findViewById(R.id.btn_paihangbang).performClick();
        Activity boards = next(pick, PaiHangBangActivity.class);
        ListView rows = (ListView) root(boards).findViewById(R.id.list);
        sees("双色球期排行", () -> text(boards, R.id.tvtitle));
        sees("[1 异地彩友 200分][2 大赛彩友 10分]", () -> row(rows, 1) + row(rows, 2));
        root(boards).findViewById(R.id.llcenter).performClick();
        Steps.tapMenuButton(0);
        sees("总得分排行", () -> text(boards, R.id.tvtitle));
        sees("[1 大赛彩友 356分][2 异地彩友 200分][3 三D达人 173分]", () -> row(rows, 1) + row(rows, 2) + row(rows, 3));
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Activity his = Steps.next(boards, GeRenWoDeCanSai.class);
        assertEquals("他的参赛", text(his, R.id.tvtitle));
        sees("200分", () -> text(his, R.id.tvzongdefen));
        sees("异地彩友", () -> text(his, R.id.tvname));
    }

    private static String row(ListView rows, int i) {
        View row = rows.getChildAt(i);
        return "[" + ((TextView) row.findViewById(R.id.tvmingci)).getText() + " " + ((TextView) row.findViewById(R.id.tvname)).getText()
                + " " + ((TextView) row.findViewById(R.id.tvfen)).getText() + "]";
    }
}
