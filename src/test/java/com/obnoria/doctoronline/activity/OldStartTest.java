/*
 * Drives the older start screens and the doctor's password paths through the app's screens: the
 * auto-advancing guide, the role choice, password login, registration and reset by SMS code. Each
 * test starts screens, types into fields and clicks buttons. It then checks which screen opened,
 * whether the old one is finishing, the toast shown and what was stored in the shared preferences.
 * `passwordLogin` asks the server directly, without the UI, so registration and reset results can
 * be checked on the server itself. `toastAfter` isolates the toast raised by a single click.
 */
package com.obnoria.doctoronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.MainDoctorActivity;
import com.obnoria.doctoronline.activity.doctor.login.ForgetPswActivity;
import com.obnoria.doctoronline.activity.doctor.login.LoginDoctorActivity;
import com.obnoria.doctoronline.activity.doctor.login.PerfectInfoActivity;
import com.obnoria.doctoronline.activity.doctor.login.RegDoctorActivity;
import com.obnoria.doctoronline.activity.splash.GuideActivity;
import com.obnoria.doctoronline.activity.user.MainUserActivity;
import com.obnoria.doctoronline.activity.user.login.LoginActivity;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.entity.RegEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The old start (guide, role choice) and the doctor's password login, registration and reset. */
public class OldStartTest extends AppTestCase {

    /** The server's answer to a doctor's password login, through the app's own API interface. */
    private static HttpResult<RegEntity> passwordLogin(String phone, String password) {
        // The keys form the body of the login call; `loginPort` is "doctor" because this path is
        // only for doctors.
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("loginPort", "doctor");
        map.put("operType", "1");
        map.put("password", password);
        // `blockingFirst` waits for the first response, so the caller can assert on the server's
        // answer at once instead of going through the login screen.
        return NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit.create(LoginInterface.class)
                .loginAccount(map).blockingFirst();
    }

    /** Fills the form of the registration or reset screen, the SMS code coming from the server. */
    private static void fill(Activity screen, String phone, String psw, String psw2) {
        // Sending the code needs the phone first; after `btnSendCode` the code field is filled
        // with a six-character code.
        type(screen, R.id.etTel, phone);
        click(screen, R.id.btnSendCode);
        type(screen, R.id.etPsw, psw);
        type(screen, R.id.etPsw2, psw2);
    }

    private static String toastAfter(Activity screen, int id) {
        // Clearing the recorded toasts first means the result belongs to this click alone: if the
        // click shows no toast, null comes back rather than an older message.
        ShadowToast.reset();
        click(screen, id);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void guidePagesLeadToRoleChoice() {
        // The start button stays hidden on the earlier pages: it is still gone after 3 s and shows
        // only after 6 s, when the pager reaches its last page.
        GuideActivity guide = start(GuideActivity.class);
        View go = guide.findViewById(R.id.splase_start_btn);
        assertEquals(View.GONE, go.getVisibility());
        idleFor(3000);
        assertEquals(View.GONE, go.getVisibility());
        idleFor(3000);
        assertEquals(View.VISIBLE, go.getVisibility());
        click(go);
        Activity role = next(guide);
        assertEquals(SelectRoleActivity.class, role.getClass());
        assertTrue(screenText(role).contains("欢迎使用臻医"));
        // the pager goes on from the last page to the first, which hides the button again
        idleFor(3000);
        assertEquals(View.GONE, go.getVisibility());
    }

    @Test
    public void storedSessionSkipsRoleChoice() {
        // A stored patient session makes the role screen forward straight to the patient main
        // screen and finish, so the user never sees the choice.
        login(false, "13900000011");
        SelectRoleActivity role = start(SelectRoleActivity.class);
        assertEquals(MainUserActivity.class.getName(), startedName(role));
        assertTrue(role.isFinishing());
    }

    @Test
    public void roleChoiceByButtonsAndBySession() {
        // 科研 is not wired to anything; back only closes the screen
        Object[][] buttons = {{R.id.btnPatient, LoginActivity.class.getName(), true}, {R.id.btnDoctor, LoginDoctorActivity.class.getName(), true},
                {R.id.btnScientific, null, false}, {R.id.btnBack, null, true}};
        // Each row holds the button, the screen it should start (null for none) and whether the
        // role screen should finish; a fresh role screen is started per row so one click cannot
        // affect the next.
        for (Object[] b : buttons) {
            SelectRoleActivity role = start(SelectRoleActivity.class);
            assertFalse(role.isFinishing());
            click(role, (Integer) b[0]);
            assertEquals(b[1], startedName(role));
            assertEquals(b[2], role.isFinishing());
        }
        // a doctor whose profile is not complete goes back to the doctor login
        assertEquals(PerfectInfoActivity.class, login(true, "13710100021").getClass());
        // Only the doctor's session differs here: with an incomplete profile the role screen sends
        // him back to the doctor login, with a complete one to the doctor main screen.
        assertEquals(LoginDoctorActivity.class.getName(), startedName(start(SelectRoleActivity.class)));
        login(true, "13900000001");
        assertEquals(MainDoctorActivity.class.getName(), startedName(start(SelectRoleActivity.class)));
    }

    @Test
    public void doctorLogsInWithPhoneAndPassword() {
        SelectRoleActivity role = start(SelectRoleActivity.class);
        click(role, R.id.btnDoctor);
        Activity login = next(role);
        // the seeded doctor has no password yet: he sets one by SMS code
        click(login, R.id.btnForgetPsw);
        // Setting the password through the reset screen must come first, since the seeded doctor
        // cannot log in by password until he has one.
        Activity forget = next(login);
        fill(forget, "13900000002", "lihua88", "lihua88");
        click(forget, R.id.btnSubmit);
        assertTrue(forget.isFinishing());
        type(login, R.id.etTel, "13900000002");
        // The login button stays disabled while only the phone is filled and becomes enabled once
        // the password is typed too.
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        type(login, R.id.etPsw, "lihua88");
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        click(login, R.id.btnLogin);
        Activity main = next(login);
        assertEquals(MainDoctorActivity.class, main.getClass());
        assertTrue(login.isFinishing());
        assertTrue(screenText(main).contains("李华"));
        assertEquals("doctor", SharedPreferencesUtils.getParam("userType", ""));
        // A successful login records the user type as doctor and also signs the chat SDK in under
        // the doctor's account.
        assertEquals("1002", NIMClient.getCurrentAccount());
    }

    @Test
    public void passwordLoginChecks() {
        LoginDoctorActivity login = start(LoginDoctorActivity.class);
        // A ten-digit phone is refused on the device; after the eleven-digit one the request
        // reaches the server, which rejects the password. No token is stored and no screen is
        // started.
        type(login, R.id.etTel, "1390000000");
        type(login, R.id.etPsw, "whatever1");
        assertEquals("请输入正确的手机号码", toastAfter(login, R.id.btnLogin));
        type(login, R.id.etTel, "13900000001");
        assertEquals("账号或密码错误", toastAfter(login, R.id.btnLogin));
        assertNull(startedName(login));
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        click(login, R.id.tvAgreement);
        // The agreement link opens a page told which text to show through the `key` extra.
        assertEquals("privacyPolicy", next(login).getIntent().getStringExtra("key"));
    }

    @Test
    public void doctorRegistersBySmsCode() {
        LoginDoctorActivity login = start(LoginDoctorActivity.class);
        click(login, R.id.btnReg);
        Activity reg = next(login);
        assertEquals(RegDoctorActivity.class, reg.getClass());
        fill(reg, "13710100001", "newdoc1", "newdoc1");
        // After sending, the code field holds six characters and the send button is disabled, so
        // the form is ready to submit without typing a code.
        assertEquals(6, text(reg, R.id.etCode).length());
        assertFalse(reg.findViewById(R.id.btnSendCode).isEnabled());
        click(reg, R.id.btnReg);
        assertEquals(PerfectInfoActivity.class.getName(), startedName(reg));
        assertTrue(reg.isFinishing());
        assertEquals("doctor", SharedPreferencesUtils.getParam("userType", ""));
        // the server holds the new account and its password; the profile is still to complete
        HttpResult<RegEntity> result = passwordLogin("13710100001", "newdoc1");
        assertEquals("200", result.getState());
        assertEquals("0", result.getData().getIsPerfect());
    }

    @Test
    public void registrationChecks() {
        RegDoctorActivity reg = start(RegDoctorActivity.class);
        // The checks run in a fixed order: an empty phone, then a malformed phone, then password
        // format, then password match, then the code, and only then the server's duplicate check.
        assertEquals("请输入您的手机号", toastAfter(reg, R.id.btnSendCode));
        type(reg, R.id.etTel, "2391234567");
        assertEquals("请输入正确的手机号", toastAfter(reg, R.id.btnSendCode));
        fill(reg, "13710100002", "abc12", "abc12");
        // A five-character password and a six-character one containing '!' are both refused by the
        // same format rule.
        assertEquals("密码只能是六位以上数字或字母组成", toastAfter(reg, R.id.btnReg));
        type(reg, R.id.etPsw, "abc12!");
        type(reg, R.id.etPsw2, "abc12!");
        assertEquals("密码只能是六位以上数字或字母组成", toastAfter(reg, R.id.btnReg));
        type(reg, R.id.etPsw, "abc123");
        assertEquals("两次密码输入不一致", toastAfter(reg, R.id.btnReg));
        type(reg, R.id.etPsw2, "abc123");
        // Whichever code was filled in, the code typed here differs from it: "000000" is replaced
        // by "111111" and anything else by "000000". The submitted code is therefore wrong.
        type(reg, R.id.etCode, "000000".equals(text(reg, R.id.etCode)) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(reg, R.id.btnReg));
        // Filling again with a phone that already has an account requests a fresh valid code, so
        // only the server's refusal of the duplicate phone is left.
        fill(reg, "13900000001", "abc123", "abc123");
        assertEquals("该手机号已注册", toastAfter(reg, R.id.btnReg));
        assertNull(startedName(reg));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void doctorResetsPasswordBySmsCode() {
        login(true, "13710100011");
        ForgetPswActivity forget = start(ForgetPswActivity.class);
        fill(forget, "13710100011", "abc123", "abc124");
        assertEquals("两次密码输入不一致", toastAfter(forget, R.id.btnSubmit));
        type(forget, R.id.etPsw2, "abc123");
        // A space makes the password invalid even though both entries now match.
        type(forget, R.id.etPsw, "abc 12");
        assertEquals("密码只能是数字或字母组成", toastAfter(forget, R.id.btnSubmit));
        type(forget, R.id.etPsw, "abc123");
        // The same trick as in registration guarantees a wrong code, so the reset is refused and
        // the screen stays open.
        type(forget, R.id.etCode, "000000".equals(text(forget, R.id.etCode)) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(forget, R.id.btnSubmit));
        assertFalse(forget.isFinishing());
        // The refused attempts left the server password unchanged, so logging in with the new
        // password still fails at this point.
        assertEquals("账号或密码错误", passwordLogin("13710100011", "abc123").getMsg());
        // A new `fill` fetches a valid code again before the reset that succeeds.
        fill(forget, "13710100011", "abc123", "abc123");
        click(forget, R.id.btnSubmit);
        assertTrue(forget.isFinishing());
        assertEquals("200", passwordLogin("13710100011", "abc123").getState());
        // a phone with no account gets the server's refusal
        forget = start(ForgetPswActivity.class);
        fill(forget, "13710100019", "abc123", "abc123");
        assertEquals("该手机号未注册", toastAfter(forget, R.id.btnSubmit));
    }
}
