package com.selsalio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Data;
import standin.server.StandInServer;

/** Start-up and shell jobs (S2-S10; S1 is StartTest), each from the launcher. */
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

    /** Launches to the home tab (past the guide on a first run). */
    private static Activity home() throws Exception {
        Activity main = AppHost.launch();
        AppHost.run(4000);
        AppHost.passGuide(main);
        AppHost.run(3000);
        return main;
    }

    /** Back on the home tab, then 确定 in the exit dialog: the app quits, and a new start runs its start-up again. */
    private static void quit(Activity main) throws Exception {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.run(300);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(exit.getWindow().getDecorView(), "确定要退出吗"));
        exit.findViewById(R.id.positiveButton).performClick();
        AppHost.run(300);
        assertTrue(main.isFinishing());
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

    /** S8: the activity tab is what the server's tab type says: news (1), the market (0), and for a type it doesn't know the default page. */
    @Test
    public void activityTabFollowsTheServersTabType() throws Exception {
        Map<String, Object> tab = Data.map(Data.file("config.json"), "tab");
        Activity main = home();
        quit(main);

        tab.put("type", "1");
        tab.put("name", "资讯");
        main = home();
        View root = main.getWindow().getDecorView();
        assertEquals("资讯", ((TextView) root.findViewById(R.id.tv_toolbar_fengqiang)).getText().toString());
        root.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        AppHost.run(2000);
        assertNotNull(AppHost.findText(root, "头条"));
        quit(main);

        tab.put("type", "0");
        tab.put("name", "疯抢");
        main = home();
        root = main.getWindow().getDecorView();
        root.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        AppHost.run(2000);
        assertEquals("疯抢", ((TextView) root.findViewById(R.id.tv_toolbar_fengqiang)).getText().toString());
        assertNotNull(AppHost.findText(root, "最新揭晓"));
        quit(main);

        tab.put("type", "9");
        main = home();
        root = main.getWindow().getDecorView();
        root.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        AppHost.run(2000);
        WebView web = find(root, WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(base + "/h5/huodong/"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
    }
}
