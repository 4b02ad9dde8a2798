package com.selsalio.client.analysis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.analysis.data.GirdViewItemData;
import com.selsalio.client.analysis.db.DBManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Session;
import standin.server.StandInServer;

/** The 3D and paid-service tests' way in: the launcher to the analysis tab's 福彩3D home, and what they read. */
public final class AnalysisHost {
    private static final Map<Activity, ActivityController<? extends Activity>> OPEN = new HashMap<Activity, ActivityController<? extends Activity>>();

    private AnalysisHost() {
    }

    /**
     * From the launcher past the guide (logged in as 13800000000 when logIn), tab 2 → 福彩3D: the 3D home, once
     * the app's draw database holds the server's newest draw (the tests count over it) and the grid is in.
     */
    public static Activity open3D(boolean logIn) throws Exception {
        OPEN.clear();
        String[] newest = newestDraw();
        Activity main = AppHost.home();
        if (logIn) {
            assertTrue(AppHost.logIn(main, "13800000000", "123456"));
        }
        AppHost.until(() -> holds(newest));
        main.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(300);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.ll_lottery2).performClick();
        Activity home = next(main);
        AdapterView<?> grid = home.findViewById(R.id.gridView2);
        AppHost.until(() -> grid.getChildCount() > 0);
        return home;
    }

    /** The Intent of the screen that from started last, once the app started one (some starts wait for a reply). */
    public static Intent started(Activity from) throws Exception {
        AppHost.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen that from started last, built from the app's own Intent, after its first steps. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = started(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.put(controller.get(), controller);
        AppHost.run(2000);
        return controller.get();
    }

    /** Back on screen a after the screens it started, as the user comes back to it. */
    public static void returnTo(Activity a) throws Exception {
        OPEN.get(a).pause().resume();
        AppHost.run(1500);
    }

    /** Taps the 3D home's grid item of that name (组号 shows only its picture). */
    public static void grid(Activity home, String name) {
        AdapterView<?> grid = home.findViewById(R.id.gridView2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((GirdViewItemData) grid.getAdapter().getItem(i)).kindName)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + name);
    }

    /** A chart head's figure under root (null: none, or no root yet): the value below the column title (e.g. "当前\n遗漏"). */
    public static String figure(View root, String title) {
        if (root == null) {
            return null;
        }
        if (root.getId() == R.id.tv_title && ((TextView) root).getText().toString().equals(title)) {
            return ((TextView) ((View) root.getParent()).findViewById(R.id.tv_text)).getText().toString();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String found = figure(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen, or null. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    public static String dump(View root) {
        StringBuilder b = new StringBuilder();
        AppHost.dump(root, "", b);
        return b.toString();
    }

    /**
     * The logged-in user holds the 3D data service: from now on the running stand-in's gate (10110707)
     * answers enabled, as the server answers a user who bought it (no payment ever completes here).
     */
    @SuppressWarnings("unchecked")
    public static void hold3DService() throws Exception {
        Map<String, Handler> routes = routes();
        Handler gate = routes.get("10110707");
        routes.put("10110707", c -> {
            Object reply = gate.handle(c);
            if (reply instanceof Map) {
                ((Map<String, Object>) reply).put("isEnabled", "1");
            }
            return reply;
        });
    }

    /** The running stand-in's busiCode handlers: a test may wrap one, as the server answers such a user. */
    @SuppressWarnings("unchecked")
    static Map<String, Handler> routes() throws Exception {
        Field f = StandInServer.class.getDeclaredField("ROUTES");
        f.setAccessible(true);
        return (Map<String, Handler>) f.get(null);
    }

    /** The running stand-in's answer (its body) to busiCode code with an empty body, asked by the user userId (null: a guest). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> ask(String code, String userId) throws Exception {
        Constructor<Session> session = Session.class.getDeclaredConstructor(String.class);
        session.setAccessible(true);
        Session s = session.newInstance("test");
        s.userId = userId;
        Constructor<Call> call = Call.class.getDeclaredConstructor(String.class, Map.class, Map.class, Session.class, String.class);
        call.setAccessible(true);
        return (Map<String, Object>) routes().get(code).handle(call.newInstance(code, new HashMap<String, Object>(), new HashMap<String, Object>(), s, ""));
    }

    /** The running stand-in's newest 3D draw {issue, number}, as its latest-draw answer (10110201) gives it. */
    public static String[] newestDraw() throws Exception {
        Map<String, Object> body = ask("10110201", null);
        return new String[] {(String) body.get("issue"), (String) body.get("number")};
    }

    /** Whether the app's 3D database holds the draw {issue, number} (false while the database is not there yet). */
    public static boolean holds(String[] draw) {
        try {
            for (String[] d : draws()) {
                if (Arrays.equals(d, draw)) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            // not copied from the assets yet
        }
        return false;
    }

    /** The 3D draws of the app's database, newest first: {issue, number}. */
    public static List<String[]> draws() {
        File file = new File(DBManager.DB_PATH, "LotteryDb_3d.sqlite");
        List<String[]> list = new ArrayList<String[]>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select issue, lotnumer from LotInfo order by issue desc", null);
            while (c.moveToNext()) {
                list.add(new String[] {c.getString(0), c.getString(1)});
            }
            c.close();
        } finally {
            db.close();
        }
        return list;
    }
}
