/*
 * Walks the doctor's personal pages on both the v4 main screen and the old MainDoctorActivity
 * shell: profile and QR code, profile editing with its audit state, wallet and withdrawal,
 * third-party binding, help texts, the about screen, notices, feedback, password change and
 * logout. Helpers open the right tab (me, oldMe), find its fragment view (page), and read server
 * state back through the API interfaces (info, notices). Other helpers reach into the dialogs,
 * number pickers, popup windows and web views that these screens raise. Most tests create a fresh
 * doctor with newDoctor so that balance, binding and notices start empty, while the rest reuse
 * seeded doctor accounts.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.SelectRoleActivity;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.doctor.DoctorTestCase;
import com.obnoria.doctoronline.activity.doctor.MainDoctorActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.CostPriceEntity;
import com.obnoria.doctoronline.entity.DoctorInfoEntity;
import com.obnoria.doctoronline.entity.NoticeInfoEntity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorBindSetActivity;
import com.obnoria.doctoronline.v4.activity.user.AboutActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The doctor's own page, profile, wallet, withdrawal, binding, notices, feedback, password. */
public class DoctorPersonalTest extends DoctorTestCase {

    /** The v4 我的 tab (tag2 of the doctor main screen) or the old 我的 tab (tag4 of the old shell). */
    private static View page(Activity main) {
        // The fragment is looked up by tag after tab has switched to it; a missing fragment or one
        // without a view fails here with a NullPointerException.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(main instanceof MainDoctorActivity ? "tag4" : "tag2").getView();
    }

    private static Activity me(String phone) {
        // login returns the screen it lands on, and tab 2 there is the personal page.
        return tab(login(true, phone), 2);
    }

    private static Activity oldMe(String phone) {
        login(true, phone);
        // The old shell is started explicitly after login, and its personal page is tab 3.
        return tab(start(MainDoctorActivity.class), 3);
    }

    /**
     * Takes a View rather than an Activity so that it works inside fragment pages and list rows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static DoctorInfoEntity info() {
        return api(ApiDoctorInterface.class).getDoctorInfo().blockingFirst().getData();
    }

    private static List<NoticeInfoEntity> notices() {
        return api(ApiDoctorInterface.class).getDoctorMessage("1", "10").blockingFirst().getData();
    }

    private static String decode(Bitmap b) throws Exception {
        // getPixels fills px row by row with a stride equal to the width, which is the ARGB layout
        // RGBLuminanceSource reads; QRCodeReader throws if it finds no code, which fails the test.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search in child order that returns the first view of the type, the root
        // included, or null when none matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** Chooses the item of the picker the app showed. */
    private static void choose(int index) {
        // The picker dialog is found through its select button; setting the index and then
        // clicking select confirms the choice.
        View d = dialog(R.id.select).getWindow().getDecorView();
        find(d, NumberPicker.class).setValue(index);
        click(d.findViewById(R.id.select));
    }

    /** The text a web view of the screen (plain or AgentWeb) was given. */
    private static String webText(View v) {
        // A WebView given data through loadDataWithBaseURL yields that data, and any other view
        // yields its children's texts joined in order, so a tree without such a call gives an
        // empty string.
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) return shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += webText(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static String webText(Activity a) {
        return webText(a.getWindow().getDecorView());
    }

    private static Activity wallet(String phone) {
        View me = page(me(phone));
        // The wallet opens from the page's host activity, so next is asked about that activity.
        click(me.findViewById(R.id.btnMyWallet));
        return next((Activity) me.getContext());
    }

    private static void withdrawalType(Activity a, int item) {
        click(a, R.id.linPlatform);
        // The payout types sit in a popup window outside the activity's views, so the item is
        // taken from the application's latest popup; idle lets the choice update the form.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    @Test
    public void mePageShowsProfileAndQrCodeAndLogsOut() throws Exception {
        Activity main = me("13900000001");
        View me = page(main);
        assertEquals("张明", text(me, R.id.tvName));
        assertEquals("主任医师", text(me, R.id.tvJob));
        assertEquals("省肿瘤医院-乳腺外科", text(me, R.id.tvHospital));
        // The link the QR code must encode, compared with what ZXing reads back from the bitmap.
        String link = "http://wap.clinic-app.example/doctor/reportShare/index.html#/register?id=1001";
        ImageView qr = me.findViewById(R.id.ivQrcode);
        assertEquals(link, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        click(qr);
        Bitmap big = ((BitmapDrawable) ((ImageView) dialog(R.id.ivQrcode).findViewById(R.id.ivQrcode)).getDrawable()).getBitmap();
        // The enlarged code in the dialog must be wider than 200 px and still decode to the same
        // link.
        assertTrue(big.getWidth() > 200);
        assertEquals(link, decode(big));

        click(me.findViewById(R.id.tvLogout));
        // The logout confirmation shows its question in tvTel and is confirmed with btnCall.
        assertEquals("确定退出登录？", dialogText(R.id.tvTel));
        clickInDialog(R.id.btnCall);
        assertEquals(UserNosecretLoginActivity.class.getName(), nextName(main));
        // Logging out must clear the saved token before the login screen opens.
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
    }

    @Test
    public void profileAndCredentialsEditedGoToAudit() throws Exception {
        // A new doctor starts under audit, which the status line below reports.
        String id = newDoctor("13700140001", "午医生");
        Activity main = me("13700140001");
        click(page(main).findViewById(R.id.rlInfo));
        // The request intent is captured before next consumes it, so the editor's result can be
        // replayed into the page later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity info = next(main);
        assertEquals("提示：审核中,请耐心等待！", text(info, R.id.tvStatus));
        type(info, R.id.editName, "未医生");
        click(info, R.id.tvSex);
        choose(1);
        click(info, R.id.tvHospitalName);
        choose(2);
        click(info, R.id.tvDepartment);
        choose(3);
        click(info, R.id.tvJobs);
        choose(2);
        View tag = row(info, R.id.rcdomain, "肺癌");
        ArrayList<View> found = new ArrayList<>();
        tag.findViewsWithText(found, "肺癌", View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the matched text view through its parents to the enclosing TagView and
        // clicks that, not the inner text.
        for (tag = found.get(0); !(tag instanceof TagView); tag = (View) tag.getParent()) ;
        click(tag);
        // the badge is picked once the avatar is up
        pickPicture(info.findViewById(R.id.imgHead));
        // Submit is retried until the badge-photo toast shows, meaning the avatar has been
        // accepted and only the badge is missing.
        await(() -> {
            click(info, R.id.tvSubmit);
            return "请上传胸牌照片".equals(ShadowToast.getTextOfLatestToast());
        });
        pickPicture(info.findViewById(R.id.imgPic));
        // Once the badge is picked as well, submit is retried until the editor finishes.
        await(() -> {
            click(info, R.id.tvSubmit);
            return info.isFinishing();
        });
        // Robolectric does not pass results between activities by itself, so the captured request
        // is replayed with the editor's result code, after which the page shows the new name and
        // hospital.
        shadowOf(main).receiveResult(request, shadowOf(info).getResultCode(), null);
        idle();
        assertEquals("未医生", text(page(main), R.id.tvName));
        assertEquals("中心医院-放疗科", text(page(main), R.id.tvHospital));

        DoctorInfoEntity d = info();
        // Edited credentials put the doctor back to audit state 0, unlike the approved state 1
        // checked in the next test.
        assertEquals("0", d.getStateAudit());
        assertEquals("0", d.getSex());
        assertEquals("主治医师", d.getLevel());
        assertTrue(d.getHeadImg().startsWith("https://files.example/images/") && d.getImg().startsWith("https://files.example/images/"));
        // The single tag clicked above is what the server stores as the doctor's tags.
        assertEquals("肺癌", book().getDoctorDetails(id).blockingFirst().getData().getDoctorVO().getTags());
    }

    @Test
    public void profileRulesAndTheApprovedState() {
        Activity main = me("13900000001");
        click(page(main).findViewById(R.id.rlInfo));
        Activity info = next(main);
        assertEquals(View.VISIBLE, info.findViewById(R.id.layoutTips).getVisibility());
        // An approved doctor cannot change the hospital or the badge photo.
        assertFalse(info.findViewById(R.id.tvHospitalName).isEnabled());
        assertFalse(info.findViewById(R.id.imgPic).isEnabled());
        type(info, R.id.editName, "");
        click(info, R.id.tvSubmit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.editName, "张明");
        // A five-digit contact is refused as an invalid contact number.
        type(info, R.id.editContact, "12345");
        click(info, R.id.tvSubmit);
        assertEquals("请填写正确的联系方式", ShadowToast.getTextOfLatestToast());
        // an approved doctor saves without the locked hospital and department pickers
        type(info, R.id.editContact, "13900000001");
        click(info, R.id.tvSubmit);
        assertTrue(info.isFinishing());
        // Saving without the locked pickers keeps the hospital and leaves the doctor approved.
        assertEquals("省肿瘤医院", info().getHospital());
        assertEquals("1", info().getStateAudit());
    }

    @Test
    public void walletShowsBalanceAndLog() {
        String id = newDoctor("13700140011", "申医生");
        // The new doctor sets a price of 0 for VIP id 51 and a patient buys that service, so the
        // wallet expects one purchase entry of +0 and a balance of 0.00.
        CostPriceEntity free = new CostPriceEntity();
        free.setVipId("51");
        free.setPrice("0");
        api(ApiDoctorInterface.class).setCostsetPrice(Collections.singletonList(free)).blockingFirst();
        login(false, "13700140012");
        api(UserHomeInterface.class).buyVipService("1", id, "51").blockingFirst();

        Activity wallet = wallet("13700140011");
        assertEquals("0.00", text(wallet, R.id.tvPrice));
        View r = row(wallet, R.id.rvWithdrawals, 0);
        assertEquals("购买服务", text(r, R.id.tvTitle));
        assertEquals("+0", text(r, R.id.tvPrice));
        assertEquals(1, rows(wallet, R.id.rvWithdrawals));
    }

    @Test
    public void withdrawalIsRefusedAboveTheBalance() {
        newDoctor("13700140021", "酉医生");
        Activity wallet = wallet("13700140021");
        click(wallet, R.id.imgWithdrawal);
        Activity w = next(wallet);
        withdrawalType(w, R.id.tvPopupBank);
        assertEquals("银行卡", text(w, R.id.tvType));
        assertEquals(View.VISIBLE, w.findViewById(R.id.linBank).getVisibility());
        // An amount of 10 is above the new doctor's balance, so the form refuses it before calling
        // the server.
        type(w, R.id.editPrice, "10");
        type(w, R.id.editBankName, "工商银行");
        type(w, R.id.editCardNo, "6222000000000001");
        type(w, R.id.editName, "酉医生");
        click(w, R.id.tvSubmit);
        assertEquals("提款金额不能大于余额", ShadowToast.getTextOfLatestToast());
        // a balance shown before it was spent: the server refuses
        w = start(WithdrawalActivity.class, new Intent().putExtra("money", "100"));
        withdrawalType(w, R.id.tvPopupAlipay);
        // For a non-bank payout the bank fields are hidden, so only the account and the payee name
        // are needed.
        assertEquals(View.GONE, w.findViewById(R.id.linBank).getVisibility());
        type(w, R.id.editPrice, "10");
        type(w, R.id.editCardNo, "yo@pay.example");
        type(w, R.id.editName, "酉医生");
        click(w, R.id.tvSubmit);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // After the server refuses, the screen stays open and no withdrawal record exists.
        assertFalse(w.isFinishing());
        assertTrue(api(ApiDoctorInterface.class).getDoctorMoneyInfo("1", "10").blockingFirst().getData().getPageInfo().getList().isEmpty());
    }

    @Test
    public void withdrawalFormRules() {
        login(true, "13900000002");
        Activity w = start(WithdrawalActivity.class, new Intent().putExtra("money", "100"));
        // The checks run in a fixed order: amount first, then the bank name for the bank type
        // only, then the account, then the payee name.
        click(w, R.id.tvSubmit);
        assertEquals("提款金额不能为空或为0", ShadowToast.getTextOfLatestToast());
        withdrawalType(w, R.id.tvPopupBank);
        type(w, R.id.editPrice, "10.5");
        click(w, R.id.tvSubmit);
        assertEquals("请输入开户银行", ShadowToast.getTextOfLatestToast());
        // Switching to the WeChat type skips the bank-name check, so the missing account is
        // reported next.
        withdrawalType(w, R.id.tvPopupWechat);
        click(w, R.id.tvSubmit);
        assertEquals("请输入提现账号", ShadowToast.getTextOfLatestToast());
        type(w, R.id.editCardNo, "wx-lihua");
        click(w, R.id.tvSubmit);
        assertEquals("请输入收款人姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindsWechatOnceAndOnlyToOneAccount() {
        // Both doctors bind from this same device id, which the test relies on for the second bind
        // to hit the account that is already bound.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "e1314-device");
        newDoctor("13700140031", "戌医生");
        newDoctor("13700140032", "亥医生");
        View me = page(me("13700140031"));
        click(me.findViewById(R.id.btnPsw));
        Activity bind = next((Activity) me.getContext());
        assertEquals(DoctorBindSetActivity.class, bind.getClass());
        assertEquals("13700140031", text(bind, R.id.tvTel));
        assertEquals("未绑定", text(bind, R.id.tvStateWX));
        click(bind, R.id.linWX);
        assertEquals("已绑定", text(bind, R.id.tvStateWX));
        // The server must record a non-empty WeChat id for the first doctor.
        assertFalse(info().getWechatId().isEmpty());

        me = page(me("13700140032"));
        click(me.findViewById(R.id.btnPsw));
        bind = next((Activity) me.getContext());
        click(bind, R.id.linWX);
        assertEquals("该第三方账号已绑定其他手机号", ShadowToast.getTextOfLatestToast());
        // A refused bind leaves the second doctor's state unbound.
        assertEquals("未绑定", text(bind, R.id.tvStateWX));
    }

    @Test
    public void faqAndAgreementShowTheServerTexts() {
        View me = page(me("13900000002"));
        Activity main = (Activity) me.getContext();
        click(me.findViewById(R.id.btnUse));
        Activity faq = next(main);
        assertEquals(WebViewActivity.class, faq.getClass());
        // Help and agreement texts come from the server and are read from what each web view was
        // given.
        assertTrue(webText(faq).contains("如何上传报告"));
        click(me.findViewById(R.id.btnAgreement));
        Activity agreement = next(main);
        assertEquals(AgreementExplainActivity.class, agreement.getClass());
        assertTrue(webText(agreement).contains("医生入驻及结算协议"));
    }

    @Test
    public void aboutCopiesTheAccountNameAndCallsService() {
        View me = page(me("13900000002"));
        click(me.findViewById(R.id.btnAbout));
        Activity about = next((Activity) me.getContext());
        assertEquals(AboutActivity.class, about.getClass());
        click(about, R.id.tvCopy);
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // Copying puts the account name into the primary clip.
        assertEquals("医生在线", ((ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // Granting the permission up front lets the confirmed dialog start an ACTION_CALL intent,
        // which is checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.tvServer);
        assertTrue(dialogText(R.id.tvTel).contains("400-000-0000"));
        clickInDialog(R.id.btnCall);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getData().toString());
    }

    @Test
    public void noticesAreReadAndDeleted() {
        newDoctor("13700140041", "甲子医生");
        // The feedback creates one unread notice, so the unread count is 1.
        api(ApiDoctorInterface.class).postFeedback("复诊提醒太频繁").blockingFirst();
        assertEquals("1", info().getMessageNum());
        Activity old = oldMe("13700140041");
        // Row 1 of the old page's function list opens the notices screen.
        click(row(page(old).findViewById(R.id.rvFun), 1).findViewById(R.id.linContent));
        Activity notices = next(old);
        assertTrue(screenText(notices).contains("投诉建议"));
        assertTrue(screenText(notices).contains("复诊提醒太频繁"));
        // Opening the notices marks them read, and the count drops to 0.
        assertEquals("0", info().getMessageNum());
        click(row(notices, R.id.rvMsg, 0).findViewById(R.id.btnDel));
        // Deleting the only notice empties both the screen list and the server list.
        assertEquals(0, rows(notices, R.id.rvMsg));
        assertTrue(notices().isEmpty());
    }

    @Test
    public void complaintIsSubmitted() {
        newDoctor("13700140051", "乙丑医生");
        Activity old = oldMe("13700140051");
        click(page(old).findViewById(R.id.tvComplaint));
        Activity c = next(old);
        click(c, R.id.tvSubmit);
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        type(c, R.id.editContent, "希望增加夜间模式");
        click(c, R.id.tvSubmit);
        assertTrue(c.isFinishing());
        // The newest notice echoes the feedback after a fixed confirmation prefix.
        assertEquals("您的反馈已提交，我们会尽快处理：希望增加夜间模式", notices().get(0).getContent());
    }

    @Test
    public void passwordChangeThenPasswordLogin() {
        newDoctor("13700140061", "丙寅医生");
        Activity old = oldMe("13700140061");
        click(row(page(old).findViewById(R.id.rvFun), 2).findViewById(R.id.linContent));
        Activity pwd = next(old);
        assertEquals(ChangePwdActivity.class, pwd.getClass());
        // A 10-digit number is refused as an invalid phone number.
        type(pwd, R.id.editPhone, "1370014006");
        click(pwd, R.id.tvSubmit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.editPhone, "13700140061");
        click(pwd, R.id.tvSubmit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(pwd, R.id.tvGetValidCode);
        // Requesting a code fills in a six-character code.
        assertEquals(6, text(pwd, R.id.editValidCode).length());
        // A space breaks the letters-and-digits rule.
        type(pwd, R.id.editPwd, "abc 123");
        click(pwd, R.id.tvSubmit);
        assertEquals("密码只能是数字或字母组成", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.editPwd, "abc1");
        type(pwd, R.id.editPwd2, "abc2");
        click(pwd, R.id.tvSubmit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.editPwd2, "abc1");
        // abc1 passes the character and match checks but is shorter than six characters.
        click(pwd, R.id.tvSubmit);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.editPwd, "abc123");
        type(pwd, R.id.editPwd2, "abc123");
        click(pwd, R.id.tvSubmit);
        assertTrue(pwd.isFinishing());

        HashMap<String, String> m = new HashMap<>();
        m.put("account", "13700140061");
        m.put("loginPort", "doctor");
        m.put("operType", "1");
        m.put("password", "abc123");
        // Logging in with the new password must return state 200.
        assertEquals("200", api(LoginInterface.class).loginAccount(m).blockingFirst().getState());
    }

    @Test
    public void oldMePageKeepsTheSwitchAndLogsOutToRoleChoice() {
        Activity old = oldMe("13900000002");
        View me = page(old);
        assertEquals("李华", text(me, R.id.tvNickname));
        assertEquals("市第一人民医院-胸外科", text(me, R.id.tvDepartment));
        Switch s = me.findViewById(R.id.switchBtn);
        assertTrue(s.isChecked());
        // Turning the switch off stores isShow as false.
        s.performClick();
        assertEquals(false, SharedPreferencesUtils.getParam("isShow", true));
        click(me.findViewById(R.id.tvAgreement));
        assertEquals(AgreementExplainActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(R.id.btnQuit));
        clickInDialog(R.id.btnCall);
        // Logging out of the old shell returns to role choice instead of the login screen and also
        // clears the token.
        assertEquals(SelectRoleActivity.class.getName(), nextName(old));
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
    }
}
