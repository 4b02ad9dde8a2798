package com.selsalio.client.analysis.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.analysis.AnalysisMainActivity;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.K3IssueService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The way into K3 that its job tests share: launcher, tab 2, 快三, a province; the screens the app
 * starts, built with the Intents it made; taps by text; the local K3 draws.
 */
final class K3Walk {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    private static final List<ServiceController<?>> RUNNING = new ArrayList<>();

    private K3Walk() {
    }

    /** The main screen, from the launcher past the guide, as a new process starts. */
    static Activity launch() throws Exception {
        // K3 screens run endless view animations: frames come with the clock, not at once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return AppHost.home();
    }

    /** Tab 2 → 快三 on the first-time board → the K3 home; then the province asked for, if any. */
    static Activity enterK3(Activity main, String province) throws Exception {
        main.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(300);
        tap(popup().getContentView(), "快三");
        Activity k3 = next(main, AnalysisMainActivity.class);
        if (province != null) {
            AppHost.until(() -> popup().isShowing() && find(popup().getContentView(), View.NO_ID, province) != null);
            tap(popup().getContentView(), province);
            AppHost.run(1000);
        }
        return k3;
    }

    static Activity enterK3(String province) throws Exception {
        return enterK3(launch(), province);
    }

    /** Lets millis of real time pass (threads of the app that sleep), with the app's clock alongside. */
    static void runReal(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * K3 draws come every 10 minutes, on the minute ending in 0: when the next one is under 45 s
     * away, waits until it has come, so that the server's draws stay those the local ones were
     * brought up to while the test compares them.
     */
    static void clearOfDraw() throws InterruptedException {
        java.time.LocalTime now = java.time.LocalTime.now();
        int into = now.getMinute() % 10 * 60 + now.getSecond();
        if (into > 600 - 45) {
            runReal((600 - into + 2) * 1000L);
        }
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks the first shown view under root whose text is text (else holds it), or its nearest
     * clickable parent, once there is one (lists and grids may come in a reply).
     */
    static void tap(View root, String text) throws InterruptedException {
        AppHost.until(() -> find(root, View.NO_ID, text) != null || AppHost.findText(root, text) != null);
        View v = find(root, View.NO_ID, text);
        if (v == null) {
            v = AppHost.findText(root, text);
        }
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.run(300);
    }

    /** A finger's tap on the middle of v, delivered to its window as a touch screen delivers it. */
    static void touch(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.run(600);
    }

    /** Clicks the list or grid item under root that shows text (once there is one), as a user's tap on it does. */
    static void itemClick(View root, String text) throws InterruptedException {
        AppHost.until(() -> AppHost.findText(root, text) != null);
        View v = AppHost.findText(root, text);
        assertNotNull("no item shows " + text, v);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        AppHost.run(500);
    }

    /** Types text into the field of that id, as a user does. */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The shown view of that id (any, for NO_ID) under root whose text is text, or null. */
    static TextView find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((id == View.NO_ID || root.getId() == id) && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view of that id under root shows a text that matches regex (false while there is none). */
    static boolean shows(View root, int id, String regex) {
        View v = root.findViewById(id);
        return v instanceof TextView && ((TextView) v).getText().toString().matches(regex);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The activity that from started (once it has: some start after a reply), of the class
     * expected, built with the Intent the app made.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        AppHost.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        AppHost.run(1000);
        return controller.get();
    }

    /**
     * Starts the last service of cls the app started, as Android would, with the app's Intent
     * (clear of a draw: the tests compare the draws it brings with the server's answers).
     */
    static <T extends Service> T runService(Class<T> cls) throws InterruptedException {
        Intent found = null, intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull("the app started no " + cls.getSimpleName(), found);
        clearOfDraw();
        for (ServiceController<?> running : RUNNING) {
            if (cls.isInstance(running.get())) {
                // A running service gets the new start, as Android hands it on.
                running.withIntent(found).startCommand(0, RUNNING.size() + 1);
                return cls.cast(running.get());
            }
        }
        ServiceController<T> controller = Robolectric.buildService(cls, found).create().startCommand(0, 1);
        RUNNING.add(controller);
        return controller.get();
    }

    /**
     * Starts the issue service the app started and waits until it has brought the local draws of
     * its province up to the stand-in's newest, and the K3 home shows that draw.
     */
    static K3IssueService drawsUpToDate(Activity k3) throws Exception {
        K3IssueService service = runService(K3IssueService.class);
        String newest = issue(lots("k3Last", service.cityCode, new Date()));
        AppHost.until(() -> newest.equals(draws(service.cityCode, 1).get(0)[0]) && text(k3, R.id.tv_k3_issue1).equals(newest + "期开奖"));
        return service;
    }

    /**
     * Sets the stand-in's draws of a province (its in-memory data) so that at any time a value is
     * hot and another one cold: 6,6,6 (和值 18) comes three times in the latest 20 draws and 1,1,2
     * (和值 4, once in 72 draws) in none of the latest 150. closeAll puts the draws back.
     */
    static void hotAndColdDraws(String province) throws Exception {
        List<?> latest = (List<?>) lots("k3Latest", province, 150, "", new Date());
        for (int k = 0; k < latest.size(); k++) {
            String key = province + ":" + issue(latest.get(k)), number = (String) field(latest.get(k), "number");
            int back = latest.size() - k;
            if (number.equals("1,1,2") || back == 3 || back == 8 || back == 13) {
                SET_DRAWS.put(key, fileDraws().put(key, "6,6,6"));
            }
        }
    }

    private static final Map<String, String> SET_DRAWS = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Map<String, String> fileDraws() throws Exception {
        return (Map<String, String>) field(null, "K3_FILE");
    }

    /** A static method of the stand-in's draws (standin.server.Lots, not public), by name. */
    private static Object lots(String name, Object... args) throws Exception {
        for (Method m : Class.forName("standin.server.Lots").getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A field of one of the stand-in's draws, or of Lots itself for null. */
    private static Object field(Object of, String name) throws Exception {
        Field f = (of == null ? Class.forName("standin.server.Lots") : of.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    private static String issue(Object draw) throws Exception {
        return (String) field(draw, "issue");
    }

    /** Closes what the test opened, newest first, as leaving the app does. */
    static void closeAll() throws Exception {
        for (ServiceController<?> running : RUNNING) {
            if (running.get() instanceof K3IssueService) {
                // Its clock stops first, and the replies it asked for land before it goes.
                ((K3IssueService) running.get()).stopThread();
            }
        }
        runReal(500);
        for (int i = RUNNING.size() - 1; i >= 0; i--) {
            RUNNING.get(i).destroy();
        }
        RUNNING.clear();
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the app
            }
        }
        OPEN.clear();
        for (Map.Entry<String, String> set : SET_DRAWS.entrySet()) {
            if (set.getValue() == null) {
                fileDraws().remove(set.getKey());
            } else {
                fileDraws().put(set.getKey(), set.getValue());
            }
        }
        SET_DRAWS.clear();
    }

    /** The newest local K3 draws of a province: {issue, numbers}, newest first. */
    static List<String[]> draws(String province, int max) {
        SQLiteDatabase db = new DBService(RuntimeEnvironment.getApplication()).getOpenHelper().openDatabase(1);
        List<String[]> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("select issue, lotnumer from LotInfo where provi = ? order by issue desc limit ?",
                new String[] {province, String.valueOf(max)})) {
            while (c.moveToNext()) {
                list.add(new String[] {c.getString(0), c.getString(1)});
            }
        }
        return list;
    }

    /**
     * The misses of combinations (sorted numbers "a,b,c") over local draws given newest first:
     * {current miss, the miss the latest hit ended, the largest miss}, counted from the oldest.
     */
    static int[] misses(List<String[]> newestFirst, String... combos) {
        List<String> hits = java.util.Arrays.asList(combos);
        int gap = 0, before = 0, max = 0;
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            if (hits.contains(newestFirst.get(i)[1])) {
                before = gap;
                gap = 0;
            } else {
                max = Math.max(max, ++gap);
            }
        }
        return new int[] {gap, before, max};
    }
}
