package com.selsalio.client.zhuye;

import static com.selsalio.client.AppHost.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.MainActivityFragment;
import com.selsalio.client.R;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.awardcode.AwardCodeMainActivity;
import com.selsalio.client.kaijiang.KJFuCaiSanDiFragment;
import com.selsalio.client.kaijiang.KJQiLeCaiFragment;
import com.selsalio.client.kaijiang.KaiJiangContentFragment;
import com.selsalio.client.kaijiang.KaiJiangFragment;
import com.selsalio.client.kaijiang.KaiJiangQuanGuoFragment;
import com.selsalio.client.kaijiang.KaiJiangTest;
import com.selsalio.client.touzhu.GouCaiCheActivity;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.data.ZhuYeData;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.Data;
import standin.server.Json;
import standin.server.StandInServer;

/** The home tab's jobs, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /**
     * The server's base URL, used to expand the "${base}" placeholder in server links and to build
     * expected page URLs.
     */
    private static String base;
    /**
     * Kept as JSON text, so later puts on the live maps cannot reach this copy.
     */
    private static String homeData;

    @BeforeClass
    public static void server() throws Exception {
        base = AppHost.startServer();
        homeData = Json.write(Data.file("home.json"));
    }

    /** Puts back the home sections a test changed on the server. */
    @After
    public void restoreServer() {
        // Cleared and refilled in place rather than replaced, because section hands tests this
        // same map object and the server serves later requests from it. Only home.json is
        // restored; the tests here only read draws.json and news.json.
        Data.file("home.json").clear();
        Data.file("home.json").putAll(Json.parseObject(homeData));
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The stand-in's home sections (its in-memory data, which a test may change). */
    private static Map<String, Object> section(String code) {
        // A put on the returned map changes what the server sends on the app's next request.
        return Data.map(Data.file("home.json"), code);
    }

    private static Map<String, Object> draw(String lottery) {
        // The first draw listed for the lottery, which the tests compare with the draw card.
        return Data.list(Data.map(Data.file("draws.json"), lottery), "draws").get(0);
    }

    /** A finger pulling the view down and letting go (the caller waits for what the reload brings). */
    private static void pull(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Every event carries the same time t. The finger goes down at y 300, moves in 20-pixel
        // steps from 320 to 1100 (40 moves), then lifts at 1100, an 800-pixel drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 320; y <= 1100; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1100, 0));
    }

    /** A tap with the finger lifted at once (the banner takes a short touch as a click). */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share time t, so the touch lasts zero milliseconds.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps on the home page are ignored within half a second of the last one (the app's own clock). */
    private static void click(View view) throws Exception {
        // 600 ms of real time, more than the half-second guard, so this tap is not dropped as
        // following the last one; the run then lets half a second of app time pass for the tap's
        // effects.
        Thread.sleep(600);
        view.performClick();
        AppHost.run(500);
    }

    /** The home tab's own views (the side menu and other tabs have views of the same ids). */
    private static View homeView(Activity main) {
        // Tab 0 of the main shell is the home tab.
        return ((MainActivityFragment) ((MainActivity) main).details).getTabFragment(0).getView();
    }

    /** The home page's data as the app parsed it from the server's sections. */
    private static ZhuYeData data(Activity main) {
        return ((ZhuYeContentFragment) ((MainActivityFragment) ((MainActivity) main).details).getTabFragment(0)).zyData;
    }

    /**
     * The home tab's views once they show what the tests read: the server's banners, notices, headlines,
     * analysis articles and hot number, and the draw card's issue.
     */
    private static View shown(Activity main) throws Exception {
        View root = homeView(main);
        // Each view is filled by a server reply, so the banner pager and its adapter are
        // null-checked. The flipper needs more than one child because the tests read notices 0 and
        // 1.
        AppHost.until(() -> {
            ViewPager banner = (ViewPager) root.findViewById(R.id.ad_view).findViewById(R.id.pager_banner);
            return banner != null && banner.getAdapter() != null && banner.getAdapter().getCount() > 0
                    && ((ViewGroup) root.findViewById(R.id.flipper)).getChildCount() > 1
                    && ((ViewGroup) root.findViewById(R.id.lltoutiao)).getChildCount() > 0
                    && ((ViewGroup) root.findViewById(R.id.llhmfxcontext)).getChildCount() > 0
                    && !text(root.findViewById(R.id.llrehao), R.id.tvinfo).isEmpty()
                    && !text(root, R.id.tvqihao).isEmpty();
        });
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The title of the i-th notice in the flipper (shown or waiting its turn). */
    private static String notice(View root, int i) {
        ViewGroup flipper = (ViewGroup) root.findViewById(R.id.flipper);
        // getChildAt counts every notice in the flipper, not only the one on screen.
        return text(flipper.getChildAt(i), R.id.tvname);
    }

    /** The banner the home page shows now: the cycling pager holds a copy of the last ad before the first. */
    private static Map<String, Object> shownBanner(View root) {
        List<Map<String, Object>> banners = Data.list(section("300102"), "dataList");
        int item = ((ViewPager) root.findViewById(R.id.pager_banner)).getCurrentItem();
        // Pager item k shows banner k - 1, and item 0 is the copy of the last banner. With 3
        // banners, item 1 gives (1 - 1 + 3) % 3 = 0, and item 0 gives (0 - 1 + 3) % 3 = 2. Adding
        // the size keeps the remainder non-negative.
        return banners.get((item - 1 + banners.size()) % banners.size());
    }

    private static Intent next(Activity main) {
        // Takes the Intent off Robolectric's queue, so each call returns the next screen the app
        // started, or null when there is none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sectionsFromTheServerAndAPullShowsChangedData() throws Exception {
        View root = shown(home());
        List<Map<String, Object>> notices = Data.list(section("300103"), "dataList");
        assertEquals(notices.get(0).get("title"), notice(root, 0));
        assertEquals(notices.get(1).get("title"), notice(root, 1));
        List<Map<String, Object>> headlines = Data.list(Data.map(Data.file("news.json"), "channels"), "300203");
        assertNotNull(AppHost.findText(root.findViewById(R.id.lltoutiao), (String) headlines.get(0).get("title")));
        List<Map<String, Object>> analysis = Data.list(Data.map(Data.file("news.json"), "channels"), "tj_FC_SSQ");
        assertNotNull(AppHost.findText(root.findViewById(R.id.llhmfxcontext), (String) analysis.get(0).get("title")));
        // The hot number's heading is "第", the section's issueNo, then "期".
        assertEquals("第" + section("300109").get("issueNo") + "期", text(root.findViewById(R.id.llrehao), R.id.tvinfo));

        // The server changes its notices; a pull on the home page shows them.
        notices.get(0).put("title", "快乐8第2024150期今晚开奖");
        pull(root.findViewById(R.id.main_pull_refresh_view));
        // The reload answers asynchronously, so this polls until the first notice holds the new
        // title.
        AppHost.until(() -> "快乐8第2024150期今晚开奖".equals(notice(root, 0)));
    }

    @Test
    public void theDrawCardShowsEachLottery() throws Exception {
        View root = shown(home());
        click(root.findViewById(R.id.tv_zy_tab_fucaisandi));
        Map<String, Object> sd = draw("FC_3D");
        assertEquals(sd.get("kjIssue"), text(root, R.id.tvqihao));
        // The three winning balls, joined by single spaces, must equal the server's kjznum string.
        assertEquals(sd.get("kjznum"), text(root, R.id.mqtv_r0) + " " + text(root, R.id.mqtv_r1) + " " + text(root, R.id.mqtv_r2));
        assertEquals(sd.get("sjhnums"), text(root, R.id.mqtv_s0) + " " + text(root, R.id.mqtv_s1) + " " + text(root, R.id.mqtv_s2));

        click(root.findViewById(R.id.tv_zy_tab_qilecai));
        Map<String, Object> qlc = draw("FC_QLC");
        assertEquals(qlc.get("kjIssue"), text(root, R.id.tvqihao));
        // Index 6 is the seventh number of the space-separated kjznum, shown in ball mqtv_r6;
        // kjtnum is the special number in mqtv_b0.
        assertEquals(((String) qlc.get("kjznum")).split(" ")[6], text(root, R.id.mqtv_r6));
        assertEquals(qlc.get("kjtnum"), text(root, R.id.mqtv_b0));
    }

    @Test
    public void bannerHeadlineAndNoticeOpenTheirPages() throws Exception {
        Activity main = home();
        View root = shown(main);
        // Read just before the tap, because the pager's current item decides which banner the tap
        // opens.
        String banner = (String) shownBanner(root).get("url");
        tap(root.findViewById(R.id.ad_view).findViewById(R.id.pager_banner));
        Intent page = next(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The server keeps "${base}" in its links; the app hands WebViewActivity the expanded URL.
        assertEquals(banner.replace("${base}", base), page.getStringExtra("url"));

        click(((ViewGroup) root.findViewById(R.id.lltoutiao)).getChildAt(0));
        String headline = (String) Data.list(Data.map(Data.file("news.json"), "channels"), "300203").get(0).get("id");
        // A headline opens base + "/h5/news/" + its id + ".html".
        assertEquals(base + "/h5/news/" + headline + ".html", next(main).getStringExtra("url"));

        // Child 1 of the flipper is the second notice, matching index 1 of dataList.
        click(((ViewGroup) root.findViewById(R.id.flipper)).getChildAt(1));
        String notice = (String) Data.list(section("300103"), "dataList").get(1).get("url");
        assertEquals(notice.replace("${base}", base), next(main).getStringExtra("url"));

        // A banner whose link is the activity area switches to that tab.
        for (Map<String, Object> b : Data.list(section("300102"), "dataList")) {
            // Every banner gets the link, so the tap switches tabs whichever banner is shown.
            b.put("url", "quanminfengqiang");
        }
        pull(root.findViewById(R.id.main_pull_refresh_view));
        // Waiting until the parsed home data carries the new link confirms the reload finished
        // before the tap.
        AppHost.until(() -> "quanminfengqiang".equals(data(main).get(ZhuYeData.KEY_BANNER).get(0).url));
        tap(root.findViewById(R.id.ad_view).findViewById(R.id.pager_banner));
        AppHost.until(() -> ((MainActivityFragment) ((MainActivity) main).details).getTabIndex() == 1);
    }

    @Test
    public void theTopicButtonOpensItsPageOrTheAwardCode() throws Exception {
        Activity main = home();
        View root = shown(main);
        // The topic button is btnright inside the home tab's title bar.
        View topic = root.findViewById(R.id.titleView).findViewById(R.id.btnright);
        assertEquals(View.VISIBLE, topic.getVisibility());
        click(topic);
        Intent page = next(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/h5/zhuanti.html", page.getStringExtra("url"));
        assertEquals("专题", page.getStringExtra("title"));

        // After a reload, this link makes the topic button open the award code screen instead of a
        // web page.
        section("300101").put("url", "mashangjiang");
        pull(root.findViewById(R.id.main_pull_refresh_view));
        AppHost.until(() -> "mashangjiang".equals(data(main).get(ZhuYeData.KEY_ZHUANTI).get(0).url));
        click(topic);
        Intent award = next(main);
        assertEquals(AwardCodeMainActivity.class.getName(), award.getComponent().getClassName());
        // The award code screen opens on tab index 1, with isMSJ set.
        assertEquals(1, award.getIntExtra("tindex", 0));
        assertTrue(award.getBooleanExtra("isMSJ", false));
    }

    @Test
    public void canSaiPutsTheHotNumberInTheCart() throws Exception {
        // The hot number is for the coming issue, so the contest button is on.
        section("300109").put("isNew", "Y");
        // The section is changed before home() starts, so the app's first load already sees isNew
        // Y.
        Activity main = home();
        View root = shown(main);
        View rehao = root.findViewById(R.id.llrehao);
        click(rehao.findViewById(R.id.btncansai));
        Intent cart = next(main);
        assertEquals(GouCaiCheActivity.class.getName(), cart.getComponent().getClassName());
        // LotteryType indexes Constants.caipiaomingling, whose string resource names the lottery,
        // here FC_SSQ.
        int type = cart.getIntExtra("LotteryType", 0);
        assertEquals("FC_SSQ", main.getString(Constants.caipiaomingling[type]));
        // The hot number is put into the SSQ cart as one entry.
        assertEquals(1, Constants.cart[type].size());

        // A hot number without content can't enter.
        section("300109").put("codeContent", "");
        pull(root.findViewById(R.id.main_pull_refresh_view));
        // An empty codeContent leaves ball mqtv_r5 showing "--", a sign that the reload has
        // reached the view.
        AppHost.until(() -> "--".equals(text(rehao, R.id.mqtv_r5)));
        click(rehao.findViewById(R.id.btncansai));
        assertEquals("热码内容无法参赛！", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the cart at the one entry from before.
        assertEquals(1, Constants.cart[type].size());
    }

    @Test
    public void ziXuanOpensTheSsqPickScreen() throws Exception {
        Activity main = home();
        click(shown(main).findViewById(R.id.llrehao).findViewById(R.id.btnzixuan));
        Intent pick = next(main);
        assertEquals(TouZhuXuanHaoActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("FC_SSQ", main.getString(Constants.caipiaomingling[pick.getIntExtra("LotteryType", 0)]));
    }

    @Test
    public void oneUnreadMessageShowsTheBadge() throws Exception {
        Activity main = home();
        View root = homeView(main);
        // The side menu also holds an ivnews view, so the lookup goes through the parent of the
        // title bar's left button to reach the home tab's badge.
        assertEquals(View.GONE, ((View) root.findViewById(R.id.iv_templfetbtn).getParent()).findViewById(R.id.ivnews).getVisibility());
        assertTrue(AppHost.logIn(main, "13800000000", "123456"));
        AppHost.until(() -> Constants.user.haveNews
                && ((View) root.findViewById(R.id.iv_templfetbtn).getParent()).findViewById(R.id.ivnews).getVisibility() == View.VISIBLE);
        View menu = main.getWindow().getDecorView().findViewById(R.id.slidingpane_menu);
        // Once logged in, the side menu's badge is shown as well.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ivnews).getVisibility());
    }

    /** The issue heading a draw page of the draw tab ("" until its list shows a draw). */
    private static String newestIssue(Activity main, Class<? extends KaiJiangContentFragment> page) {
        // fragment may find no page yet; then this returns "" instead of throwing, so the callers'
        // until keeps polling.
        KaiJiangContentFragment shown = KaiJiangTest.fragment(((FragmentActivity) main).getSupportFragmentManager(), page);
        TextView issue = shown == null ? null : (TextView) shown.getView().findViewById(R.id.tvqihao);
        return issue == null ? "" : issue.getText().toString();
    }

    @Test
    public void theDrawCardOpensTheDrawTabOnItsLottery() throws Exception {
        // On a fresh start the draw tab is built on the card's lottery, 七乐彩 its last page.
        Activity main = home();
        View root = homeView(main);
        // The 七乐彩 card tab, then a click on the card, opens the draw tab (index 3).
        click(root.findViewById(R.id.tv_zy_tab_qilecai));
        click(root.findViewById(R.id.llkaijiang));
        MainActivityFragment shell = (MainActivityFragment) ((MainActivity) main).details;
        assertEquals(3, shell.getTabIndex());
        KaiJiangQuanGuoFragment national = ((KaiJiangFragment) shell.getTabFragment(3)).getQuanguo();
        String qlc = "第" + draw("FC_QLC").get("kjIssue") + "期";
        // Page 2 of the national pager is 七乐彩; its heading must show the server's first QLC issue.
        AppHost.until(() -> national.getmPager().getCurrentItem() == 2 && qlc.equals(newestIssue(main, KJQiLeCaiFragment.class)));

        // Back home, the card's 福彩3D turns the draw tab already built to its page.
        click(main.findViewById(R.id.btn_toolbar_zhuye));
        click(root.findViewById(R.id.tv_zy_tab_fucaisandi));
        click(root.findViewById(R.id.llkaijiang));
        assertEquals(3, shell.getTabIndex());
        String sd = "第" + draw("FC_3D").get("kjIssue") + "期";
        // The draw tab, built already, turns to page 1, 福彩3D, and shows its issue.
        AppHost.until(() -> national.getmPager().getCurrentItem() == 1 && sd.equals(newestIssue(main, KJFuCaiSanDiFragment.class)));
    }

    @Test
    public void theFreeTrialOfferHasItsOwnWords() throws Exception {
        Activity main = home();
        // Left through its exit dialog and started again while logged in (the process lives on), the app
        // offers the free trial in its own words, not another screen's.
        assertTrue(AppHost.logIn(main, "13800000000", "123456"));
        BaseActivity shown = (BaseActivity) main;
        // Up to two back presses, stopping as soon as the exit dialog is showing.
        for (int i = 0; i < 2 && (shown.dlg == null || !shown.dlg.isShowing()); i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AppHost.run(500);
        }
        // Confirms the exit; the app is then started again from the launcher Intent while the
        // login in Constants.user remains.
        shown.dlg.getWindow().getDecorView().findViewById(R.id.positiveButton).performClick();
        Intent launcher = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        Activity again = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Four seconds of app time before passGuide, as startLoggedIn in Steps also allows at the
        // start.
        AppHost.run(4000);
        AppHost.passGuide(again);
        AppHost.until(() -> ((BaseActivity) again).dlg != null && ((BaseActivity) again).dlg.isShowing());
        Dialog offer = ((BaseActivity) again).dlg;
        String words = text(offer.getWindow().getDecorView(), R.id.message);
        // The offer's message must be the lijilingquStr string, and its button reads 立即领取.
        assertEquals(main.getString(R.string.lijilingquStr), words);
        assertEquals("立即领取", text(offer.getWindow().getDecorView(), R.id.positiveButton));
    }
}
