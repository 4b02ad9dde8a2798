package com.selsalio.client.kaijiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.fenxi.JianHaoActivity;
import com.selsalio.client.geren.GeRenWoDeCanSai;
import com.selsalio.client.geren.JiLuXiangQingActivity;
import com.selsalio.client.tbzs.ShuJuWebViewActivity;
import com.selsalio.client.tbzs.TBZSWebViewActivity;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;

import standin.server.Data;
import standin.server.StandInServer;

/**
 * Draw results from the launcher: the national draw lists and what a draw leads to, the local lotteries,
 * and a bet record's draw. Its helpers serve the news and analysis tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KaiJiangTest {

    /**
     * The server's base address, set once in server() and used to build the expected page urls.
     */
    static String base;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test and keeps the address the server returns.
        base = AppHost.startServer();
    }

    /**
     * Runs once, after every test in the class has finished.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The app from its launcher, past the guide, on the draw tab. */
    static FragmentActivity drawTab() throws Exception {
        Activity main = AppHost.home();
        // The click is sent through the decor view, and one second of app time is run before the
        // activity is returned.
        main.getWindow().getDecorView().findViewById(R.id.btn_toolbar_kaijiang).performClick();
        AppHost.run(1000);
        return (FragmentActivity) main;
    }

    /** Taps a lottery's tab on the national draw page and returns that lottery's page once its list shows its newest issue. */
    static View show(FragmentActivity main, int tab, Class<? extends KaiJiangContentFragment> cls) throws Exception {
        // Sleeps 600 ms for real before the tap. The wait then polls until the page's issue text
        // equals 第, the kjIssue of the first draw, then 期: an issue of 101 must show as 第101期.
        Thread.sleep(600);
        main.findViewById(tab).performClick();
        AppHost.until(() -> {
            // The fragment is looked up again on every poll, because it may not be added yet, and
            // a missing page keeps the wait going.
            KaiJiangContentFragment page = fragment(main.getSupportFragmentManager(), cls);
            TextView issue = page == null ? null : (TextView) page.getView().findViewById(R.id.tvqihao);
            return issue != null && issue.getText().toString().equals("第" + latest(page.getLotteryNo()).get("kjIssue") + "期");
        });
        // Looked up once more after the wait, so the returned view is the page whose top issue
        // just matched.
        return fragment(main.getSupportFragmentManager(), cls).getView();
    }

    /** The first added fragment of cls, searched through the nested fragment managers. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        List<Fragment> all = fm.getFragments();
        // A null list from getFragments is treated as empty, and null entries are skipped.
        for (Fragment f : all == null ? Collections.<Fragment>emptyList() : all) {
            if (f == null) continue;
            if (cls.isInstance(f) && f.isAdded()) return cls.cast(f);
            // A fragment's children are searched before its later siblings, and only added
            // fragments are searched into.
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The next screen the activity started, which must be cls. */
    public static Intent next(Activity from, Class<?> cls) {
        // Takes the intent off the started-activity queue, so two calls in a row check two starts
        // one after the other. The test fails if nothing was started or if another screen was.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The page the app opened next: a WebViewActivity and its url. */
    public static String page(Activity from) {
        return next(from, WebViewActivity.class).getStringExtra("url");
    }

    /** A page address of the server's URL catalogue, as the app gets it. */
    public static String catalogue(String base, String name) {
        // Walks the urls list of catalog.json and returns the url whose name matches, with ${base}
        // replaced by the live address. An unknown name fails the test, and the error carries that
        // name.
        for (Map<String, Object> u : Data.list(Data.file("catalog.json"), "urls")) {
            if (name.equals(u.get("name"))) return u.get("url").toString().replace("${base}", base);
        }
        throw new AssertionError(name);
    }

    /** Waits until the app holds the server's URL catalogue (a start-up reply), whose pages its buttons open. */
    public static void catalogued(String base) throws InterruptedException {
        // The 3D试机号 entry serves as the marker. Once the app's urlInfo holds the same url as the
        // catalogue, the catalogue reply counts as received.
        AppHost.until(() -> Constants.urlInfo != null && catalogue(base, "3D试机号").equals(Constants.urlInfo.getValByKey("3D试机号")));
    }

    static Map<String, Object> latest(String lottery) {
        // The first entry of a lottery's draws list in draws.json counts as the newest, the one
        // expected at the top of the page.
        return Data.list(Data.map(Data.file("draws.json"), lottery), "draws").get(0);
    }

    /** Texts of the first prize table (llbiaoge) shown under root, cell by cell. */
    static String table(View root) {
        // Reads only the grid's child views that currently exist. Each cell's ItemText is followed
        // by |, so the three header cells give 奖项|中奖注数(注)|单注奖金(元)|.
        GridView grid = (GridView) root.findViewById(R.id.llbiaoge);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            s.append(((TextView) grid.getChildAt(i).findViewById(R.id.ItemText)).getText()).append('|');
        }
        return s.toString();
    }

    /** The shown row of a list whose issue (tvqihao) is 第issue期. */
    static View row(ViewGroup list, Object issue) {
        // Searches only the rows currently laid out, so the issue must be on screen; if no row
        // matches, the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tvqihao);
            if (t != null && t.getText().toString().equals("第" + issue + "期")) return list.getChildAt(i);
        }
        throw new AssertionError("no row of issue " + issue);
    }

    /** Texts of the balls under a row's number line, space-separated. */
    static String balls(View line) {
        StringBuilder s = new StringBuilder();
        ViewGroup group = (ViewGroup) line;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Cells that are not groups, or that are empty groups, are skipped; each other cell's
            // first child is read as the ball's text.
            View cell = group.getChildAt(i);
            if (cell instanceof ViewGroup && ((ViewGroup) cell).getChildCount() > 0) {
                // A space goes only between balls: the texts 01, 02 and 03 give "01 02 03".
                s.append(s.length() > 0 ? " " : "").append(((TextView) ((ViewGroup) cell).getChildAt(0)).getText());
            }
        }
        return s.toString();
    }

    /** The newest draw heads the page: issue, numbers, and once the row is open its prize table. */
    static void assertDraw(View root, String lottery) throws Exception {
        Map<String, Object> d = latest(lottery);
        assertEquals("第" + d.get("kjIssue") + "期", ((TextView) root.findViewById(R.id.tvqihao)).getText().toString());
        // The expected numbers are kjznum, followed by a space and kjtnum when kjtnum is not
        // empty. So kjznum "01 02" with kjtnum "03" expects "01 02 03", matching what balls()
        // builds.
        String numbers = d.get("kjznum") + (d.get("kjtnum").toString().isEmpty() ? "" : " " + d.get("kjtnum"));
        assertEquals(numbers, balls(root.findViewById(R.id.llcontent)));
        // The toggle is clicked only when the expandable part is hidden, so a row that is already
        // open is left as it is.
        if (root.findViewById(R.id.expandable).getVisibility() != View.VISIBLE) {
            root.findViewById(R.id.expandable_toggle_button).performClick();
            AppHost.run(500);
        }
        // Header cells come first. Then each prize adds its name, winner count and amount, each
        // followed by |, in the same form table() builds from the grid.
        StringBuilder prizes = new StringBuilder("奖项|中奖注数(注)|单注奖金(元)|");
        for (Map<String, Object> b : Data.list(d, "bonus")) {
            prizes.append(b.get("zname")).append('|').append(b.get("znum")).append('|').append(b.get("money")).append('|');
        }
        AppHost.until(() -> prizes.toString().equals(table(root)));
    }

    @Test
    public void drawListsOfTheThreeLotteriesWithThePrizeTable() throws Exception {
        FragmentActivity main = drawTab();
        assertDraw(show(main, R.id.tv_tab_shuangseqiu, KJShuangSeQiuFragment.class), "FC_SSQ");
        assertDraw(show(main, R.id.tv_tab_fucaisandi, KJFuCaiSanDiFragment.class), "FC_3D");
        assertDraw(show(main, R.id.tv_tab_qilecai, KJQiLeCaiFragment.class), "FC_QLC");
    }

    @Test
    public void aRowsVideoOpensThePageOfItsIssue() throws Exception {
        FragmentActivity main = drawTab();
        ViewGroup list = (ViewGroup) show(main, R.id.tv_tab_shuangseqiu, KJShuangSeQiuFragment.class).findViewById(R.id.listkj);
        List<Map<String, Object>> draws = Data.list(Data.map(Data.file("draws.json"), "FC_SSQ"), "draws");
        // The first two draws in the file must each open the video page whose url ends in FC_SSQ-,
        // the issue, then .html.
        for (int row = 0; row < 2; row++) {
            row(list, draws.get(row).get("kjIssue")).findViewById(R.id.llshipin).performClick();
            // The wait holds until a start is queued, and page() then takes that intent off the
            // queue.
            AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(base + "/h5/video/FC_SSQ-" + draws.get(row).get("kjIssue") + ".html", page(main));
        }
    }

    @Test
    public void theLiveBannerOpensTheLivePage() throws Exception {
        FragmentActivity main = drawTab();
        View page = show(main, R.id.tv_tab_shuangseqiu, KJShuangSeQiuFragment.class);
        assertEquals("双色球开奖直播", ((TextView) page.findViewById(R.id.tvzhiboTitle)).getText().toString());
        page.findViewById(R.id.llzhiboTitle).performClick();
        assertEquals(base + "/h5/live/FC_SSQ.html", page(main));
    }

    @Test
    public void moreDrawDataAndThe3DTrialNumbers() throws Exception {
        FragmentActivity main = drawTab();
        View ssq = show(main, R.id.tv_tab_shuangseqiu, KJShuangSeQiuFragment.class);
        // The catalogue must be loaded before these buttons are pressed, since the expected urls
        // come from it.
        catalogued(base);
        if (ssq.findViewById(R.id.expandable).getVisibility() != View.VISIBLE) {
            ssq.findViewById(R.id.expandable_toggle_button).performClick();
            AppHost.run(500);
        }
        ssq.findViewById(R.id.Btnchakangengduo).performClick();
        // The data page's url is the catalogue address with &kjissue= and the newest issue added
        // to its end.
        assertEquals(catalogue(base, "双色球开奖数据") + "&kjissue=" + latest("FC_SSQ").get("kjIssue"), page(main));
        show(main, R.id.tv_tab_fucaisandi, KJFuCaiSanDiFragment.class).findViewById(R.id.Btn_moreshijihao).performClick();
        assertEquals(catalogue(base, "3D试机号"), page(main));
    }

    @Test
    public void aDrawLeadsToChartsDataRecommendationsAndTheContest() throws Exception {
        FragmentActivity main = drawTab();
        View ssq = show(main, R.id.tv_tab_shuangseqiu, KJShuangSeQiuFragment.class);
        ssq.findViewById(R.id.ll_tubiao).performClick();
        // Each entry point starts its own screen with a lottery code and a type or index extra.
        // The -1 defaults make a missing extra fail the equality check.
        Intent chart = next(main, TBZSWebViewActivity.class);
        assertEquals("FC_SSQ", chart.getStringExtra("lotteryNo"));
        assertEquals(0, chart.getIntExtra("tubiaoType", -1));
        ssq.findViewById(R.id.ll_jianhao).performClick();
        Intent recommend = next(main, JianHaoActivity.class);
        assertEquals("FC_SSQ", recommend.getStringExtra("lotteryNo"));
        assertEquals(3, recommend.getIntExtra("index", -1));
        ssq.findViewById(R.id.ll_touzhudasai).performClick();
        // For the 双色球 page, the contest entry passes LotteryType 1 instead of the lottery code.
        assertEquals(1, next(main, TouZhuXuanHaoActivity.class).getIntExtra("LotteryType", -1));
        show(main, R.id.tv_tab_fucaisandi, KJFuCaiSanDiFragment.class).findViewById(R.id.ll_shuju).performClick();
        assertEquals("FC_3D", next(main, ShuJuWebViewActivity.class).getStringExtra("lotteryNo"));
    }

    /** The local lotteries of a city (local.json), by czId. */
    static Map<String, String> localLotteries(String dqId) {
        // LinkedHashMap keeps the order of local.json, so values() can be compared with the shown
        // names in order. Only lotteries whose dqId equals the given id are kept.
        Map<String, String> names = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : Data.map(Data.file("local.json"), "lotteries").entrySet()) {
            @SuppressWarnings("unchecked") Map<String, Object> l = (Map<String, Object>) e.getValue();
            if (dqId.equals(l.get("dqId"))) names.put(e.getKey(), l.get("czname").toString());
        }
        return names;
    }

    /** The texts of the views of id under root, in order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // Depth-first with the parent before its children: a matching TextView's own text comes
        // first, then the matches of each child subtree in index order.
        if (root.getId() == id && root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return texts;
    }

    /** Picks a city on the local page, opening the region grid first when it is closed. */
    static void city(View local, String name) throws Exception {
        // The region grid is opened only when it is hidden; the test then waits for the city name
        // to show before clicking it.
        if (local.findViewById(R.id.ll_difang).getVisibility() != View.VISIBLE) {
            local.findViewById(R.id.lltitle2).performClick();
            AppHost.run(1000);
        }
        AppHost.until(() -> AppHost.findText(local.findViewById(R.id.ll_difang), name) != null);
        AppHost.findText(local.findViewById(R.id.ll_difang), name).performClick();
    }

    @Test
    public void localLotteriesOfTwoCitiesRemembered() throws Exception {
        FragmentActivity main = drawTab();
        Thread.sleep(600);
        main.findViewById(R.id.btncenterright).performClick();
        AppHost.run(1000);
        View local = fragment(main.getSupportFragmentManager(), KaiJiangDiFangFragment.class).getView();
        city(local, "江苏");
        assertEquals("江苏", ((TextView) local.findViewById(R.id.tvtitle)).getText().toString());
        // The dqId passed for each city must select exactly the lotteries the list shows, in file
        // order.
        AppHost.until(() -> new ArrayList<>(localLotteries("32").values()).equals(texts(local.findViewById(R.id.list), R.id.tvname)));
        city(local, "北京");
        assertEquals("北京", ((TextView) local.findViewById(R.id.tvtitle)).getText().toString());
        AppHost.until(() -> new ArrayList<>(localLotteries("11").values()).equals(texts(local.findViewById(R.id.list), R.id.tvname)));
        local.findViewById(R.id.lltitle2).performClick();
        AppHost.run(1000);
        // Reopening the grid must show the recent-visit group first, with the most recent city
        // leading: 北京 was picked last, so it comes before 江苏.
        assertEquals("最近访问", texts(local, R.id.tvpname).get(0));
        assertEquals(List.of("北京", "江苏"), texts(local, R.id.btn_item).subList(0, 2));
    }

    @Test
    public void theHistoryOfOneLocalLottery() throws Exception {
        FragmentActivity main = drawTab();
        Thread.sleep(600);
        main.findViewById(R.id.btncenterright).performClick();
        AppHost.run(1000);
        View local = fragment(main.getSupportFragmentManager(), KaiJiangDiFangFragment.class).getView();
        city(local, "北京");
        ListView list = (ListView) local.findViewById(R.id.list);
        AppHost.until(() -> texts(list, R.id.tvname).contains("15选5"));
        // The row is the name's index among the shown rows, and that index is used as both the
        // position and the id of the click.
        int row = texts(list, R.id.tvname).indexOf("15选5");
        list.performItemClick(list.getChildAt(row), row, row);
        Intent intent = next(main, KaiJiangDifangOneLotteryActivity.class);
        // Robolectric does not launch a started screen by itself, so it is built from the intent.
        // Its list must then show, in order, the draws of key 202 in the lotteries of local.json.
        Activity history = Robolectric.buildActivity(KaiJiangDifangOneLotteryActivity.class, intent).setup().get();
        View screen = history.getWindow().getDecorView();
        assertEquals("15选5", ((TextView) screen.findViewById(R.id.tvtitle)).getText().toString());
        List<String> issues = new ArrayList<>();
        for (Map<String, Object> d : Data.list(Data.map(Data.map(Data.file("local.json"), "lotteries"), "202"), "draws")) {
            issues.add("第" + d.get("kjIssue") + "期");
        }
        AppHost.until(() -> issues.equals(texts(screen.findViewById(R.id.list), R.id.tvqihao)));
    }

    @Test
    public void fromABetRecordsDrawToTheDrawDetails() throws Exception {
        Activity main = AppHost.home();
        assertTrue(AppHost.logIn(main, "13800000000", "123456"));
        main.findViewById(R.id.rl_mygame).performClick();
        Activity contest = Robolectric.buildActivity(GeRenWoDeCanSai.class, next(main, GeRenWoDeCanSai.class)).setup().get();
        ListView records = (ListView) contest.findViewById(R.id.list2);
        AppHost.until(() -> texts(records, R.id.tvqiuzhonglei).contains("双色球"));
        int row = texts(records, R.id.tvqiuzhonglei).indexOf("双色球") + 2;
        records.performItemClick(records.getChildAt(row), row, row);
        Activity record = Robolectric.buildActivity(JiLuXiangQingActivity.class,
                next(contest, JiLuXiangQingActivity.class)).setup().get();
        View draw = record.findViewById(R.id.llkaijiang);
        // The draw area is clicked only once its 点此查看历史信息 text shows.
        AppHost.until(() -> AppHost.findText(draw, "点此查看历史信息") != null);
        draw.performClick();
        Intent intent = next(record, KaiJiangDetailsActivity.class);
        assertEquals(1, intent.getIntExtra("LotteryType", -1));
        assertTrue(intent.getBooleanExtra("havexiangxi", false));
        Activity details = Robolectric.buildActivity(KaiJiangDetailsActivity.class, intent).setup().get();
        List<String> issues = new ArrayList<>();
        // This list shows each issue as kjIssue then 期, without the leading 第 that the draw pages
        // use.
        for (Map<String, Object> d : Data.list(Data.map(Data.file("draws.json"), "FC_SSQ"), "draws")) issues.add(d.get("kjIssue") + "期");
        AppHost.until(() -> issues.equals(texts(details.findViewById(R.id.list), R.id.tvqihao)));
        // A finger on the list of this screen (not the number-picking one) scrolls it, no crash.
        View list = details.findViewById(R.id.list);
        // A single ACTION_DOWN at (10, 10), with time 0, is sent straight to the list. The issues
        // must be the same afterwards.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(issues, texts(list, R.id.tvqihao));
    }
}
