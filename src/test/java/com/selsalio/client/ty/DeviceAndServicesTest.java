package com.selsalio.client.ty;

import static com.selsalio.client.touzhu.Steps.next;
import static com.selsalio.client.touzhu.Steps.root;
import static com.selsalio.client.touzhu.Steps.text;
import static com.selsalio.client.touzhu.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.analysis.AnalysisMainActivity;
import com.selsalio.client.analysis.db.DBManager;
import com.selsalio.client.analysis.k3.data.K3IssueService;
import com.selsalio.client.awardcode.AwardCodeMainActivity;
import com.selsalio.client.geren.GeRenXinXi;
import com.selsalio.client.geren.SelectPicPopupWindow;
import com.selsalio.client.touzhu.Steps;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import standin.server.StandInServer;

/**
 * The award-code scanner's tutorial, picture and sex pickers, and a background service:
 * K3IssueService's countdown and K3 tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceAndServicesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The scanner shows its tutorial on the first visit; 开始兑奖 closes it, and it stays closed. */
    @Test
    public void scannerTutorialShowsOnce() throws Exception {
        Activity main = Steps.startLoggedIn();
        root(main).findViewById(R.id.rl_mymashangjiang).performClick();
        Activity award = next(main, AwardCodeMainActivity.class);
        waitFor(() -> root(award).findViewById(R.id.btn_toolbar_saoma).hasOnClickListeners());
        root(award).findViewById(R.id.btn_toolbar_saoma).performClick();
        waitFor(() -> root(award).findViewById(R.id.Btnkaishiduijiang).isShown());
        View tutorial = root(award).findViewById(R.id.jiaochengview);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        root(award).findViewById(R.id.Btnkaishiduijiang).performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        root(main).findViewById(R.id.rl_mymashangjiang).performClick();
        Activity again = next(main, AwardCodeMainActivity.class);
        waitFor(() -> root(again).findViewById(R.id.btn_toolbar_saoma).hasOnClickListeners());
        root(again).findViewById(R.id.btn_toolbar_saoma).performClick();
        // The scan tab, once shown, hides the tutorial's place when the tutorial was closed before.
        waitFor(() -> root(again).findViewById(R.id.jiaochengview).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, root(again).findViewById(R.id.capture_top_hint).getVisibility());
    }

    /** The profile's pickers: a sex (女), and a camera photo, cropped, that becomes the avatar. */
    @Test
    public void profilePickersHandBackSexAndPhoto() throws Exception {
        Activity main = Steps.startLoggedIn();
        root(main).findViewById(R.id.clickgeren).performClick();
        Activity profile = next(main, GeRenXinXi.class);
        root(profile).findViewById(R.id.rlchangesex).performClick();
        Intent sexIntent = shadowOf(profile).peekNextStartedActivity();
        Activity sexPicker = next(profile, SelectPicPopupWindow.class);
        sexPicker.findViewById(R.id.btn_pick_photo).performClick();
        assertTrue(sexPicker.isFinishing());
        shadowOf(profile).receiveResult(sexIntent, shadowOf(sexPicker).getResultCode(), shadowOf(sexPicker).getResultIntent());
        AppHost.until(() -> "女".equals(text(profile, R.id.tvxingbie)));
        assertEquals("0", StandInServer.user("10001").get("sex"));

        // A photo from the camera, cropped, comes back to the profile, which uploads it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        root(profile).findViewById(R.id.clickchangephoto).performClick();
        Intent photoIntent = shadowOf(profile).peekNextStartedActivity();
        Activity picker = next(profile, SelectPicPopupWindow.class);
        picker.findViewById(R.id.btn_take_photo2).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(camera, 640, 480);
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        picture(crop, 200, 200);
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(profile).receiveResult(photoIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.until(() -> "头像修改成功".equals(AppHost.toast()));
        String avatar = String.valueOf(StandInServer.user("10001").get("headImgUrl"));
        assertTrue(avatar, avatar.startsWith(StandInServer.baseUrl() + "/up/pic-header-10001?"));
    }

    /**
     * The K3 page of the analysis tab, once a province is chosen, starts K3IssueService, which broadcasts the
     * issue's countdown each second and writes the province's draws and data version to the K3 tables.
     */
    @Test
    public void k3IssueServiceCountsDownAndWritesTheK3Tables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Steps.startLoggedIn();
        SQLiteDatabase k3 = DBManager.getDBManager(app).openDatabase(DBManager.DB_TYPE_K3);
        assertEquals("-1", k3Value(k3, "select timeId from k3timeid where provi = '11'"));
        int draws = Integer.parseInt(k3Value(k3, "select count(*) from LotInfo where provi = '11'"));
        root(main).findViewById(R.id.btn_toolbar_analysis).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_lottery1) != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_lottery1).performClick();
        ShadowChoreographer.setPaused(true);
        next(main, AnalysisMainActivity.class);
        // The K3 page asks for a province first.
        waitFor(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dingwei) != null);
        Steps.choose(0);
        Intent[] issues = new Intent[1];
        waitFor(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (K3IssueService.class.getName().equals(started.getComponent().getClassName())) {
                    issues[0] = started;
                }
            }
            return "11".equals(issues[0].getStringExtra("cityCode"));
        });
        K3IssueService service = Robolectric.buildService(K3IssueService.class, issues[0]).create().startCommand(0, 1).get();
        String count = "select count(*) from LotInfo where provi = '11'";
        String newest = "select max(issue) from LotInfo where provi = '11'";
        String version = "select timeId from k3timeid where provi = '11'";
        waitFor(() -> countdowns(app) >= 2 && Integer.parseInt(k3Value(k3, count)) > draws
                && k3Value(k3, newest).equals(k3Value(k3, version)));
        service.onDestroy();
        assertTrue(Integer.parseInt(k3Value(k3, count)) > draws);
        assertEquals(k3Value(k3, newest), k3Value(k3, version));
    }

    private static String k3Value(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** The countdown broadcasts K3IssueService sent for a known issue. */
    private static int countdowns(Application app) {
        int n = 0;
        // A copy: K3IssueService's thread is still adding to the (synchronized) list, whose toArray holds its lock.
        for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if ("com.selsalio.client.base.issue.daojishi".equals(sent.getAction()) && sent.hasExtra("issueall")) {
                n++;
            }
        }
        return n;
    }

    /** What the camera or the crop app writes where the app asked (EXTRA_OUTPUT, the file the media scanner saw): a JPEG. */
    private static void picture(Intent request, int w, int h) throws Exception {
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream("file".equals(out.getScheme()) ? out.getPath() : MediaScanner.file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
    }

    /**
     * The phone's media store, as far as a camera request needs it: Android hands the camera a media Uri for the
     * file the app names (apps of target SDK below 30), after asking the store to scan that file.
     */
    public static final class MediaScanner extends ContentProvider {
        static String file;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            file = arg;
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
