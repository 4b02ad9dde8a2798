package com.selsalio.client;

import static com.selsalio.client.AppHost.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.AnalysisMainActivity;
import com.selsalio.client.geren.GeRenSheZhi;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.MySlidingPaneLayout;

import standin.server.Data;
import standin.server.StandInServer;

/** Start-up and shell jobs (the first start is StartTest's, the first-run guide StartGuideTest's), each from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    private static String base;

    @BeforeClass
    public static void server() throws Exception {
        base = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Lets the side menu slide: the pane moves as frames are drawn, as a screen draws them. */
    private static void slide(Activity main) throws Exception {
        View root = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            AppHost.run(50);
            root.draw(canvas);
        }
    }

    /** Back, once the start-up thread has run (MainActivity ignores Back until then). */
    private static void back(Activity main) throws Exception {
        AppHost.until(() -> Constants.isloading);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.run(300);
    }

    /** Back on the home tab, then 确定 in the exit dialog: the app quits, and a new start runs its start-up again. */
    private static void quit(Activity main) throws Exception {
        back(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(exit.getWindow().getDecorView(), "确定要退出吗"));
        exit.findViewById(R.id.positiveButton).performClick();
        AppHost.run(300);
        assertTrue(main.isFinishing());
    }

    /** The text in the dialog on screen that contains text, or null. */
    private static TextView inDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : AppHost.findText(d.getWindow().getDecorView(), text);
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root) && root.isShown()) {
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

    /** Settings → 检查更新 says the app is current; once the server has a newer version it offers the update. */
    @Test
    public void updateCheckFromSettings() throws Exception {
        Activity main = home();
        main.getWindow().getDecorView().findViewById(R.id.rlshezhi).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GeRenSheZhi.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(GeRenSheZhi.class, next).setup().get();
        AppHost.run(500);
        settings.findViewById(R.id.rljcgx).performClick();
        AppHost.until(() -> "当前已是最新版本".equals(AppHost.toast()));

        Map<String, Object> version = Data.map(Data.file("config.json"), "version");
        version.put("newVerison", "5130");
        version.put("title", "发现新版本 5.1.3");
        version.put("note", "开奖直播更流畅");
        version.put("downUrl", base + "/h5/app.html");
        try {
            settings.findViewById(R.id.rljcgx).performClick();
            AppHost.until(() -> inDialog("开奖直播更流畅") != null);
            assertNotNull(inDialog("下载更新"));
        } finally {
            version.put("newVerison", "5120");
        }
    }

    /** The five tabs, the side menu (the log-in form while logged out), and the analysis tab's K3 / 3D board. */
    @Test
    public void tabsSideMenuAndAnalysisBoard() throws Exception {
        Activity main = home();
        View root = main.getWindow().getDecorView();
        MySlidingPaneLayout pane = (MySlidingPaneLayout) root.findViewById(R.id.slidingpanellayout);
        root.findViewById(R.id.iv_templfetbtn).performClick();
        slide(main);
        assertTrue(pane.isOpen());
        assertTrue(root.findViewById(R.id.mobileEVdl).isShown());
        back(main);
        slide(main);
        assertFalse(pane.isOpen());

        root.findViewById(R.id.btn_toolbar_kaijiang).performClick();
        AppHost.until(() -> AppHost.findText(root, "全国开奖") != null && AppHost.findText(root, "地方开奖") != null);
        root.findViewById(R.id.btn_toolbar_fenxi).performClick();
        AppHost.until(() -> AppHost.findText(root, "专家荐号") != null);
        root.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        AppHost.until(() -> AppHost.findText(root, "头条") != null);
        root.findViewById(R.id.btn_toolbar_zhuye).performClick();
        AppHost.until(() -> root.findViewById(R.id.tvqihao).isShown());

        // The analysis tab asks K3 or 3D first, then opens the analysis screen (whose animations run on paused frames).
        ShadowChoreographer.setPaused(true);
        root.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(500);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        board.getContentView().findViewById(R.id.ll_lottery2).performClick();
        AppHost.run(500);
        Intent analysis = shadowOf(main).getNextStartedActivity();
        assertEquals(AnalysisMainActivity.class.getName(), analysis.getComponent().getClassName());
        ActivityController<AnalysisMainActivity> screen = Robolectric.buildActivity(AnalysisMainActivity.class, analysis).setup();
        AppHost.until(() -> AppHost.findText(screen.get().getWindow().getDecorView(), "福彩3D") != null);
        screen.pause().stop().destroy();
    }

    /** Re-locating from the K3 region picker: the location service finds no province, and the app says so and offers the picker. */
    @Test
    public void relocateWithoutAProvinceFallsBackToThePicker() throws Exception {
        Activity main = home();
        ShadowChoreographer.setPaused(true);
        main.getWindow().getDecorView().findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(500);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_lottery1).performClick();
        AppHost.run(500);
        ActivityController<AnalysisMainActivity> k3 = Robolectric.buildActivity(AnalysisMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // No province was chosen or found at the start, so the K3 home opens its region picker.
        AppHost.until(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown.isShowing() && shown.getContentView().findViewById(R.id.tv_dingwei) != null;
        });
        PopupWindow regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView relocate = (TextView) regions.getContentView().findViewById(R.id.tv_dingwei);
        assertEquals("重新定位", relocate.getText().toString());
        relocate.performClick();
        AppHost.until(() -> inDialog("定位失败") != null);
        assertNotNull(inDialog("选择地区"));
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.SP_NAME, 0).getInt("dsk3locs", 0));
        k3.pause().stop().destroy();
    }

    /** Back closes the side menu first, then asks before quitting: 取消 stays, 确定 quits. */
    @Test
    public void backClosesTheMenuThenAsksToQuit() throws Exception {
        Activity main = home();
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.iv_templfetbtn).performClick();
        slide(main);
        assertTrue(((MySlidingPaneLayout) root.findViewById(R.id.slidingpanellayout)).isOpen());
        back(main);
        slide(main);
        assertFalse(((MySlidingPaneLayout) root.findViewById(R.id.slidingpanellayout)).isOpen());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        back(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(exit.getWindow().getDecorView(), "确定要退出吗"));
        exit.findViewById(R.id.negativeButton).performClick();
        AppHost.run(300);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        quit(main);
    }

    /** Screen off and unlock go out as LOCK / UNLOCK; an unlock a minute after log-in logs in again. */
    @Test
    public void unlockAfterAMinuteLogsInAgain() throws Exception {
        Activity main = home();
        AppHost.logIn(main, "13800000000", "123456");
        AppHost.until(() -> Constants.user.isDenglu);
        // The log-in was a minute ago (the app's clock is the real one; the test can't wait it out).
        Constants.user.dengluTime -= 61000;
        long before = Constants.user.dengluTime;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHost.run(300);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppHost.until(() -> Constants.user.dengluTime > before + 60000);
        boolean lock = false, unlock = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            lock |= "com.selsalio.client.base.LOCK".equals(sent.getAction());
            unlock |= "com.selsalio.client.base.UNLOCK".equals(sent.getAction());
        }
        assertTrue(lock && unlock);
        assertTrue(Constants.user.isDenglu);
    }

    /** The activity tab is what the server's tab type says: news (1), the market (0), and for a type it doesn't know the default page. */
    @Test
    public void activityTabFollowsTheServersTabType() throws Exception {
        Map<String, Object> tab = Data.map(Data.file("config.json"), "tab");
        Activity first = home();
        View news = first.getWindow().getDecorView();
        AppHost.until(() -> "资讯".equals(((TextView) news.findViewById(R.id.tv_toolbar_fengqiang)).getText().toString()));
        news.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        AppHost.until(() -> AppHost.findText(news, "头条") != null);
        quit(first);

        try {
            tab.put("type", "0");
            tab.put("name", "疯抢");
            Activity market = home();
            View grab = market.getWindow().getDecorView();
            AppHost.until(() -> "疯抢".equals(((TextView) grab.findViewById(R.id.tv_toolbar_fengqiang)).getText().toString()));
            grab.findViewById(R.id.btn_toolbar_fengqiang).performClick();
            AppHost.until(() -> AppHost.findText(grab, "最新揭晓") != null);
            quit(market);

            tab.put("type", "9");
            View root = home().getWindow().getDecorView();
            AppHost.until(() -> "2".equals(Constants.tab_huodong_type)); // the server's 9, which the app takes as its default 2
            root.findViewById(R.id.btn_toolbar_fengqiang).performClick();
            // The page loads once a thread of the app's has checked it on the server.
            AppHost.until(() -> find(root, WebView.class) != null && shadowOf(find(root, WebView.class)).getLastLoadedUrl() != null);
            String url = shadowOf(find(root, WebView.class)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(base + "/h5/huodong/"));
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
        } finally {
            tab.put("type", "1");
            tab.put("name", "资讯");
        }
    }

    private static String tip(String key) {
        for (Map<String, Object> t : Data.list(Data.file("catalog.json"), "tips")) {
            if (key.equals(t.get("tipsKey"))) {
                return String.valueOf(t.get("tipsVal"));
            }
        }
        return null;
    }

    /**
     * Texts and links come from the server's lists: the log-in form's messages, the network-error text, a
     * settings link; the free-claim offer of a logged-in start has a text of its own.
     */
    @Test
    public void textsAndLinksComeFromTheServersLists() throws Exception {
        Activity main = home();
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The server's lists are in once the app has kept them.
        AppHost.until(() -> new File(files, "toastlist").length() > 0 && new File(files, "urllist").length() > 0);
        View root = main.getWindow().getDecorView();
        ((EditTextLeft) root.findViewById(R.id.mobileEVdl)).setText("");
        root.findViewById(R.id.Btndenglutijiao).performClick();
        AppHost.run(300);
        assertEquals(tip("TC004001"), AppHost.toast());

        root.findViewById(R.id.rlshezhi).performClick();
        Activity settings = Robolectric.buildActivity(GeRenSheZhi.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.run(500);
        settings.findViewById(R.id.rlwzsm).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(base + "/h5/u/05.html", web.getStringExtra("url"));

        int port = StandInServer.port();
        StandInServer.stop();
        try {
            AppHost.logIn(main, "13800000000", "123456");
            AppHost.until(() -> tip("DC030001").equals(AppHost.toast()));
            assertFalse(Constants.user.isDenglu);
        } finally {
            StandInServer.start(port);
        }

        // Logged in with 记住密码, the next start logs in by itself and offers the free claim.
        ((EditTextLeft) root.findViewById(R.id.mobileEVdl)).setText("13800000000");
        ((EditTextLeft) root.findViewById(R.id.pswEVdl)).setText("123456");
        CheckBox remember = (CheckBox) root.findViewById(R.id.cbSave);
        remember.performClick();
        assertTrue(remember.isChecked());
        root.findViewById(R.id.Btndenglutijiao).performClick();
        AppHost.until(() -> Constants.user.isDenglu);
        quit(main);
        String offer = AppHost.launch().getString(R.string.lijilingquStr);
        // The splash's end (3 s on) offers the claim to a user logged in by then; a phone has the log-in's answer well
        // before, so the app's clock is held until it is in.
        for (long end = System.currentTimeMillis() + 15000; !Constants.user.isDenglu && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(Constants.user.isDenglu);
        AppHost.run(4000);
        AppHost.until(() -> inDialog(offer) != null);
        assertNotNull(inDialog("立即领取"));
    }

    /** The server's splash picture is saved, and the next start shows it. */
    @Test
    public void splashPictureIsSavedAndShownOnTheNextStart() throws Exception {
        Activity main = home();
        AppHost.until(() -> !RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.SP_NAME, 0)
                .getString(Constants.IMGTIMEID, "").isEmpty());
        quit(main);

        main = AppHost.launch();
        AppHost.run(1000);
        View splash = main.getWindow().getDecorView().findViewById(R.id.bgsplash);
        assertTrue(splash.isShown());
        assertTrue(splash.getBackground() instanceof BitmapDrawable);
        assertEquals(Constants.width, ((BitmapDrawable) splash.getBackground()).getBitmap().getWidth());
    }
}
