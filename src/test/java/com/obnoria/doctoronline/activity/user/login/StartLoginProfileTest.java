/*
 * Drives the app from the splash through every login path to profile completion, then checks the
 * CMS web pages and the forced-offline flow under Robolectric. Login paths are set up from the
 * outside: lineNumber fakes the SIM number for one-click login, device sets the device id that
 * third-party sign-in uses, and SMS login fills its own code. After login, state is checked
 * through stored preferences (token, userType, tel), the IM SDK's current account and the account
 * read back through the API. Private helpers at the end walk view trees for text, views of a given
 * type and pickers, and pickImage and waitFor wait for uploads that run off the main thread.
 */
package com.obnoria.doctoronline.activity.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.OfflineActivity;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.doctor.login.PerfectInfoActivity;
import com.obnoria.doctoronline.activity.splash.LogoActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.DoctorInfoEntity;
import com.obnoria.doctoronline.entity.UserInfoEntity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorLoginActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorMainActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorNosecretLoginActivity;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;
import com.obnoria.doctoronline.v4.v4entity.DomainTagEntity;
import com.obnoria.doctoronline.v4.fragment.doctor.DoctorHomeFragment;
import com.obnoria.doctoronline.v4.fragment.doctor.MaillistFragment;
import com.obnoria.doctoronline.v4.fragment.user.UserHomeFragment;
import com.obnoria.doctoronline.v4.fragment.user.UserMsgFragment;
import com.obnoria.doctoronline.v4.fragment.user.UserRecordFragment;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** The start, the logins, profile completion, CMS pages, forced offline. */
public class StartLoginProfileTest extends AppTestCase {

    // ---------------------------------------------------------------- 1 splash

    @Test
    public void splashCountsDownThenOpensTheOneClickLogin() {
        LogoActivity logo = start(LogoActivity.class);
        // The countdown starts at 5 seconds on the skip button.
        assertEquals("5s跳过", text(logo, R.id.btn_skip));
        idleFor(2000);
        // After 2000 ms the button shows 3 seconds, and nothing has been started yet.
        assertEquals("3s跳过", text(logo, R.id.btn_skip));
        assertNull(nextName(logo));
        // A further 3500 ms takes the total to 5.5 s, past the 5-second countdown, so the splash
        // opens the one-click login and finishes.
        idleFor(3500);
        assertEquals(UserNosecretLoginActivity.class, next(logo).getClass());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void splashSkipRoutesByTheStoredSession() {
        // With no stored session, skipping goes to the one-click login.
        assertEquals(UserNosecretLoginActivity.class.getName(), skipSplash());
        login(false, "13900000011");
        assertEquals(UserMainActivity.class.getName(), skipSplash());
        login(true, "13900000001");
        assertEquals(DoctorMainActivity.class.getName(), skipSplash());
        // 新账号资料未完善 (isPerfect 0): 回到登录
        assertEquals(UserInfoActivity.class, login(false, "13700090101").getClass());
        assertEquals(UserNosecretLoginActivity.class.getName(), skipSplash());
    }

    // ---------------------------------------------------------------- 2 agreement

    @Test
    public void firstRunShowsTheServiceAgreementOnce() {
        start(UserNosecretLoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webview);
        // The agreement is loaded into the dialog's WebView as data, not as a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("服务协议：本平台为医生与患者提供随访管理服务"));
        // performClick is used here because click would also run the looper.
        dialog.findViewById(R.id.btnAgree).performClick();
        assertFalse(dialog.isShowing());
        start(UserNosecretLoginActivity.class);
        // A second start shows no new dialog, because the agreement was accepted and is shown only
        // once.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- 3, 4 one-click

    @Test
    public void patientOneClickLoginReachesTheMainScreen() {
        // One-click login reads this SIM line number, so it must be set before the screen is
        // started.
        lineNumber("13900000012");
        Activity unl = start(UserNosecretLoginActivity.class);
        click(unl, R.id.btnLogin);
        // The authorization page shows the number masked: 13900000012 becomes 139****0012.
        assertTrue(screenText(ShadowDialog.getLatestDialog()).contains("139****0012"));
        Activity main = oneClick(unl);
        assertEquals(UserMainActivity.class, main.getClass());
        assertEquals("139****0012", text(unl, R.id.tvTel));
        // Login also logs into IM, with account 2002 for this patient.
        assertEquals("2002", NIMClient.getService(AuthService.class).getCurrentAccount());
    }

    @Test
    public void doctorOneClickLoginReachesTheMainScreen() {
        lineNumber("13900000002");
        Activity unl = start(UserNosecretLoginActivity.class);
        click(unl, R.id.btnLoginDoc);
        Activity dnl = next(unl);
        assertEquals(DoctorNosecretLoginActivity.class, dnl.getClass());
        click(dnl, R.id.btnLogin);
        assertEquals(DoctorMainActivity.class, oneClick(dnl).getClass());
        assertEquals("doctor", SharedPreferencesUtils.getParam("userType", ""));
        // The doctor's IM account is 1002, and userType is stored as doctor.
        assertEquals("1002", NIMClient.getService(AuthService.class).getCurrentAccount());
    }

    @Test
    public void oneClickBranchesByAccountAndDevice() {
        Activity unl = start(UserNosecretLoginActivity.class);
        click(unl, R.id.btnLogin);
        // With no line number set, the one-click button is refused with the no-SIM toast.
        assertEquals("未检测到sim卡,请检查 SIM 卡后重试", ShadowToast.getTextOfLatestToast());
        // A number written with +86, spaces and dashes reaches the screen as 13700090201, as the
        // profile field below shows.
        lineNumber("+86 137-0009-0201");
        click(unl, R.id.btnLogin);
        // Cancelling the authorization page, then idling, shows the cancel toast.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        // 新号码: 先完善资料, 账号已在服务器上
        click(unl, R.id.btnLogin);
        Activity info = oneClick(unl);
        assertEquals(UserInfoActivity.class, info.getClass());
        assertEquals("13700090201", text(info, R.id.etTel));
        // The new account already exists on the server before its profile is completed.
        assertEquals("13700090201", userInfo().getAccount());
        // 医生端新号码: 完善医生资料
        lineNumber("13700090202");
        Activity dnl = start(DoctorNosecretLoginActivity.class);
        click(dnl, R.id.btnLogin);
        assertEquals(PerfectInfoActivity.class, oneClick(dnl).getClass());
        assertEquals("13700090202", doctorInfo().getAccount());
        // 授权页 "切换到其他方式": 按所选角色打开验证码登录
        click(unl, R.id.btnLogin);
        // The switch link is found by its text in the dialog, and it opens the SMS login for the
        // chosen role.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换到其他方式"));
        assertEquals(LoginActivity.class.getName(), nextName(unl));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------- 5, 6 SMS code

    @Test
    public void patientLogsInBySmsCodeToTheMainScreen() {
        Activity unl = start(UserNosecretLoginActivity.class);
        click(unl, R.id.btnTelLogin);
        Activity login = next(unl);
        type(login, R.id.etTel, "13900000012");
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        click(login, R.id.btnSendCode);
        // Sending the code fills the six-digit code field by itself, which enables login and
        // disables sending.
        assertEquals(6, text(login, R.id.etCode).length());
        assertFalse(login.findViewById(R.id.btnSendCode).isEnabled());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        click(login, R.id.btnLogin);
        Activity main = next(login);
        assertEquals(UserMainActivity.class, main.getClass());
        assertEquals("2002", NIMClient.getService(AuthService.class).getCurrentAccount());
        assertEquals("13900000012", SharedPreferencesUtils.getParam("tel", ""));
    }

    @Test
    public void smsLoginChecksThePhoneAndTheCode() {
        Activity login = start(LoginActivity.class);
        click(login, R.id.btnSendCode);
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // A ten-digit number starting with 2 fails the phone format check.
        type(login, R.id.etTel, "2390000001");
        click(login, R.id.btnSendCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etTel, "13900000011");
        // 000000 is refused as a wrong code, so no screen starts and no token is stored.
        type(login, R.id.etCode, "000000");
        click(login, R.id.btnLogin);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextName(login));
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
    }

    @Test
    public void doctorLogsInBySmsCodeToProfileCompletion() {
        Activity dnl = start(DoctorNosecretLoginActivity.class);
        click(dnl, R.id.btnTelLogin);
        Activity login = next(dnl);
        assertEquals(DoctorLoginActivity.class, login.getClass());
        type(login, R.id.etTel, "13700090301");
        click(login, R.id.btnSendCode);
        click(login, R.id.btnLogin);
        assertEquals(PerfectInfoActivity.class, next(login).getClass());
        assertEquals("doctor", SharedPreferencesUtils.getParam("userType", ""));
        assertEquals("13700090301", doctorInfo().getAccount());
    }

    @Test
    public void mainScreensHostTheirTabs() {
        Activity main = login(false, "13900000011");
        Class<?>[] tabs = {UserHomeFragment.class, UserMsgFragment.class, UserRecordFragment.class,
                com.obnoria.doctoronline.v4.fragment.user.PersonalFragment.class};
        // Clicks from the last tab to the first, so each click moves away from the tab shown
        // before it and the loop ends on tab 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(i));
            assertEquals(tabs[i], visibleTab(main, i));
        }
        Activity doctor = login(true, "13900000001");
        tabs = new Class<?>[]{DoctorHomeFragment.class, MaillistFragment.class,
                com.obnoria.doctoronline.v4.fragment.doctor.PersonalFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(((ViewGroup) doctor.findViewById(R.id.bbl)).getChildAt(i));
            assertEquals(tabs[i], visibleTab(doctor, i));
        }
    }

    // ---------------------------------------------------------------- 7, 8 third party and binding

    @Test
    public void thirdPartyLoginOfAnUnknownAccountAsksForBinding() throws Exception {
        device("wx-unknown");
        Activity unl = start(UserNosecretLoginActivity.class);
        click(unl, R.id.btnWxLogin);
        Intent bind = shadowOf(unl).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wechat", bind.getStringExtra("loginType"));
        assertEquals("user", bind.getStringExtra("userType"));
        // The openid passed to binding is 32 characters long, derived from the device id set
        // above.
        assertEquals(32, bind.getStringExtra("openid").length());
        Activity login = start(LoginActivity.class);
        click(login, R.id.btnQQLogin);
        assertEquals("qq", shadowOf(login).getNextStartedActivity().getStringExtra("loginType"));
        click(login, R.id.btnAliLogin);
        // the Alipay sign-in answers on the thread the screen starts for it
        for (int i = 0; i < 50 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("alipay", shadowOf(login).getNextStartedActivity().getStringExtra("loginType"));
        Activity doctor = start(DoctorLoginActivity.class);
        click(doctor, R.id.btnWxLogin);
        bind = shadowOf(doctor).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("doctor", bind.getStringExtra("userType"));
    }

    @Test
    public void bindingAPhoneLogsTheThirdPartyAccountIn() {
        device("wx-bind");
        Activity unl = start(UserNosecretLoginActivity.class);
        click(unl, R.id.btnWxLogin);
        Activity bind = next(unl);
        type(bind, R.id.etTel, "13700090401");
        click(bind, R.id.btnSendCode);
        click(bind, R.id.btnBind);
        Activity info = next(bind);
        assertEquals(UserInfoActivity.class, info.getClass());
        // Binding stores the openid on the account as its wechat id.
        assertEquals(bind.getIntent().getStringExtra("openid"), userInfo().getWechatId());
        // 已绑定: 再次微信登录直接登录
        Activity login = start(LoginActivity.class);
        click(login, R.id.btnWxLogin);
        // The next sign-in from the same account logs straight in, and the profile is still
        // unfinished, so it goes to the profile screen instead of binding.
        assertEquals(UserInfoActivity.class.getName(), nextName(login));
    }

    @Test
    public void bindingChecksItsInputAndTheServerAnswer() {
        device("wx-checks");
        Activity dnl = start(DoctorNosecretLoginActivity.class);
        click(dnl, R.id.btnWxLogin);
        Activity bind = next(dnl);
        click(bind, R.id.btnBind);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.etTel, "13700090501");
        click(bind, R.id.btnBind);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Sending the code fills it in, so the bind now passes both input checks.
        click(bind, R.id.btnSendCode);
        click(bind, R.id.btnBind);
        assertEquals(PerfectInfoActivity.class.getName(), nextName(bind));
        assertEquals("doctor", SharedPreferencesUtils.getParam("userType", ""));
        // 同一个微信账号不能再绑定另一个手机号
        Activity again = start(BindActivity.class, new Intent().putExtras(bind.getIntent()));
        type(again, R.id.etTel, "13700090502");
        click(again, R.id.btnSendCode);
        click(again, R.id.btnBind);
        assertEquals("该第三方账号已绑定其他手机号", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 9, 10 profile completion

    @Test
    public void patientCompletesTheProfileWithAnAttendingDoctor() throws Exception {
        Activity info = login(false, "13700090601");
        pickImage(info, R.id.ivUserHead);
        type(info, R.id.etName, "赵敏");
        click(info, R.id.btnSex);
        pick(1);
        click(info, R.id.btnBirth);
        // -1 leaves the birthday wheel where it stands and just confirms.
        pick(-1);
        click(info, R.id.btnRelation);
        pick(1);
        click(info, R.id.layoutDoctor);
        Activity search = next(info);
        // The doctor search is told that it was opened from profile completion.
        assertEquals("完善信息", search.getIntent().getStringExtra("type"));
        RecyclerView list = search.findViewById(R.id.recycler);
        // performClick on the first row picks the doctor, and the search screen finishes with its
        // result.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself, so the result is
        // passed to the profile screen by hand.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("张明", text(info, R.id.tvDocName));
        click(info, R.id.btnCommit);
        // The commit waits on uploads on other threads, so the test polls until a screen is
        // started.
        waitFor(() -> nextName(info) != null);
        Activity main = next(info);
        assertEquals(UserMainActivity.class, main.getClass());
        assertTrue(screenText(main).contains("张明"));
        UserInfoEntity saved = userInfo();
        assertEquals("赵敏", saved.getNickname());
        assertEquals("本人", saved.getPatientRelation());
        // The saved avatar address serves a file with at least one byte.
        assertTrue(downloaded(saved.getHeadImg()) > 0);
    }

    @Test
    public void patientProfileChecksAndLeavingUnsavedEndsTheSession() {
        // profileScreen keeps the controller so the screen can be destroyed later, and the test
        // can see what destroy does.
        ActivityController<? extends Activity> screen = profileScreen(false, "13700090701");
        Activity info = screen.get();
        click(info, R.id.btnCommit);
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
        pickImage(info, R.id.ivUserHead);
        click(info, R.id.btnCommit);
        assertEquals("患者名称不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.etName, "赵敏");
        // With only a name, commit is disabled; it is enabled only once sex and birthday are also
        // picked.
        assertFalse(info.findViewById(R.id.btnCommit).isEnabled());
        click(info, R.id.btnSex);
        pick(0);
        click(info, R.id.btnBirth);
        pick(-1);
        assertTrue(info.findViewById(R.id.btnCommit).isEnabled());
        // A seven-digit phone fails the phone check.
        type(info, R.id.etTel, "1370009");
        click(info, R.id.btnCommit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(info, R.id.etTel, "13700090701");
        click(info, R.id.btnCommit);
        assertEquals("请选择患者关系", ShadowToast.getTextOfLatestToast());
        assertNull(nextName(info));
        // Leaving with the back button before the profile is saved finishes the screen.
        click(info, R.id.btn_title_left);
        assertTrue(info.isFinishing());
        // Destroying the screen ends the session, so the stored token is empty.
        screen.destroy();
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
    }

    @Test
    public void doctorCompletesTheProfessionalProfile() throws Exception {
        Activity perfect = login(true, "13700090801");
        pickImage(perfect, R.id.imgHead);
        pickImage(perfect, R.id.imgPic);
        type(perfect, R.id.editName, "孙立");
        click(perfect, R.id.tvSex);
        pick(0);
        click(perfect, R.id.tvHospitalName);
        // Reads the hospital name at wheel index 1 before picking it, so the check does not rely
        // on a fixed name.
        String hospital = ((NumberPicker) findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class)).getDisplayedValues()[1];
        pick(1);
        assertEquals(hospital, text(perfect, R.id.tvHospitalName));
        click(perfect, R.id.tvDepartment);
        pick(1);
        click(perfect, R.id.tvJobs);
        pick(1);
        type(perfect, R.id.editDesc, "擅长乳腺癌术后随访");
        ViewGroup tags = ((RecyclerView) perfect.findViewById(R.id.rcdomain)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.flowDomain);
        // Tapping tag 1 of the first domain group marks it as chosen.
        tags.getChildAt(1).performClick();
        click(perfect, R.id.tvSubmit);
        assertEquals(DoctorMainActivity.class, next(perfect).getClass());
        DoctorInfoEntity saved = doctorInfo();
        assertEquals("孙立", saved.getNickname());
        assertEquals("省肿瘤医院", saved.getHospital());
        assertEquals("乳腺外科", saved.getDepartment());
        assertEquals("副主任医师", saved.getLevel());
        assertTrue(downloaded(saved.getHeadImg()) > 0);
        assertTrue(downloaded(saved.getImg()) > 0);
        DomainTagEntity cancer = api(V4CommonInterface.class).getTag().blockingFirst().getData().get(0);
        assertEquals("肺癌", cancer.getList().get(1).getName());
        // Only the tapped tag has flag 1; tag 0 stays 0.
        assertEquals("1", cancer.getList().get(1).getTag());
        assertEquals("0", cancer.getList().get(0).getTag());
    }

    @Test
    public void doctorProfileChecksAndLeavingUnsavedEndsTheSession() {
        ActivityController<? extends Activity> screen = profileScreen(true, "13700090901");
        Activity perfect = screen.get();
        click(perfect, R.id.tvSubmit);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        // the badge tapped while the avatar is still uploading: the avatar stays the avatar
        pickImage(perfect, R.id.imgHead, R.id.imgPic);
        click(perfect, R.id.tvSubmit);
        assertEquals("请上传胸牌照片", ShadowToast.getTextOfLatestToast());
        pickImage(perfect, R.id.imgPic);
        click(perfect, R.id.tvSubmit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(perfect, R.id.editName, "孙立");
        click(perfect, R.id.tvSex);
        pick(1);
        click(perfect, R.id.tvSubmit);
        assertEquals("请选择就职医院", ShadowToast.getTextOfLatestToast());
        click(perfect, R.id.tvHospitalName);
        pick(0);
        click(perfect, R.id.tvSubmit);
        assertEquals("请选择就职科室", ShadowToast.getTextOfLatestToast());
        click(perfect, R.id.tvDepartment);
        pick(0);
        click(perfect, R.id.tvSubmit);
        assertEquals("请选择我的职称", ShadowToast.getTextOfLatestToast());
        assertNull(nextName(perfect));
        click(perfect, R.id.btn_title_left);
        assertTrue(perfect.isFinishing());
        // As for the patient, destroying the unsaved doctor profile clears the token.
        screen.destroy();
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
    }

    // ---------------------------------------------------------------- 11 CMS pages

    @Test
    public void cmsPagesOpenByKeyAndByAddress() {
        Activity unl = start(UserNosecretLoginActivity.class);
        TextView agreement = unl.findViewById(R.id.tvAgreement);
        // The agreement text carries clickable spans, and span 1 opens the privacy page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[1].onClick(agreement);
        Activity page = next(unl);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("隐私政策", text(page, R.id.lib_tv_title));
        WebView web = pageWeb(page);
        // A key-based page loads its text as data, and the page title comes with it.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("隐私政策：您的健康资料仅用于您的主诊医生随访。"));
        Bundle site = new Bundle();
        site.putString("title", "官方网站");
        site.putString("content", "http://www.app-site.example/index.html");
        page = start(WebViewActivity.class, new Intent().putExtras(site));
        // Content that is an address is loaded as a URL, not as data.
        assertEquals("http://www.app-site.example/index.html", shadowOf(pageWeb(page)).getLastLoadedUrl());
        Bundle plain = new Bundle();
        plain.putString("content", "<p>图文详情</p>");
        plain.putString("webType", "web");
        page = start(WebViewActivity.class, new Intent().putExtras(plain));
        // With no title given, the page uses the default title.
        assertEquals("详情", text(page, R.id.lib_tv_title));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("<p>图文详情</p>"));
        // a key with no text loads nothing: back still closes the page
        page = start(WebViewActivity.class, new Intent().putExtra("key", "noSuchKey"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    // ---------------------------------------------------------------- 12 forced offline

    @Test
    public void forcedOfflineEndsTheSessionAndReturnsToLogin() {
        Activity main = login(false, "13900000011");
        // The exit broadcast forces the logged-in user offline.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.scys.exit"));
        idle();
        Activity offline = next(main);
        assertEquals(OfflineActivity.class, offline.getClass());
        assertTrue(screenText(offline).contains("下线通知"));
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        // Going offline clears the token and logs out of IM as well.
        assertNull(NIMClient.getService(AuthService.class).getCurrentAccount());
        click(offline, R.id.btn_ok);
        assertEquals(UserNosecretLoginActivity.class, next(offline).getClass());
    }

    @Test
    public void imRefusalGoesOfflineAndABroadcastWithoutSessionIsIgnored() {
        Activity main = login(true, "13900000001");
        // An IM status of PWD_ERROR also takes the user offline.
        NIMClient.getService(AuthServiceObserver.class).onlineStatus.fire(StatusCode.PWD_ERROR);
        idle();
        assertEquals(OfflineActivity.class, next(main).getClass());
        // 之前测试的应用实例也登记过观察者, 各自打开过下线页
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.scys.exit"));
        idle();
        // The session has already ended, so the exit broadcast starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    private static String skipSplash() {
        LogoActivity logo = start(LogoActivity.class);
        click(logo, R.id.btn_skip);
        assertTrue(logo.isFinishing());
        // Skipping finishes the splash, and its one started intent names where the stored session
        // routes.
        Intent next = shadowOf(logo).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Logs a new account in by SMS code and opens its profile completion screen, keeping its controller. */
    private static ActivityController<? extends Activity> profileScreen(boolean doctor, String phone) {
        // Logs in through the SMS screen for the chosen role, using the code that sending fills in
        // by itself.
        Activity login = doctor ? start(DoctorLoginActivity.class) : start(LoginActivity.class);
        type(login, R.id.etTel, phone);
        click(login, R.id.btnSendCode);
        click(login, R.id.btnLogin);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Builds the profile screen from the login's own intent, keeping the controller so the
        // caller can destroy it.
        ActivityController<? extends Activity> c = doctor ? Robolectric.buildActivity(PerfectInfoActivity.class, next).setup()
                : Robolectric.buildActivity(UserInfoActivity.class, next).setup();
        // Runs the looper so the screen's first loads finish before the caller checks it.
        idle();
        return c;
    }

    /** Presses the login button of the one-click authorization page and opens the screen asked for. */
    private static Activity oneClick(Activity from) {
        Dialog page = ShadowDialog.getLatestDialog();
        // The login button is found by its visible text in the authorization page.
        click(find(page.getWindow().getDecorView(), "一键登录"));
        assertFalse(page.isShowing());
        return next(from);
    }

    private static void lineNumber(String phone) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric's TelephonyManager shadow returns this as the SIM line number.
        shadowOf(tm).setLine1Number(phone);
    }

    /** The third-party sign-in stand-ins derive the account from the device id. */
    private static void device(String id) {
        // Sets the device id that the third-party sign-in reads.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private static Class<?> visibleTab(Activity main, int index) {
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("tag" + index);
        assertNotNull(f);
        // A tab counts as shown only if its fragment exists and is not hidden.
        assertFalse(f.isHidden());
        return f.getClass();
    }

    /**
     * Picks the photo in the gallery (the user allowing the storage and camera permissions first) and waits for uploads;
     * the images in {@code tappedMeanwhile} are tapped, their picker cancelled, before the upload ends.
     */
    private static void pickImage(Activity activity, int id, int... tappedMeanwhile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File photo = new File(dir, "photo.png");
        // The gallery photo is written once and reused by later picks.
        if (!photo.exists()) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        click(activity, id);
        // Item 0 of the chooser dialog is the gallery option.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int other : tappedMeanwhile) {
            activity.findViewById(other).performClick();
            // Each image tapped meanwhile opens its own chooser, which is cancelled at once, while
            // the first upload is still running.
            ShadowAlertDialog.getLatestAlertDialog().cancel();
        }
        idle();
        // Waits 1500 ms and runs the looper again, so the upload on other threads can end.
        sleep(1500);
    }

    /** Turns the wheel of the picker shown last to {@code value} (-1 keeps it) and confirms. */
    private static void pick(int value) {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) findType(d.getWindow().getDecorView(), NumberPicker.class);
        // Only values of 0 or more turn the wheel; -1 keeps the one it shows.
        if (value >= 0) {
            wheel.setValue(value);
        }
        d.findViewById(R.id.select).performClick();
        idle();
    }

    /** Waits for work on other threads (uploads) while running the main looper. */
    private static void waitFor(BooleanSupplier done) {
        // Polls up to 200 times at 50 ms, about 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            sleep(50);
        }
        // Fails the test if the work has not finished within the time allowed.
        assertTrue(done.getAsBoolean());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs the looper after each wait, so results that threads post back to the main thread
        // are delivered.
        idle();
    }


    private static UserInfoEntity userInfo() {
        return api(UserPersonalInterface.class).getUserInfo().blockingFirst().getData();
    }

    private static DoctorInfoEntity doctorInfo() {
        return api(ApiDoctorInterface.class).getDoctorInfo().blockingFirst().getData();
    }

    /** Size of the file the server keeps at an uploaded address. */
    private static int downloaded(String url) throws Exception {
        try (InputStream in = new URL(com.common.myapplibrary.utils.ServerSetting.reach(url)).openStream()) {
            // Reads the whole file and returns its size in bytes, so an empty file gives 0.
            return in.readAllBytes().length;
        }
    }

    private static WebView pageWeb(Activity page) {
        ViewGroup web = page.findViewById(R.id.layout_web);
        // The WebView is searched for inside child 1 of the web layout.
        return (WebView) findType(web.getChildAt(1), WebView.class);
    }

    private static String screenText(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collectText(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Adds each TextView's text followed by a newline, parents before their children.
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectText(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static View find(View v, String text) {
        // Needs an exact match with the whole text, and returns the first match in depth-first
        // order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static View findType(View v, Class<?> cls) {
        // Returns the first view of that type in depth-first order, or null if there is none.
        if (cls.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findType(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
