/*
 * Exercises the old doctor shell's patient screens: the list tab with its search and separate
 * filter screen, the patient file with its diagnosis dialog and masked view mode, and the picker
 * that returns a chosen patient as an activity result. Assertions read the rendered text, and the
 * diagnosis change is confirmed again through the doctor-book API. The tests rely on the seeded
 * patient 2001 and on newPatient adding one more whose row can be told apart from it.
 */
package com.obnoria.doctoronline.activity.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.PatientListEntity;
import com.obnoria.doctoronline.v4.activity.doctor.PatientsTestCase;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The old patient list with its filter screen, the old patient file with editing, the patient picker. */
public class OldPatientsTest extends PatientsTestCase {

    @Test
    public void oldPatientListSearchesAndFilters() {
        // A fresh patient gives a row that search and filter must treat differently from the
        // seeded one.
        String[] p = newPatient();
        login(true, "13900000001");
        course("2001", "3", false);

        Activity main = oldMain();
        // The second child of the bottom bar opens the patient list tab.
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1));
        String s = shown(main);
        assertTrue(s, s.contains("王芳") && s.contains(p[1]));
        EditText search = main.findViewById(R.id.etInput);
        search.setText("王");
        // Firing the search editor action starts the query; idle lets its result render before the
        // text is read.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        s = shown(main);
        // Searching by the surname must keep the seeded patient and drop the fresh one.
        assertTrue(s, s.contains("王芳") && !s.contains(p[1]));
        // The search text is cleared so the filter result below is not also narrowed by name.
        search.setText("");
        click(main, R.id.imgAdd);
        Activity screen = next(main);
        ((CheckBox) screen.findViewById(R.id.cbDisease)).setChecked(true);
        idle();
        // The regex demands a positive count with no leading zero: a count of 12 passes, while 0
        // or 05 fails.
        assertTrue(text(screen, R.id.tvCount), text(screen, R.id.tvCount).matches("符合条件的患者：[1-9]\\d*人"));
        click(screen, R.id.btnConfirm);
        // Brings the filter's result back to the list, which must now show only the fresh patient.
        returnTo(main, screen);
        s = shown(main);
        assertTrue(s, !s.contains("王芳") && s.contains(p[1]));
        clickRow(main, p[1], R.id.linChat);
        // The chat area of a row opens a screen carrying that patient's id.
        assertEquals(p[0], next(main).getIntent().getStringExtra("id"));
    }

    @Test
    public void oldPatientFileEditsTheDiagnosis() {
        login(true, "13900000001");
        course("2001", "3", true);
        follow("2001", "2030-01-01", "复查血常规");
        Activity file = start(PatientDetailsActivity.class, new Intent().putExtra("id", "2001"));
        String s = shown(file);
        // The file must show the seeded name, phone, diagnosis, stage T2 and CEA index, plus the
        // follow-up set above.
        assertTrue(s, s.contains("王芳") && s.contains("手机号:13900000011") && s.contains("乳腺癌") && s.contains("T2") && s.contains("CEA"));
        assertTrue(s, s.contains("时间：2030-01-01") && s.contains("复查血常规"));
        click(file, R.id.btnLog);
        View d = dialog();
        clickRow(d, "肺癌", 0);
        clickRow(d, "腺癌", 0);
        ((RecyclerView) d.findViewById(R.id.rvContent)).scrollToPosition(3);
        clickRow(d, "N1", 0);
        click(d.findViewById(R.id.tvSubmit));
        s = shown(file);
        // The new choice replaces the earlier stage, so T2 must be gone.
        assertTrue(s, s.contains("肺癌") && s.contains("腺癌") && !s.contains("T2"));
        String type = api(DoctorBookInterface.class).getPatientDetails("2001").blockingFirst().getData().getReportdisease().getDiagnosisType();
        assertTrue(type, type.contains("肺癌") && type.contains("腺癌"));
        click(file, R.id.reUserInfo);
        StringBuilder windows = new StringBuilder();
        // The user-info panel opens in its own window, so its text is gathered from every view the
        // shadow window manager holds rather than from the activity.
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(file.getWindowManager())).getViews()) windows.append(shown(w));
        assertTrue(windows.toString(), windows.toString().contains("手机号：13900000011"));
        // The look action opens the same file read-only, with the name and phone masked and addLog
        // hidden.
        Activity look = start(PatientDetailsActivity.class, new Intent().putExtra("id", "2001").putExtra("action", "look"));
        assertEquals("王**", text(look, R.id.tvUserNick));
        assertEquals("手机号:139****0011", text(look, R.id.tvUserTel));
        assertEquals(View.INVISIBLE, look.findViewById(R.id.addLog).getVisibility());
    }

    @Test
    public void patientPickerReturnsThePatient() {
        login(true, "13900000001");
        Activity picker = start(PatientListActivity.class);
        clickRow(picker, "王芳", R.id.linChat);
        // Picking a row must finish the picker with RESULT_OK and the row's ListBean under the
        // data extra.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        PatientListEntity.PageInfo.ListBean bean = (PatientListEntity.PageInfo.ListBean) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals("2001", bean.getUserId());
        // In picker mode the rows carry no chat label.
        assertFalse(shown(picker).contains("聊天"));
    }
}
