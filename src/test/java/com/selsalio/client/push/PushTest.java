package com.selsalio.client.push;

import static com.selsalio.client.touzhu.Steps.dialog;
import static com.selsalio.client.touzhu.Steps.dialogText;
import static com.selsalio.client.touzhu.Steps.next;
import static com.selsalio.client.touzhu.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.selsalio.client.AppHost;
import com.selsalio.client.ConversationActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * Pushes: a tapped notification starts the app on its screen; one arriving in front is offered first. A
 * RongCloud chat push hands the chat token on to the main screen. (The push registration is SharedJobsTest's.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** A JPush notification broadcast as the JPush service sends it to the app's receiver. */
    private static Intent notification(String action, String alert, String type) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "投注大赛").putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\"}");
    }

    /** A tapped notification starts the app on its screen; one arriving in front is offered first. */
    @Test
    public void pushesOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cold start: the SSQ contest notification is tapped while the app isn't running; the app starts past its
        // splash (no guide) straight on the SSQ pick screen.
        AppHost.newProcess();
        app.sendBroadcast(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, "双色球赛场本期开赛", "touzhudasai_shuangseqiu"));
        AppHost.run(100);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        Activity main = AppHost.launch(opened);
        AppHost.run(4000);
        Activity ssq = next(main, TouZhuXuanHaoActivity.class);
        assertEquals("双色球普通投注", text(ssq, R.id.tvtitle));

        // In front: a 3D contest notification arrives on the SSQ pick screen; it is offered, and 查看 opens the 3D
        // pick screen in the SSQ one's place.
        app.sendBroadcast(notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "福彩3D赛场本期开赛", "touzhudasai_3dsaichang"));
        AppHost.run(200);
        assertEquals("福彩3D赛场本期开赛", dialogText());
        dialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(ssq.isFinishing());
        Activity sd = next(ssq, TouZhuXuanHaoActivity.class);
        assertEquals("福彩3D直选", text(sd, R.id.tvtitle));
    }

    /**
     * Logged in, a RongCloud chat notification opens the chat screen, which hands the log-in's chat token and
     * the conversation to the main screen to connect (the RongCloud stand-in connects nowhere).
     */
    @Test
    public void chatPushHandsOnTheChatToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.logIn(AppHost.home(), "13800000000", "123456");
        AppHost.until(() -> Constants.user.isDenglu);
        Uri chat = Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=kefu&push=true");
        Intent view = new Intent(Intent.ACTION_VIEW, chat);
        view.setComponent(app.getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, view).setup().get();
        assertEquals("在线客服", text(conversation, R.id.tvtitle));
        Intent handed = shadowOf(conversation).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), handed.getComponent().getClassName());
        assertTrue(handed.getBooleanExtra("RY_PUSH", false));
        assertEquals("the stand-in's chat token of 10001", "standin-ry-10001", handed.getStringExtra("PUSH_TOKEN"));
        assertEquals(chat, handed.getParcelableExtra("PUSH_INTENT"));
    }
}
