/*
 * Drives the news tab and the award-code news against a local server, comparing what the lists
 * show with the server's own article data read through Data. newsTab brings the app from its
 * launcher to the headlines page and waits until titles are listed. column reads one text view
 * from every adapter row, and titles gives the server's titles for a channel, so the two compare
 * directly. The page checks prefix expected addresses with base. Data arrives asynchronously, so
 * every check after a tap polls with AppHost.until instead of asserting at once.
 */
package com.selsalio.client.zixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.MainActivity;
import com.selsalio.client.MainActivityFragment;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.awardcode.AwardCodeMainActivity;
import com.selsalio.client.awardcode.MainAwardCodeFragment;
import com.selsalio.client.awardcode.ZhongJiangKuaiBaoFragment;
import com.selsalio.client.awardcode.morezj.ZiXunMaShangJiangActivity;
import com.selsalio.client.kaijiang.KaiJiangTest;

import standin.server.Data;
import standin.server.StandInServer;

/** News from the launcher: the news tab's lists, banners, articles and search; the award-code news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZiXunTest {

    /**
     * Set once before any test, from the address startServer returns; every expected page address
     * starts with it.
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

    /** The app from its launcher, past the guide, on the news tab (the server's tab type 1), its headlines shown. */
    static FragmentActivity newsTab() throws Exception {
        Activity main = AppHost.home();
        MainActivityFragment shell = (MainActivityFragment) ((MainActivity) main).details;
        // The headlines button can only be tapped once the shell has built the news fragment for
        // tab 1; after the tap, the helper waits until the headline fragment exists and its list
        // has at least one title row.
        AppHost.until(() -> shell.getTabFragment(1) instanceof ZiXunFragment);
        main.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        AppHost.until(() -> KaiJiangTest.fragment(((FragmentActivity) main).getSupportFragmentManager(), TouTiaoFragment.class) != null
                && !column(headlines((FragmentActivity) main), R.id.title).isEmpty());
        return (FragmentActivity) main;
    }

    /** The server's article titles of a news channel, at most count. */
    static List<String> titles(String channel, int count) {
        List<String> titles = new ArrayList<>();
        // Walks the channel's articles under "channels" in news.json in file order, taking each
        // title.
        for (Map<String, Object> n : Data.list(Data.map(Data.file("news.json"), "channels"), channel)) titles.add(n.get("title").toString());
        // Caps the list at count: 25 articles with count 10 give the first 10, and 4 articles give
        // all 4.
        return titles.subList(0, Math.min(count, titles.size()));
    }

    /** The texts of view id in every row the list's adapter makes, headers and footers left out (none before it has an adapter). */
    public static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        if (list.getAdapter() == null) return texts;
        // Skips header and footer rows: with 2 headers, 1 footer and an adapter count of 13, i
        // runs from 2 to 11 and reads 10 rows.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Passing no view to reuse makes the adapter build a fresh row, so rows that are
            // scrolled off screen are read as well.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Scrolls a list to its end and taps its load-more footer, as a user does (the caller waits for the next page). */
    static void loadMore(ListView list) throws Exception {
        // Selecting the last adapter position scrolls the footer into view, and the run that
        // follows lets layout happen, so findViewById can reach load_more_view.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppHost.run(300);
        list.findViewById(R.id.load_more_view).performClick();
    }

    /** The headline page's list. */
    static ListView headlines(FragmentActivity main) {
        return (ListView) KaiJiangTest.fragment(main.getSupportFragmentManager(), TouTiaoFragment.class).getView().findViewById(R.id.list);
    }

    @Test
    public void headlinesWithTheirBannerOnTheFirstVisitAnotherTabAndMore() throws Exception {
        FragmentActivity main = newsTab();
        ListView list = headlines(main);
        // The first page holds the channel's first 10 titles, checked before the banner arrives.
        assertEquals(titles("300203", 10), column(list, R.id.title));
        // The banner arrives later as a second header view; its captions are compared as sets, so
        // the order of the banner pages does not matter.
        AppHost.until(() -> list.getHeaderViewsCount() == 2 && new TreeSet<>(List.of("双色球大奖专题", "理性购彩倡议书"))
                .equals(new TreeSet<>(KaiJiangTest.texts(list.findViewById(R.id.pager_banner), R.id.tvAdinfo))));
        loadMore(list);
        // After the next page loads, the list holds the first 20 titles in order.
        AppHost.until(() -> titles("300203", 20).equals(column(list, R.id.title)));
        Thread.sleep(600);
        // The caixun tab lists channel 300205.
        main.findViewById(R.id.tv_tab_caixun).performClick();
        AppHost.until(() -> titles("300205", 10).equals(column((ListView) KaiJiangTest.fragment(main.getSupportFragmentManager(),
                CaiXunFragment.class).getView().findViewById(R.id.list), R.id.title)));
    }

    @Test
    public void anArticleAndABannerOpenTheirPages() throws Exception {
        FragmentActivity main = newsTab();
        ListView list = headlines(main);
        // Waits for the banner header, so the header count used for the position below includes
        // it.
        AppHost.until(() -> list.getHeaderViewsCount() == 2);
        // The second article sits just after the headers: with 2 headers this is position 3, also
        // used as the child index, which matches only while the list's first visible row is row 0.
        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(second), second, second);
        assertEquals(base + "/h5/news/tt2.html", KaiJiangTest.page(main));
        View banner = list.findViewById(R.id.pager_banner);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap on the banner, which opens the
        // banner page on show, zt1.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(base + "/h5/news/zt1.html", KaiJiangTest.page(main));
    }

    @Test
    public void searchOpensTheServersSearchPage() throws Exception {
        FragmentActivity main = newsTab();
        // The search page's address comes in a start-up reply.
        AppHost.until(() -> Constants.zixun_SouSuo_URL.startsWith(base));
        KaiJiangTest.fragment(main.getSupportFragmentManager(), ZiXunFragment.class).getView().findViewById(R.id.btnright).performClick();
        assertEquals(base + "/h5/search.html", KaiJiangTest.page(main));
    }

    @Test
    public void awardCodeNewsAndTheirArticles() throws Exception {
        Activity main = AppHost.home();
        // The award-code screen is reached from a home-screen entry after logging in.
        assertTrue(AppHost.logIn(main, "13800000000", "123456"));
        main.findViewById(R.id.rl_mymashangjiang).performClick();
        FragmentActivity award = Robolectric.buildActivity(AwardCodeMainActivity.class,
                KaiJiangTest.next(main, AwardCodeMainActivity.class)).setup().get();
        // The screen builds its tabs once a thread of its own has run.
        AppHost.until(() -> KaiJiangTest.fragment(award.getSupportFragmentManager(), MainAwardCodeFragment.class).getFragment() != null);
        // The kuaibo button shows the award-code news fragment, which must exist before its right
        // button can be found.
        award.findViewById(R.id.btn_toolbar_kuaibo).performClick();
        AppHost.until(() -> KaiJiangTest.fragment(award.getSupportFragmentManager(), ZhongJiangKuaiBaoFragment.class) != null);
        KaiJiangTest.fragment(award.getSupportFragmentManager(), ZhongJiangKuaiBaoFragment.class).getView().findViewById(R.id.btnright).performClick();
        Activity news = Robolectric.buildActivity(ZiXunMaShangJiangActivity.class,
                KaiJiangTest.next(award, ZiXunMaShangJiangActivity.class)).setup().get();
        ListView list = (ListView) news.findViewById(R.id.list);
        AppHost.until(() -> titles("310701", 10).equals(column(list, R.id.title)));
        // Header count plus 2 is the third article, the same one as get(2) in the expected address
        // below.
        int last = list.getHeaderViewsCount() + 2;
        list.performItemClick(list.getChildAt(last), last, last);
        assertEquals(base + "/h5/news/" + Data.list(Data.map(Data.file("news.json"), "channels"), "310701").get(2).get("id") + ".html",
                KaiJiangTest.page(news));
    }
}
