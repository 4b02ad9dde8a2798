package com.selsalio.client.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Register (A4) and recover a forgotten password (A5), from the side menu's log-in form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void registersWithSmsAndInvitationCodeAndIsLoggedInAtTheNextStart() throws Exception {
        Activity main = Account.start();
        Account.tap(main, R.id.Btnzhuce);
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity form = Account.next(main);
        Account.type(form, R.id.mobileEV, "13612345678");
        Account.tap(form, R.id.BtngetYanZhengma);
        String code = Account.sms("13612345678");
        Account.type(form, R.id.pswEV, "abc123");
        Account.type(form, R.id.etYanZhengMa, code.equals("000000") ? "000001" : "000000");
        ((CheckBox) form.findViewById(R.id.cbXieYi)).setChecked(true);
        Account.tap(form, R.id.Btnzhucetijiao);
        assertEquals("短信验证码错误", Account.toast());
        Account.type(form, R.id.etYanZhengMa, code);
        Account.type(form, R.id.yaoqingmaEV, "Y10001");
        Account.tap(form, R.id.Btnzhucetijiao);
        assertEquals("请输入8位邀请码！", Account.toast());
        assertEquals(null, Account.serverUser("13612345678"));

        Account.type(form, R.id.yaoqingmaEV, "Y0010001"); // the invitation code of the user 13800000000
        Account.tap(form, R.id.Btnzhucetijiao);
        Map<String, Object> user = Account.serverUser("13612345678");
        assertNotNull(user);
        assertEquals("13800000000", user.get("agentCell"));
        Account.press(Account.dialog(), "确定");
        Account.back(main, request, form);
        assertTrue(Constants.user.isDenglu);
        assertEquals(user.get("userId"), Constants.user.userid);

        Account.start();
        assertTrue("the next start logs the new account in", Constants.user.isDenglu);
        assertEquals(user.get("userId"), Constants.user.userid);
    }

    @Test
    public void recoversTheLogInPasswordWithAnSmsCode() throws Exception {
        Activity main = Account.start();
        Account.tap(main, R.id.BtnwangjimimaDengLu);
        Activity form = Account.next(main);
        Account.type(form, R.id.mobileEV, "13700000000");
        Account.tap(form, R.id.Btntijiao);
        assertEquals(Constants.toastinfoList.getValByKey("TC005005"), Account.toast());
        Account.tap(form, R.id.BtngetYanZhengma);
        String code = Account.sms("13700000000");
        Account.type(form, R.id.etYanZhengMa, code.equals("000000") ? "000001" : "000000");
        Account.tap(form, R.id.Btntijiao);
        assertEquals("短信验证码错误", Account.toast());

        Account.type(form, R.id.etYanZhengMa, code);
        Account.tap(form, R.id.Btntijiao);
        Activity newPassword = Account.next(form);
        Account.type(newPassword, R.id.xinmimaEV, "new654321");
        Account.type(newPassword, R.id.querenxinmimaEV, "new654321");
        Account.tap(newPassword, R.id.btntijiao);
        assertEquals("登录密码重置成功", Account.dialogText());

        assertFalse(AppHost.logIn(main, "13700000000", "654321"));
        assertEquals("用户名或密码错误", Account.toast());
        assertTrue(AppHost.logIn(main, "13700000000", "new654321"));
    }
}
