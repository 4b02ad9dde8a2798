package com.selsalio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.db.DBManager;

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
        // The assertion fails the test if no guide comes up to be passed on this first run.
        assertTrue("a first run shows the guide", AppHost.passGuide(main));
        AppHost.run(3000);

        // The first entry of FC_SSQ's draws list is taken as the newest draw the home tab must
        // show.
        Map<String, Object> latest = Data.list(Data.map(Data.file("draws.json"), "FC_SSQ"), "draws").get(0);
        View home = main.getWindow().getDecorView();
        assertEquals(View.GONE, home.findViewById(R.id.bgsplash).getVisibility());
        // Waits until both the issue text and the kjtnum ball match that draw.
        AppHost.until(() -> latest.get("kjIssue").equals(((TextView) home.findViewById(R.id.tvqihao)).getText().toString())
                && latest.get("kjtnum").equals(((TextView) home.findViewById(R.id.mqtv_b0)).getText().toString()));
        // kjznum holds the red numbers separated by spaces. Each index i is matched to the view
        // R.id.mqtv_r<i>, found by reflection, so red[2] is compared with mqtv_r2. getField throws
        // if there are more numbers than views.
        String[] red = latest.get("kjznum").toString().split(" ");
        for (int i = 0; i < red.length; i++) {
            TextView ball = (TextView) home.findViewById(R.id.class.getField("mqtv_r" + i).getInt(null));
            assertEquals(red[i], ball.getText().toString());
        }
        assertNotNull(AppHost.findText(home, "首页"));

        // Both databases were copied from the assets (by the start-up thread), and the start-up replies were kept.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        AppHost.until(() -> Constants.isloading && new File(files, "toastlist").length() > 0 && new File(files, "urllist").length() > 0
                && Constants.periodMg != null && Constants.periodMg.getByLotteryNo("FC_SSQ") != null);
        SQLiteDatabase sand = SQLiteDatabase.openDatabase(new File(DBManager.DB_PATH, DBManager.DB_NAME_3d).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor draws = sand.rawQuery("select count(*) from LotInfo", null);
        assertTrue(draws.moveToFirst() && draws.getInt(0) > 0);
        draws.close();
        sand.close();
        // listFiles returns null when the db folder is absent, so that check comes before the
        // length checks.
        File[] k3 = new File(RuntimeEnvironment.getApplication().getFilesDir(), "db").listFiles();
        assertTrue(k3 != null && k3.length > 0 && k3[0].length() > 0);
        // get() throws if the catalog has no TC004001 tip, which fails the test before the
        // comparison.
        Map<String, Object> tip = Data.list(Data.file("catalog.json"), "tips").stream()
                .filter(t -> "TC004001".equals(t.get("tipsKey"))).findFirst().get();
        assertEquals(tip.get("tipsVal"), Constants.toastinfoList.getValByKey("TC004001"));
    }
}
