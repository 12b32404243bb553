package com.obnoria.doctoronline.v4.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechRecognizer;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.activity.doctor.MainDoctorActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EditPlanEntity;
import com.obnoria.doctoronline.entity.TagLabelEntity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Helpers of the doctor-patients tests: data set up through the app's own API interfaces, list rows, dialogs. */
public abstract class PatientsTestCase extends AppTestCase {

    /** Nothing said to the speech stand-in stays for the next test. */
    @Before
    @After
    public void forgetSpokenText() {
        SpeechRecognizer.setSpokenText("");
    }

    /** A new patient (phone 137...) who picks doctor 13900000001 (id 1001); returns {id, nickname, phone}. Leaves the patient logged in. */
    protected static String[] newPatient() {
        String phone = "137" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        login(false, phone);
        api(UserPersonalInterface.class).memberChangeDoctor("1001").blockingFirst();
        return new String[]{(String) SharedPreferencesUtils.getParam("userId", ""), "用户" + phone.substring(7), phone};
    }

    /** Adds a label of the doctor logged in (and puts the patient in it when given); returns the label's id. */
    protected static String label(String name, String patientId) {
        HashMap<String, String> m = new HashMap<>();
        m.put("name", name);
        api(ApiDoctorInterface.class).postTagLabel(m).blockingFirst();
        String id = null;
        for (TagLabelEntity t : api(ApiDoctorInterface.class).getTagLabel("1001").blockingFirst().getData()) {
            if (name.equals(t.getName())) id = t.getId();
        }
        if (patientId != null) {
            m.clear();
            m.put("memberUserId", patientId);
            m.put("doctorTagIds", id);
            api(DoctorBookInterface.class).savePatientTag(m).blockingFirst();
        }
        return id;
    }

    /** A course record written by the logged-in doctor: 乳腺癌/T2, 化疗 TC方案, a CEA reading, with or without a report image. */
    protected static void course(String userId, String cea, boolean report) {
        Gson g = new Gson();
        HashMap<String, Object> b = new HashMap<>();
        b.put("userId", userId);
        b.put("diagnosisTypeJson", g.fromJson("{name:'乳腺癌',value:'乳腺癌',sonList:[{name:'分期(T)',sonList:[{name:'T2'}]}]}", Map.class));
        b.put("treatmentTypeJson", g.fromJson("{name:'乳腺癌',value:'乳腺癌',sonList:[{name:'化疗',sonList:[{name:'TC方案'}]}]}", Map.class));
        b.put("reportDiseaseIndexJson", g.fromJson("[{name:'CEA',min:'0',max:'5',value:'" + cea + "'}]", Object.class));
        if (report) b.put("memberReport", g.fromJson("{report1:'https://oss-bucket.example/seed/member.png'}", Map.class));
        b.put("effect", "好转");
        b.put("followTime", "2024-05-01");
        b.put("remarks", "耐受良好");
        b.put("type", "乳腺癌");
        assertEquals("200", api(ApiDoctorInterface.class).addCourseOfdisease(b).blockingFirst().getState());
    }

    /** A single follow-up of the patient on the day given, planned by the logged-in doctor. */
    protected static void follow(String userId, String day, String content) {
        EditPlanEntity.FollowLogListBean row = new EditPlanEntity.FollowLogListBean();
        row.setValidTime(day);
        row.setContent(content);
        EditPlanEntity plan = new EditPlanEntity();
        plan.setUserId(userId);
        plan.setFollowLogList(Collections.singletonList(row));
        assertEquals("200", api(ApiDoctorInterface.class).addFollow(plan).blockingFirst().getState());
    }

    /** The old doctor shell (MainDoctorActivity), its permissions granted before (a pending request would take other screens' results). */
    protected static Activity oldMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        return start(MainDoctorActivity.class);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Lays the view tree out on a tall screen (so every list row exists); returns the view. */
    protected static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return root;
    }

    /** Every text shown, one per line, after a layout pass. */
    protected static String shown(View root) {
        layout(root);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    protected static String shown(Activity a) {
        return shown(root(a));
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    protected static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Clicks view {@code id} of the row showing {@code text} (id 0: the text, or its nearest parent taking clicks, as a tap would). */
    protected static void clickRow(View root, String text, int id) {
        View v = find(layout(root), text);
        assertNotNull(text + " not shown", v);
        while (id == 0 ? !v.hasOnClickListeners() : v.findViewById(id) == null) v = (View) v.getParent();
        click(id == 0 ? v : v.findViewById(id));
    }

    protected static void clickRow(Activity a, String text, int id) {
        clickRow(root(a), text, id);
    }

    /** Types into the EditText of the row showing {@code text}. */
    protected static void typeRow(View root, String text, int id, String value) {
        View v = find(layout(root), text);
        assertNotNull(text + " not shown", v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        ((TextView) v.findViewById(id)).setText(value);
    }

    /** Hands the result {@code child} finished with back to {@code from}, as the system would. */
    protected static void returnTo(Activity from, Activity child) {
        ShadowActivity sc = shadowOf(child);
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), sc.getResultCode(), sc.getResultIntent());
        idle();
    }

    /** Lets outside threads (OSS uploads) finish, running what they post to the main looper. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idleFor(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
