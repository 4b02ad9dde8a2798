package com.selsalio.client.analysis.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.analysis.k3.tubiao.DS_K3_TuBiaoWebViewActivity;
import com.selsalio.client.geren.DengLuActivity;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.analysis.k3.gongju.DS_K3_HaoMaShuaiXuan_Activity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_HengQuShiActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ZHJGActivity;

import java.util.ArrayList;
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

/** K3's free tools, as a guest: the multiple-bet planner, number checks, filters, charts, strategy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class K3ToolsTest {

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

    /**
     * K3-13: the planner's rows for a lowest rate, on the tab it opens on (否: no money invested
     * before, its hidden field left as it is) and with money already invested (counted once, in
     * the first period's total), and for a lowest profit; an empty field and too many periods
     * refused.
     */
    @Test
    public void multipleBetPlannerRows() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        k3.findViewById(R.id.k3n_btn_toolbar_2).performClick();
        AppHost.run(500);
        View form = k3.findViewById(R.id.ds_k3_et_qishu).getRootView();

        K3Walk.type(form, R.id.ds_k3_et_beishu, "1");
        K3Walk.type(form, R.id.ds_k3_et_zhushu, "1");
        K3Walk.type(form, R.id.ds_k3_et_jiangjin, "100");
        K3Walk.type(form, R.id.ds_k3_et_all_lowest_rate, "50");
        K3Walk.type(form, R.id.ds_k3_et_qishu, "");
        build(k3);
        assertEquals("追号期数不能为空", AppHost.toast());
        K3Walk.type(form, R.id.ds_k3_et_qishu, "300");
        build(k3);
        assertEquals("追号期数最大200，最小1", AppHost.toast());

        K3Walk.type(form, R.id.ds_k3_et_qishu, "3");
        build(k3);
        // 1 bet (2 元) a period at 100 元, nothing invested before.
        assertEquals(Arrays.asList(Arrays.asList("1", "1", "2", "2", "98", "4900.00"), Arrays.asList("2", "1", "2", "4", "96", "2400.00"),
                Arrays.asList("3", "1", "2", "6", "94", "1566.67")), rows(k3));

        form.findViewById(R.id.tab_is_true).performClick();
        K3Walk.type(form, R.id.ds_k3_et_alerdy_invest_money, "10");
        build(k3);
        // The 10 元 invested before weigh on the first total only.
        assertEquals(Arrays.asList(Arrays.asList("1", "1", "2", "12", "88", "733.33"), Arrays.asList("2", "1", "2", "14", "86", "614.29"),
                Arrays.asList("3", "1", "2", "16", "84", "525.00")), rows(k3));

        form.findViewById(R.id.tab_is_false).performClick();
        form.findViewById(R.id.ds_k3_cb_all_lowest_profit).performClick();
        K3Walk.type(form, R.id.ds_k3_et_jiangjin, "9");
        K3Walk.type(form, R.id.ds_k3_et_all_lowest_profit, "20");
        build(k3);
        // At 9 元 a profit of 20 needs the multiple raised in every period.
        assertEquals(Arrays.asList(Arrays.asList("1", "3", "6", "6", "21", "350.00"), Arrays.asList("2", "4", "8", "14", "22", "157.14"),
                Arrays.asList("3", "5", "10", "24", "21", "87.50")), rows(k3));
    }

    private static void build(Activity k3) throws Exception {
        k3.findViewById(R.id.ds_k3_build_scenarios).performClick();
        AppHost.run(600);
    }

    private static List<List<String>> rows(Activity k3) {
        ListView list = (ListView) k3.findViewById(R.id.ds_k3_listview);
        List<List<String>> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> cells = new ArrayList<>();
            for (int id : new int[] {R.id.ds_tv_investmentnum, R.id.ds_tv_numtimes, R.id.ds_tv_nummoney, R.id.ds_tv_totalmoney,
                    R.id.ds_tv_profit, R.id.ds_tv_yield}) {
                cells.add(((TextView) row.findViewById(id)).getText().toString());
            }
            rows.add(cells);
        }
        return rows;
    }

    /** K3-11: two filters give their combinations to the result screen; an impossible pair gives none. */
    @Test
    public void filtersBuildCombinations() throws Exception {
        Activity filter = openFilters();
        pick(filter, "和值", "3");
        pick(filter, "跨度", "5");
        filter.findViewById(R.id.ds_k3_zuchu_haoma).performClick();
        // The combinations are sought on a thread of the app.
        AppHost.until(() -> AppHost.toast().equals("无法组出号码,请更换条件试试!"));
        assertNull(shadowOf(filter).peekNextStartedActivity());

        filter.findViewById(R.id.ds_k3_clear).performClick();
        // The cleared rows are loaded again on a thread, under a loading dialog.
        AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        pick(filter, "和值", "10");
        pick(filter, "跨度", "4");
        filter.findViewById(R.id.ds_k3_zuchu_haoma).performClick();
        AppHost.until(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Intent result = shadowOf(filter).getNextStartedActivity();
        assertEquals(DS_K3_ZHJGActivity.class.getName(), result.getComponent().getClassName());
        // Sum 10 with span 4: 1+4+5 and 2+2+6.
        assertEquals(Arrays.asList("145", "226"), result.getStringArrayListExtra("number"));
    }

    /**
     * K3-12: the combination's count line (组三 / 组六), its chance and its current miss over the
     * local draws; the locked trend asks a guest to log in.
     */
    @Test
    public void combinationTrendAndCountLine() throws Exception {
        Activity filter = openFilters();
        pick(filter, "和值", "10");
        pick(filter, "跨度", "4");
        filter.findViewById(R.id.ds_k3_zuchu_haoma).performClick();
        Activity trend = K3Walk.next(filter, DS_K3_ZHJGActivity.class);
        // The chance and the miss are counted on a thread of the app.
        AppHost.until(() -> K3Walk.text(trend, R.id.tv1).endsWith("%"));

        assertEquals("2", K3Walk.text(trend, R.id.tvz1));
        assertEquals("4", K3Walk.text(trend, R.id.tvz2));
        assertEquals("组三：1注　组六：1注", K3Walk.text(trend, R.id.tvz3));
        assertEquals("145,226", K3Walk.text(trend, R.id.tvz0));
        // 145 comes in 6 of 216 throws, 226 in 3.
        assertEquals("4.17%", K3Walk.text(trend, R.id.tv1));
        int miss = K3Walk.misses(K3Walk.draws("32", 300), "1,4,5", "2,2,6")[0];
        assertEquals(String.valueOf(miss), K3Walk.text(trend, R.id.tv2));

        trend.findViewById(R.id.btn_buy).performClick();
        AppHost.run(300);
        assertEquals(DengLuActivity.class.getName(), shadowOf(trend).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * K3-12: the combination's K line carries its BOLL band: at its first point (the 20th close),
     * the mean of the 19 closes before, plus or minus twice the spread of the 20 about their mean.
     */
    @Test
    public void combinationTrendBollBand() throws Exception {
        Activity filter = openFilters();
        pick(filter, "和值", "10");
        pick(filter, "跨度", "4");
        filter.findViewById(R.id.ds_k3_zuchu_haoma).performClick();
        Activity trend = K3Walk.next(filter, DS_K3_ZHJGActivity.class);
        CombinedChart k = (CombinedChart) trend.findViewById(R.id.combinedchart);
        // The K line is counted on a thread of the app.
        AppHost.until(() -> k.getData() != null && line(k, "bollup") != null);

        ICandleDataSet candles = k.getData().getCandleData().getDataSetByIndex(0);
        float sum = 0;
        for (int i = 0; i < 20; i++) {
            sum += candles.getEntryForIndex(i).getClose();
        }
        float ma = sum / 20, close = candles.getEntryForIndex(19).getClose();
        double spread = 0;
        for (int i = 0; i < 20; i++) {
            spread += Math.pow(candles.getEntryForIndex(i).getClose() - ma, 2);
        }
        spread = Math.sqrt(spread / 20);
        double mid = (20 * ma - close) / 19;
        assertEquals(19, line(k, "bollup").getEntryForIndex(0).getXIndex());
        assertEquals(mid + 2 * spread, line(k, "bollup").getEntryForIndex(0).getVal(), 1e-4);
        assertEquals(mid - 2 * spread, line(k, "bolldn").getEntryForIndex(0).getVal(), 1e-4);
    }

    private static ILineDataSet line(CombinedChart chart, String label) {
        if (chart.getData().getLineData() == null) {
            return null;
        }
        for (ILineDataSet set : chart.getData().getLineData().getDataSets()) {
            if (set.getLabel().equals(label)) {
                return set;
            }
        }
        return null;
    }

    private static Activity openFilters() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        K3Walk.tap(k3.findViewById(R.id.gridView), "缩水组号");
        Activity filter = K3Walk.next(k3, DS_K3_HaoMaShuaiXuan_Activity.class);
        // Its rows are read from the assets on a thread.
        AppHost.until(() -> ((ListView) filter.findViewById(R.id.ds_k3_listview)).getChildCount() > 0);
        return filter;
    }

    /** Taps the cell of that text in the filter row of that title. */
    private static void pick(Activity filter, String title, String cell) throws Exception {
        ListView rows = (ListView) filter.findViewById(R.id.ds_k3_listview);
        for (int first = 0; first < rows.getAdapter().getCount(); first++) {
            rows.setSelection(first);
            AppHost.run(100);
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                if (!((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                    continue;
                }
                GridView grid = (GridView) row.findViewById(R.id.gridview);
                for (int k = 0; k < grid.getChildCount(); k++) {
                    if (((TextView) grid.getChildAt(k).findViewById(R.id.ds_k3_tongji_gridview_item)).getText().toString().equals(cell)) {
                        grid.performItemClick(grid.getChildAt(k), k, k);
                        AppHost.run(100);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no " + title + " " + cell);
    }

    /** K3-8: two free hot spots open the landscape chart of their own indicator, value and trend shape. */
    @Test
    public void landscapeChartsFromTwoHotSpots() throws Exception {
        // One row a shape that the draws give: these give a hot and a cold one at any time.
        K3Walk.hotAndColdDraws("32");
        Activity k3 = K3Walk.enterK3("江苏");
        K3Walk.tap(k3.findViewById(R.id.gridView), "实时热点");
        Activity hot = K3Walk.next(k3, DS_K3_ReDianActivity.class);
        ViewGroup free = (ViewGroup) hot.findViewById(R.id.llFreeReDian);
        AppHost.until(() -> free.getChildCount() >= 2);
        for (int row = 0; row < 2; row++) {
            View spot = free.getChildAt(row);
            spot.findViewById(R.id.tvkan).performClick();
            Activity chart = K3Walk.next(hot, DS_K3_HengQuShiActivity.class);
            // The chance comes from the local draws, the shape from the server's reply.
            AppHost.until(() -> K3Walk.text(chart, R.id.tv1).endsWith("%") && chart.findViewById(R.id.tv_xingtai).isShown());
            assertEquals(Arrays.asList(K3Walk.text(spot, R.id.tv3), K3Walk.text(spot, R.id.tv4), K3Walk.text(spot, R.id.tv2)),
                    Arrays.asList(K3Walk.text(chart, R.id.tv_zbname), K3Walk.text(chart, R.id.tv_zbvaule),
                            K3Walk.text(chart, R.id.tv_xingtai)));
            assertTrue(K3Walk.text(chart, R.id.tv1), K3Walk.text(chart, R.id.tv1).matches("\\d+\\.\\d\\d%"));
        }
    }

    /** K3-19: the home's chart buttons open their chart pages from the chart host, for the province. */
    @Test
    public void chartPages() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        k3.findViewById(R.id.btn_tb1).performClick();
        Activity basic = K3Walk.next(k3, DS_K3_TuBiaoWebViewActivity.class);
        // The page is loaded once the app has found it served.
        AppHost.until(() -> shadowOf(web(basic)).getLastLoadedUrl() != null);
        assertEquals(StandInServer.baseUrl() + "/k3/s_ks.php?act=jbzs&proviCode=32&saveSet=today,1,1",
                shadowOf(web(basic)).getLastLoadedUrl());
        k3.findViewById(R.id.btn_tb2).performClick();
        Activity sum = K3Walk.next(k3, DS_K3_TuBiaoWebViewActivity.class);
        AppHost.until(() -> shadowOf(web(sum)).getLastLoadedUrl() != null);
        assertEquals(StandInServer.baseUrl() + "/k3/s_ks.php?act=hzfb&proviCode=32&saveSet=today,1,1",
                shadowOf(web(sum)).getLastLoadedUrl());
    }

    /** K3-22: the strategy page's tabs list their articles; one opens in the web page. */
    @Test
    public void strategyTabsAndArticle() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        k3.findViewById(R.id.k3n_btn_toolbar_4).performClick();
        AppHost.until(() -> k3.findViewById(R.id.lvlist) != null && AppHost.findText(k3.findViewById(R.id.lvlist), "快3三同号怎么选") != null);
        ListView list = (ListView) k3.findViewById(R.id.lvlist);
        assertEquals(R.id.strategy_item_title_tv, AppHost.findText(list, "快3三同号怎么选").getId());
        k3.findViewById(R.id.tab_problem_tv).performClick();
        // The questions tab lists its rows by title alone, once its reply is in.
        AppHost.until(() -> AppHost.findText(list, "快3三同号怎么选") != null
                && AppHost.findText(list, "快3三同号怎么选").getId() == R.id.strategy_problem_item_title_tv);
        K3Walk.tap(list, "快3三同号怎么选");
        Activity article = K3Walk.next(k3, WebViewActivity.class);
        // The page is loaded once the app has found it served.
        AppHost.until(() -> web(article).getUrl() != null);
        assertEquals(StandInServer.baseUrl() + "/h5/news/k32.html", web(article).getUrl());
    }

    /** K3-22: the strategy page's basic tab, pulled down again and again, lists its tables once. */
    @Test
    public void basicTabPulledAgainListsItsTablesOnce() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        k3.findViewById(R.id.k3n_btn_toolbar_4).performClick();
        AppHost.run(1500);
        k3.findViewById(R.id.tab_basic_tv).performClick();
        ListView list = (ListView) k3.findViewById(R.id.lvlist);
        AppHost.until(() -> AppHost.findText(list, "和值跨度综合查询表") != null);
        int rows = list.getAdapter().getCount();
        pull(list);
        pull(list);
        assertEquals(rows, list.getAdapter().getCount());
        assertNotNull(AppHost.findText(list, "和值跨度综合查询表"));
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 1000; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        AppHost.run(500);
    }

    /** K3-14: the strategy page's basic tab opens a basic numeric table from this machine's server. */
    @Test
    public void basicNumericTable() throws Exception {
        Activity k3 = K3Walk.enterK3("江苏");
        k3.findViewById(R.id.k3n_btn_toolbar_4).performClick();
        AppHost.run(1500);
        k3.findViewById(R.id.tab_basic_tv).performClick();
        AppHost.run(1500);
        K3Walk.tap(k3.findViewById(R.id.lvlist), "和值跨度综合查询表");
        String page = shadowOf(k3).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.startsWith(StandInServer.baseUrl() + "/h5/chart/k3/hzkd.html"));
    }

    static WebView web(Activity a) {
        return find(a.getWindow().getDecorView(), WebView.class);
    }

    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
