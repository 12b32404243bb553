/*
 * Robolectric tests for the doctor's tools: outpatient schedule, patient labels, quick replies,
 * consultation prices, broadcasts and the article library, plus the quick-reply and article
 * pickers reached from a chat. Each test logs in as doctor "13900000001" and moves through screens
 * by clicking and taking the activity that was started next. A change is checked through the toast
 * and the screen finishing, then by opening the screen again so the data has to come back from the
 * server. Some tests undo their changes or flip values relative to what they find, because server
 * data carries over to other tests.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.v4.fragment.doctor.DoctorAreaCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * login, click, next, type, text, find, clickText, clickInRow, layout and returnTo are inherited,
 * as this class does not declare them.
 */
public class DoctorToolsTest extends DoctorAreaCase {

    /** Doctor 1001's tools menu, reached from the dashboard. */
    private static Activity tools() {
        Activity dm = login(true, "13900000001");
        // The dashboard's tools button starts the tools menu, which is returned as the next
        // activity.
        click(dm, R.id.btnTools);
        return next(dm);
    }

    private static Activity open(Activity from, int button) {
        // Returns whatever activity the click started.
        click(from, button);
        return next(from);
    }

    private static boolean checked(Activity a, int id) {
        // The id must point to a CheckedTextView, or the cast throws.
        return ((CheckedTextView) a.findViewById(id)).isChecked();
    }

    private static String screen(Activity a) {
        // Lays the screen out and joins its text; the asserts rely on separate views appearing on
        // separate lines, as in "待删标签\n1人".
        return text(layout(a));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the doctor's chat with 王芳 (as the patient list does), where the quick-reply and article pickers are actions. */
    private static Activity chat() {
        Activity dm = login(true, "13900000001");
        // Starts the one-to-one session with account "2001" from the dashboard activity.
        SessionHelper.startP2PSession(dm, "2001");
        return next(dm);
    }

    @Test
    public void outpatientScheduleIsSavedAndShownAgain() {
        Activity tools = tools();
        Activity od = open(tools, R.id.layoutSj);
        // The current ticks are read first because the saved schedule carries over between runs;
        // the checks only expect them to be flipped.
        boolean mon = checked(od, R.id.ctMoWeek1), fri = checked(od, R.id.ctAfWeek5);
        // Clicking a slot's row container toggles the CheckedTextView inside it.
        click(od, R.id.reMoWeek1);
        click(od, R.id.reAfWeek5);
        assertEquals(!mon, checked(od, R.id.ctMoWeek1));
        click(od, R.id.btnSubmit);
        assertEquals("操作成功", toast());
        assertTrue(od.isFinishing());
        Activity again = open(tools, R.id.layoutSj);
        assertEquals(!mon, checked(again, R.id.ctMoWeek1));
        // Both flips must still be there after the schedule is reloaded.
        assertEquals(!fri, checked(again, R.id.ctAfWeek5));
    }

    @Test
    public void labelsAreListedAndDeleted() {
        Activity tools = tools();
        HashMap<String, String> label = new HashMap<>();
        // An empty id makes this a new label; one member id gives the "1人" count shown in the
        // list.
        label.put("id", "");
        label.put("name", "待删标签");
        label.put("memberUserIds", "2001");
        NetWorkManager.getInstance(tools).retrofit.create(ApiDoctorInterface.class).postTagLabel(label).blockingFirst();
        Activity labels = open(tools, R.id.layoutBq);
        assertTrue(screen(labels).contains("待删标签\n1人"));
        clickInRow(labels, "待删标签", R.id.btnDel);
        assertFalse(screen(labels).contains("待删标签"));
        // Reopening the list shows the deletion came from the server, not only from the current
        // screen.
        assertFalse(screen(open(tools, R.id.layoutBq)).contains("待删标签"));
    }

    @Test
    public void labelIsCreatedAndRenamedWithItsPatients() {
        Activity labels = open(tools(), R.id.layoutBq);
        Activity edit = open(labels, R.id.btnAddLabel);
        // Clicking a patient's name selects them and updates the selected count.
        clickText(edit, "王芳");
        assertEquals("已选中1人", text(edit, R.id.tvNumber));
        type(edit, R.id.etInputName, "术后随访");
        click(edit, R.id.btnSubmit);
        assertEquals("操作成功", toast());
        assertTrue(edit.isFinishing());
        assertTrue(screen(labels).contains("术后随访\n1人"));
        clickText(labels, "术后随访");
        Activity rename = next(labels);
        assertEquals("术后随访", text(rename, R.id.etInputName));
        assertEquals("已选中1人", text(rename, R.id.tvNumber));
        // Clicking the same patient again drops them, so the renamed label has "0人".
        clickText(rename, "王芳");
        type(rename, R.id.etInputName, "术后随访组");
        click(rename, R.id.btnSubmit);
        String list = screen(labels);
        // The old name is checked together with its line break, because "术后随访组" itself begins with
        // "术后随访".
        assertTrue(list, list.contains("术后随访组\n0人") && !list.contains("术后随访\n"));
    }

    @Test
    public void labelEditorChecksTheNameAndTakesPatientsFromThePicker() {
        Activity edit = open(open(tools(), R.id.layoutBq), R.id.btnAddLabel);
        click(edit, R.id.btnSubmit);
        assertEquals("请输入标签名称", toast());
        // A name made only of spaces is refused like an empty one.
        type(edit, R.id.etInputName, "  ");
        click(edit, R.id.btnSubmit);
        assertEquals("请输入标签名称", toast());
        assertFalse(edit.isFinishing());
        // 选择患者 (form "edit"): nothing picked is refused, the search filters by name, the pick comes back checked
        Activity pick = open(edit, R.id.btn_title_right2);
        click(pick, R.id.btnSubmit);
        assertEquals("请选择患者", toast());
        // A search with no match must hide 王芳, and a partial name must find her again.
        type(pick, R.id.etInput, "无此人");
        assertFalse(screen(pick).contains("王芳"));
        type(pick, R.id.etInput, "王");
        clickText(pick, "王芳");
        click(pick, R.id.btnSubmit);
        returnTo(edit, pick);
        assertEquals("已选中1人", text(edit, R.id.tvNumber));
    }

    @Test
    public void quickRepliesAreAddedEditedAndDeleted() {
        Activity tools = tools();
        Activity replies = open(tools, R.id.layoutHf);
        // This seeded reply must already be in the list.
        assertTrue(screen(replies).contains("您好，报告已收到，稍后回复您。"));
        Activity add = open(replies, R.id.btnSubmit);
        type(add, R.id.etInput, "请按时服药");
        click(add, R.id.btnSubmit);
        assertEquals("操作成功", toast());
        returnTo(replies, add);
        clickText(replies, "请按时服药");
        Activity edit = next(replies);
        assertEquals("请按时服药", text(edit, R.id.etInput));
        // Editing replaces the text in place, and the list shows the new wording.
        type(edit, R.id.etInput, "请按时服药，勿自行停药");
        click(edit, R.id.btnSubmit);
        returnTo(replies, edit);
        assertTrue(screen(replies).contains("请按时服药，勿自行停药"));
        clickInRow(replies, "请按时服药，勿自行停药", R.id.btnDel);
        assertFalse(screen(replies).contains("请按时服药"));
        // After deletion the reply is gone from the open list and from a freshly loaded one.
        assertFalse(screen(open(tools, R.id.layoutHf)).contains("请按时服药"));
    }

    @Test
    public void quickReplyIsPickedIntoTheChat() {
        Activity chat = chat();
        clickText(chat, "快捷回复");
        Activity picker = next(chat);
        // The chat's quick-reply action opens QuickreplyActivity as the picker.
        assertEquals(QuickreplyActivity.class, picker.getClass());
        clickText(picker, "您好，报告已收到，稍后回复您。");
        returnTo(chat, picker);
        // Choosing a reply returns to the chat, and the reply appears there.
        assertTrue(screen(chat).contains("您好，报告已收到，稍后回复您。"));
    }

    @Test
    public void editorsRefuseEmptyText() {
        Activity tools = tools();
        Activity reply = open(open(tools, R.id.layoutHf), R.id.btnSubmit);
        click(reply, R.id.btnSubmit);
        assertEquals("请输入内容", toast());
        // Blank text is refused, and the editor stays open.
        type(reply, R.id.etInput, "   ");
        click(reply, R.id.btnSubmit);
        assertEquals("请输入内容", toast());
        assertFalse(reply.isFinishing());
        Activity dm = login(true, "13900000001");
        // The broadcast editor refuses empty text in the same way.
        Activity broadcast = open(open(dm, R.id.btnBroadcast), R.id.btnSubmit);
        click(broadcast, R.id.btnSubmit);
        assertEquals("请输入内容", toast());
        assertFalse(broadcast.isFinishing());
    }

    @Test
    public void consultationPricesAreSaved() {
        Activity tools = tools();
        Activity costs = open(tools, R.id.layoutHy);
        String shown = screen(costs);
        assertTrue(shown, shown.contains("月度服务\n") && shown.contains("季度服务\n") && shown.contains("年度服务\n"));
        // The year price field is found by going from its label up to the label's parent row.
        EditText year = (EditText) ((View) find(layout(costs), "年度服务").getParent()).findViewById(R.id.etInputMoney);
        year.setText("");
        // Entered one character at a time so the field's input checks see each keystroke; from
        // "350.125" the third decimal is not taken, leaving "350.12".
        for (char c : "350.125".toCharArray()) year.append("" + c);
        assertEquals("350.12", year.getText().toString());
        EditText quarter = (EditText) ((View) find(layout(costs), "季度服务").getParent()).findViewById(R.id.etInputMoney);
        // The quarter price is cleared, and it is saved and reloaded as empty.
        quarter.setText("");
        click(costs, R.id.btnSubmit);
        assertEquals("操作成功", toast());
        assertTrue(costs.isFinishing());
        Activity again = open(tools, R.id.layoutHy);
        assertEquals("350.12", ((EditText) ((View) find(layout(again), "年度服务").getParent()).findViewById(R.id.etInputMoney)).getText().toString());
        assertEquals("", ((EditText) ((View) find(layout(again), "季度服务").getParent()).findViewById(R.id.etInputMoney)).getText().toString());
        // the seeded prices back, for the patients' purchase tests
        ((EditText) ((View) find(layout(again), "年度服务").getParent()).findViewById(R.id.etInputMoney)).setText("");
        ((EditText) ((View) find(layout(again), "季度服务").getParent()).findViewById(R.id.etInputMoney)).setText("80.00");
        click(again, R.id.btnSubmit);
    }

    @Test
    public void broadcastsAreAddedEditedAndDeleted() {
        Activity dm = login(true, "13900000001");
        Activity list = open(dm, R.id.btnBroadcast);
        assertTrue(screen(list).contains("广播管理\n"));
        assertTrue(screen(list).contains("复查后请及时上传报告，我会尽快查看。"));
        Activity add = open(list, R.id.btnSubmit);
        // The leading and trailing spaces are stripped, so the list shows the title alone on its
        // own line.
        type(add, R.id.etInput, "  春节门诊安排调整  ");
        click(add, R.id.btnSubmit);
        returnTo(list, add);
        assertTrue(screen(list).contains("\n春节门诊安排调整\n"));
        clickText(list, "春节门诊安排调整");
        Activity edit = next(list);
        type(edit, R.id.etInput, "春节门诊初八恢复");
        click(edit, R.id.btnSubmit);
        returnTo(list, edit);
        assertTrue(screen(list).contains("春节门诊初八恢复"));
        clickInRow(list, "春节门诊初八恢复", R.id.btnDel);
        // After deletion a freshly loaded list has no broadcast with this title.
        assertFalse(screen(open(dm, R.id.btnBroadcast)).contains("春节门诊"));
    }

    @Test
    public void articleLibraryOpensAnArticle() {
        Activity dm = login(true, "13900000001");
        Activity list = open(dm, R.id.btnArticle);
        String shown = screen(list);
        // The list shows the two articles in this order and leaves out the third title.
        assertTrue(shown, shown.indexOf("乳腺癌随访指南要点") < shown.indexOf("肿瘤标志物解读") && !shown.contains("化疗期间如何吃得好"));
        clickText(list, "肿瘤标志物解读");
        Activity details = next(list);
        assertEquals(ArticleDetailsActivity.class, details.getClass());
        assertEquals("肿瘤标志物解读", text(details, R.id.tvTitleName));
        // The view count is read from the details screen by stripping the "浏览 " prefix; the list
        // shows the same number, both where it is open and when it is reloaded.
        int seen = Integer.parseInt(text(details, R.id.tvLookNum).replace("浏览 ", ""));
        assertTrue(screen(list).contains("肿瘤标志物解读\n") && screen(list).contains("\n" + seen + "\n"));
        assertTrue(screen(open(dm, R.id.btnArticle)).contains("\n" + seen + "\n"));
    }

    @Test
    public void readArticlesAreMarkedExceptPinnedOnes() {
        Activity dm = login(true, "13900000001");
        Activity list = open(dm, R.id.btnArticle);
        for (String title : new String[]{"乳腺癌随访指南要点", "肿瘤标志物解读"}) {
            clickText(list, title);
            next(list);
        }
        Activity again = open(dm, R.id.btnArticle);
        // Both articles were opened, yet only the second shows its read marker; the first keeps it
        // hidden.
        assertEquals(View.GONE, row(again, "乳腺癌随访指南要点").findViewById(R.id.viewRead).getVisibility());
        assertEquals(View.VISIBLE, row(again, "肿瘤标志物解读").findViewById(R.id.viewRead).getVisibility());
    }

    private static View row(Activity a, String text) {
        View v = find(layout(a), text);
        while (v.getId() != R.id.layout) v = (View) v.getParent();
        return v;
    }

    @Test
    public void articleIsPickedIntoTheChat() {
        Activity chat = chat();
        clickText(chat, "文章");
        Activity picker = next(chat);
        // The chat's article action opens ArticleListActivity, and the chosen title then shows in
        // the chat.
        assertEquals(ArticleListActivity.class, picker.getClass());
        clickText(picker, "乳腺癌随访指南要点");
        returnTo(chat, picker);
        assertTrue(screen(chat).contains("乳腺癌随访指南要点"));
    }
}
