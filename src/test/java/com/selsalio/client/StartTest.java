package com.selsalio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

/** The app starts from its launcher, past the splash and the first-run guide, to the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void startsToTheHomeTabWithTheLatestDraw() throws Exception {
        Activity main = AppHost.launch();
        AppHost.run(4000);
        assertTrue("a first run shows the guide", AppHost.passGuide(main));
        AppHost.run(3000);

        Map<String, Object> latest = Data.list(Data.map(Data.file("draws.json"), "FC_SSQ"), "draws").get(0);
        View home = main.getWindow().getDecorView();
        assertEquals(View.GONE, home.findViewById(R.id.bgsplash).getVisibility());
        assertEquals(latest.get("kjIssue"), ((TextView) home.findViewById(R.id.tvqihao)).getText().toString());
        String[] red = latest.get("kjznum").toString().split(" ");
        for (int i = 0; i < red.length; i++) {
            TextView ball = (TextView) home.findViewById(R.id.class.getField("mqtv_r" + i).getInt(null));
            assertEquals(red[i], ball.getText().toString());
        }
        assertEquals(latest.get("kjtnum"), ((TextView) home.findViewById(R.id.mqtv_b0)).getText().toString());
        assertNotNull(AppHost.findText(home, "首页"));
    }
}
