package com.selsalio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selsalio.client.analysis.db.DBManager;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.LocalAccessor;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.data.User;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.jiaoxue.JieShaoActivity;
import com.selsalio.client.kaijiang.KaiJiangQuanGuoFragment;
import com.selsalio.client.ty.AppStatusService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * What the tests and the start share: the in-process stand-in server, the launcher as the manifest names
 * it, and a clock that lets the app's delayed messages and network replies arrive.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stand-in server (once) and points the app's hosts at it; call before the app is created. */
    public static String startServer() throws Exception {
        String base = StandInServer.start(0);
        System.setProperty(UILApplication.SERVER_PROPERTY, base);
        return base;
    }

    /** Between two tests of one class: the stand-in server started afresh (its seeded data again) on the port the app was given. */
    public static void freshServer() throws Exception {
        int port = StandInServer.port();
        StandInServer.stop();
        while (true) {
            try {
                StandInServer.start(port);
                return;
            } catch (java.net.BindException e) {
                // the old socket is still being closed
                Thread.sleep(100);
            }
        }
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as a phone's launcher would, in a new process. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that intent names (an alias: its target) in a new process, as Android would (e.g. one a push started). */
    public static Activity launch(Intent intent) throws Exception {
        return start(intent).get();
    }

    /** As launch(intent), giving the activity's controller (to stop and restart it, as the home key would). */
    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        newProcess();
        Context context = RuntimeEnvironment.getApplication();
        // On a phone the 3D database goes to the app's data folder; here that folder is Robolectric's.
        DBManager.DB_PATH = context.getApplicationInfo().dataDir;
        // A bound service answers with the binder of its onBind, as Android's service manager hands it on.
        Intent status = new Intent(context, AppStatusService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(status.getComponent(),
                Robolectric.buildService(AppStatusService.class, status).create().get().onBind(status));
        ComponentName alias = intent.getComponent();
        ActivityInfo info = context.getPackageManager().getActivityInfo(alias, 0);
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Puts back the process-wide state that a new process of the app would have, so that a second test in the
     * same JVM starts the app as the first one did. launch does it; a test whose app starts otherwise (a broadcast
     * to a receiver of the app not running) calls it first.
     */
    public static void newProcess() throws Exception {
        Constants.user = new User();
        Constants.first = true;
        Constants.isloading = false;
        Constants.jieshaoisShow = false;
        Constants.periodMg = null;
        Constants.cart = null;
        Constants.isShowSplash = false;
        Constants.isShowingSplash = true;
        Field click = Tools.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, -500);
        Field started = UILApplication.class.getDeclaredField("startedActivities");
        started.setAccessible(true);
        started.setInt(null, 0);
        Field screens = ScreenManager.class.getDeclaredField("instance");
        screens.setAccessible(true);
        screens.set(null, null);
        Field accessor = LocalAccessor.class.getDeclaredField("accessor");
        accessor.setAccessible(true);
        accessor.set(null, null);
        ToastUtils.infoToast = null;
        KaiJiangQuanGuoFragment.currIndex = 0;
    }

    /** The launcher, past the splash and the first-run guide, to the home tab with its sections loaded. */
    public static Activity home() throws Exception {
        Activity main = launch();
        run(4000);
        passGuide(main);
        run(3000);
        return main;
    }

    /** The screen from started last, which must be cls, built from the Intent the app made, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        run(2000);
        return a;
    }

    /** The text of the app's latest toast ("" when none). */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    /**
     * On a first run the main screen opens the guide for a result: page to its end and press its button,
     * then hand its result back, as Android would. False when no guide was opened.
     */
    public static boolean passGuide(Activity main) throws Exception {
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null || !JieShaoActivity.class.getName().equals(next.getComponent().getClassName())) {
            return false;
        }
        ActivityController<JieShaoActivity> controller = Robolectric.buildActivity(JieShaoActivity.class, next).setup();
        Activity guide = controller.get();
        run(500);
        View button = findText(guide.getWindow().getDecorView(), "立即体验");
        button.performClick();
        run(500);
        controller.pause().stop().destroy();
        shadowOf(main).receiveResult(next, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        return true;
    }

    /**
     * Logs in through the side menu's own log-in form, as a user does (the home screen shows the form while
     * logged out), and waits for the answer: the form's own refusal (a toast), or the end of the request (its
     * loading dialog closes). Returns the app's log-in state.
     */
    public static boolean logIn(Activity main, String mobile, String password) throws Exception {
        View root = main.getWindow().getDecorView();
        ((EditTextLeft) root.findViewById(R.id.mobileEVdl)).setText(mobile);
        ((EditTextLeft) root.findViewById(R.id.pswEVdl)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        Dialog before = ShadowDialog.getLatestDialog();
        root.findViewById(R.id.Btndenglutijiao).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> ShadowToast.shownToastCount() > toasts || (loading != before && !loading.isShowing()));
        run(300);
        return Constants.user.isDenglu;
    }

    /** Lets millis of app time pass, in steps, giving the server's replies real time to arrive. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets app time pass until done holds (a reply shown, a page loaded: work of the app's own threads and of the
     * server takes real time), for at most 15 s of real time.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            run(100);
        }
        assertTrue("waited 15 s", done.getAsBoolean());
    }

    /** The first shown view under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view tree under root: class, id, bounds and text, one shown view a line. */
    public static void dump(View root, String indent, StringBuilder out) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        root.getLocationInWindow(at);
        out.append(indent).append(root.getClass().getSimpleName());
        if (root.getId() != View.NO_ID) {
            try {
                out.append(" #").append(root.getResources().getResourceEntryName(root.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(root.getId());
            }
        }
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(root.getWidth()).append('x').append(root.getHeight()).append(']');
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(" \"").append(((TextView) root).getText()).append('"');
        }
        out.append('\n');
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
