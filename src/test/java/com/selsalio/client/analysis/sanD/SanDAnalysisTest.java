package com.selsalio.client.analysis.sanD;

import static com.selsalio.client.AppHost.toast;
import static com.selsalio.client.analysis.AnalysisHost.dialog;
import static com.selsalio.client.analysis.AnalysisHost.dump;
import static com.selsalio.client.analysis.AnalysisHost.figure;
import static com.selsalio.client.analysis.AnalysisHost.grid;
import static com.selsalio.client.analysis.AnalysisHost.hold3DService;
import static com.selsalio.client.analysis.AnalysisHost.next;
import static com.selsalio.client.analysis.AnalysisHost.open3D;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.AnalysisHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The 3D analysis tools on the draw database: hand-picked trend, indicators, the statistics tables,
 * hot concern and the auxiliary tools. The paid items run for a user who holds the 3D service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SanDAnalysisTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The 3D home's item name, opened by a logged-in user who holds the 3D service. */
    private static Activity openPaid(String item) throws Exception {
        Activity home = open3D(true);
        hold3DService();
        grid(home, item);
        return next(home);
    }

    /** Draws (newest first) that hit, as indexes. */
    private interface Hit {
        boolean test(String number);
    }

    /** {current miss, previous miss} over the draws, newest first, as the statistics count them. */
    private static int[] misses(List<String[]> draws, Hit hit) {
        List<Integer> at = new ArrayList<Integer>();
        for (int i = 0; i < draws.size() && at.size() < 2; i++) {
            if (hit.test(draws.get(i)[1])) {
                at.add(i);
            }
        }
        return new int[] {at.get(0), at.get(1) - at.get(0) - 1};
    }

    private static int count(List<String[]> draws, Hit hit) {
        int n = 0;
        for (String[] d : draws) {
            n += hit.test(d[1]) ? 1 : 0;
        }
        return n;
    }

    /** Waits for the table row whose first cell is first to show the {current, previous} misses given. */
    private static void row(View table, String first, int[] misses) throws Exception {
        List<String> expected = Arrays.asList("" + misses[0], "" + misses[1]);
        AppHost.until(() -> expected.equals(row(table, first)));
    }

    /** The {current, previous} misses shown in the table row whose first cell is first (null: no such row shown). */
    private static List<String> row(View table, String first) {
        ListView list = (ListView) ((ViewGroup) table).getChildAt(1);
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<String>();
            texts(list.getChildAt(i), texts);
            if (texts.size() > 2 && texts.get(0).equals(first)) {
                return texts.subList(1, 3);
            }
        }
        return null;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Two hand-picked numbers and their misses; an empty and a malformed input refused. */
    @Test
    public void handPickedTrend() throws Exception {
        Activity home = open3D(true);
        grid(home, "手选走势");
        Activity trend = next(home);
        TextView input = trend.findViewById(R.id.et_input);
        trend.findViewById(R.id.btn_kanqushi).performClick();
        assertEquals("请输入分析号码", toast());
        input.setText("12a 345");
        trend.findViewById(R.id.btn_kanqushi).performClick();
        assertTrue(toast(), toast().startsWith("当前输入内容有误"));

        final List<String[]> draws = AnalysisHost.draws();
        final List<String> picked = Arrays.asList(draws.get(2)[1], draws.get(5)[1]);
        input.setText(picked.get(0) + " " + picked.get(1));
        assertEquals("共2注", ((TextView) trend.findViewById(R.id.tv_zhushu)).getText().toString());
        trend.findViewById(R.id.btn_kanqushi).performClick();
        Hit hit = n -> picked.contains(n);
        View page = trend.getWindow().getDecorView();
        AppHost.until(() -> ("" + count(draws, hit)).equals(figure(page, "出现\n期数")));
        assertEquals("2", figure(page, "号码\n注数"));
        assertEquals("" + misses(draws, hit)[0], figure(page, "当前\n遗漏"));
        assertEquals("" + misses(draws, hit)[1], figure(page, "上次\n遗漏"));
    }
    /** An indicator's matching numbers (胆码 5: every number holding a 5) over the last 100 draws; nothing picked is refused. */
    @Test
    public void indicatorTrend() throws Exception {
        Activity trend = openPaid("走势指标");
        trend.findViewById(R.id.btn_kanqushi).performClick();
        assertEquals("请选择指标内容！", toast());
        trend.findViewById(R.id.ll_select).performClick();
        AppHost.until(() -> dialog() != null && AppHost.findText(dialog(), "5") != null);
        AppHost.findText(dialog(), "5").performClick();
        AppHost.findText(dialog(), "确定").performClick();
        AppHost.run(300);
        trend.findViewById(R.id.btn_kanqushi).performClick();
        Hit hit = n -> n.contains("5");
        List<String[]> draws = AnalysisHost.draws();
        View page = trend.getWindow().getDecorView();
        AppHost.until(() -> ("" + count(draws.subList(0, 100), hit)).equals(figure(page, "出现\n期数")));
        assertEquals(dump(page), "271", figure(page, "号码\n注数"));
        assertEquals("" + misses(draws, hit)[0], figure(page, "当前\n遗漏"));
    }

    /** Comprehensive statistics, 胆码 over the draws: a digit's current and previous miss. */
    @Test
    public void comprehensiveStatistics() throws Exception {
        Activity stats = openPaid("综合统计");
        List<String[]> draws = AnalysisHost.draws();
        for (String digit : new String[] {"1", "7"}) {
            row(stats.findViewById(R.id.vht_table), digit, misses(draws, n -> n.contains(digit)));
        }
    }

    /** N-code statistics: the 五码 row 01234, all forms and 组三 only. */
    @Test
    public void nCodeStatisticsAndFilter() throws Exception {
        Activity stats = openPaid("N码统计");
        List<String[]> draws = AnalysisHost.draws();
        Hit within = n -> "01234".indexOf(n.charAt(0)) >= 0 && "01234".indexOf(n.charAt(1)) >= 0 && "01234".indexOf(n.charAt(2)) >= 0;
        row(stats.findViewById(R.id.vht_table), "01234", misses(draws, within));

        stats.findViewById(R.id.rb_zusan).performClick();
        Hit pair = n -> within.test(n) && (n.charAt(0) == n.charAt(1) ^ n.charAt(1) == n.charAt(2) ^ n.charAt(0) == n.charAt(2));
        row(stats.findViewById(R.id.vht_table), "01234", misses(draws, pair));
    }

    /** Hot concern: the server's hot lists, each tab's numbers counted over the draws (和值: by sum). */
    @Test
    public void hotConcern() throws Exception {
        Activity hot = openPaid("热点关注");
        List<String[]> draws = AnalysisHost.draws();
        TextView title = hot.findViewById(R.id.ds_hot_concern_quota);
        AppHost.until(() -> ("近30期热点（截至" + draws.get(0)[0] + "期）").equals(title.getText().toString()));
        hot.findViewById(R.id.tv_tab_2).performClick();
        TextView who = hot.findViewById(R.id.tvWho);
        AppHost.until(() -> "关注和值:".equals(who.getText().toString()));
        final List<String> sums = Arrays.asList(((TextView) hot.findViewById(R.id.tvNumber)).getText().toString().split(","));
        assertEquals(3, sums.size());
        // The tab's group numbers (组三 and 组六, no 豹子) with those sums; a draw hits in any digit order.
        Hit hit = n -> sums.contains("" + (n.charAt(0) + n.charAt(1) + n.charAt(2) - 3 * '0'))
                && !(n.charAt(0) == n.charAt(1) && n.charAt(1) == n.charAt(2));
        int numbers = 0;
        for (int k = 0; k < 1000; k++) {
            String n = String.format("%03d", k);
            numbers += hit.test(n) && n.charAt(0) <= n.charAt(1) && n.charAt(1) <= n.charAt(2) ? 1 : 0;
        }
        View page = ((FragAdapter) ((ViewPager) hot.findViewById(R.id.pager)).getAdapter()).getItem(1).getView();
        AppHost.until(() -> ("" + count(draws, hit)).equals(figure(page, "出现\n期数")));
        assertEquals("" + numbers, figure(page, "号码\n注数"));
        assertEquals("" + misses(draws, hit)[0], figure(page, "当前\n遗漏"));
    }

    /** 大底重组 (A∩B, a missing B refused), 数字统计 (counts and shares) and the basic tables page. */
    @Test
    public void auxiliaryTools() throws Exception {
        Activity home = open3D(false);
        grid(home, "辅助工具");
        Activity tools = next(home);

        tools.findViewById(R.id.rlhmjj).performClick();
        Activity regroup = next(tools);
        TextView a = regroup.findViewById(R.id.ll_A_list).findViewById(R.id.et_num);
        TextView b = regroup.findViewById(R.id.ll_B_list).findViewById(R.id.et_num);
        a.setText("123 456 789");
        regroup.findViewById(R.id.ds_bt_a_mix_b).performClick();
        assertEquals("请输入统计内容", toast());
        b.setText("789 012 456");
        regroup.findViewById(R.id.ds_bt_a_mix_b).performClick();
        assertEquals("456 789 ", ((TextView) regroup.findViewById(R.id.ds_et_jieguo)).getText().toString());

        tools.findViewById(R.id.rlsztj).performClick();
        Activity digits = next(tools);
        ((TextView) digits.findViewById(R.id.shurukuang)).setText("112 305");
        digits.findViewById(R.id.btkaishitongji).performClick();
        ListView table = digits.findViewById(R.id.listView2);
        List<String> one = new ArrayList<String>();
        AppHost.until(() -> table.getChildCount() > 1);
        texts(table.getChildAt(1), one);
        assertEquals(dump(table), Arrays.asList("1", "2", "33.33%"), one.subList(0, 3));

        tools.findViewById(R.id.rljcszb).performClick();
        Activity page = next(tools);
        WebView web = page.findViewById(R.id.webview);
        AppHost.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInServer.baseUrl() + "/h5/chart/index.html"));
    }

    /** 大底重组: B's bet pasted into A goes after A's own, and each area converts the way its own button names. */
    @Test
    public void regroupPasteAndConvertPerArea() throws Exception {
        Activity home = open3D(false);
        grid(home, "辅助工具");
        Activity tools = next(home);
        tools.findViewById(R.id.rlhmjj).performClick();
        Activity regroup = next(tools);
        View areaA = regroup.findViewById(R.id.ll_A_list);
        View areaB = regroup.findViewById(R.id.ll_B_list);
        TextView a = areaA.findViewById(R.id.et_num);
        TextView b = areaB.findViewById(R.id.et_num);
        a.setText("321");
        b.setText("654");
        areaB.findViewById(R.id.bt_copy).performClick();
        areaA.findViewById(R.id.bt_paste).performClick();
        assertEquals("321 654", a.getText().toString());
        assertEquals("A区大底  (共2注)", ((TextView) areaA.findViewById(R.id.tv_how_much)).getText().toString());

        areaA.findViewById(R.id.bt_change).performClick();
        assertEquals("123 456 ", a.getText().toString());
        areaB.findViewById(R.id.bt_change).performClick();
        assertEquals("456 ", b.getText().toString());
    }
}
