package com.obnoria.doctoronline.v4.activity.doctor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.IndexBrokenLineActivity;
import com.obnoria.doctoronline.activity.user.record.RecordDetailsActivity;
import com.obnoria.doctoronline.activity.user.record.UpdataDiagnosisRecordActivity;
import com.obnoria.doctoronline.activity.user.record.UpdataReportRecordActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.TagLabelEntity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the doctor-patients tests (jobs 32-49): data set up through the app's own API interfaces, list rows. */
public abstract class PatientsTestCase extends AppTestCase {

    /** FastDoubleClick keeps its last click time across tests while the clock starts again at each test. */
    @Before
    public void forgetLastClick() throws Exception {
        java.lang.reflect.Field f = com.common.myapplibrary.utils.FastDoubleClick.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, -500);
    }


    static <T> T api(Class<T> c) {
        return NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit.create(c);
    }

    /** A new patient who picks doctor 13900000001 (id 1001); returns the patient's nickname. */
    static String newPatient() {
        String phone = "137" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        login(false, phone);
        api(UserPersonalInterface.class).memberChangeDoctor("1001").blockingFirst();
        return "用户" + phone.substring(7);
    }

    /** Adds a label of the doctor logged in and puts the patient in it; returns the label's id. */
    static String label(String name, String patientId) {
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

    /** A course record of patient 2001 written by the logged-in doctor, with a CEA reading and a report image. */
    static void course(String cea) {
        Gson g = new Gson();
        HashMap<String, Object> b = new HashMap<>();
        b.put("userId", "2001");
        b.put("diagnosisTypeJson", g.fromJson("{name:'乳腺癌',value:'乳腺癌',sonList:[{name:'分期(T)',sonList:[{name:'T2'}]}]}", Map.class));
        b.put("treatmentTypeJson", g.fromJson("{name:'乳腺癌',value:'乳腺癌',sonList:[{name:'化疗',sonList:[{name:'TC方案'}]}]}", Map.class));
        b.put("reportDiseaseIndexJson", g.fromJson("[{name:'CEA',min:'0',max:'5',value:'" + cea + "'}]", Object.class));
        b.put("memberReport", g.fromJson("{report1:'https://oss-bucket.example/seed/member.png'}", Map.class));
        b.put("effect", "好转");
        b.put("followTime", "2024-05-01");
        b.put("remarks", "耐受良好");
        b.put("type", "乳腺癌");
        assertEquals("200", api(ApiDoctorInterface.class).addCourseOfdisease(b).blockingFirst().getState());
    }

    static Activity contacts(Activity main) {
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1));
        return main;
    }

    /** Lays the screen out (so list rows exist) and returns its text. */
    static String shown(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return screenText(a);
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Clicks the view {@code id} of the row showing {@code text} (id 0: the text, or the nearest parent taking clicks, as a tap would). */
    static void clickRow(View root, String text, int id) {
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        while (id == 0 ? !v.hasOnClickListeners() : v.findViewById(id) == null) v = (View) v.getParent();
        click(id == 0 ? v : v.findViewById(id));
    }

    static void clickRow(Activity a, String text, int id) {
        shown(a);
        clickRow(a.getWindow().getDecorView(), text, id);
    }
}
