package com.selsalio.client.fengqiang;

import static com.selsalio.client.touzhu.Steps.sees;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.touzhu.Steps;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Data;
import standin.server.StandInServer;

/** The activity tab as an H5 page (the server's tab type 2): it loads the server's activity page, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HuoDongTabTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
        Data.map(Data.file("config.json"), "tab").put("type", "2");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The WebView shown under root, or null. */
    static WebView shownPage(View root) {
        if (root instanceof WebView && root.isShown()) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = shownPage(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheActivityPageLoggedOutAndIn() throws Exception {
        Activity main = AppHost.home();
        main.findViewById(R.id.btn_toolbar_fengqiang).performClick();
        // The page shows once a thread of the app's has checked it on the server.
        String url = StandInServer.baseUrl() + "/h5/huodong.html";
        sees(url, () -> shadowOf(shownPage(main.getWindow().getDecorView())).getLastLoadedUrl());
        Steps.logIn(main, "13800000000", "123456");
        sees(url, () -> shadowOf(shownPage(main.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
