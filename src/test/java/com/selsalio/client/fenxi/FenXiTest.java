package com.selsalio.client.fenxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.analysis.tubiao.DS_TBWebViewActivity;
import com.selsalio.client.kaijiang.KaiJiangTest;
import com.selsalio.client.tbzs.ShuJuWebViewActivity;
import com.selsalio.client.tbzs.TBZSWebViewActivity;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;
import com.selsalio.client.zixun.ZiXunTest;

import standin.server.Data;
import standin.server.StandInServer;

/** The lottery-analysis tab from the launcher: recommendations, trend charts, omission tables and the lotteries' pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FenXiTest {

    /**
     * The server's base URL from startServer, shared by every test to build expected article and
     * catalogue URLs.
     */
    static String base;

    @BeforeClass
    public static void server() throws Exception {
        base = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The app from its launcher, past the guide, on the analysis tab. */
    static FragmentActivity analysisTab() throws Exception {
        Activity main = AppHost.home();
        main.findViewById(R.id.btn_toolbar_fenxi).performClick();
        // Lets the app run for 1000 after the tap before any test looks up the tab's fragments.
        AppHost.run(1000);
        return (FragmentActivity) main;
    }

    static View page(FragmentActivity main, Class<? extends FenXiContentFragment> cls) {
        // The root view of the fragment of class cls that KaiJiangTest.fragment finds in the
        // activity's support fragment manager.
        return KaiJiangTest.fragment(main.getSupportFragmentManager(), cls).getView();
    }

    /** The server's analysis articles of a lottery. */
    static List<Map<String, Object>> articles(String lottery) {
        // Walks news.json to its "channels" map and takes the list keyed "tj_" plus the lottery,
        // e.g. "tj_FC_SSQ".
        return Data.list(Data.map(Data.file("news.json"), "channels"), "tj_" + lottery);
    }

    static List<String> titles(String lottery, int count) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> a : articles(lottery)) titles.add(a.get("title").toString());
        // Cuts to the first count titles in server order; Math.min keeps subList in range, so
        // asking for 10 when the server has 4 gives all 4.
        return titles.subList(0, Math.min(count, titles.size()));
    }

    @Test
    public void theNewestRecommendationOnTheFirstVisitAndOfAnotherLottery() throws Exception {
        FragmentActivity main = analysisTab();
        // a title without a 【】 part shows in the row's second line
        AppHost.until(() -> titles("FC_SSQ", 1).equals(ZiXunTest.column((ListView) page(main, ShuangSeQiuFragment.class).findViewById(R.id.list), R.id.summary)));
        // Switches to the 3D tab through FenXiFragment's view; the wait then expects the first
        // FC_3D title in FuCaiSanDiFragment's list.
        KaiJiangTest.fragment(main.getSupportFragmentManager(), FenXiFragment.class).getView().findViewById(R.id.tv_tab_fucaisandi).performClick();
        AppHost.until(() -> titles("FC_3D", 1).equals(ZiXunTest.column((ListView) page(main, FuCaiSanDiFragment.class).findViewById(R.id.list), R.id.summary)));
    }

    @Test
    public void allRecommendationsAnArticleAndTheContest() throws Exception {
        FragmentActivity main = analysisTab();
        page(main, ShuangSeQiuFragment.class).findViewById(R.id.Btnchakangengduo).performClick();
        // The "more" button only records an Intent, so the test builds JianHaoActivity from it and
        // runs it through setup as if Android had launched it.
        Activity all = Robolectric.buildActivity(JianHaoActivity.class, KaiJiangTest.next(main, JianHaoActivity.class)).setup().get();
        ListView list = (ListView) all.findViewById(R.id.list);
        AppHost.until(() -> titles("FC_SSQ", 10).equals(ZiXunTest.column(list, R.id.title)));
        // performItemClick counts header rows, so the third article sits at the header count plus
        // 2; with one header that is position 3, matching articles index 2.
        int third = list.getHeaderViewsCount() + 2;
        list.performItemClick(list.getChildAt(third), third, third);
        assertEquals(base + "/h5/news/" + articles("FC_SSQ").get(2).get("id") + ".html", KaiJiangTest.page(all));
        all.findViewById(R.id.btnright).performClick();
        // A default of -1 makes a missing LotteryType extra fail instead of passing as 0.
        assertEquals(1, KaiJiangTest.next(all, TouZhuXuanHaoActivity.class).getIntExtra("LotteryType", -1));
    }

    /** The chart the screen's WebView shows: a stored page under the app's files, with its content ("" before one is shown). */
    static String shownChart(Activity chart) {
        String url = shadowOf((WebView) chart.findViewById(R.id.webview)).getLastLoadedUrl();
        try {
            return url != null && url.startsWith("file:///") && url.contains("/files/img/")
                    ? new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void aTrendChartDownloadedStoredAndLoadedAnotherChartAndRefresh() throws Exception {
        FragmentActivity main = analysisTab();
        page(main, ShuangSeQiuFragment.class).findViewById(R.id.ll_hongqiuzoushitu).performClick();
        Activity chart = Robolectric.buildActivity(TBZSWebViewActivity.class, KaiJiangTest.next(main, TBZSWebViewActivity.class)).setup().get();
        // Waits for the stored file itself, not just the URL, to hold the server's red-ball chart
        // heading.
        AppHost.until(() -> shownChart(chart).contains("<h3>FC_SSQ 170</h3>"));
        assertEquals("双色球红球走势", ((TextView) chart.findViewById(R.id.tvtitle)).getText().toString());

        chart.findViewById(R.id.llcenter).performClick();
        // The title tap opens a popup of charts; its GridView is taken from the latest popup
        // window and item 1 is tapped, which swaps both the stored chart and the title.
        GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        AppHost.until(() -> shownChart(chart).contains("<h3>FC_SSQ 171</h3>"));
        assertEquals("双色球蓝球走势", ((TextView) chart.findViewById(R.id.tvtitle)).getText().toString());

        // Refreshing a chart that has not changed gives only a toast that it is already the
        // newest.
        chart.findViewById(R.id.btnright).performClick();
        AppHost.until(() -> "当前已是最新图表".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A chart fetched again, plain or gzipped, on either chart screen, replaces all of a longer stored one. */
    @Test
    public void aShorterChartFetchedAgainReplacesAllOfTheStoredOne() throws Exception {
        // Each newer call first rewrites c.html with a longer text, so all four checks start from
        // a file longer than what they store; any leftover old bytes would break the equality.
        File dir = Files.createTempDirectory("charts").toFile();
        // Both fragments' readData take a plain stream and readDataForZgip a gzipped one, each
        // writing into dir under the given name.
        TBZSWebViewActivity.TBZSWebViewFragment.readData(newer(dir, false), dir, "c.html");
        assertEquals("<p>new</p>", stored(dir));
        TBZSWebViewActivity.TBZSWebViewFragment.readDataForZgip(newer(dir, true), dir, "c.html");
        assertEquals("<p>new</p>", stored(dir));
        DS_TBWebViewActivity.DS_TBWebViewFragment.readData(newer(dir, false), dir, "c.html");
        assertEquals("<p>new</p>", stored(dir));
        DS_TBWebViewActivity.DS_TBWebViewFragment.readDataForZgip(newer(dir, true), dir, "c.html");
        assertEquals("<p>new</p>", stored(dir));
    }

    /** Stores an older, longer chart as c.html and gives the new, shorter one. */
    private static InputStream newer(File dir, boolean gzip) throws IOException {
        Files.write(new File(dir, "c.html").toPath(), "<p>an older, longer chart</p>".getBytes(StandardCharsets.UTF_8));
        byte[] page = "<p>new</p>".getBytes(StandardCharsets.UTF_8);
        if (!gzip) return new ByteArrayInputStream(page);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer, so the bytes are taken only after
        // the try block ends.
        try (GZIPOutputStream zipped = new GZIPOutputStream(out)) {
            zipped.write(page);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static String stored(File dir) throws IOException {
        return new String(Files.readAllBytes(new File(dir, "c.html").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void twoOmissionTablesOf3D() throws Exception {
        FragmentActivity main = analysisTab();
        KaiJiangTest.fragment(main.getSupportFragmentManager(), FenXiFragment.class).getView().findViewById(R.id.tv_tab_fucaisandi).performClick();
        AppHost.run(1000);
        View sanD = page(main, FuCaiSanDiFragment.class);
        // Each row is an R.id field name, the expected screen title and the number in the expected
        // chart heading.
        String[][] tables = {{"ll_hezhiyilou", "福彩3D和值遗漏", "184"}, {"ll_kuaduyilou", "福彩3D跨度遗漏", "187"}};
        for (String[] t : tables) {
            // Reflection turns the field name into the static id value; an unknown name throws and
            // fails the test.
            sanD.findViewById(R.id.class.getField(t[0]).getInt(null)).performClick();
            // Every tap's Intent builds a fresh ShuJuWebViewActivity, so the second table is not
            // checked on the first table's screen.
            Activity table = Robolectric.buildActivity(ShuJuWebViewActivity.class, KaiJiangTest.next(main, ShuJuWebViewActivity.class)).setup().get();
            AppHost.until(() -> shownChart(table).contains("<h3>FC_3D " + t[2] + "</h3>"));
            assertEquals(t[1], ((TextView) table.findViewById(R.id.tvtitle)).getText().toString());
        }
    }

    @Test
    public void theDiscussionAndActivityPages() throws Exception {
        FragmentActivity main = analysisTab();
        View ssq = page(main, ShuangSeQiuFragment.class);
        // Called before the taps; the expected URLs then come from KaiJiangTest.catalogue by each
        // entry's name.
        KaiJiangTest.catalogued(base);
        ssq.findViewById(R.id.ll_ssq_haomataolunqu).performClick();
        Intent talk = KaiJiangTest.next(main, WebViewActivity.class);
        assertEquals(KaiJiangTest.catalogue(base, "双色球号码讨论区"), talk.getStringExtra("url"));
        assertEquals("赛场", talk.getStringExtra("righttext"));
        assertEquals("FC_SSQ", talk.getStringExtra("lottery"));
        ssq.findViewById(R.id.ll_ssq_huodongzhuanqu).performClick();
        // The activity area opens a page rather than a screen with extras, so only the loaded URL
        // is compared.
        assertEquals(KaiJiangTest.catalogue(base, "双色球活动主题区"), KaiJiangTest.page(main));
    }
}
