/*
 * Covers the newer start: after the logo screen's delay the patient lands on the password-free
 * login, goes to the SMS-code login, and after sending a code and logging in reaches the user info
 * screen. It also checks that the shared `login` helper brings the seeded patient and the seeded
 * doctor to the newer main screens of their roles.
 */
package com.obnoria.doctoronline.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.splash.LogoActivity;
import com.obnoria.doctoronline.activity.user.login.LoginActivity;
import com.obnoria.doctoronline.activity.user.login.UserInfoActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;

import org.junit.Test;

public class StartAndLoginTest extends AppTestCase {

    @Test
    public void patientLogsInBySmsCodeFromTheStart() {
        LogoActivity logo = start(LogoActivity.class);
        // Six seconds of idle time lets the logo screen's delay run out so that it starts the next
        // screen.
        idleFor(6000);
        Activity unl = next(logo);
        assertEquals(UserNosecretLoginActivity.class, unl.getClass());
        click(unl, R.id.btnTelLogin);
        Activity login = next(unl);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.etTel, "13900000001");
        click(login, R.id.btnSendCode);
        // Sending the code fills the six-character code into the field, so the login can be
        // pressed without typing a code.
        assertEquals(6, text(login, R.id.etCode).length());
        click(login, R.id.btnLogin);
        assertEquals(UserInfoActivity.class.getName(), nextName(login));
    }

    @Test
    public void seededAccountsReachTheirMainScreens() {
        assertEquals(UserMainActivity.class, login(false, "13900000011").getClass());
        assertEquals(DoctorMainActivity.class, login(true, "13900000001").getClass());
    }
}
