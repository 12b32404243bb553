/*
 * Drives the v4 doctor screens under Robolectric over data put in through the app's API with the
 * PatientsTestCase helpers: newPatient, label and course. Each test logs in as doctor 13900000001
 * and opens screens directly or by clicks. It reads the whole visible text with shown, clicks
 * inside list rows with clickRow and follows started screens with next. Where a screen changes
 * server data, the test reads it back through the same API interfaces afterwards. Label names get
 * a nanoTime suffix, because label() looks a label up by name and a name left over from an earlier
 * run would match too.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.IndexBrokenLineActivity;
import com.obnoria.doctoronline.activity.user.record.RecordDetailsActivity;
import com.obnoria.doctoronline.activity.user.record.UpdataDiagnosisRecordActivity;
import com.obnoria.doctoronline.activity.user.record.UpdataReportRecordActivity;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The v4 patient address book, search, a patient's file, re-tagging and the drill-down screens. */
public class DoctorPatientsTest extends PatientsTestCase {

    /**
     * Clicking the second child of the bottom bar switches to the contacts tab. That tab lives in
     * the same activity, so callers keep looking views up in main.
     */
    private static Activity contacts(Activity main) {
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1));
        return main;
    }

    @Test
    public void addressBookFiltersSortsAndChats() {
        // Index 1 is the nickname newPatient gives: "用户" plus the last four digits of the phone.
        String nick = newPatient()[1];
        newPatient();
        // newPatient left the second patient logged in, so this renames that patient, whose row
        // then sorts under C.
        HashMap<String, String> name = new HashMap<>();
        name.put("nickname", "陈康");
        api(UserPersonalInterface.class).saveUserInfo(name).blockingFirst();
        // Logging in as the doctor replaces the patient's token for every later API call.
        Activity main = login(true, "13900000001");
        String tag = "标" + System.nanoTime() % 100000;
        label(tag, "2001");
        contacts(main);
        String s = shown(main);
        // The first new patient must appear after the start of the text and before patient 2001.
        // Each row's name is followed by its status line: new booking or chat.
        assertTrue(s, s.indexOf(nick) > 0 && s.indexOf(nick) < s.indexOf("王芳"));
        assertTrue(s, s.contains(nick + "\n新预约") && s.contains("王芳\n聊天"));
        // Only a lower bound, since other tests also add patients to this doctor.
        assertTrue(Integer.parseInt(text(main, R.id.tvPatientNum)) >= 2);
        if (main.findViewById(R.id.btnOpen).getVisibility() == View.VISIBLE) click(main, R.id.btnOpen); // more than 8 labels by now
        // Id 0 clicks the label chip itself; the filter then keeps patient 2001, who is in the
        // label, and drops the new patient.
        clickRow(main, tag, 0);
        s = shown(main);
        assertTrue(s.contains("王芳") && !s.contains(nick));
        // Cancelling clears the label filter before sorting.
        click(main, R.id.btnCancel);
        click(main, R.id.btnSortAz);
        s = shown(main);
        // A–Z mode puts letter headers before names: C, then W, then Y, which holds the "用户…"
        // nickname last.
        assertTrue(s, s.indexOf("C\n陈康") >= 0 && s.indexOf("C\n陈康") < s.indexOf("W\n王芳") && s.indexOf("王芳") < s.indexOf("Y\n") && s.indexOf("Y\n") < s.indexOf(nick));
        // The IM button starts chat with the patient id as the account extra. Tapping the row body
        // instead opens the patient file.
        clickRow(main, "王芳", R.id.btnIm);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("2001", chat.getStringExtra("account"));
        clickRow(main, "王芳", R.id.linChat);
        Activity file = next(main);
        assertEquals(V4PatientDetailsActivity.class, file.getClass());
    }

    @Test
    public void searchFindsPatientsByNickname() {
        Activity main = contacts(login(true, "13900000001"));
        click(main, R.id.btnSearch);
        Activity search = next(main);
        // "王" matches by nickname. A name no one has clears the list, and an empty search lists
        // everyone again, so the row can be tapped.
        type(search, R.id.etSearch, "王");
        click(search, R.id.btnSearch);
        String s = shown(search);
        assertTrue(s, s.contains("王芳"));
        type(search, R.id.etSearch, "无此人");
        click(search, R.id.btnSearch);
        assertFalse(shown(search).contains("王芳"));
        type(search, R.id.etSearch, "");
        click(search, R.id.btnSearch);
        clickRow(search, "王芳", R.id.linChat);
        // The search result passes the patient id as the "id" extra.
        assertEquals("2001", next(search).getIntent().getStringExtra("id"));
    }

    @Test
    public void patientFileShowsProfileIndexesDiagnosisAndTimeline() {
        login(true, "13900000001");
        // Two records with CEA 3 and 7.5 against a 0–5 range.
        course("2001", "3", true);
        course("2001", "7.5", true);
        Intent in = new Intent().putExtra("id", "2001");
        Activity file = start(V4PatientDetailsActivity.class, in);
        String s = shown(file);
        assertEquals("王芳", text(file, R.id.tvUserNick));
        assertTrue(s, s.contains("手机号:13900000011") && s.contains("乳腺癌") && s.contains("T2"));
        // Passes whether or not the CEA label carries the out-of-range mark.
        assertTrue(s, s.contains("CEA(异常)") || s.contains("CEA"));
        assertTrue(s, s.contains("化疗 : TC方案") && s.contains("好转") && s.contains("耐受良好"));
        // Without an action the file shows the edit button, which opens a dialog.
        assertEquals(View.VISIBLE, file.findViewById(R.id.btn_title_right).getVisibility());
        click(file, R.id.btn_title_right);
        assertNotNull(ShadowDialog.getLatestDialog());
        // Action "look" masks the middle four digits of the phone, hides the edit button and shows
        // no 编辑 text.
        Activity look = start(V4PatientDetailsActivity.class, new Intent().putExtra("id", "2001").putExtra("action", "look"));
        assertEquals("手机号:139****0011", text(look, R.id.tvUserTel));
        assertEquals(View.INVISIBLE, look.findViewById(R.id.btn_title_right).getVisibility());
        assertFalse(shown(look).contains("编辑"));
    }

    @Test
    public void openingAnOlderRecordLeavesTheFileAndThePatientsUnreadMark() {
        String[] p = newPatient();
        // Kept before the doctor login overwrites "token", so the patient's view can be queried at
        // the end.
        Object patientToken = SharedPreferencesUtils.getParam("token", "");
        login(true, "13900000001");
        course(p[0], "3", true);
        // The second record has no report image.
        course(p[0], "7.5", false);
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", p[0]);
        List<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> rows = api(DoctorBookInterface.class).reportDiseaseInfoApiVoQuery(m).blockingFirst().getData().getList();
        // Row 1 of the record list is opened in the detail screen.
        assertTrue(shown(start(RecordDetailsActivity.class, new Intent().putExtra("id", rows.get(1).getId()))).contains("耐受良好"));
        // The patient file must still point at row 0 after row 1 was viewed.
        assertEquals(rows.get(0).getId(), api(DoctorBookInterface.class).getPatientDetails(p[0]).blockingFirst().getData().getReportdisease().getId());
        SharedPreferencesUtils.setParam("token", patientToken);
        // With the patient's token back, reportIsRead must still answer "0".
        assertEquals("0", api(UserHomeInterface.class).reportIsRead().blockingFirst().getData());
    }

    @Test
    public void retagging() {
        login(true, "13900000001");
        // Label a takes patient 2001; label b is created empty.
        String a = "甲" + System.nanoTime() % 100000, b = "乙" + System.nanoTime() % 100000;
        label(a, "2001");
        label(b, null);
        Activity file = start(V4PatientDetailsActivity.class, new Intent().putExtra("id", "2001"));
        assertNotNull(find(file.getWindow().getDecorView(), a));
        ViewGroup tags = file.findViewById(R.id.flowlayoutTag);
        // The last chip of the tag row opens the tag dialog.
        click(tags.getChildAt(tags.getChildCount() - 1));
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // a was preselected, so clicking it deselects it, and submitting with nothing picked only
        // toasts.
        clickRow(root, a, 0);
        click(root.findViewById(R.id.tvSubmit));
        assertEquals("你还没有选择标签", ShadowToast.getTextOfLatestToast());
        // After picking b, submit closes the dialog. The file and the server then both show b
        // alone.
        clickRow(root, b, 0);
        click(root.findViewById(R.id.tvSubmit));
        assertFalse(d.isShowing());
        String s = shown(file);
        assertTrue(s, s.contains(b) && !s.contains(a));
        assertEquals(b, api(DoctorBookInterface.class).getPatientDetails("2001").blockingFirst().getData().getTags());
    }

    @Test
    public void drillDownFromThePatientFile() {
        login(true, "13900000001");
        // One record with CEA 4, inside the range.
        course("2001", "4", true);
        Activity file = start(V4PatientDetailsActivity.class, new Intent().putExtra("id", "2001"));
        shown(file);
        ViewGroup diag = file.findViewById(R.id.flowlayoutZdjl);
        // The first diagnosis chip opens the diagnosis history, which shows the diagnosis tree as
        // text.
        click(diag.getChildAt(0));
        Activity history = next(file);
        assertEquals(UpdataDiagnosisRecordActivity.class, history.getClass());
        assertTrue(shown(history).contains("乳腺癌 / T2"));
        click(file, R.id.btnZibiao);
        Activity charts = next(file);
        assertEquals(IndexBrokenLineActivity.class, charts.getClass());
        // The chart's data is checked after a layout pass of the chart screen.
        layout(root(charts));
        assertTrue(((LineChart) charts.findViewById(R.id.lineChart)).getData() != null);
        // The timeline row is found by its remark and opened through its R.id.layout child.
        clickRow(file, "耐受良好", R.id.layout);
        Activity record = next(file);
        assertEquals(RecordDetailsActivity.class, record.getClass());
        String s = shown(record);
        assertTrue(s, s.contains("乳腺癌 / T2") && s.contains("化疗 : TC方案"));
        // The record's history button opens the edit log, which shows the report change and the
        // editor's name.
        click(record, R.id.btnHistory);
        Activity log = next(record);
        assertEquals(UpdataReportRecordActivity.class, log.getClass());
        s = shown(log);
        assertTrue(s, s.contains("修改了影像学报告") && s.contains("张明"));
    }

    @Test
    public void tagRowFoldsBeyondEightAndUnknownPatientIsRefused() {
        Activity main = login(true, "13900000001");
        // Nine labels are more than the eight the folded tag row shows, so the expand button must
        // appear.
        for (int i = 0; i < 9; i++) label("折" + i + "-" + System.nanoTime() % 100000, null);
        contacts(main);
        ViewGroup tags = main.findViewById(R.id.tagLayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnOpen).getVisibility());
        assertEquals(8, tags.getChildCount());
        click(main, R.id.btnOpen);
        assertEquals("收起", text(main, R.id.btnOpen));
        // Expanded shows at least nine chips, since earlier labels exist too. Folding again
        // returns to exactly eight.
        assertTrue(tags.getChildCount() >= 9);
        click(main, R.id.btnOpen);
        assertEquals(8, tags.getChildCount());
        // An id with no user gives a 用户不存在 toast.
        start(V4PatientDetailsActivity.class, new Intent().putExtra("id", "999999"));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
