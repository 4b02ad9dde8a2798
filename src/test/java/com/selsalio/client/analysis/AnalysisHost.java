package com.selsalio.client.analysis;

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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Handler;
import standin.server.StandInServer;

/** The 3D and paid-service tests' way in: the launcher to the analysis tab's 福彩3D home, and what they read. */
public final class AnalysisHost {
    private static final Map<Activity, ActivityController<? extends Activity>> OPEN = new HashMap<Activity, ActivityController<? extends Activity>>();

    private AnalysisHost() {
    }

    /** From the launcher past the guide (logged in as 13800000000 when logIn), tab 2 → 福彩3D: the 3D home. */
    public static Activity open3D(boolean logIn) throws Exception {
        OPEN.clear();
        Activity main = AppHost.launch();
        AppHost.run(4000);
        AppHost.passGuide(main);
        AppHost.run(2000);
        if (logIn && !AppHost.logIn(main, "13800000000", "123456")) {
            throw new AssertionError("log-in failed");
        }
        main.findViewById(R.id.btn_toolbar_analysis).performClick();
        AppHost.run(300);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.ll_lottery2).performClick();
        return next(main);
    }

    /** The screen that from started last, built from the app's own Intent, after its first replies. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        }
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

    /** A chart head's figure under root: the value below the column title (e.g. "当前\n遗漏"). */
    public static String figure(View root, String title) {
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

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
        Field f = StandInServer.class.getDeclaredField("ROUTES");
        f.setAccessible(true);
        Map<String, Handler> routes = (Map<String, Handler>) f.get(null);
        Handler gate = routes.get("10110707");
        routes.put("10110707", c -> {
            Object reply = gate.handle(c);
            if (reply instanceof Map) {
                ((Map<String, Object>) reply).put("isEnabled", "1");
            }
            return reply;
        });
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
