package com.selsalio.client.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ToggleButton;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selsalio.client.AppHost;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.ConversationActivity;
import com.selsalio.client.R;
import com.selsalio.client.data.PushSwitchData;

import standin.server.StandInServer;

/** Messages, settings, push topics, K3 preferences, feedback and customer service, from the side menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * Runs once before any test; every test shares this server and sees the data the earlier tests
     * changed.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Runs once, after every test in the class has finished.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Logs 13800000000 in and taps the side menu's row. */
    private static Activity fromMenu(int row) throws Exception {
        Activity main = Account.startLoggedIn("13800000000", "123456");
        Account.tap(main, R.id.iv_templfetbtn);
        Account.tap(main, row);
        // Returns the main screen, not the screen the row opens; callers take that one with
        // Account.next.
        return main;
    }

    /**
     * Searches depth-first, children in index order. It returns root itself when root is a
     * WebView, otherwise the first WebView found in any child subtree, or null.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf view that is not a WebView, or for a group whose subtrees hold none.
        return null;
    }

    @Test
    public void readsMarksAndDeletesMessages() throws Exception {
        // The server's live message list for this user, so the messages added here are served by
        // the server, and the test later watches the list become empty.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> messages = (List<Map<String, Object>>) Account.serverUser("13800000000").get("messages");
        for (int i = 0; i < 20; i++) { // older messages, for a second page of 20
            // Each copy duplicates the current last message and gets its own id and title, which
            // adds 20 entries so the list needs a second page.
            Map<String, Object> old = new java.util.HashMap<>(messages.get(messages.size() - 1));
            old.put("messageId", "old" + i);
            old.put("title", "旧消息" + i);
            messages.add(old);
        }
        Activity main = fromMenu(R.id.rl_messagecenter);
        Activity centre = Account.next(main);
        ListView list = (ListView) centre.findViewById(R.id.listxiaoxi);
        AppHost.until(() -> AppHost.findText(list, "福彩3D中奖通知") != null && AppHost.findText(list, "欢迎参加投注大赛") != null);
        assertEquals("0", messages.get(0).get("messageState"));
        // Clicking the row at position 1 must change the first server message's messageState from
        // "0" to "1".
        list.performItemClick(list.getChildAt(1), 1, 0);
        AppHost.until(() -> "1".equals(messages.get(0).get("messageState")));
        // The row at position 2 must start a page whose url extra is the server's page for that
        // message.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(StandInServer.baseUrl() + "/h5/u/41.html", page.getStringExtra("url"));
        // The list is scrolled to its end and 300 ms of app time are run before the load-more
        // footer is clicked.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppHost.run(300);
        list.findViewById(R.id.load_more_view).performClick();
        // The adapter count includes header and footer views. Subtracting them leaves the message
        // rows, and that number must equal the server list's size, the seeded messages plus 20,
        // once the second page has loaded.
        AppHost.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == messages.size());

        // After the right title button and the confirm, the server list must become empty and the
        // shown rows must go too.
        Account.tap(centre, R.id.btnright);
        Account.press(Account.dialog(), "确定");
        AppHost.until(() -> messages.isEmpty());
        AppHost.until(() -> AppHost.findText(list, "欢迎参加投注大赛") == null);
    }

    /** The centre left with a message still unread: the menu keeps its new-message mark. */
    @Test
    public void leavingWithAMessageUnreadKeepsTheNewMessageMark() throws Exception {
        AppHost.freshServer(); // the seeded messages, one unread, whatever the other tests read
        Activity main = fromMenu(R.id.rl_messagecenter);
        View mark = main.findViewById(R.id.ivnews);
        // The new-message mark is visible before the centre opens, because the reseeded data holds
        // an unread message.
        assertEquals(View.VISIBLE, mark.getVisibility());
        Intent request = Account.awaitNext(main);
        Activity centre = Account.next(main);
        ListView list = (ListView) centre.findViewById(R.id.listxiaoxi);
        AppHost.until(() -> AppHost.findText(list, "福彩3D中奖通知") != null);
        // The left title button must finish the centre. The mark is checked again only after
        // Account.back has returned to the main screen.
        Account.tap(centre, R.id.btnleft);
        assertTrue(centre.isFinishing());
        Account.back(main, request, centre);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void settingsRowsCheckUpdateClearCacheAndOpenTheirPages() throws Exception {
        // No one is logged in here, so the push-settings row must start the log-in screen,
        // DengLuActivity, instead of the topics.
        Activity main = Account.start();
        Account.tap(main, R.id.rlshezhi);
        Activity settings = Account.next(main);
        Account.tap(settings, R.id.rljcgx);
        Account.awaitToast("当前已是最新版本");
        Account.tap(settings, R.id.rlqlhc);
        Account.awaitToast("清理完毕");
        Account.tap(settings, R.id.rltuisongsz);
        assertEquals(DengLuActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Account.tap(settings, R.id.rlbzzx);
        // The help row's page is checked only by the url extra of the started intent. The
        // statement screen, in contrast, is opened and must load its page itself.
        assertEquals(StandInServer.baseUrl() + "/h5/u/03.html", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        Account.tap(settings, R.id.rlwzsm);
        Activity statement = Account.next(settings);
        // The WebView is searched for in the statement screen's tree. Only a prefix of the loaded
        // url is compared, so any text after the page address is allowed.
        AppHost.until(() -> {
            WebView web = webView(statement.getWindow().getDecorView());
            String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
            return url != null && url.startsWith(StandInServer.baseUrl() + "/h5/u/05.html");
        });
    }

    @Test
    public void pushTopicsAreSavedAndReadBack() throws Exception {
        Activity main = fromMenu(R.id.rlshezhi);
        Activity settings = Account.next(main);
        Account.tap(settings, R.id.rltuisongsz);
        Activity topics = Account.next(settings);
        // The server's answer (no topic off) turns on 七乐彩 too, which is off until it comes.
        AppHost.until(() -> ((CheckBox) topics.findViewById(R.id.cb_qlc)).isChecked());
        assertTrue(((CheckBox) topics.findViewById(R.id.cb_ssq)).isChecked());
        // Tapping two topic rows turns those topics off. The saved pushKey must then be entries 2
        // and 3 of PushSwitchData.pushKey joined by |.
        Account.tap(topics, R.id.rl_ssq);
        Account.tap(topics, R.id.rl_sd);
        Account.tap(topics, R.id.btnright);
        Account.awaitToast("保存成功");
        assertEquals(PushSwitchData.pushKey[2] + "|" + PushSwitchData.pushKey[3], Account.serverUser("13800000000").get("pushKey"));

        Account.tap(settings, R.id.rltuisongsz);
        // Reopening must show the saved states read back. Saving with nothing changed must then
        // give 数据没有改变 instead of another save.
        Activity again = Account.next(settings);
        AppHost.until(() -> !((CheckBox) again.findViewById(R.id.cb_ssq)).isChecked()
                && !((CheckBox) again.findViewById(R.id.cb_sd)).isChecked() && ((CheckBox) again.findViewById(R.id.cb_qlc)).isChecked());
        Account.tap(again, R.id.btnright);
        Account.awaitToast("数据没有改变");
    }

    @Test
    public void k3PreferencesAreSavedUnderTheKeysTheDrawAnimationReads() throws Exception {
        Activity main = fromMenu(R.id.rlshezhi);
        Activity settings = Account.next(main);
        Account.tap(settings, R.id.rlkssz);
        Activity k3 = Account.next(settings);
        // Each preference read passes true as its default, so only a stored false reads false. The
        // two false results therefore show that tapping switches 1 and 3 wrote those keys, and
        // k3kjsy must still read true.
        Account.tap(k3, R.id.tbtskg1);
        Account.tap(k3, R.id.tbtskg3);
        assertFalse(BaseActivity.getSharedPreferencesBoolean("k3kjall", true));
        assertTrue(BaseActivity.getSharedPreferencesBoolean("k3kjsy", true));
        assertFalse(BaseActivity.getSharedPreferencesBoolean("k3kjSound", true));

        // A newly opened K3 screen must show the switch states taken from the stored preferences.
        Account.tap(settings, R.id.rlkssz);
        k3 = Account.next(settings);
        assertFalse(((ToggleButton) k3.findViewById(R.id.tbtskg1)).isChecked());
        assertTrue(((ToggleButton) k3.findViewById(R.id.tbtskg2)).isChecked());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Activity main = fromMenu(R.id.rlyjfk);
        Activity form = Account.next(main);
        Account.tap(form, R.id.bt_queding);
        assertEquals("反馈内容不能为空！", AppHost.toast());
        Account.type(form, R.id.et_woxiangshuo, "开奖推送能再快一点吗");
        Account.tap(form, R.id.bt_queding);
        Account.awaitDialog("发送成功");
        // The first stored feedback entry must carry userId "10001", the id the test expects for
        // the logged-in account, and the content that was typed.
        Map<String, Object> held = Account.serverFeedback().get(0);
        assertEquals("10001", held.get("userId"));
        assertEquals("开奖推送能再快一点吗", held.get("content"));
    }

    @Test
    public void customerServiceChatDialsTheHotline() throws Exception {
        Activity main = fromMenu(R.id.rzxkf);
        Activity chat = Account.next(main);
        assertTrue(chat instanceof ConversationActivity);
        assertNotNull(AppHost.findText(chat.getWindow().getDecorView(), "在线客服"));
        Account.tap(chat, R.id.btnright);
        // The dialog text is 客服热线 followed by a space and the number. Stripping that prefix leaves
        // the number, and the call intent must dial it as tel: plus that number.
        String hotline = Account.dialogText().replace("客服热线 ", "");
        Account.press(Account.dialog(), "拨打");
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + hotline, call.getDataString());
    }
}
