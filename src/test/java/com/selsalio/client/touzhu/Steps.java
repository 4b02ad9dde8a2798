package com.selsalio.client.touzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.ui.QiuButton;

import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** What the contest walks share: the start, the next screen, a tap on a ball, the last dialog. */
public final class Steps {

    private Steps() {
    }

    /** The app from its launcher, past the guide, logged in as the stand-in's contest player 10001. */
    public static Activity startLoggedIn() throws Exception {
        CONTROLLERS.clear();
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> launched = AppHost.start(context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()));
        Activity main = launched.get();
        CONTROLLERS.put(main, launched);
        AppHost.run(4000);
        assertTrue("a first run shows the guide", AppHost.passGuide(main));
        AppHost.run(3000);
        logIn(main, "13800000000", "123456");
        return main;
    }

    /** Logs in through the side menu's own form; waits for the server's answer and the account details the app then asks for. */
    public static void logIn(Activity main, String mobile, String password) throws Exception {
        AppHost.logIn(main, mobile, password);
        waitFor(() -> Constants.user.isDenglu && Constants.user.sucT);
    }

    /** The screen that from started last, built from the Intent the app made, with its first half second of app time. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        AppHost.run(500);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.HashMap<>();

    /** Brings a screen back to the front, as Android does when the screens above it close. */
    public static void toFront(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
    }

    /** Lets app time pass until done holds; a view or row done reads that is not there yet counts as not done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        AppHost.until(() -> Boolean.TRUE.equals(orNull(done::getAsBoolean)));
    }

    /** Waits until the screen the app started last is cls (the app starts it on a reply or a thread of its own). */
    public static void waitForStart(Activity from, Class<? extends Activity> cls) throws InterruptedException {
        waitFor(() -> cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
    }

    /** The Intent of cls, which host started for a result last (on a reply or a thread of the app's). */
    public static Intent startedForResult(Activity host, Class<? extends Activity> cls) throws InterruptedException {
        waitFor(() -> cls.getName().equals(shadowOf(host).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    /** Waits until actual gives expected (a reply or a thread of the app's sets it), then checks it. */
    public static void sees(String expected, Supplier<String> actual) throws InterruptedException {
        try {
            waitFor(() -> expected.equals(actual.get()));
        } finally {
            assertEquals(expected, orNull(actual));
        }
    }

    private static <T> T orNull(Supplier<T> read) {
        try {
            return read.get();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static String text(Activity a, int id) {
        return ((TextView) root(a).findViewById(id)).getText().toString();
    }

    /** A finger down and up on the number ball n of zone qu. */
    public static void tap(Activity pick, int qu, String n) {
        QiuButton ball = ball(root(pick), qu, n);
        assertNotNull("no ball " + n + " in zone " + qu, ball);
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    public static void tap(Activity pick, int qu, String... numbers) {
        for (String n : numbers) {
            tap(pick, qu, n);
        }
    }

    private static QiuButton ball(View v, int qu, String n) {
        if (v instanceof QiuButton && ((QiuButton) v).getQu() == qu && ((QiuButton) v).getText().toString().equals(n)) {
            return (QiuButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                QiuButton found = ball(((ViewGroup) v).getChildAt(i), qu, n);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Item position of the grid in the pop-up menu the app showed last. */
    public static void choose(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu shown", popup);
        AbsListView grid = grid(popup.getContentView());
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The button of item index in the grouped pop-up menu the app showed last (its buttons carry their index as id). */
    public static void tapMenuButton(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AbsListView grid = grid(popup.getContentView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View button = grid.getAdapter().getView(i, null, grid).findViewById(index);
            if (button instanceof android.widget.Button) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + index);
    }

    private static AbsListView grid(View v) {
        if (v instanceof AbsListView) {
            return (AbsListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView found = grid(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the app's latest dialog is shown with text in it (a reply or a check of the app's opens it). */
    public static void waitForDialog(String text) throws InterruptedException {
        waitFor(() -> dialog().isShowing() && AppHost.findText(dialog().getWindow().getDecorView(), text) != null);
    }

    public static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
    }

    /** The server's points of a user in one lottery (FC_SSQ, FC_3D). */
    @SuppressWarnings("unchecked")
    public static long points(String userId, String lottery) throws Exception {
        return ((Number) ((Map<String, Object>) StandInServer.user(userId).get("points")).get(lottery)).longValue();
    }

    /** The server's order of a user at index i (newest first). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> serverOrder(String userId, int i) throws Exception {
        return ((java.util.List<Map<String, Object>>) StandInServer.user(userId).get("orders")).get(i);
    }
}
