/*
 * Robolectric tests of the old patient and doctor main screens. Most tests first log in as a
 * doctor and call the app's own API through api() to seed data. They then log in as the account
 * under test and reach the main screen through SelectRoleActivity. The server is shared across
 * tests, so lists and counts can hold data left by earlier ones, and one test compares a count
 * before and after. Helpers read tab badges, deliver a push, wait for the update dialog and set
 * the installed version code.
 */
package com.obnoria.doctoronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.MainDoctorActivity;
import com.obnoria.doctoronline.activity.doctor.home.ExplainListActivity;
import com.obnoria.doctoronline.activity.doctor.home.RemindActivity;
import com.obnoria.doctoronline.activity.doctor.home.ReporttoActivity;
import com.obnoria.doctoronline.activity.user.MainUserActivity;
import com.obnoria.doctoronline.activity.user.home.HealthStatusActivity;
import com.obnoria.doctoronline.activity.user.home.MedicationActivity;
import com.obnoria.doctoronline.activity.user.home.SearchDoctorActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

/** The old patient and doctor main screens, reached from role choice with a stored session. */
public class OldMainScreensTest extends AppTestCase {

    /**
     * oldMain grants these before the screen starts. oldMainScreensCheckForUpdates shows that
     * without them the patient screen requests them itself and holds its update check until
     * answered.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

    /** Logs in, then opens role choice, which goes on to the old main screen of the stored session (permissions granted before). */
    private static Activity oldMain(boolean doctor, String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        login(doctor, phone);
        // Role choice starts the main screen on its own. next() builds that screen from the
        // intent, so the role comes from the session stored by the login above.
        return next(start(SelectRoleActivity.class));
    }

    private static View tab(Activity main, int i) {
        return ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(i);
    }

    private static boolean badge(Activity main, int i) {
        // This depends on the tab item layout: the tab's first child is a group whose second child
        // is the badge view.
        return ((ViewGroup) ((ViewGroup) tab(main, i)).getChildAt(0)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** A push of the given type arriving on this device. */
    private static void push(Activity main, String type) {
        NotificationMessage m = new NotificationMessage();
        m.notificationTitle = "臻医";
        m.notificationContent = "医生为您更新了病程记录";
        // The msg value is itself a JSON string, so its quotes are escaped twice. Type "6" gives
        // {"msg":"{\"type\":\"6\"}"}.
        m.notificationExtras = "{\"msg\":\"{\\\"type\\\":\\\"" + type + "\\\"}\"}";
        JPushInterface.receiveNotification(main, m);
        idle();
    }

    /** The doctor (logged in) writes a course record for his patient. */
    private static void addCourse(String patientId, String diagnosis, String effect) {
        HashMap<String, Object> course = new HashMap<>();
        course.put("userId", patientId);
        course.put("addType", "0");
        course.put("diagnosisTypeJson", Collections.singletonMap("name", diagnosis));
        course.put("type", diagnosis);
        course.put("effect", effect);
        // blockingFirst returns at once because AppTestCase runs the io scheduler on the calling
        // thread. The record is written as whoever logged in last.
        assertEquals("200", api(ApiDoctorInterface.class).addCourseOfdisease(course).blockingFirst().getState());
    }

    /** The update dialog the check brings up in the background, or null when none came within the wait. */
    private static AlertDialog updateDialog(long waitMillis) throws InterruptedException {
        // Polls every 100 ms, idling the main looper each round and really sleeping so a
        // background thread can finish. With waitMillis 0 it checks once, sleeps 100 ms and
        // returns null.
        for (long t = 0; t <= waitMillis; t += 100) {
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) return dialog;
            Thread.sleep(100);
        }
        return null;
    }

    private static void installedVersion(int versionCode) throws Exception {
        // Sets the versionCode the package manager reports for the app. The tests pair 0 with a
        // shown dialog and 1 with none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.obnoria.doctoronline").versionCode = versionCode;
    }

    @Test
    public void patientOldMainScreen() {
        // The doctor session lets addCourse write the record for patient 2001 before the patient's
        // screen loads it.
        login(true, "13900000001");
        addCourse("2001", "乳腺癌", "好转");
        Activity main = oldMain(false, "13900000011");
        assertEquals(MainUserActivity.class, main.getClass());
        String home = screenText(main);
        assertTrue(home, home.contains("张明") && home.contains("省肿瘤医院-乳腺外科") && home.contains("门诊时间："));
        assertTrue(home.contains("复查后请及时上传报告，我会尽快查看。"));
        assertTrue(badge(main, 1));
        // the record tab reads the new record: the red dot goes, the server marks it read
        click(tab(main, 1));
        assertTrue(screenText(main).contains("乳腺癌"));
        assertFalse(badge(main, 1));
        // This call runs as the patient, the session of the last login.
        assertEquals("1", api(UserHomeInterface.class).reportIsRead().blockingFirst().getData());
        // a record push on the record tab reloads it; on another tab it marks the record tab
        push(main, "6");
        assertFalse(badge(main, 1));
        click(tab(main, 2));
        assertTrue(screenText(main).contains("王芳"));
        push(main, "6");
        assertTrue(badge(main, 1));
        click(tab(main, 0));
        click(main, R.id.btnYongyao);
        // startedName takes the intent off the queue, so the next assertion sees only what the
        // next click starts.
        assertEquals(MedicationActivity.class.getName(), startedName(main));
        click(main, R.id.btnBusfu);
        assertEquals(HealthStatusActivity.class.getName(), startedName(main));
    }

    @Test
    public void patientHomeUrgesTheMainDoctorOrSearchesOne() {
        Activity main = oldMain(false, "13900000012");
        assertTrue(screenText(main).contains("您还没有主治医生，点击查找医生"));
        // Cleared so the latest toast can only come from this click.
        ShadowToast.reset();
        click(main, R.id.btnDaiban);
        assertEquals("请先选择主治医生", ShadowToast.getTextOfLatestToast());
        assertNull(startedName(main));
        click(main, R.id.reDoctor);
        assertEquals(SearchDoctorActivity.class.getName(), startedName(main));

        login(true, "13900000001");
        // The count is read first because earlier tests may have added messages; the end expects
        // exactly one more.
        int before = api(ApiDoctorInterface.class).getDoctorHome(new HashMap<>()).blockingFirst().getData().getMessageNum();
        main = oldMain(false, "13900000011");
        click(main, R.id.btnDaiban);
        Activity urge = next(main);
        assertEquals(UrgeActivity.class, urge.getClass());
        assertEquals("已帮您催促医生，请耐心等待医生回复", ShadowToast.getTextOfLatestToast());
        assertTrue(urge.isFinishing());
        login(true, "13900000001");
        assertEquals(before + 1, api(ApiDoctorInterface.class).getDoctorHome(new HashMap<>()).blockingFirst().getData().getMessageNum());
    }

    @Test
    public void doctorOldMainScreen() {
        login(true, "13700150001");
        // Runs in the session of the login just above, before the second doctor logs in.
        api(DoctorBookInterface.class).addFriends("1001").blockingFirst();
        login(true, "13900000001");
        addCourse("2001", "乳腺癌", "稳定");
        Activity main = oldMain(true, "13900000001");
        assertEquals(MainDoctorActivity.class, main.getClass());
        String home = screenText(main);
        assertTrue(home, home.contains("张明") && home.contains("省肿瘤医院-乳腺外科") && home.contains("复查后请及时上传报告，我会尽快查看。"));
        assertTrue(badge(main, 2));
        BarChart effect = main.findViewById(R.id.mBarChartLx);
        assertNotNull(effect.getData());
        // statistics period: 近一周 still holds today's record
        click(main, R.id.tvType);
        // The period picker dialog. Its NumberPicker is found by type, and index 0 is the period
        // later shown as 近一周.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) findFirst(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(0);
        click(picker.findViewById(R.id.select));
        assertEquals("近一周", text(main, R.id.tvType));
        assertNotNull(effect.getData());
        click(main, R.id.btnYctx);
        assertEquals(RemindActivity.class.getName(), startedName(main));
        click(main, R.id.btnHzbd);
        assertEquals(ReporttoActivity.class.getName(), startedName(main));
        RecyclerView grid = main.findViewById(R.id.recyclerModular);
        // The grid is measured and laid out by hand so it binds its first item; until laid out,
        // findViewHolderForAdapterPosition has no holder to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linContent));
        assertEquals(ExplainListActivity.class.getName(), startedName(main));
        click(tab(main, 1));
        // other tests give this doctor more patients: 王芳 may be below the fold
        RecyclerView patients = main.findViewById(R.id.rvPatient);
        // An UNSPECIFIED height lets every patient row be laid out, so screenText also sees rows
        // past the first screen.
        patients.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        patients.layout(0, 0, 1080, patients.getMeasuredHeight());
        assertTrue(screenText(main).contains("王芳"));
        // rebuilt by the system while on 我的: the home tab shows alone again
        ActivityController<MainDoctorActivity> again = Robolectric.buildActivity(MainDoctorActivity.class).setup();
        click(tab(again.get(), 3));
        again.recreate();
        idle();
        assertTrue(again.get().getSupportFragmentManager().findFragmentByTag("tag4").isHidden());
    }

    @Test
    public void oldMainScreensCheckForUpdates() throws Exception {
        // patient: asked for permissions at start; once granted the check runs at once
        installedVersion(0);
        login(false, "13900000011");
        Activity main = next(start(SelectRoleActivity.class));
        // With waitMillis 0 there is a single look, and before the permissions are answered it
        // must find no dialog.
        assertNull(updateDialog(0));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AlertDialog dialog = updateDialog(5000);
        assertNotNull(dialog);
        assertEquals("发现新版本 1.0.0", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();
        // Reset so getLatestAlertDialog can't return the dismissed dialog in the doctor part.
        ShadowAlertDialog.reset();
        // doctor with the permissions held and the app up to date: checked after 3 s, nothing to show
        installedVersion(1);
        main = oldMain(true, "13900000001");
        // Moves the main looper clock past the 3 s delay before polling.
        idleFor(3000);
        assertNull(updateDialog(1500));
        installedVersion(0);
        main = next(start(SelectRoleActivity.class));
        idleFor(3000);
        assertNotNull(updateDialog(5000));
    }

    @Test
    public void imKickOutOpensOffline() {
        Object url = SharedPreferencesUtils.getParam("url", "");
        for (boolean doctor : new boolean[]{false, true}) {
            // Put back at the start of each round, because a round ends with the stored session
            // cleared. This way both rounds log in from the same base address.
            SharedPreferencesUtils.setParam("url", url);
            Activity main = oldMain(doctor, doctor ? "13900000001" : "13900000011");
            assertEquals(doctor ? MainDoctorActivity.class : MainUserActivity.class, main.getClass());
            idleFor(600);
            NIMClient.getService(AuthService.class).login(new LoginInfo(doctor ? "1001" : "2001", ""));
            idle();
            Activity offline = next(main);
            assertEquals(OfflineActivity.class, offline.getClass());
            // Each startedName call takes one intent off the queue, so the loop ends once none is
            // left.
            while (startedName(main) != null) {
                // the application's own kick-out watcher opened one as well
            }
            idleFor(600);
            // An empty token shows the kicked-out session was cleared from storage.
            assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        }
    }

    /**
     * Searches depth-first, checking v itself before its children. It returns the first match in
     * child order, or null when there is none.
     */
    private static View findFirst(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findFirst(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
