/*
 * Checks that a pushed text message is shown on the message screen, both when the notification is
 * opened and when it arrives while the main screen is up, using Robolectric against a local server
 * started once for the class. An opened notification must start MainActivity, which after its
 * splash starts DetailContentActivity with the pushed title and text; a received notification
 * while that MainActivity is alive must start the detail screen again from it. push builds and
 * delivers the broadcast and drains the main looper, so the started activity is queued before the
 * caller looks for it; message builds that screen and checks its texts.
 */
package com.selsalio.client.zixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.selsalio.client.AppHost;
import com.selsalio.client.DetailContentActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.kaijiang.KaiJiangTest;

import cn.jpush.android.api.JPushInterface;
import standin.server.StandInServer;

/** A pushed text message, opened while the app is not running (cold) and arriving while it is in front (warm). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    @BeforeClass
    public static void server() throws Exception {
        // The app's start-up requests need the server, so it must be running before any activity
        // is launched.
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The broadcast JPush sends for a text notification. */
    static void push(String action, String title, String text) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, text);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the registered receivers, so any
        // activity they start is already recorded when push returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the message screen the app started from `from` and checks its title and text. */
    static ActivityController<DetailContentActivity> message(Activity from, String title, String text) {
        // Builds the detail screen from the intent that `from` started for it, so its views show
        // the extras the app passed along rather than values set by the test.
        ActivityController<DetailContentActivity> detail = Robolectric.buildActivity(DetailContentActivity.class,
                KaiJiangTest.next(from, DetailContentActivity.class)).setup();
        Activity screen = detail.get();
        assertEquals(title, ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(text, ((TextView) screen.findViewById(R.id.tv2)).getText().toString());
        return detail;
    }

    @Test
    public void aPushedTextMessageColdAndWarm() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "开奖提醒", "双色球今晚开奖");
        // Taking the intent removes it from the queue, and MainActivity is then launched from it,
        // so the push extras reach the app as they would when it was not running.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        Activity main = AppHost.launch(start);
        // The message opens when the splash ends.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<DetailContentActivity> cold = message(main, "开奖提醒", "双色球今晚开奖");
        // the time the message was opened
        assertTrue(((TextView) cold.get().findViewById(R.id.tv1)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Robolectric does not run the lifecycle of a finishing activity by itself, so after the
        // left button finishes the screen the controller is driven through pause, stop and destroy
        // by hand.
        cold.get().findViewById(R.id.btnleft).performClick();
        assertTrue(cold.get().isFinishing());
        cold.pause().stop().destroy();
        AppHost.run(500);

        // MainActivity is still alive here, so this received broadcast on its own must lead to a
        // second detail screen started from main.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "中奖通知", "恭喜您中奖");
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The same checks as the cold case, now against the second message's title and text.
        message(main, "中奖通知", "恭喜您中奖");
    }
}
