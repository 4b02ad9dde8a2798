package com.selsalio.client.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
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
import com.selsalio.client.ui.EditTextLeft;

import standin.server.StandInServer;

/** The profile and the security centre: bind a phone, nickname, sex, real name, from the side menu; the avatar upload is SharedJobsTest's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    /**
     * Runs once before any test, so every test shares one server and its user records, and changes
     * made by one test stay visible to the tests after it.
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

    /** The security centre of the user 三D达人 (password 654321), opened from the side menu. */
    private static Activity securityCentre() throws Exception {
        Activity main = Account.startLoggedIn("三D达人", "654321");
        // Opens the side menu and then taps its security-centre row; the centre is the activity
        // that the main screen starts next.
        Account.tap(main, R.id.iv_templfetbtn);
        Account.tap(main, R.id.rl_zhanghusafe);
        return Account.next(main);
    }

    /** Answers the centre's password question: once wrongly, then 重新输入 and the right password. */
    private static void confirmPassword() throws Exception {
        // The first dialog is the password prompt. A wrong password must bring up the 密码输入有误
        // dialog, and its 重新输入 button must bring back a prompt, so Account.dialog() is called
        // again to get that new prompt before typing.
        Dialog ask = Account.dialog();
        ((EditText) ask.findViewById(R.id.input2)).setText("111111");
        Account.press(ask, "确定");
        assertEquals("密码输入有误", Account.dialogText());
        Account.press(Account.dialog(), "重新输入");
        ask = Account.dialog();
        ((EditText) ask.findViewById(R.id.input2)).setText("654321");
        // After the right password the centre goes on to the protected screen, and callers pick it
        // up with peekNextStartedActivity or Account.next.
        Account.press(ask, "确定");
    }

    @Test
    public void bindsAPhoneFromTheSecurityCentre() throws Exception {
        // The record is edited in place and is not restored here, so this account keeps the number
        // this test binds; the next test reseeds the server before it runs.
        Account.serverUser("13700000000").put("mobile", ""); // an account with no phone bound yet
        Activity centre = securityCentre();
        // The status text arrives after the screen opens, so it is polled with until instead of
        // being read at once.
        AppHost.until(() -> "未绑定".equals(Account.text(centre, R.id.tvbdphonenumber)));
        Account.tap(centre, R.id.rlbdclick);
        confirmPassword();
        // Peeked rather than taken, so the request intent is still there when Account.next runs
        // and can be passed to Account.back at the end.
        Intent request = shadowOf(centre).peekNextStartedActivity();
        Activity bind = Account.next(centre);
        Account.type(bind, R.id.etphonenumber, "13611112222");
        // Submitting with no code must show the toast keyed TC005005. The text is looked up in the
        // app's toast table, so the check follows whatever that table holds.
        Account.tap(bind, R.id.Btnbangding);
        assertEquals(Constants.toastinfoList.getValByKey("TC005005"), AppHost.toast());
        Account.tap(bind, R.id.BtngetYanZhengma2);
        // The code typed here is the one the server issued for this number after the request just
        // above.
        Account.type(bind, R.id.etcheckphone, Account.sms("13611112222"));
        Account.tap(bind, R.id.Btnbangding);
        Account.press(Account.awaitDialog("手机号绑定成功"), "确定");
        // The server record is now found under the new number and still carries the same user
        // name, so the bind changed this account rather than creating a new one.
        assertEquals("三D达人", Account.serverUser("13611112222").get("userName"));
        Account.back(centre, request, bind);
        // Back on the centre, the bound number is shown masked: 13611112222 keeps its first three
        // and last four digits and becomes 136****2222.
        AppHost.until(() -> "136****2222".equals(Account.text(centre, R.id.tvbdphonenumber)));
    }

    /** A mistyped number is corrected once the code's countdown has run out, and the new code goes to it. */
    @Test
    public void aMistypedNumberIsCorrectedWhenTheCodeCountdownEnds() throws Exception {
        AppHost.freshServer(); // the seeded accounts, whatever the other tests bound
        // The live server map, so both the edit below and the restore in finally act directly on
        // the server's state.
        Map<String, Object> user = Account.serverUser("13700000000");
        user.put("mobile", "");
        try {
            Activity centre = securityCentre();
            AppHost.until(() -> "未绑定".equals(Account.text(centre, R.id.tvbdphonenumber)));
            Account.tap(centre, R.id.rlbdclick);
            confirmPassword();
            Activity bind = Account.next(centre);
            Account.type(bind, R.id.etphonenumber, "13611113333");
            Account.tap(bind, R.id.BtngetYanZhengma2);
            Account.sms("13611113333");
            // EditTextLeft wraps an inner EditText, and the enabled state is read from that inner
            // field.
            EditText phone = ((EditTextLeft) bind.findViewById(R.id.etphonenumber)).getEditText();
            // While the code countdown runs, the number field must be disabled, so no other number
            // can be typed.
            assertFalse(phone.isEnabled());
            // Runs every task posted on the main looper within 60 seconds of fake clock time,
            // without real waiting. That span must cover the whole countdown for the field to be
            // enabled again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(phone.isEnabled());
            Account.type(bind, R.id.etphonenumber, "13611112222");
            Account.tap(bind, R.id.BtngetYanZhengma2);
            // Reading a code for the corrected number checks that the second request went to it
            // and not to the mistyped number.
            Account.sms("13611112222");
        } finally {
            user.put("mobile", "13700000000"); // nothing was bound: the account as seeded
        }
    }

    @Test
    public void completesTheRealNameFromTheSecurityCentre() throws Exception {
        Activity centre = securityCentre();
        // Polled, because the real-name status is filled in after the centre opens.
        AppHost.until(() -> "未认证".equals(Account.text(centre, R.id.tvrenzheng)));
        Account.tap(centre, R.id.rlshimingclick);
        confirmPassword();
        Intent request = shadowOf(centre).peekNextStartedActivity();
        Activity form = Account.next(centre);
        // A one-character name must be refused with the 请输入真实姓名 toast, which is read at once
        // without waiting. The ID number stays the same for the second try, so only the name
        // changes between the two submits.
        Account.type(form, R.id.etrealname, "李");
        Account.type(form, R.id.etidcard, "11010119900307123X");
        Account.tap(form, R.id.Btntijiao);
        assertEquals("请输入真实姓名", AppHost.toast());
        Account.type(form, R.id.etrealname, "李四");
        Account.tap(form, R.id.Btntijiao);
        // Success comes back after a server reply, so awaitToast is used here instead of the
        // immediate toast check above.
        Account.awaitToast("实名认证成功");
        Account.back(centre, request, form);
        AppHost.until(() -> "已认证".equals(Account.text(centre, R.id.tvrenzheng)));
        // The server record is looked up by the phone that the app holds for the logged-in user.
        Map<String, Object> user = Account.serverUser(Constants.user.mobile);
        assertEquals("李四", user.get("realName"));
        assertEquals("11010119900307123X", user.get("idCard"));
    }

    @Test
    public void choosesANicknameThatIsNotTaken() throws Exception {
        Account.serverUser("13800000000").put("isCompUserName", "n"); // a user who has not chosen a name yet
        Activity main = Account.startLoggedIn("13800000000", "123456");
        Account.tap(main, R.id.iv_templfetbtn);
        Account.tap(main, R.id.Btn_geren_xiugaiyonghuming);
        Activity form = Account.next(main);
        Account.type(form, R.id.nameEV, "abc");
        Account.tap(form, R.id.Btchanggename);
        assertEquals(Constants.toastinfoList.getValByKey("TC001001"), AppHost.toast());
        // 三D达人 is the name of another seeded account, so after the confirm dialog the server must
        // refuse it as already taken.
        Account.type(form, R.id.nameEV, "三D达人");
        Account.tap(form, R.id.Btchanggename);
        Account.press(Account.dialog(), "确定");
        Account.awaitToast("该昵称已被使用");
        // A name that no account holds is accepted. The server record must show it at once, and
        // the app's cached user is polled because it changes after the reply.
        Account.type(form, R.id.nameEV, "快乐彩友88");
        Account.tap(form, R.id.Btchanggename);
        Account.press(Account.dialog(), "确定");
        Account.awaitDialog("昵称修改成功");
        assertEquals("快乐彩友88", Account.serverUser("13800000000").get("userName"));
        AppHost.until(() -> "快乐彩友88".equals(Constants.user.userName));
    }

    @Test
    public void changesTheSexOnTheProfile() throws Exception {
        Activity main = Account.startLoggedIn("13800000000", "123456");
        Account.tap(main, R.id.iv_templfetbtn);
        Account.tap(main, R.id.clickgeren);
        Activity profile = Account.next(main);
        // The seeded sex shows as 男; the server must store the chosen 女 as "0", which is checked
        // at the end.
        AppHost.until(() -> "男".equals(Account.text(profile, R.id.tvxingbie)));
        Account.tap(profile, R.id.rlchangesex);
        Intent request = shadowOf(profile).peekNextStartedActivity();
        Activity choice = Account.next(profile);
        // Tapping btn_pick_photo on the chooser screen selects 女, as the checks below require.
        Account.tap(choice, R.id.btn_pick_photo);
        // The chooser's result is handed back to the profile through the peeked request, and the
        // success toast is awaited only after that.
        Account.back(profile, request, choice);
        Account.awaitToast("性别修改成功");
        AppHost.until(() -> "女".equals(Account.text(profile, R.id.tvxingbie)));
        assertEquals("0", Account.serverUser("13800000000").get("sex"));
    }
}
