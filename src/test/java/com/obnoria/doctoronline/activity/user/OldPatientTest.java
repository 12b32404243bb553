/*
 * Drives the old patient main screen, and the screens it opens, under Robolectric, and checks what
 * they show against data the test first writes through the app's API as the logged-in patient.
 * Each test logs in by phone number, starts MainUserActivity, switches tabs with tab and reads
 * fragments with tabView, then follows the screens it starts through next or
 * getNextStartedActivity. Preferences such as vip_status and doctorUserId are state that the
 * screens both read and rewrite, so a test sets them just before the click that reads them.
 * Outcomes are read back from toasts, the latest dialog, the IM message store and the API.
 */
package com.obnoria.doctoronline.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.SelectRoleActivity;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.activity.user.home.DoctorDetailsActivity;
import com.obnoria.doctoronline.activity.user.home.EvaluationAnswerActivity;
import com.obnoria.doctoronline.activity.user.home.EvaluationHomeActivity;
import com.obnoria.doctoronline.activity.user.home.EvaluationResultActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.UserInfoEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** The old patient screens, from the old main screen. */
public class OldPatientTest extends PatientTestCase {

    /** The old main screen for {@code phone} (a new phone gives a new account). */
    private static Activity oldMain(String phone) {
        // Logs in as a patient, not a doctor, so the main screen started below loads that
        // account's data.
        login(false, phone);
        // Started only after login, so the main screen finds the stored session when it is
        // created.
        return start(MainUserActivity.class);
    }

    /** Opens the screen a click on {@code id} asks for. */
    private static Activity open(Activity from, int id) {
        // The click must come before next, because next looks for the screen that the click asked
        // for.
        click(from, id);
        return next(from);
    }

    private static Activity evaluationHome(Activity main) {
        // Index 1 of the bottom bar is the record tab, whose fragment carries the tag "tag2" on
        // the old screen, so the list below belongs to that tab.
        tab(main, 1);
        // The tap goes to the inner layout view, not the row itself, because that view is the one
        // with the click listener.
        click(item(tabView(main, "tag2"), R.id.recyclerPince, 0).findViewById(R.id.layout));
        return next(main);
    }

    @Test
    public void recordTabListsScaleEvaluationsAndOpensBasicInfo() {
        Activity main = oldMain("13911190001");
        tab(main, 1);
        // Before anything is saved, the first scale row shows an empty score.
        assertEquals("", text(item(tabView(main, "tag2"), R.id.recyclerPince, 0), R.id.tvScore));
        // Saves one answer set through the API and waits for it with blockingFirst, so the server
        // holds the score before the screen loads.
        api(UserHomeInterface.class).saveQuestionnaire("301", "30111,30122,30133").blockingFirst();
        // Starts a new main screen, because the earlier one loaded its list before the save and
        // does not show it.
        main = start(MainUserActivity.class);
        tab(main, 1);
        View row = item(tabView(main, "tag2"), R.id.recyclerPince, 0);
        assertEquals("焦虑自评量表(简版)", text(row, R.id.tvTitle));
        // The three saved options give the total score 6 shown on the row.
        assertEquals("6", text(row, R.id.tvScore));
        assertTrue(screenText(main).contains("手机号:13911190001"));
        click(row.findViewById(R.id.layout));
        // getNextStartedActivity consumes the intent, so the nextName call after the later click
        // sees only the screen that click asked for.
        Intent evaluation = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluationHomeActivity.class.getName(), evaluation.getComponent().getClassName());
        // The row passes its questionnaire id, here 301, so the evaluation screen opens that same
        // scale.
        assertEquals("301", evaluation.getStringExtra("questionnaireId"));
        click(main, R.id.btnInfo);
        assertEquals(PersonalInfoActivity.class.getName(), nextName(main));
    }

    @Test
    public void scaleEvaluationOpenedWithItsScoreHistory() {
        login(false, "13911190002");
        // Two answer sets are saved for the same scale, so the history list should have two rows.
        api(UserHomeInterface.class).saveQuestionnaire("301", "30111,30121,30131").blockingFirst();
        api(UserHomeInterface.class).saveQuestionnaire("301", "30114,30124,30134").blockingFirst();
        Activity home = evaluationHome(start(MainUserActivity.class));
        assertEquals("焦虑自评量表(简版)", ((BaseTitleBar) home.findViewById(R.id.titleBar)).getTextView().getText().toString());
        // The history rows show scores with one decimal and a unit suffix: 12.0 in row 0 and 3.0
        // in row 1, one row for each saved set.
        assertEquals("12.0分", text(item(home.getWindow().getDecorView(), R.id.recyclerHistory, 0), R.id.tvScore));
        assertEquals("3.0分", text(item(home.getWindow().getDecorView(), R.id.recyclerHistory, 1), R.id.tvScore));
        // The line chart gets data only when there is history to plot.
        assertNotNull(((LineChart) home.findViewById(R.id.lineChart)).getData());
        Activity answer = open(home, R.id.btnAnswer);
        assertEquals(EvaluationAnswerActivity.class, answer.getClass());
        // The answer screen starts on question 1 of the scale's 3.
        assertEquals("1/3", text(answer, R.id.tvProgressBar));
    }

    /** Taps option {@code option} of the question on screen. */
    private static void answer(Activity answer, int option) {
        // Reads the pager's current page so the option is tapped on the question now shown and not
        // on a page kept off screen.
        int current = ((ViewPager) answer.findViewById(R.id.viewpager)).getCurrentItem();
        click(item(page(answer, R.id.viewpager, current), R.id.recyclerOption, option).findViewById(R.id.tvOption));
    }

    @Test
    public void scaleAnsweredScoredWithArticlesAndSentToTheDoctor() {
        Activity main = oldMain("13900000011");
        // Here the first scale row comes from tab fragment "tag1", the default tab, so no tab
        // switch is needed.
        click(item(tabView(main, "tag1"), R.id.recyclerPince, 0).findViewById(R.id.layout));
        Activity answer = open(next(main), R.id.btnAnswer);
        // Next with no option chosen is refused with a toast, and the pager stays on question 1.
        click(answer, R.id.btnNext);
        assertEquals("当前题目还没有做答", toast());
        // Going back from the first question is also refused.
        click(answer, R.id.btnLast);
        assertEquals("当前已经是第一题了！", toast());
        // Picks option 2 and moves on, once for each of the 3 questions; Next on the last question
        // opens the result screen.
        for (int i = 0; i < 3; i++) {
            answer(answer, 2);
            click(answer, R.id.btnNext);
        }
        Activity result = next(answer);
        assertEquals(EvaluationResultActivity.class, result.getClass());
        // Three answers at option 2 give the score 9.0, shown with one decimal.
        assertEquals("9.0", text(result, R.id.tvScore));
        assertEquals("轻度焦虑，建议适当放松并与医生沟通。", text(result, R.id.tvResult));
        View article = item(result.getWindow().getDecorView(), R.id.recyclerArticle, 0);
        assertEquals("认识焦虑：放松训练", text(article, R.id.tvTitle));
        // The article row's layout view takes the click and opens the article details.
        click(article.findViewById(R.id.layout));
        assertEquals(ArticleDetailsActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // 非会员直接进入会话; 会员先自动发出评测结果
        SharedPreferencesUtils.setParam("vip_status", false);
        // With vip_status false, the IM button opens the session with doctor account 1001 at once.
        click(result, R.id.btnIM);
        assertEquals("1001", shadowOf(result).getNextStartedActivity().getStringExtra("account"));
        SharedPreferencesUtils.setParam("vip_status", true);
        click(result, R.id.btnIM);
        // With vip_status true, the result is first sent as a message, and the screen opens later,
        // so 1500 ms of idle time lets both finish before the checks.
        idleFor(1500);
        assertEquals("1001", shadowOf(result).getNextStartedActivity().getStringExtra("account"));
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("1001", SessionTypeEnum.P2P);
        // The last message in the P2P session holds the scale name, the score and the result text,
        // each on its own line after the auto prefix.
        assertEquals("[自动]焦虑自评量表(简版)\n评分：9.0\n结果：轻度焦虑，建议适当放松并与医生沟通。", sent.get(sent.size() - 1).getContent());
    }

    @Test
    public void discomfortReportedThenArticlesAndAMessageToTheDoctor() {
        Activity main = oldMain("13900000012");
        Activity status = open(main, R.id.btnBusfu);
        click(status, R.id.btnSubmit);
        // Submitting with no symptom tag chosen is refused with a toast.
        assertEquals("至少选择一个症状", toast());
        ViewGroup tags = status.findViewById(R.id.flowlayoutZz);
        // Children 0 and 4 of the flow layout are the two symptom tags that the record later
        // shows.
        click(tags.getChildAt(0));
        click(tags.getChildAt(4));
        click(status, R.id.btnSubmit);
        Activity finish = next(status);
        // Submitting opens the finish screen and also finishes the status screen.
        assertTrue(status.isFinishing());
        assertEquals("化疗期间如何吃得好", text(item(finish.getWindow().getDecorView(), R.id.recyclerArticle, 0), R.id.tvTitle));
        // The message goes to the doctor stored in doctorUserId, so the preference must hold 1002
        // before the click.
        SharedPreferencesUtils.setParam("doctorUserId", "1002");
        SharedPreferencesUtils.setParam("vip_status", true);
        click(finish, R.id.btnSendMsg);
        // As in the VIP flow above, the message is sent before the session opens, so idle time is
        // needed before reading the started screen.
        idleFor(1500);
        assertEquals(MessageActivity.class.getName(), nextName(finish));
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("1002", SessionTypeEnum.P2P);
        // The message lists the chosen symptoms joined by a comma, in tag order.
        assertEquals("[自动]我不舒服：乏力,失眠", sent.get(sent.size() - 1).getContent());

        // The same main screen is reused, and its record tab shows the report just submitted.
        tab(main, 1);
        View record = item(tabView(main, "tag2"), R.id.recyclerRecord, 0);
        assertEquals("乏力,失眠", text(record, R.id.tvWobushufu));
    }

    @Test
    public void medicationServiceBoughtUnpaidAndItsHistory() {
        Activity main = oldMain("13911190005");
        Activity medication = open(main, R.id.btnYongyao);
        View apply = page(medication, R.id.pageContent, 0);
        // The first page of the medication pager is the apply page, with its price of 19.90.
        assertEquals("￥19.90", text(apply, R.id.tvPrice));
        click(apply.findViewById(R.id.btnApply));
        Dialog pay = ShadowDialog.getLatestDialog();
        // This dialog choice leads to the first error toast; the second attempt below clicks pay
        // with no choice and ends in a different toast.
        click(pay.findViewById(R.id.btnAliPay));
        click(pay.findViewById(R.id.btnPay));
        assertEquals("支付错误1", toast());
        click(apply.findViewById(R.id.btnApply));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPay));
        assertEquals("未安装微信或微信版本过低", toast());
        // No payment succeeded, so the apply button is still visible.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.btnApply).getVisibility());

        // A new medication screen is opened so its history page loads the orders just created.
        medication = open(main, R.id.btnYongyao);
        click(medication, R.id.tabHistory);
        String history = screenText(medication);
        // Passing the whole screen text as the message shows what was on screen when the check
        // fails.
        assertTrue(history, history.contains("订单已创建，等待支付") && history.contains("服务有效期："));
        // The history page is page 1 of the pager, and it holds 2 groups.
        assertEquals(2, ((ExpandableListView) page(medication, R.id.pageContent, 1).findViewById(R.id.expandList)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void conversationListOpensAChatAfterTheVipCheck() {
        Activity main = oldMain("13900000011");
        IMMessage hello = MessageBuilder.createTextMessage("1002", SessionTypeEnum.P2P, "李医生您好");
        // A message sent to doctor 1002 before the conversation list opens gives the list a row
        // showing its text.
        NIMClient.getService(MsgService.class).sendMessage(hello, false);
        Activity conversations = open(main, R.id.btnIM);
        assertTrue(screenText(conversations), screenText(conversations).contains("李医生您好"));
        SharedPreferencesUtils.setParam("vip_status", true);
        // The rows sit in the first child of the recent-contacts fragment's view.
        ViewGroup rows = (ViewGroup) ((ViewGroup) conversations.findViewById(R.id.recent_contacts_fragment)).getChildAt(0);
        click(rows.getChildAt(0));
        Intent chat = shadowOf(conversations).getNextStartedActivity();
        assertEquals("1002", chat.getStringExtra("account"));
        // vip_status was set true before the tap, yet it reads false afterward, so the VIP check
        // on opening the chat rewrote the stored flag.
        assertFalse((boolean) SharedPreferencesUtils.getParam("vip_status", true));
    }

    @Test
    public void oldMePageKeepsTheSwitchOpensPagesAndLogsOutToRoleChoice() {
        Activity main = oldMain("13900000011");
        // Index 2 is the old Me tab, whose fragment has the tag "tag3".
        tab(main, 2);
        View me = tabView(main, "tag3");
        assertEquals("王芳", text(me, R.id.tvNickname));
        assertEquals("13900000011", text(me, R.id.tvTel));
        click(me.findViewById(R.id.switchBtn));
        assertFalse(((Switch) me.findViewById(R.id.switchBtn)).isChecked());
        // Turning the switch off also stores isShow as false.
        assertFalse((boolean) SharedPreferencesUtils.getParam("isShow", true));
        click(main, R.id.btnAbout);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The About button opens the web page by the key aboutPlatform rather than by an address.
        assertEquals("aboutPlatform", about.getStringExtra("key"));
        click(main, R.id.btnQuit);
        // btnCall is the confirm button of the quit dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCall));
        assertEquals(SelectRoleActivity.class.getName(), nextName(main));
        // Logging out clears the token and removes the push alias from the jpush preferences.
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).contains("alias"));
    }

    @Test
    public void oldOrdersListedOpenedAndTheirMessages() {
        // newDoctor logs in as the doctor, so it must run before oldMain logs the patient back in.
        String doctor = newDoctor();
        Activity main = oldMain("13911190008");
        // Buys package 51 from the new doctor, which the doctor prices at 45.00; the order stays
        // unpaid.
        api(UserHomeInterface.class).buyVipService("0", doctor, "51").blockingFirst();
        tab(main, 2);
        Activity orders = open(main, R.id.btnMyOrder);
        View row = item(orders.getWindow().getDecorView(), R.id.recycler, 0);
        assertEquals("医生：用户0020", text(row, R.id.tvContent));
        assertEquals("￥45.00", text(row, R.id.tvMoney));
        click(row.findViewById(R.id.layout));
        Activity info = next(orders);
        assertEquals("医生名称：用户0020", text(info, R.id.tvDoctorName));
        assertEquals("服务时长：30天", text(info, R.id.tvHowTime));
        assertEquals("支付平台：微信", text(info, R.id.tvPayWay));
        assertEquals("待支付", text(info, R.id.tvStatus));
        // tvRead is gone, so the orders screen shows no unread-message mark.
        assertEquals(View.GONE, orders.findViewById(R.id.tvRead).getVisibility());
        Activity msgs = open(orders, R.id.reMsg);
        // The order messages screen shows its empty-list text, since nothing was sent for this
        // order.
        assertTrue(screenText(msgs).contains("暂无数据"));
    }

    @Test
    public void collectedArticlesAndDoctorsOpenedAndADoctorMadeAttending() {
        String doctor = newDoctor();
        Activity main = oldMain("13911190009");
        // Collects article 602 and the new doctor through the API, so the collection screen has
        // one row on each tab.
        api(UserHomeInterface.class).collectionArticle("602").blockingFirst();
        api(UserHomeInterface.class).collectionDoctor(doctor).blockingFirst();
        tab(main, 2);
        Activity collection = open(main, R.id.btnMyCollect);
        View article = item(page(collection, R.id.pageContent, 0), R.id.recycler, 0);
        assertEquals("认识焦虑：放松训练", text(article, R.id.tvTitle));
        click(article.findViewById(R.id.reRoot));
        // The article row passes the article id 602 on to the screen it opens.
        assertEquals("602", shadowOf(collection).getNextStartedActivity().getStringExtra("id"));
        click(collection, R.id.tabDoctor);
        View row = item(page(collection, R.id.pageContent, 1), R.id.recycler, 0);
        assertEquals("用户0020", text(row, R.id.tvDoctorName));
        click(row.findViewById(R.id.layout));
        assertEquals(DoctorDetailsActivity.class.getName(), nextName(collection));
        // The switch on a collected doctor's row makes that doctor the attending one, and the API
        // then reports isMainDoctor as 1.
        click(row.findViewById(R.id.btnSwitch));
        assertEquals(1, api(UserHomeInterface.class).getDoctorDetails(doctor).blockingFirst().getData().getIsMainDoctor());
    }

    @Test
    public void oldDoctorPageCollectsBuysUnpaidSwitchesAndConsults() {
        String id = newDoctor();
        login(false, "13911190010");
        Activity doctor = start(DoctorDetailsActivity.class, new Intent().putExtra("id", id));
        assertEquals("用户0020", text(doctor, R.id.tvDoctorName));
        click(doctor, R.id.btnFollow);
        // Following changes the right-hand title button to the followed text.
        assertEquals("已关注", text(doctor, R.id.btn_title_right2));
        click(doctor, R.id.btnBuy);
        // Buying with no cost row selected is refused with a toast.
        assertEquals("请选择一个服务", toast());
        click(item(doctor.getWindow().getDecorView(), R.id.recyclerCost, 0).findViewById(R.id.layout));
        click(doctor, R.id.btnBuy);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPay));
        assertEquals("未安装微信或微信版本过低", toast());
        click(doctor, R.id.switchBtn);
        // The first switch tap makes this doctor the attending one.
        assertTrue(((Checkable) doctor.findViewById(R.id.switchBtn)).isChecked());
        click(doctor, R.id.switchBtn);
        // A second tap is refused with a toast, and the doctor stays attending.
        assertEquals("不能切换", toast());
        assertEquals(1, api(UserHomeInterface.class).getDoctorDetails(id).blockingFirst().getData().getIsMainDoctor());
        // Making the doctor attending also stores the doctor's id in doctorUserId.
        assertEquals(id, SharedPreferencesUtils.getParam("doctorUserId", ""));
        click(doctor, R.id.btnSendIm);
        assertEquals(id, shadowOf(doctor).getNextStartedActivity().getStringExtra("account"));
        // The consult tap opens the chat with this doctor, and the VIP check leaves vip_status
        // false, since the order was never paid.
        assertFalse((boolean) SharedPreferencesUtils.getParam("vip_status", true));
        // Following added exactly one doctor to the patient's collection.
        assertEquals(1, api(UserPersonalInterface.class).getDoctorCollection(new HashMap<>()).blockingFirst().getData().getList().size());
    }

    @Test
    public void weChatAndQqBoundToTheAccount() {
        // The device id is set before login, and the binding below derives the third-party ids
        // from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "h1719bind");
        Activity main = oldMain("13911190011");
        tab(main, 2);
        Activity bind = open(main, R.id.btnBind);
        click(bind, R.id.btnBindWX);
        assertEquals("已绑定", text(bind, R.id.tvStateWX));
        click(bind, R.id.btnBindQQ);
        assertEquals("已绑定", text(bind, R.id.tvStateQQ));
        assertEquals("未绑定", text(bind, R.id.tvStateAlipay));
        UserInfoEntity me = me();
        // Each bound id stored on the account is 32 characters long.
        assertEquals(32, me.getWechatId().length());
        assertEquals(32, me.getQq().length());
    }

    @Test
    public void oldBasicInfoEditedWithAvatar() throws Exception {
        Activity main = oldMain("13911190012");
        tab(main, 2);
        Activity info = open(main, R.id.ivInfo);
        // A name of one space counts as empty, so the commit is refused.
        type(info, R.id.etName, " ");
        click(info, R.id.btnCommit);
        assertEquals("姓名不能为空", toast());
        type(info, R.id.etName, "孙丽");
        click(info, R.id.btnCommit);
        assertEquals("生日不能为空", toast());
        click(info, R.id.btnBirth);
        // Confirming the date picker without turning it keeps today's date, which the saved
        // birthday is checked against.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select));
        // A five-digit emergency contact phone fails the phone check.
        type(info, R.id.etJjtel, "12345");
        click(info, R.id.btnCommit);
        assertEquals("请输入正确的紧急联系人电话", toast());
        type(info, R.id.etJjtel, "13911190099");
        type(info, R.id.etJjcontact, "孙强");
        type(info, R.id.etIdcard, "110101199001011234");
        click(info, R.id.btnSex);
        // Wheel value 0 on the sex picker is saved as sex 1.
        pick(0);
        // The photo and permissions must be in place before the avatar tap opens the gallery
        // dialog.
        putPhoto();
        click(info, R.id.ivUserHead);
        pickPhoto();
        click(info, R.id.btnCommit);
        // The avatar upload runs on the OSS client's own threads, so the test waits until the
        // screen finishes.
        waitUntil(info::isFinishing);
        UserInfoEntity me = me();
        assertEquals("孙丽", me.getNickname());
        assertEquals(1, me.getSex());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), me.getBirthday());
        assertEquals("110101199001011234", me.getIdCard());
        assertEquals("孙强", me.getLinkMan());
        assertEquals("13911190099", me.getLinkPhone());
        // The saved avatar address ends in a folder of 8 digits and a .jpg file name.
        assertTrue(me.getHeadImg(), me.getHeadImg().matches("https://oss-bucket.example/images/\\d{8}/\\w+\\.jpg"));
        // The main screen's Me tab shows the new name without a restart.
        assertEquals("孙丽", text(tabView(main, "tag3"), R.id.tvNickname));
    }
}
