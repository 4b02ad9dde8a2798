package com.selsalio.client.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;

import standin.server.StandInServer;

/** Register and recover a forgotten password, from the side menu's log-in form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {

    /**
     * Runs once before both tests, so they share the server's user records.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Runs once, after both tests have finished.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void registersWithSmsAndInvitationCodeAndIsLoggedInAtTheNextStart() throws Exception {
        Activity main = Account.start();
        Account.tap(main, R.id.Btnzhuce);
        Intent request = Account.awaitNext(main); // the form opens on the server's answer which rows it shows
        Activity form = Account.next(main);
        Account.type(form, R.id.mobileEV, "13612345678");
        Account.tap(form, R.id.BtngetYanZhengma);
        String code = Account.sms("13612345678");
        Account.type(form, R.id.pswEV, "abc123");
        // The wrong code is whichever of 000000 and 000001 differs from the real one: a real code
        // of 000000 gets 000001, and any other code gets 000000. So the rejection holds for any
        // code the server issues.
        Account.type(form, R.id.etYanZhengMa, code.equals("000000") ? "000001" : "000000");
        ((CheckBox) form.findViewById(R.id.cbXieYi)).setChecked(true);
        // The agreement box was ticked just above, so that this submit gets as far as the code
        // check.
        Account.tap(form, R.id.Btnzhucetijiao);
        Account.awaitToast("短信验证码错误");
        Account.type(form, R.id.etYanZhengMa, code);
        // Y10001 has six characters, so it must be refused with the eight-character message, and
        // the server must still have no user for this number.
        Account.type(form, R.id.yaoqingmaEV, "Y10001");
        Account.tap(form, R.id.Btnzhucetijiao);
        Account.awaitToast("请输入8位邀请码！");
        assertEquals(null, Account.serverUser("13612345678"));

        Account.type(form, R.id.yaoqingmaEV, "Y0010001"); // the invitation code of the user 13800000000
        Account.tap(form, R.id.Btnzhucetijiao);
        // Success shows the dialog keyed DC030008. The new server record must then name the
        // inviter's phone as agentCell.
        Account.press(Account.awaitDialog(Constants.toastinfoList.getValByKey("DC030008")), "确定");
        Map<String, Object> user = Account.serverUser("13612345678");
        assertNotNull(user);
        assertEquals("13800000000", user.get("agentCell"));
        // After the form returns to the main screen, the app must be logged in as the new user,
        // matched by the userId the server assigned.
        Account.back(main, request, form);
        assertTrue(Constants.user.isDenglu);
        assertEquals(user.get("userId"), Constants.user.userid);

        // A fresh start of the main screen must bring back the session with no log-in tap.
        Account.start();
        AppHost.until(() -> Constants.user.isDenglu); // the next start logs the new account in
        assertEquals(user.get("userId"), Constants.user.userid);
    }

    @Test
    public void recoversTheLogInPasswordWithAnSmsCode() throws Exception {
        Activity main = Account.start();
        Account.tap(main, R.id.BtnwangjimimaDengLu);
        Activity form = Account.next(main);
        Account.type(form, R.id.mobileEV, "13700000000");
        Account.tap(form, R.id.Btntijiao);
        // Submitting with no code gives the TC005005 toast, the same one as when binding a phone.
        assertEquals(Constants.toastinfoList.getValByKey("TC005005"), AppHost.toast());
        Account.tap(form, R.id.BtngetYanZhengma);
        String code = Account.sms("13700000000");
        Account.type(form, R.id.etYanZhengMa, code.equals("000000") ? "000001" : "000000");
        Account.tap(form, R.id.Btntijiao);
        Account.awaitToast("短信验证码错误");

        Account.type(form, R.id.etYanZhengMa, code);
        Account.tap(form, R.id.Btntijiao);
        Activity newPassword = Account.next(form);
        Account.type(newPassword, R.id.xinmimaEV, "new654321");
        Account.type(newPassword, R.id.querenxinmimaEV, "new654321");
        Account.tap(newPassword, R.id.btntijiao);
        Account.press(Account.awaitDialog("登录密码重置成功"), "确定");
        assertTrue("确定 closes the new-password screen", newPassword.isFinishing());

        // The old password 654321 must now be refused and must leave the app logged out before the
        // new password is tried.
        AppHost.logIn(main, "13700000000", "654321");
        Account.awaitToast("用户名或密码错误");
        assertFalse(Constants.user.isDenglu);
        Account.logIn(main, "13700000000", "new654321");
    }
}
