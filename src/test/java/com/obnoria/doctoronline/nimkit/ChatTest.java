/*
 * Exercises the chat screen for patient and doctor accounts, covering filtered text sending, the
 * input actions that pick from other screens, taps on names and cards, and IM login following app
 * login and logout. pick returns the chosen row and tap returns the intent a tap started. chatWith
 * opens a peer session through SessionHelper and returns the started screen. Tests switch accounts
 * with repeated logins. Later steps read messages sent earlier in the same test, so the order of
 * sends matters.
 */
package com.obnoria.doctoronline.nimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.v4.activity.doctor.V4DoctorDetailsActivity;
import com.obnoria.doctoronline.v4.activity.doctor.V4PatientDetailsActivity;
import com.obnoria.doctoronline.v4.activity.user.CommunityTestCase;
import com.obnoria.doctoronline.v4.activity.user.PostUserInfoActivity;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends CommunityTestCase {

    /** Taps an input action that picks from a list screen, picks the list's first row, hands the result back; returns the row. */
    static View pick(Activity chat, String action, int list, int rowView) {
        click(withText(chat, action));
        // The intent that launched the picker is kept so receiveResult can pair it with the
        // picker's result.
        Intent request = shadowOf(chat).peekNextStartedActivity();
        Activity picker = next(chat);
        View row = row(picker.findViewById(list), 0);
        click(row.findViewById(rowView));
        // Robolectric does not deliver results by itself, so the picker's result code and intent
        // are forwarded to the chat screen here.
        shadowOf(chat).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return row;
    }

    /** Taps the message item the text is shown in (the bubble, or the sender's name). */
    static Intent tap(Activity chat, String text, boolean sender) {
        View v = null;
        // Views are scanned by increasing index until a TextView has exactly this text and its
        // click-listener state equals sender. With sender true this picks the clickable name
        // label. With false it picks bubble or card text.
        for (int i = 0; v == null; i++) {
            View x = find(chat.getWindow().getDecorView(), -2, i);
            if (x instanceof TextView && text.equals(((TextView) x).getText().toString()) && x.hasOnClickListeners() == sender) v = x;
        }
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
        // This takes the next started intent and returns null if the tap started nothing.
        return shadowOf(chat).getNextStartedActivity();
    }

    static Activity chatWith(Activity from, String account) {
        SessionHelper.startP2PSession(from, account);
        return next(from);
    }

    @Test
    public void patientAndDoctorChatWithTheirActions() throws Exception {
        Activity main = login(false, "13900000011");
        click(main, R.id.btnLijizx);
        Activity chat = next(main);
        // The consult button opens a chat with session "1001", the doctor account that is later
        // answered as 张明.
        assertEquals("1001", ((MessageActivity) chat).getSessionId());
        String shown = screenText(chat);
        assertTrue(shown, shown.startsWith("张明\n") && shown.contains("图片\n我的病程\n文章\n贴图\n发送"));
        send(chat, "医生您好");
        send(chat, "能加微信吗");
        send(chat, "可以代开发票吗");
        assertEquals("消息未发送", ShadowToast.getTextOfLatestToast());
        send(chat, "听说有祖传秘方");
        click(withText(chat, "贴图"));
        chooseItem(2);
        click(withText(chat, "我的病程"));
        picture("xray.png");
        click(withText(chat, "图片"));
        chooseItem(0);
        click(listDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        shown = screenText(chat);
        // "能加微信吗" is expected to be shown masked as "能**吗", each message followed by the sender
        // 王芳.
        assertTrue(shown, shown.contains("医生您好\n王芳\n能**吗\n王芳\n听说有祖传秘方\n王芳\n[自定义消息]\n王芳\n"));
        assertTrue(shown.contains("康禾病历（不含个人信息）\n王芳\n[图片]\n王芳\n"));
        assertFalse(shown.contains("代开发票"));

        Activity doctor = login(true, "13900000001");
        chat = chatWith(doctor, "2001");
        shown = screenText(chat);
        assertTrue(shown, shown.startsWith("王芳\n") && shown.contains("王芳\n医生您好\n") && shown.contains("图片\n患者病历\n快捷回复\n文章\n贴图\n发送"));
        // The quick reply's text is read from the picked row's tvMsg. It is then expected on
        // screen followed by the doctor's name 张明.
        String reply = text(pick(chat, "快捷回复", R.id.recyclerReply, R.id.layout), R.id.tvMsg);
        assertTrue(screenText(chat).contains(reply + "\n张明\n图片\n"));
    }

    @Test
    public void senderAvatarOpensTheProfileByRole() {
        Activity wang = login(false, "13900000011");
        // Messages are sent from 王芳 first so the later chats with 2001 show 王芳 as a sender to tap.
        send(chatWith(wang, "1001"), "头像测试");
        send(chatWith(wang, "2002"), "你好陈强");
        Activity doctor = login(true, "13900000001");
        Activity chat = chatWith(doctor, "2001");
        send(chat, "收到");
        Intent opened = tap(chat, "王芳", true);
        assertEquals(V4PatientDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", opened.getStringExtra("id"));
        assertEquals("look", opened.getStringExtra("action"));

        // Login 13900000012 gives IM account 2002 (see imSessionFollowsLoginAndLogout). A patient
        // tapping another patient gets PostUserInfoActivity with userId instead of the doctor's
        // record view.
        Activity chen = login(false, "13900000012");
        opened = tap(chatWith(chen, "2001"), "王芳", true);
        assertEquals(PostUserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", opened.getStringExtra("userId"));

        wang = login(false, "13900000011");
        opened = tap(chatWith(wang, "1001"), "张明", true);
        assertEquals(V4DoctorDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("id"));
    }

    @Test
    public void cardMessagesOpenTheRecordAndTheArticle() {
        Activity doctor = login(true, "13900000001");
        Activity chat = chatWith(doctor, "2001");
        // The record card shows the patient name above "康禾病历（不含个人信息）", and the article card shows
        // its title above "文章分享".
        String patient = text(pick(chat, "患者病历", R.id.recycler, R.id.linChat), R.id.tvUserName);
        String article = text(pick(chat, "文章", R.id.recyclerArticle, R.id.layout), R.id.tvTitle);
        String shown = screenText(chat);
        assertTrue(shown, shown.contains(patient + "\n康禾病历（不含个人信息）\n张明\n" + article + "\n文章分享\n张明\n"));
        // sender is false because card text is not clickable itself, so the click lands on the
        // card.
        Intent record = tap(chat, "康禾病历（不含个人信息）", false);
        assertEquals(V4PatientDetailsActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("look", record.getStringExtra("action"));
        String patientId = record.getStringExtra("id");

        Activity main = login(false, "13900000011");
        chat = chatWith(main, "1001");
        Intent read = tap(chat, article, false);
        assertEquals(ArticleDetailsActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("user", read.getStringExtra("type"));
        assertEquals(article, start(ArticleDetailsActivity.class, read).<TextView>findViewById(R.id.tvTitleName).getText().toString());
        // The patient tapping the same card is expected to open the same record id that the
        // doctor's tap opened.
        assertEquals(patientId, tap(chat, "康禾病历（不含个人信息）", false).getStringExtra("id"));
    }

    @Test
    public void imSessionFollowsLoginAndLogout() {
        // Logging in with each phone number switches the IM account: 13900000002 gives 1002, and
        // 13900000012 replaces it with 2002.
        login(true, "13900000002");
        assertEquals("1002", NIMClient.getCurrentAccount());
        Activity main = login(false, "13900000012");
        assertEquals("2002", NIMClient.getCurrentAccount());
        assertEquals("2002", NimUIKit.getAccount());
        // The tab at index 3 shows the fragment tagged "tag3", which holds the logout button.
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(3));
        click(((UserMainActivity) main).getSupportFragmentManager().findFragmentByTag("tag3").getView().findViewById(R.id.tvLogout));
        // Confirming the dialog clears both IM accounts and leads to the no-password login screen.
        click(inDialog(R.id.btnCall));
        assertEquals(null, NIMClient.getCurrentAccount());
        assertEquals(null, NimUIKit.getAccount());
        assertEquals(UserNosecretLoginActivity.class.getName(), nextName(main));
    }
}
