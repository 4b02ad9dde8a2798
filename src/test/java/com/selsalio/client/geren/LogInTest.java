package com.selsalio.client.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.selsalio.client.AppHost;
import com.selsalio.client.ConversationActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.awardcode.AwardCodeMainActivity;

import standin.server.StandInServer;

/** Log in, stay logged in, log out and the side menu's profile, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogInTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void logInRefusesMistakesThenLogsIn() throws Exception {
        Activity main = Account.start();
        Account.tap(main, R.id.iv_templfetbtn);
        // An empty mobile makes logIn return false, and the toast for key TC004001 is checked at
        // once, with no wait for the server.
        assertFalse(AppHost.logIn(main, "", "123456"));
        assertEquals(Constants.toastinfoList.getValByKey("TC004001"), AppHost.toast());
        // A three-digit password is refused the same way, with the TC003004 text.
        assertFalse(AppHost.logIn(main, "13800000000", "123"));
        assertEquals(Constants.toastinfoList.getValByKey("TC003004"), AppHost.toast());
        // A wrong password is refused only by the server, so the result is ignored and the answer
        // is awaited as a toast.
        AppHost.logIn(main, "13800000000", "654321");
        Account.awaitToast("用户名或密码错误");
        assertFalse(Constants.user.isDenglu);

        Account.logIn(main, "13800000000", "123456");
        assertEquals("10001", Constants.user.userid);
        AppHost.until(() -> "大赛彩友".equals(Account.text(main, R.id.tvgerenname)));
    }

    @Test
    public void deviceBoundAccountLogsInWithItsSmsCode() throws Exception {
        Activity main = Account.start();
        // This account is bound to a device; instead of logging in, the server asks for a code,
        // shown in a dialog with the masked phone.
        AppHost.logIn(main, "13900000000", "123456");
        Dialog ask = Account.awaitDialog("139****0000"); // the bound phone, to which the code goes
        assertFalse(Constants.user.isDenglu);
        // Asking for the code makes the server print it; Account.sms reads it back from that
        // output, as the phone would receive it.
        ask.findViewById(R.id.BtngetYanZhengma).performClick();
        ((EditText) ask.findViewById(R.id.etYanZhengMa)).setText(Account.sms("13900000000"));
        Account.press(ask, "确定");
        AppHost.until(() -> Constants.user.isDenglu);
        assertEquals("10002", Constants.user.userid);
    }

    @Test
    public void remembersTheLogInAtTheNextStartAndRenewsItOnUnlockAfterAMinute() throws Exception {
        Activity main = Account.start();
        // Ticking cbSave before log-in makes the account saved for the next start.
        Account.tap(main, R.id.cbSave);
        Account.logIn(main, "13800000000", "123456");

        Account.start();
        AppHost.until(() -> Constants.user.isDenglu); // the next start logs in with the saved account
        assertEquals("10001", Constants.user.userid);

        long loggedIn = Constants.user.dengluTime;
        Context app = RuntimeEnvironment.getApplication();
        // ACTION_USER_PRESENT is the unlock broadcast; right after a log-in it must leave
        // dengluTime unchanged.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppHost.run(1500);
        assertEquals("within a minute no new log-in", loggedIn, Constants.user.dengluTime);
        // Moving dengluTime back 61000 puts the last log-in one second past the minute, so the
        // next unlock must log in again and raise dengluTime above loggedIn.
        Constants.user.dengluTime -= 61000; // the log-in a minute ago
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppHost.until(() -> Constants.user.dengluTime > loggedIn); // a minute on, unlocking logs in again
        assertTrue(Constants.user.isDenglu);
    }

    @Test
    public void logOutShowsTheMenusLogInForm() throws Exception {
        Activity main = Account.startLoggedIn("13800000000", "123456");
        Account.tap(main, R.id.iv_templfetbtn);
        Account.tap(main, R.id.rlzhuyetuichu);
        Account.press(Account.dialog(), "确定");
        assertFalse(Constants.user.isDenglu);
        // After log-out the menu shows the log-in form again and hides the log-out row.
        assertTrue(main.findViewById(R.id.mobileEVdl).isShown());
        assertFalse(main.findViewById(R.id.rlzhuyetuichu).isShown());
    }

    @Test
    public void sideMenuShowsTheProfileAndOpensItsEntries() throws Exception {
        Activity main = Account.startLoggedIn("13800000000", "123456");
        Account.tap(main, R.id.iv_templfetbtn);
        AppHost.until(() -> "大赛彩友".equals(Account.text(main, R.id.tvgerenname)));
        // rows and screens are paired by index; getNextStartedActivity consumes each Intent, so
        // every loop checks only the screen its own tap started.
        int[] rows = {R.id.clickgeren, R.id.rl_mygame, R.id.rl_messagecenter, R.id.rl_mymashangjiang, R.id.rl_zhanghusafe,
                R.id.rlshezhi, R.id.rlyjfk, R.id.rzxkf};
        Class<?>[] screens = {GeRenXinXi.class, GeRenWoDeCanSai.class, GeRenXiaoXiCenter.class, AwardCodeMainActivity.class,
                GeRenAnQuanCenter.class, GeRenSheZhi.class, YiJianFanKuiActivity.class, ConversationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        main.findViewById(R.id.rlbzzx).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        // The help row opens a web screen whose url extra points at the server's help page.
        assertEquals(StandInServer.baseUrl() + "/h5/u/03.html", help.getStringExtra("url"));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        Activity main = Account.startLoggedIn("13700000000", "654321");
        Account.tap(main, R.id.iv_templfetbtn);
        Account.tap(main, R.id.rl_zhanghusafe);
        Activity centre = Account.next(main);
        Account.tap(centre, R.id.rldengluclick);
        Activity form = Account.next(centre);
        // A wrong old password gets the TC030007 toast at once; the form stays open for the retry.
        Account.type(form, R.id.tvoldpass, "123456");
        Account.type(form, R.id.tvnewpass, "abc12345");
        Account.tap(form, R.id.Btchangpass);
        assertEquals(Constants.toastinfoList.getValByKey("TC030007"), AppHost.toast());
        Account.type(form, R.id.tvoldpass, "654321");
        Account.tap(form, R.id.Btchangpass);
        Account.awaitDialog("密码修改成功");

        // After logging out, the old password must be refused by the server and the new one
        // accepted, which Account.logIn asserts.
        Account.tap(main, R.id.rlzhuyetuichu);
        Account.press(Account.dialog(), "确定");
        AppHost.logIn(main, "13700000000", "654321");
        Account.awaitToast("用户名或密码错误");
        assertFalse(Constants.user.isDenglu);
        Account.logIn(main, "13700000000", "abc12345");
    }
}
