package com.selsalio.client.geren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;

/** The account tests' steps: a fresh start, the side menu, the next screen, toasts, dialogs and SMS codes. */
final class Account {

    /** What the stand-in server prints, where its SMS codes are read as a phone would receive them. */
    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                console.write(b);
                synchronized (SERVER_LOG) {
                    SERVER_LOG.write(b);
                }
            }
        }, true));
    }

    /** The screens this class started, to pause and resume them as Android would. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.HashMap<>();

    private Account() {
    }

    /**
     * Starts from the launcher (as a new process) past the guide, once the server's texts and links are in (the
     * app keeps them in files); SMS codes sent before are forgotten.
     */
    static Activity start() throws Exception {
        CONTROLLERS.clear();
        synchronized (SERVER_LOG) {
            SERVER_LOG.reset();
        }
        Activity main = AppHost.home();
        File files = main.getFilesDir();
        AppHost.until(() -> new File(files, "toastlist").length() > 0 && new File(files, "urllist").length() > 0);
        return main;
    }

    /** Starts the app and logs in through the side menu's form. */
    static Activity startLoggedIn(String mobile, String password) throws Exception {
        Activity main = start();
        logIn(main, mobile, password);
        return main;
    }

    /** Logs in through the side menu's form and waits for the server's yes. */
    static void logIn(Activity main, String mobile, String password) throws Exception {
        assertTrue(AppHost.logIn(main, mobile, password));
    }

    /** Taps the view with id on screen (the side menu's rows included) and lets the app answer. */
    static void tap(Activity activity, int id) throws InterruptedException {
        View v = activity.findViewById(id);
        assertNotNull("no view " + id + " on " + activity, v);
        v.performClick();
        AppHost.run(1500);
    }

    /** The text of the TextView with id on screen, or null while there is none. */
    static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Waits for the app's latest toast to be text (an answer that may come from the server). */
    static void awaitToast(String text) throws InterruptedException {
        AppHost.until(() -> text.equals(AppHost.toast()));
    }

    /** Types text into the EditTextLeft (or EditText) with id. */
    static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        if (v instanceof com.selsalio.client.ui.EditTextLeft) {
            ((com.selsalio.client.ui.EditTextLeft) v).setText(text);
        } else {
            ((TextView) v).setText(text);
        }
    }

    /** Starts the screen that from opened last, with the Intent the app built, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        awaitNext(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from, intent);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        AppHost.run(1500);
        return controller.get();
    }

    /** Waits for from to open a screen (some open on a server's answer) and gives its Intent, left for next(). */
    static Intent awaitNext(Activity from) throws InterruptedException {
        AppHost.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Back from child to parent: the parent gets the child's result (when it asked for one) and shows again. */
    static void back(Activity parent, Intent request, Activity child) throws InterruptedException {
        ActivityController<?> shown = CONTROLLERS.get(parent);
        if (shown != null) {
            shown.pause();
        }
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (shown != null) {
            shown.resume();
        }
        AppHost.run(1500);
    }

    /** The dialog on screen. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The message of the dialog on screen. */
    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
    }

    /** Waits for a dialog on screen whose message is text (an answer of the server's), and gives it. */
    static Dialog awaitDialog(String text) throws InterruptedException {
        AppHost.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.message);
            return message != null && text.equals(message.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the dialog's button with the text given. */
    static void press(Dialog dialog, String button) throws InterruptedException {
        View b = labelled(dialog.getWindow().getDecorView(), button);
        assertNotNull("no button " + button, b);
        b.performClick();
        AppHost.run(1500);
    }

    private static View labelled(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = labelled(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The SMS code the server sent last to mobile since the start, once it has come. */
    static String sms(String mobile) throws InterruptedException {
        AppHost.until(() -> lastSms(mobile) != null);
        return lastSms(mobile);
    }

    private static String lastSms(String mobile) {
        String log;
        synchronized (SERVER_LOG) {
            log = new String(SERVER_LOG.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("SMS \\S+ code for " + mobile + ": (\\d{6})").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** The stand-in server's record of the user with this mobile (live, not a copy), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> serverUser(String mobile) {
        for (Map<String, Object> u : ((Map<String, Map<String, Object>>) accountsField("users")).values()) {
            if (mobile.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The feedback the stand-in server holds. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> serverFeedback() {
        return (List<Map<String, Object>>) accountsField("feedback");
    }

    private static Object accountsField(String name) {
        try {
            Class<?> accounts = Class.forName("standin.server.AccountCodes");
            Field current = accounts.getDeclaredField("current");
            current.setAccessible(true);
            Field field = accounts.getDeclaredField(name);
            field.setAccessible(true);
            Object server = current.get(null);
            synchronized (server) {
                return field.get(server);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
