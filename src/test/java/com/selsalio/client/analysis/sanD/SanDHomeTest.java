package com.selsalio.client.analysis.sanD;

import static com.selsalio.client.analysis.AnalysisHost.dump;
import static com.selsalio.client.analysis.AnalysisHost.figure;
import static com.selsalio.client.analysis.AnalysisHost.grid;
import static com.selsalio.client.analysis.AnalysisHost.next;
import static com.selsalio.client.analysis.AnalysisHost.open3D;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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

    /** D1: the latest draw and the server's grid; a gated item logged out asks for the log-in. */
    @Test
    public void homeShowsTheLatestDrawAndTheGrid() throws Exception {
        Activity home = open3D(false);
        String[] latest = AnalysisHost.draws().get(0);
        assertEquals("福彩3D", ((TextView) home.findViewById(R.id.tv_lottery)).getText().toString());
        assertEquals(latest[0], ((TextView) home.findViewById(R.id.tv_qihao)).getText().toString());
        assertEquals(latest[1], ((TextView) home.findViewById(R.id.tv_kj)).getText().toString());
        View grid = home.findViewById(R.id.gridView2);
        for (Map<String, Object> item : Data.list(Data.file("analysis.json"), "sdMenu")) {
            if (!"6".equals(item.get("kindId"))) {
                assertNotNull(item.get("kindName") + "\n" + dump(grid), AppHost.findText(grid, (String) item.get("kindName")));
            }
        }

        grid(home, "综合统计");
        AppHost.run(500);
        Intent logIn = shadowOf(home).getNextStartedActivity();
        assertEquals(DengLuActivity.class.getName(), logIn.getComponent().getClassName());
        assertEquals("2", logIn.getStringExtra("loc"));
    }

    /** D2: the latest draw's trend, direct and group, counted over the draw database. */
    @Test
    public void drawTrendDirectAndGroup() throws Exception {
        Activity home = open3D(false);
        home.findViewById(R.id.btn_kanqushi).performClick();
        Activity trend = next(home);
        List<String[]> draws = AnalysisHost.draws();
        String number = draws.get(0)[1];
        assertEquals(number, ((TextView) trend.findViewById(R.id.tvNumber)).getText().toString());
        int direct = 0, group = 0;
        for (String[] d : draws) {
            direct += d[1].equals(number) ? 1 : 0;
            group += sorted(d[1]).equals(sorted(number)) ? 1 : 0;
        }
        ViewPager pager = trend.findViewById(R.id.pager);
        View page = ((FragAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals("1", figure(page, "号码\n注数"));
        assertEquals("0", figure(page, "当前\n遗漏"));
        assertEquals("" + direct, figure(page, "出现\n期数"));

        trend.findViewById(R.id.rb_title_right).performClick();
        AppHost.run(1500);
        assertEquals(1, pager.getCurrentItem());
        page = ((FragAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals("1", figure(page, "号码\n注数"));
        assertEquals("" + group, figure(page, "出现\n期数"));
    }

    private static String sorted(String n) {
        char[] c = n.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** D10: the chart item opens the 综合分布 page, with the 3D draws. */
    @Test
    public void chartPageHoldsTheDraws() throws Exception {
        Activity home = open3D(false);
        grid(home, "图表走势");
        Activity chart = next(home);
        AppHost.run(2000);
        String url = shadowOf((WebView) chart.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://"));
        String page = new String(Files.readAllBytes(new File(url.substring(7)).toPath()), StandardCharsets.UTF_8);
        for (Map<String, Object> d : Data.list(Data.map(Data.file("draws.json"), "FC_3D"), "draws").subList(0, 2)) {
            assertTrue(d + "\n" + page, page.contains("<td>" + d.get("kjIssue") + "</td>"));
            assertTrue(d + "\n" + page, page.contains("<td>" + d.get("kjznum")));
        }
    }

    /** D12: the bundled draw database is brought up to the server's latest draw. */
    @Test
    public void drawDatabaseReachesTheLatestDraw() throws Exception {
        Activity home = open3D(false);
        List<String[]> draws = AnalysisHost.draws();
        assertEquals(((TextView) home.findViewById(R.id.tv_qihao)).getText().toString(), draws.get(0)[0]);
        assertEquals(((TextView) home.findViewById(R.id.tv_kj)).getText().toString(), draws.get(0)[1]);
    }
}
