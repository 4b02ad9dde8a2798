/*
 * Runs the first-run guide from a first start, so nothing saved says the guide was already seen.
 * The test launches the app and takes the guide intent the main screen started. It swipes through
 * the guide's pages with synthetic touches until 立即体验 appears, presses it, and checks the saved
 * flags. It then hands the guide's result back to the main screen and checks that the home shows.
 * Finally it quits through the exit dialog and launches again, expecting no guide.
 */
package com.selsalio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.jiaoxue.JieShaoActivity;
import com.selsalio.client.ui.viewflow.ViewFlow;

import standin.server.StandInServer;

/** The first-run guide (a process of its own: the guide shows on a first start only). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartGuideTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Down, two moves and up at the view's vertical middle, from 90% of its width to 10%: on a 720
     * px wide view, x goes 648, 360, 72.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, from = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Event times rise across the moves, so the swipe has a speed as well as a distance.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, from - view.getWidth() * 0.4f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, from - view.getWidth() * 0.8f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from - view.getWidth() * 0.8f, y, 0));
    }

    /** The guide's four pages end in 立即体验, which saves that it was seen: the home follows, and the next start has no guide. */
    @Test
    public void guidePagesToItsEndAndIsShownOnce() throws Exception {
        Activity main = AppHost.launch();
        // Four seconds of app time let the splash's delayed work run, after which the guide intent
        // is expected.
        AppHost.run(4000);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JieShaoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<JieShaoActivity> controller = Robolectric.buildActivity(JieShaoActivity.class, next).setup();
        Activity guide = controller.get();
        AppHost.run(500);
        ViewFlow pages = (ViewFlow) guide.findViewById(R.id.viewflow);
        // With four pages, three swipes reach the last one, the only page that carries the button.
        assertEquals(4, pages.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            assertNull(AppHost.findText(pages.getSelectedView(), "立即体验"));
            swipeLeft(pages);
            // Each page change is left 700 ms to settle before the next page is checked.
            AppHost.run(700);
        }
        View start = AppHost.findText(pages.getSelectedView(), "立即体验");
        assertNotNull(start);
        start.performClick();
        AppHost.run(300);
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // These preferences are kept across the relaunch below, since newProcess resets only
        // static fields.
        SharedPreferences data = guide.getSharedPreferences(BaseActivity.SP_NAME, 0);
        assertTrue(data.getBoolean("isShow", false));
        assertEquals("5120", data.getString("versionName", ""));
        // The guide is torn down before its result reaches the main screen, as when a finished
        // activity returns to its caller.
        controller.pause().stop().destroy();

        // The original intent is passed so the result matches the request the main screen made.
        shadowOf(main).receiveResult(next, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        AppHost.run(1000);
        View home = main.getWindow().getDecorView();
        // A hidden splash and a shown issue number mean the home screen is up.
        assertEquals(View.GONE, home.findViewById(R.id.bgsplash).getVisibility());
        assertTrue(home.findViewById(R.id.tvqihao).isShown());

        // Quit and start again: the saved flag keeps the guide away (Back acts once the start-up thread has run).
        AppHost.until(() -> Constants.isloading);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.run(300);
        Dialog exit = ShadowDialog.getLatestDialog();
        // positiveButton confirms the quit.
        exit.findViewById(R.id.positiveButton).performClick();
        main = AppHost.launch();
        AppHost.run(4000);
        // Null means the new main screen started no activity in four seconds, so no guide was
        // opened.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, main.getWindow().getDecorView().findViewById(R.id.bgsplash).getVisibility());
    }
}
