package com.selsalio.client;

import static com.selsalio.client.AppHost.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.geren.GeRenXinXi;
import com.selsalio.client.geren.SelectPicPopupWindow;
import com.selsalio.client.period.PeriodService;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;

import standin.server.Data;
import standin.server.StandInServer;

/** Jobs that rest on the shared parts: the contest clock, pages on the server's host, picture upload, push registration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharedJobsTest {

    private static String base;

    @BeforeClass
    public static void server() throws Exception {
        base = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** On the SSQ pick screen the issue closes on the clock and the next one is shown. */
    @Test
    public void pickScreenSwitchesToTheNextIssueWhenItCloses() throws Exception {
        Activity main = home();
        // The base started the clock; Robolectric runs a started service only when driven, as Android would.
        AppHost.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent clock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PeriodService.class.getName(), clock.getComponent().getClassName());
        Robolectric.buildService(PeriodService.class, clock).create().startCommand(0, 1);

        // Today's SSQ issue closes seconds from now (the stand-in's draw days and hour, in memory); a pull
        // on the home page fetches the issues again.
        Map<String, Object> ssq = Data.map(Data.file("draws.json"), "FC_SSQ");
        ssq.put("days", Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        String close = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 8000));
        ssq.put("close", close);
        View root = main.getWindow().getDecorView();
        ((PullToRefreshView) root.findViewById(R.id.main_pull_refresh_view)).startHeaderRefresh();
        AppHost.until(() -> String.valueOf(Constants.periodMg.getByLotteryNo("FC_SSQ").getEndTime()).endsWith(close));

        root.findViewById(R.id.btnzixuan).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(TouZhuXuanHaoActivity.class.getName(), pick.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(TouZhuXuanHaoActivity.class, pick).setup().get();
        TextView qihao = (TextView) screen.getWindow().getDecorView().findViewById(R.id.tvqihao);
        AppHost.until(() -> qihao.getText().toString().matches("\\d{3}期.*"));
        String today = qihao.getText().toString();
        // The issue closes on the clock; the next one comes from the server.
        AppHost.until(() -> !qihao.getText().toString().equals(today) && qihao.getText().toString().matches("\\d{3}期.*"));
    }

    /** The device's push registration reaches the server, and again with the user once logged in. */
    @Test
    public void pushRegistrationIsReportedAndFollowsTheLogIn() throws Exception {
        Activity main = home();
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .addCategory(main.getPackageName()).setPackage(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-0001").putExtra(JPushInterface.EXTRA_APP_KEY, "appkey-1");
        main.sendBroadcast(registration);
        AppHost.until(() -> StandInServer.pushDevices().get("reg-0001") != null);
        Map<String, Object> device = StandInServer.pushDevices().get("reg-0001");
        assertEquals("appkey-1", device.get("jpushAppKey"));
        assertEquals("", device.get("userId"));

        AppHost.logIn(main, "13800000000", "123456");
        AppHost.until(() -> "10001".equals(StandInServer.pushDevices().get("reg-0001").get("userId")));
        assertEquals("13800000000", StandInServer.pushDevices().get("reg-0001").get("mobile"));
    }

    /** A picture from the album, cropped, is uploaded to the picture storage and becomes the user's avatar. */
    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        Activity main = home();
        AppHost.logIn(main, "13800000000", "123456");
        AppHost.until(() -> Constants.user.isDenglu);
        main.getWindow().getDecorView().findViewById(R.id.clickgeren).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(GeRenXinXi.class, info).setup().get();
        AppHost.run(1000);

        profile.getWindow().getDecorView().findViewById(R.id.clickchangephoto).performClick();
        Intent choose = shadowOf(profile).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectPicPopupWindow.class, choose).setup().get();
        picker.findViewById(R.id.btn_pick_photo2).performClick();
        Intent album = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop app writes its 200x200 picture where the app asked, and reports success.
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        shadowOf(profile).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.until(() -> "头像修改成功".equals(AppHost.toast()));

        String url = String.valueOf(StandInServer.user("10001").get("headImgUrl"));
        assertTrue(url, url.startsWith(base + "/up/pic-header-10001?"));
        HttpURLConnection picture = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, picture.getResponseCode());
        assertTrue(picture.getContentLength() > 0);
    }
}
