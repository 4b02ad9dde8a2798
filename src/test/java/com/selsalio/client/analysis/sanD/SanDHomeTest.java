package com.selsalio.client.analysis.sanD;

import static com.selsalio.client.analysis.AnalysisHost.dump;
import static com.selsalio.client.analysis.AnalysisHost.figure;
import static com.selsalio.client.analysis.AnalysisHost.grid;
import static com.selsalio.client.analysis.AnalysisHost.next;
import static com.selsalio.client.analysis.AnalysisHost.open3D;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.AnalysisHost;
import com.selsalio.client.geren.DengLuActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Data;
import standin.server.StandInServer;

/** The 3D home from the launcher (tab 2 → 福彩3D), its latest draw and trend, the chart pages and the draw database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SanDHomeTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The latest draw and the server's grid; a gated item logged out asks for the log-in. */
    @Test
    public void homeShowsTheLatestDrawAndTheGrid() throws Exception {
        Activity home = open3D(false);
        String[] latest = AnalysisHost.draws().get(0);
        // The home loads its draw asynchronously; once the issue number matches, the number and
        // lottery name are read without waiting.
        AppHost.until(() -> latest[0].equals(text(home, R.id.tv_qihao)));
        assertEquals("福彩3D", text(home, R.id.tv_lottery));
        assertEquals(latest[1], text(home, R.id.tv_kj));
        View grid = home.findViewById(R.id.gridView2);
        // Every sdMenu entry of analysis.json must appear in the grid by its kindName, except
        // entries whose kindId is "6".
        for (Map<String, Object> item : Data.list(Data.file("analysis.json"), "sdMenu")) {
            if (!"6".equals(item.get("kindId"))) {
                assertNotNull(item.get("kindName") + "\n" + dump(grid), AppHost.findText(grid, (String) item.get("kindName")));
            }
        }

        // Opened logged out (open3D(false)), so this item starts DengLuActivity instead of its
        // screen, with loc "2" in the intent.
        grid(home, "综合统计");
        Intent logIn = AnalysisHost.started(home);
        assertEquals(DengLuActivity.class.getName(), logIn.getComponent().getClassName());
        assertEquals("2", logIn.getStringExtra("loc"));
    }

    /** The latest draw's trend, direct and group, counted over the draw database. */
    @Test
    public void drawTrendDirectAndGroup() throws Exception {
        Activity home = open3D(false);
        home.findViewById(R.id.btn_kanqushi).performClick();
        Activity trend = next(home);
        List<String[]> draws = AnalysisHost.draws();
        String number = draws.get(0)[1];
        assertEquals(number, ((TextView) trend.findViewById(R.id.tvNumber)).getText().toString());
        // Direct counts draws equal to the latest number; group counts draws with the same digits
        // in any order. With "274", the draws "472" and "724" add to group only, so direct never
        // exceeds group.
        int direct = 0, group = 0;
        for (String[] d : draws) {
            direct += d[1].equals(number) ? 1 : 0;
            group += sorted(d[1]).equals(sorted(number)) ? 1 : 0;
        }
        ViewPager pager = trend.findViewById(R.id.pager);
        String directs = "" + direct, groups = "" + group;
        // The figures load asynchronously; once 出现期数 matches, the other figures on page 0 are read
        // without waiting.
        AppHost.until(() -> directs.equals(figure(page(pager, 0), "出现\n期数")));
        assertEquals("1", figure(page(pager, 0), "号码\n注数"));
        // The latest draw is the number itself, so its current omission is 0.
        assertEquals("0", figure(page(pager, 0), "当前\n遗漏"));

        // The right title button moves the pager to item 1, the group page, which the assertion on
        // getCurrentItem confirms.
        trend.findViewById(R.id.rb_title_right).performClick();
        AppHost.until(() -> groups.equals(figure(page(pager, 1), "出现\n期数")));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1", figure(page(pager, 1), "号码\n注数"));
    }

    private static View page(ViewPager pager, int i) {
        return ((FragAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String sorted(String n) {
        // Sorting the digits gives one key for every order, for example "724" and "472" both
        // become "247".
        char[] c = n.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** The chart item opens the 综合分布 page, downloaded from the server: its rows are the draws of the app's database. */
    @Test
    public void chartPageHoldsTheDraws() throws Exception {
        Activity home = open3D(false);
        grid(home, "图表走势");
        Activity chart = next(home);
        WebView web = chart.findViewById(R.id.webview);
        // First the bundled asset page, then the page the app downloaded.
        AppHost.until(() -> shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/"));
        String url = shadowOf(web).getLastLoadedUrl();
        String page = new String(Files.readAllBytes(new File(url.substring(7)).toPath()), StandardCharsets.UTF_8);
        List<String> rows = new ArrayList<String>();
        // Captures the issue and the three digits of each table row, skipping the second cell; the
        // space after the last digit is optional.
        Matcher row = Pattern.compile("<tr><td>(\\d+)</td><td>[^<]*</td><td>(\\d) (\\d) (\\d) ?</td></tr>").matcher(page);
        while (row.find()) {
            // Rows are rebuilt as "issue digits", the same shape as the draw entries built below,
            // so the lists compare directly.
            rows.add(row.group(1) + " " + row.group(2) + row.group(3) + row.group(4));
        }
        List<String> draws = new ArrayList<String>();
        for (String[] d : AnalysisHost.draws()) {
            draws.add(d[0] + " " + d[1]);
        }
        // A draw made since the app's update (at 21:15) is on the page only.
        rows.removeIf(r -> r.compareTo(draws.get(0)) > 0);
        // Without this check an empty page would pass, because subList(0, 0) equals an empty list.
        assertFalse(page, rows.isEmpty());
        // The page's rows must be the newest draws in the same order, with none missing in
        // between.
        assertEquals(draws.subList(0, rows.size()), rows);
    }

    /** After start the app's draw database holds the server's newest draw, which the bundled file lacks. */
    @Test
    public void drawDatabaseReachesTheLatestDraw() throws Exception {
        String[] newest = AnalysisHost.newestDraw();
        String bundled = new String(Files.readAllBytes(Paths.get("data/LotteryDb_3d/LotInfo.csv")), StandardCharsets.UTF_8);
        // Looks for a line that starts with the newest issue followed by a comma, so the update,
        // not the bundled file, must supply that draw.
        assertFalse(bundled.contains("\n" + newest[0] + ","));
        // The app is started from home here, and the wait below expects that start to bring in the
        // newest draw.
        AppHost.home();
        // The assertion: the update brings it in.
        AppHost.until(() -> AnalysisHost.holds(newest));
    }
}
