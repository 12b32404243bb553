/*
 * Robolectric tests that drive the doctor screens for a patient's course records, follow-up plans
 * and follow-up templates with simulated clicks, typing, voice input and date-picker moves. They
 * check the toasts, which screen opens next and, through blocking API reads, what the server
 * stored. Most tests log in with the doctor account "13900000001"; several first call newPatient,
 * whose array p supplies the patient id at [0], a text expected on screen at [1] and the patient's
 * login at [2]. The private helpers wrap gestures the tests repeat: pressing the voice button,
 * turning the date picker's year wheel, reaching a list row, and reading plans or templates from
 * the server.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.patient.PatientDetailsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.EditPlanEntity;
import com.obnoria.doctoronline.entity.FollowupPlanEntity;
import com.obnoria.doctoronline.entity.MemberReportEntity;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.entity.TemplateEntity;
import com.obnoria.doctoronline.v4.activity.doctor.PatientsTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** A course record added, a follow-up plan viewed, edited and submitted, follow-up templates. */
public class CourseAndPlanTest extends PatientsTestCase {

    /** Holds the voice button down while {@code words} are said, then lets go. */
    private static void speak(View button, String words) {
        // Releases at y = 5, the same point as the press, so the finger never leaves the button
        // and the spoken text is kept.
        speak(button, words, 5);
    }

    /** As {@link #speak(View, String)}, letting go at {@code upY}: far above the button cancels. */
    private static void speak(View button, String words, int upY) {
        // The recognizer's result is set before the press, because the press is what starts
        // recognition.
        SpeechRecognizer.setSpokenText(words);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The button is held for 1500 ms of idle time, matching the event time given to the
        // ACTION_UP below.
        idleFor(1500);
        // The release happens at y = upY; templateCreatedThenEdited passes -500, and the remarks
        // it later reads back do not contain that second phrase.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 5, upY, 0));
        idle();
    }

    /** Confirms the open date picker, moving its year wheel by {@code years} first. */
    private static void pickDate(int years) {
        View d = dialog();
        // The year wheel is taken to be the first NumberPicker found in the dialog's views.
        NumberPicker year = wheel(d);
        // Adds whole years to the wheel's value; from 2030-03-01, pickDate(1) gives the 2031-03-01
        // checked in followUpPlanViewedEditedOnceAndSubmitted.
        year.setValue(year.getValue() + years);
        click(d.findViewById(R.id.select));
    }

    private static NumberPicker wheel(View v) {
        // Depth-first search in child order, so the first NumberPicker met wins; returns null when
        // the tree has none.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static View row(Activity a, int list, int i) {
        // The screen is laid out first so the list has created its row views; i counts the rows on
        // screen from the top.
        layout(root(a));
        return ((ViewGroup) a.findViewById(list)).getChildAt(i);
    }

    private static List<FollowupPlanEntity.ListBean> plans(String userId) {
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", userId);
        // Asks for one user's follow-up list with isDo set to "0", blocking until the first
        // response arrives.
        m.put("isDo", "0");
        return api(ApiDoctorInterface.class).getFollowList(m).blockingFirst().getData().getList();
    }

    private static List<TemplateEntity> templates() {
        HashMap<String, String> m = new HashMap<>();
        // Lists the templates stored under user id 1001.
        m.put("userId", "1001");
        return api(ApiDoctorInterface.class).getFollowTemplate(m).blockingFirst().getData();
    }

    @Test
    public void addingACourseRecord() throws Exception {
        // An 8x8 PNG is written to DCIM so the gallery chooser opened later has a picture to pick;
        // the saved record's image link is checked at the end.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dcim, "ct.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        String[] p = newPatient();
        login(true, "13900000001");
        Activity file = start(PatientDetailsActivity.class, new Intent().putExtra("id", p[0]));
        click(file, R.id.addLog);
        Activity add = next(file);
        idleFor(600);
        // After 600 ms of idle time the form shows p[1] for the patient passed in.
        assertTrue(shown(add).contains(p[1]));
        // Submitting with no diagnosis is refused, and the treatment picker refuses to open until
        // a diagnosis is chosen, so the diagnosis must come first.
        click(add, R.id.tvSubmit);
        assertEquals("请添加诊断记录！", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tvTreatCase);
        assertEquals("请先选择诊断记录", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tvEditDiagonsi);
        View d = dialog();
        clickRow(d, "HER2阳性", 0);
        click(d.findViewById(R.id.tvSubmit));
        click(add, R.id.tvTreatCase);
        d = dialog();
        // Submitting the treatment dialog with nothing chosen is refused, and the same dialog
        // stays open for the choice below.
        click(d.findViewById(R.id.tvSubmit));
        assertEquals("请选择治疗方案", ShadowToast.getTextOfLatestToast());
        clickRow(d, "TC方案", 0);
        click(d.findViewById(R.id.tvSubmit));
        click(add, R.id.tvTarget);
        d = dialog();
        // Typing 7.2 into the CEA row of the indicator dialog makes the form show "CEA:7.2".
        typeRow(d, "CEA", R.id.etInput, "7.2");
        click(d.findViewById(R.id.tvSubmit));
        clickRow(add, "部分缓解", 0);
        click(add, R.id.layoutTime);
        // Moves the year back one before confirming the date.
        pickDate(-1);
        type(add, R.id.etInputRemarks, "术后恢复良好");
        // The spoken phrase is added after the typed remarks, giving the "术后恢复良好，继续观察" read back
        // from the server.
        speak(add.findViewById(R.id.btnInput), "，继续观察");
        String s = shown(add);
        // Apart from the picked items, the form must also show 乳腺癌 and 化疗, neither of which was
        // typed or clicked in this test.
        assertTrue(s, s.contains("乳腺癌") && s.contains("HER2阳性") && s.contains("化疗") && s.contains("CEA:7.2"));
        clickRow(add, "+", 0);
        // The "+" row opens an AlertDialog; its first item is chosen and then confirmed.
        AlertDialog gallery = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(gallery).clickOnItem(0);
        click(gallery.getButton(AlertDialog.BUTTON_POSITIVE));
        while (shadowOf(add).getNextStartedActivity() != null) ; // screens asked for earlier (the new patient's permission request)
        click(add, R.id.tvSubmit);
        // Submitting does not open the next screen at once, so the test polls until the follow-up
        // plan screen has been started.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(FollowPlanActivity.class.getName(), nextName(add));
        assertEquals("病程添加成功，请添加随访", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", p[0]);
        // The patient is new, so the first record in this list is the one just submitted.
        ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean c = api(DoctorBookInterface.class).reportDiseaseInfoApiVoQuery(m).blockingFirst().getData().getList().get(0);
        assertTrue(c.getDiagnosisType(), c.getDiagnosisType().contains("HER2阳性") && c.getTreatmentType().contains("TC方案"));
        assertEquals("部分缓解", c.getEffect());
        assertEquals("术后恢复良好，继续观察", c.getRemarks());
        assertTrue(c.getImgs(), c.getImgs().startsWith("https://media.example/"));
        // The follow time read back must be in yyyy-MM-dd form, and the form's time label must not
        // be empty.
        assertTrue(c.getFollowTime(), c.getFollowTime().matches("\\d{4}-\\d\\d-\\d\\d") && !text(add, R.id.tvTime).isEmpty());
    }

    @Test
    public void followUpPlanViewedEditedOnceAndSubmitted() {
        String[] p = newPatient();
        login(true, "13900000001");
        // The plan screen for a patient with no plans refuses to submit; pressing the back button
        // asks for confirmation before the screen closes.
        Activity empty = start(FollowPlanActivity.class, new Intent().putExtra("userId", p[0]));
        click(empty, R.id.tvSubmit);
        assertEquals("请先添加计划", ShadowToast.getTextOfLatestToast());
        click(empty, R.id.btn_title_left);
        click(dialog().findViewById(R.id.btn_ok));
        assertTrue(empty.isFinishing());
        // Two plans are added through the follow helper, and the screen lists them in date order.
        follow(p[0], "2030-03-01", "复查CT");
        follow(p[0], "2030-06-01", "复查血常规");
        Activity file = start(PatientDetailsActivity.class, new Intent().putExtra("id", p[0]));
        click(file, R.id.btnPlan);
        Activity plan = next(file);
        String s = shown(plan);
        assertTrue(s, s.contains(p[1]) && s.indexOf("2030-03-01") < s.indexOf("2030-06-01") && s.contains("复查CT"));
        clickRow(plan, "复查CT", R.id.layout);
        Activity single = next(plan);
        // Content made only of a space is refused like empty content.
        type(single, R.id.etContent, " ");
        click(single, R.id.btnSave);
        assertEquals("请输入随访内容", ShadowToast.getTextOfLatestToast());
        type(single, R.id.etContent, "复查胸部CT");
        click(single, R.id.tvTime);
        pickDate(1);
        assertEquals("2031-03-01", text(single, R.id.tvTime));
        click(single, R.id.btnSave);
        // Finishing the single-plan editor hands control back to the plan list, which then shows
        // the new content.
        returnTo(plan, single);
        assertTrue(shown(plan).contains("复查胸部CT"));
        click(plan, R.id.tvSubmit);
        assertTrue(plan.isFinishing());
        List<FollowupPlanEntity.ListBean> l = plans(p[0]);
        // The edited plan is expected at index 1 of the list the server returns.
        assertEquals("复查胸部CT", l.get(1).getContent());
        assertEquals("2031-03-01", l.get(1).getValidTime());
        // Logged in as the patient, the report's follow log names the plan that was not edited,
        // with state "1".
        login(false, p[2]);
        MemberReportEntity.FollowLogBean reminded = api(UserHomeInterface.class).memberReport().blockingFirst().getData().getFollowLog();
        assertEquals("复查血常规", reminded.getContent());
        assertEquals("1", reminded.getState());
    }

    @Test
    public void followUpPlanEditedSavedAndKeptAsTemplate() {
        String[] p = newPatient();
        login(true, "13900000001");
        Activity plan = start(FollowPlanActivity.class, new Intent().putExtra("userId", p[0]));
        click(plan, R.id.btnEditPlan);
        Activity edit = next(plan);
        // Saving with the first row still blank is refused.
        click(edit, R.id.btnSave);
        assertEquals("\u8bf7\u5148\u5b8c\u5584\u76f8\u5173\u4fe1\u606f", ShadowToast.getTextOfLatestToast());
        View r0 = row(edit, R.id.recycler, 0);
        click(r0.findViewById(R.id.layoutTime));
        // The first row's date is moved one year on.
        pickDate(1);
        ((TextView) r0.findViewById(R.id.etInputFllow)).setText("复查肝功能");
        // The voice phrase goes into the row's remarks, as the saved template shows later.
        speak(r0.findViewById(R.id.btnVoiceRemarks), "空腹抽血");
        click(edit, R.id.btnAdd);
        View r1 = row(edit, R.id.recycler, 1);
        click(r1.findViewById(R.id.layoutTime));
        // The second row gets the same one-year move from the picker's starting date, and the save
        // below is refused with the toast checked next.
        pickDate(1);
        ((TextView) r1.findViewById(R.id.etInputFllow)).setText("复查CT");
        click(edit, R.id.btnSave);
        assertEquals("\u8ba1\u5212\u4e2d\u5305\u542b\u76f8\u540c\u65f6\u95f4\u8bf7\u9009\u62e9\u5176\u5b83\u65f6\u95f4", ShadowToast.getTextOfLatestToast());
        // Switching the second row to the repeating mode with a count of 3 is what lets the next
        // save go through; the template stores that count as "3".
        click(r1.findViewById(R.id.rbDuoci));
        ((TextView) r1.findViewById(R.id.etInputNum)).setText("3");
        click(edit, R.id.btnSavePlan);
        View d = dialog();
        // Confirming the template dialog with an empty name is refused.
        click(d.findViewById(R.id.btnConfirm));
        assertEquals("\u8bf7\u8f93\u5165\u6a21\u677f\u540d\u79f0", ShadowToast.getTextOfLatestToast());
        // The name takes the last five digits of nanoTime so runs don't clash; nanoTime 123456789
        // gives "模板56789".
        String name = "模板" + System.nanoTime() % 100000;
        ((TextView) d.findViewById(R.id.etInput)).setText(name);
        click(d.findViewById(R.id.btnConfirm));
        TemplateEntity t = null;
        // If several templates share the name the last one wins; if none does, t stays null and
        // the next line fails.
        for (TemplateEntity x : templates()) if (name.equals(x.getName())) t = x;
        assertEquals("空腹抽血", t.getDoctorFollowModelList().get(0).getRemarks());
        assertEquals("3", t.getDoctorFollowModelList().get(1).getIntervalNum());
        // The title's right button opens the template picker, and picking a template fills the
        // editor's rows from it.
        click(edit, R.id.btn_title_right);
        Activity pick = next(edit);
        clickRow(pick, name, R.id.layout);
        returnTo(edit, pick);
        for (int i = 0; i < 2; i++) {
            // Row i is moved on by i + 1 years, so the two rows no longer share a date.
            click(row(edit, R.id.recycler, i).findViewById(R.id.layoutTime));
            pickDate(i + 1);
        }
        String s = shown(edit);
        assertTrue(s, s.contains("复查肝功能") && s.contains("复查CT") && s.contains("空腹抽血"));
        click(edit, R.id.btnSave);
        returnTo(plan, edit);
        // After this flow the server holds four plans for the patient.
        assertEquals(4, plans(p[0]).size());
        s = shown(plan);
        assertTrue(s, s.contains("复查肝功能") && s.contains("复查CT"));
    }

    @Test
    public void templatesListedViewedAndDeleted() {
        login(true, "13900000001");
        String name = "模板" + System.nanoTime() % 100000;
        // Two items under one template name: one with no model set, and one with model "2" every
        // 90 days, 2 times.
        EditPlanEntity.FollowLogListBean once = new EditPlanEntity.FollowLogListBean(), twice = new EditPlanEntity.FollowLogListBean();
        once.setName(name);
        once.setContent("复查CT");
        twice.setName(name);
        twice.setModel("2");
        twice.setIntervalDay("90");
        twice.setIntervalNum("2");
        twice.setContent("复查肿瘤标志物");
        // The template is created through the API rather than the editor, so only the list,
        // details and delete screens are driven.
        api(ApiDoctorInterface.class).addFollowTemplate(Arrays.asList(once, twice)).blockingFirst();
        Activity main = oldMain();
        clickRow(main, "随访模板", 0);
        Activity list = next(main);
        clickRow(list, name, R.id.layout);
        String s = shown(next(list));
        // The details screen shows each item's mode above its content, and the repeating item's
        // count and interval.
        assertTrue(s, s.contains("单次\n复查CT") && s.contains("随访次数 2") && s.contains("频率 90天") && s.contains("复查肿瘤标志物"));
        // Deleting from the list row removes the template both from the screen and from the
        // server's list.
        clickRow(list, name, R.id.btnDel);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(list).contains(name));
        for (TemplateEntity x : templates()) assertFalse(name.equals(x.getName()));
    }

    @Test
    public void templateCreatedThenEdited() {
        login(true, "13900000001");
        Activity list = start(TemplateActivity.class);
        // The list's submit button opens an empty template editor.
        click(list, R.id.btnSubmit);
        Activity edit = next(list);
        click(edit, R.id.btnSave);
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        String name = "模板" + System.nanoTime() % 100000;
        type(edit, R.id.etInputName, name);
        // With a name but a blank row, the save is still refused.
        click(edit, R.id.btnSave);
        assertEquals("请先完善相关信息", ShadowToast.getTextOfLatestToast());
        View r0 = row(edit, R.id.recycler, 0);
        ((TextView) r0.findViewById(R.id.etInputFllow)).setText("复查B超");
        speak(r0.findViewById(R.id.btnVoiceRemarks), "带既往片子");
        speak(r0.findViewById(R.id.btnVoiceRemarks), "不要了", -500);
        ((TextView) r0.findViewById(R.id.etInputDay)).setText("99999999999");
        ((TextView) r0.findViewById(R.id.etInputDay)).setText("30");
        // After the day field is given an 11-digit value and then 30, the save goes through with
        // the field at 30.
        click(edit, R.id.btnSave);
        returnTo(list, edit);
        clickRow(list, name, R.id.btnEdit);
        edit = next(list);
        // Reopened through the row's edit button, the editor shows "编辑模板".
        assertTrue(shown(edit).contains("编辑模板"));
        ((TextView) row(edit, R.id.recycler, 0).findViewById(R.id.etInputFllow)).setText("复查彩超");
        click(edit, R.id.btnAdd);
        ((TextView) row(edit, R.id.recycler, 1).findViewById(R.id.etInputFllow)).setText("复查CT");
        click(edit, R.id.btnSave);
        returnTo(list, edit);
        int n = 0;
        for (TemplateEntity x : templates()) if (name.equals(x.getName())) {
            n++;
            assertEquals("复查彩超", x.getDoctorFollowModelList().get(0).getContent());
            assertEquals("带既往片子", x.getDoctorFollowModelList().get(0).getRemarks());
            assertEquals("复查CT", x.getDoctorFollowModelList().get(1).getContent());
        }
        // Editing updates the existing template, so exactly one template with the name exists.
        assertEquals(1, n);
    }
}
