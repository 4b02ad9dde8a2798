package com.selsalio.client.analysis.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.selsalio.client.AppHost;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.analysis.AnalysisMainActivity;
import com.selsalio.client.analysis.k3.data.K3IssueService;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** K3 from the launcher (tab 2 → 快三): the board, the home, its province, draws and countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class K3HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void close() throws Exception {
        K3Walk.closeAll();
    }

    /** K3-1: the first-time board opens K3; the title switches to 3D, and tab 2 then opens 3D at once. */
    @Test
    public void boardAndTitleSwitchBetweenK3And3D() throws Exception {
        Activity main = K3Walk.launch();
        Activity k3 = K3Walk.enterK3(main, "江苏");
        assertEquals("江苏", K3Walk.text(k3, R.id.btnright));
        assertNotNull(k3.findViewById(R.id.k3n_btn_toolbar_1));

        k3.findViewById(R.id.rb_title_right).performClick();
        AppHost.run(1000);
        assertEquals("福彩3D", K3Walk.text(k3, R.id.tv_lottery));
        assertFalse("the K3 pages are gone", k3.findViewById(R.id.k3n_btn_toolbar_1).isShown());

        K3Walk.closeAll();
        main.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(300);
        assertTrue("no board the second time", !K3Walk.popup().isShowing());
        Activity again = K3Walk.next(main, AnalysisMainActivity.class);
        assertEquals("福彩3D", K3Walk.text(again, R.id.tv_lottery));
    }

    /** K3-2: the home of a province shows its newest draw, announcements, hot spots and tools; then another's. */
    @Test
    public void homeForTwoProvinces() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        K3Walk.drawsUpToDate(k3);
        assertHome(k3, "江苏", "32");
        assertTrue(k3.findViewById(R.id.llFreeReDian).isShown());
        // The tips' indicator is laid out under the first of their two tabs.
        View line = k3.findViewById(R.id.iv_bottom_line);
        View firstTab = ((ViewGroup) k3.findViewById(R.id.title_contain)).getChildAt(0);
        assertTrue(line.getLeft() + " in " + firstTab.getLeft() + ".." + firstTab.getRight(),
                line.getLeft() >= firstTab.getLeft() && line.getLeft() < firstTab.getRight());
        AppHost.until(() -> AppHost.findText(k3.findViewById(R.id.gridView), "实时热点") != null);

        k3.findViewById(R.id.btnright).performClick();
        AppHost.run(300);
        K3Walk.tap(K3Walk.popup().getContentView(), "宁夏");
        K3Walk.drawsUpToDate(k3);
        assertHome(k3, "宁夏", "64");
    }

    private static void assertHome(Activity k3, String name, String code) throws InterruptedException {
        String[] newest = K3Walk.draws(code, 1).get(0);
        String[] dice = newest[1].split(",");
        assertEquals(name, K3Walk.text(k3, R.id.btnright));
        assertEquals(newest[0] + "期开奖", K3Walk.text(k3, R.id.tv_k3_issue1));
        assertEquals(Arrays.asList(dice), Arrays.asList(K3Walk.text(k3, R.id.tv_k3_num1), K3Walk.text(k3, R.id.tv_k3_num2),
                K3Walk.text(k3, R.id.tv_k3_num3)));
        ViewGroup flipper = (ViewGroup) k3.findViewById(R.id.flipper);
        // The announcements come in their own reply.
        AppHost.until(() -> flipper.getChildCount() > 0 && K3Walk.text(flipper.getChildAt(0), R.id.tv1).startsWith(name + newest[0]));
        assertEquals(name + newest[0] + "期 中奖" + newest[1], K3Walk.text(flipper.getChildAt(0), R.id.tv1));
    }

    /**
     * K3-3: the issue service brings the local draws up to the server's and counts the issue on sale
     * down. (北京 is this test's alone here: the local draws last for the process.)
     */
    @Test
    public void issueServiceUpdatesDrawsAndCountsDown() throws Exception {
        Activity k3 = K3Walk.enterK3("北京");
        String bundled = K3Walk.draws("11", 1).get(0)[0];
        K3IssueService service = K3Walk.drawsUpToDate(k3);
        assertEquals("11", service.cityCode);

        String newest = K3Walk.draws("11", 1).get(0)[0];
        assertTrue(newest + " after " + bundled, newest.compareTo(bundled) > 0);
        assertEquals(newest + "期开奖", K3Walk.text(k3, R.id.tv_k3_issue1));
        String onSale = String.format("%02d", Integer.parseInt(newest.substring(6)) % 82 + 1) + "期";
        // The issue on sale comes in a reply of its own.
        AppHost.until(() -> K3Walk.text(k3, R.id.tv_k3_issue2).contains(onSale));
        String label = K3Walk.text(k3, R.id.tv_k3_issue2), time = K3Walk.text(k3, R.id.tv_k3_issuetime);
        if (label.startsWith("距")) {
            assertEquals("距" + onSale + "截止", label);
            assertTrue(time, time.matches("\\d\\d:\\d\\d"));
            // The service counts on a thread of its own, in real time.
            AppHost.until(() -> !K3Walk.text(k3, R.id.tv_k3_issuetime).equals(time));
            assertTrue("counts down from " + time, K3Walk.text(k3, R.id.tv_k3_issuetime).compareTo(time) < 0);
        } else {
            // Before the day's sale opens the line shows when it opens.
            assertEquals(onSale, label);
            assertTrue(time, time.matches("\\d\\d:\\d\\d开售"));
        }
    }

    /** K3-4: the province chosen the first time is kept: K3 opens on it again without asking. */
    @Test
    public void provinceChoiceIsKept() throws Exception {
        Activity main = K3Walk.launch();
        Activity k3 = K3Walk.enterK3(main, "宁夏");
        assertEquals("宁夏", K3Walk.text(k3, R.id.btnright));
        assertEquals("64", K3Walk.runService(K3IssueService.class).cityCode);

        K3Walk.closeAll();
        main.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(300);
        Activity again = K3Walk.next(main, AnalysisMainActivity.class);
        assertFalse("no province picker", K3Walk.popup().isShowing());
        assertEquals("宁夏", K3Walk.text(again, R.id.btnright));
        K3Walk.drawsUpToDate(again);
        assertEquals(K3Walk.draws("64", 1).get(0)[0] + "期开奖", K3Walk.text(again, R.id.tv_k3_issue1));
    }

    /**
     * K3-4: a location fix that comes while the first-time province picker is open chooses the
     * located province.
     */
    @Test
    public void locatedProvinceChosenWhileNoneIs() throws Exception {
        Activity main = K3Walk.launch();
        Activity k3 = K3Walk.enterK3(main, null);
        AppHost.until(() -> K3Walk.popup().isShowing() && K3Walk.find(K3Walk.popup().getContentView(), View.NO_ID, "宁夏") != null);

        // What the location SDK hands the app on a fix in 宁夏.
        ((MainActivity) main).onReceiveLocation(new BDLocation() {
            @Override
            public String getProvince() {
                return "宁夏回族自治区";
            }
        });
        AppHost.until(() -> "宁夏".equals(K3Walk.text(k3, R.id.btnright)));
        assertFalse("no province picker", K3Walk.popup().isShowing());
        assertEquals("64", K3Walk.runService(K3IssueService.class).cityCode);
    }

    /** K3-5: the draw line opens the last five draws with their sum, span and pattern. */
    @Test
    public void lastFiveDrawsWithSumSpanAndPattern() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        K3Walk.drawsUpToDate(k3);
        k3.findViewById(R.id.btn_ks_qs_kj).performClick();
        AppHost.run(500);

        ListView rows = (ListView) K3Walk.popup().getContentView().findViewById(R.id.gridView);
        List<String[]> draws = K3Walk.draws("32", 5);
        assertEquals(5, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        for (int i = 0; i < 5; i++) {
            View row = rows.getAdapter().getView(i + rows.getHeaderViewsCount(), null, rows);
            int[] d = Arrays.stream(draws.get(i)[1].split(",")).mapToInt(Integer::parseInt).sorted().toArray();
            String pattern = d[0] == d[2] ? "三同号" : d[0] == d[1] || d[1] == d[2] ? "二同号"
                    : d[1] == d[0] + 1 && d[2] == d[1] + 1 ? "三连号" : "三不同";
            assertEquals(Arrays.asList(draws.get(i)[0].substring(7), draws.get(i)[1].replace(",", " "),
                    String.valueOf(d[0] + d[1] + d[2]), String.valueOf(d[2] - d[0]), pattern), Arrays.asList(
                    texts(row, R.id.tv_k3_kj5_1, R.id.tv_k3_kj5_2, R.id.tv_k3_kj5_3, R.id.tv_k3_kj5_4, R.id.tv_k3_kj5_5)));
        }
    }

    private static String[] texts(View row, int... ids) {
        String[] t = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            t[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return t;
    }

    /** K3-6: a draw that arrives shows the draw animation, once for that issue. */
    @Test
    public void drawAnimationOncePerIssue() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        K3Walk.drawsUpToDate(k3);
        String newest = K3Walk.draws("32", 1).get(0)[0];
        int before = ShadowDialog.getShownDialogs().size();

        // What K3IssueService broadcasts when the draw of the issue just closed is stored.
        Intent drawn = new Intent("com.selsalio.client.base.issue.KAIJIANG");
        drawn.putExtra("citycode", "32");
        drawn.putExtra("prvIssue", newest);
        k3.sendBroadcast(drawn);
        AppHost.until(() -> ShadowDialog.getShownDialogs().size() > before);
        Dialog anim = ShadowDialog.getLatestDialog();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(anim.isShowing());
        assertEquals(newest, ((TextView) anim.findViewById(R.id.tv_issue2)).getText().toString());
        anim.dismiss();

        k3.sendBroadcast(drawn);
        AppHost.run(500);
        assertEquals("not again for the same issue", before + 1, ShadowDialog.getShownDialogs().size());
    }
}
