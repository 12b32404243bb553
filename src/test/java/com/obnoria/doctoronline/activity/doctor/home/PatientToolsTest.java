package com.obnoria.doctoronline.activity.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.ExceptionListEntity;
import com.obnoria.doctoronline.entity.MonitorIndexEntity;
import com.obnoria.doctoronline.entity.ReportoListEntity;
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.obnoria.doctoronline.v4.activity.doctor.PatientsTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;

/** The old label editor, abnormal-index reminders, the to-do list, feature articles, monitored indexes. */
public class PatientToolsTest extends PatientsTestCase {

    /**
     * Builds a single-page query with a page size of 999 so that one request is expected to return
     * every row; the scans below rely on this, since a row on a later page would read as absent.
     */
    private static HashMap<String, String> page() {
        HashMap<String, String> m = new HashMap<>();
        m.put("pageNum", "1");
        m.put("pageSize", "999");
        return m;
    }

    private static TagLabelEntity tag(String name) {
        // Fetches the labels for key 1001 and returns the first whose name matches exactly, or
        // null; callers dereference the result directly, so a label that was never saved fails
        // with a NullPointerException rather than an assertion.
        for (TagLabelEntity t : api(ApiDoctorInterface.class).getTagLabel("1001").blockingFirst().getData()) if (name.equals(t.getName())) return t;
        return null;
    }

    private static boolean reminded(String userId) {
        // True when any row of the abnormal-index reminder list belongs to userId; used to confirm
        // that a reminder sent from the screen also cleared the row on the server.
        for (ExceptionListEntity.ListBean x : api(ApiDoctorInterface.class).getExceptionList(page()).blockingFirst().getData().getList()) {
            if (userId.equals(x.getUserId())) return true;
        }
        return false;
    }

    private static boolean toDo(String userId) {
        // Same scan over the follow-up to-do list, used to check that a deleted item is gone on
        // the server while others remain.
        for (ReportoListEntity.ListBean x : api(ApiDoctorInterface.class).getNeedReportFollow(page()).blockingFirst().getData().getList()) {
            if (userId.equals(x.getUserId())) return true;
        }
        return false;
    }

    /** A finger's tap at the middle of the laid-out view: the window gives it to whatever is drawn there. */
    private static void tap(View v) {
        // getLocationInWindow gives the view's offset in window coordinates, which the root view's
        // dispatchTouchEvent expects; for a view at (10, 40) sized 60 by 20, the tap lands at (40,
        // 50).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // DOWN followed by UP forms one complete tap, and the window's hit test picks the
        // receiver, so anything drawn over the view takes the touch instead of it.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        // Runs work the tap posted so the caller's assertions see its effect.
        idle();
    }

    @Test
    public void labelMadeFromChosenPatientsThenEdited() {
        login(true, "13900000001");
        // Opens the picker with form=add, the mode this test follows into the label editor.
        Activity select = start(SelectPatientActivity.class, new Intent().putExtra("form", "add"));
        click(select, R.id.btnSubmit);
        // A submit with nobody chosen must be refused with a toast.
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        clickRow(select, "王芳", R.id.llRoot);
        // still chosen after a refresh: a second tap on her row unchooses her
        pull(select.findViewById(R.id.refresh));
        clickRow(select.findViewById(R.id.recycler), "王芳", R.id.llRoot);
        // Clears the toast record so that the next assertion sees a toast raised by this submit,
        // not the identical one from the first.
        ShadowToast.reset();
        click(select, R.id.btnSubmit);
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        clickRow(select.findViewById(R.id.recycler), "王芳", R.id.llRoot);
        click(select, R.id.btnSubmit);
        Activity edit = next(select);
        // The trailing newline makes the name match a whole line of shown text rather than part of
        // a longer one.
        assertTrue(shown(edit).contains("王芳\n"));
        assertEquals("已选中1人", text(edit, R.id.tvNumber));
        assertNotNull(find(root(edit), "添加患者"));
        click(edit, R.id.btnSubmit);
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        // A suffix from the nanosecond clock modulo 100000 keeps labels from separate runs apart
        // on the shared backend; a reading ending in 4212345 gives the suffix 12345.
        String name = "组" + System.nanoTime() % 100000;
        type(edit, R.id.etInputName, name);
        click(edit, R.id.btnSubmit);
        assertTrue(edit.isFinishing());
        // The server must count exactly one member for the new label.
        assertEquals("1", tag(name).getNum());
        // Reopens the editor for the saved label by its server id and name, which is how an
        // existing label is edited.
        edit = start(LabelEditActivity.class, new Intent().putExtra("id", tag(name).getId()).putExtra("name", name));
        assertEquals("已选中1人", text(edit, R.id.tvNumber));
        // Tapping the member's row unchooses her, and the counter drops to zero.
        clickRow(edit, "王芳", R.id.layout);
        assertEquals("已选中0人", text(edit, R.id.tvNumber));
        type(edit, R.id.etInputName, name + "改");
        click(edit, R.id.btnSubmit);
        // Looking the label up by its new name proves that the rename and the empty membership
        // were saved together.
        assertEquals("0", tag(name + "改").getNum());
    }

    @Test
    public void abnormalIndexRemindersSentOneByOneAndAll() {
        // Index 0 of each array is the patient's user id, used against the API and intent extras,
        // and index 1 is the name the screens show.
        String[] p = newPatient(), q = newPatient();
        login(true, "13900000001");
        // A follow-up due today for each patient is what puts both of them on the reminder list.
        follow(p[0], LocalDate.now().toString(), "按时复查");
        follow(q[0], LocalDate.now().toString(), "按时复查");
        Activity main = oldMain();
        click(main, R.id.btnYctx);
        Activity remind = next(main);
        String s = shown(remind);
        // Passing s as the message puts the whole screen text into a failure report.
        assertTrue(s, s.contains("异常提醒") && s.contains("一键提醒") && s.contains(p[1] + "\n提醒报到") && s.contains(q[1]));
        // a tap on the back arrow closes the screen; both patients still wait for their reminder
        tap(remind.findViewById(R.id.btn_title_left));
        assertTrue(remind.isFinishing());
        assertTrue(reminded(p[0]) && reminded(q[0]));
        click(main, R.id.btnYctx);
        remind = next(main);
        // Reminding one patient by her row button is expected to start a screen whose account
        // extra is her user id.
        clickRow(remind, p[1], R.id.btnSeting);
        // Advances the scheduler by 1500 ms so that work posted with a delay after the tap has run
        // before the checks.
        idleFor(1500);
        assertEquals(p[0], shadowOf(remind).getNextStartedActivity().getStringExtra("account"));
        assertFalse(shown(remind).contains(p[1]));
        // Only the reminded patient leaves the server list; the other still waits.
        assertFalse(reminded(p[0]));
        assertTrue(reminded(q[0]));
        // The second right-hand title button reminds every remaining row at once.
        click(remind, R.id.btn_title_right2);
        assertFalse(shown(remind).contains(q[1]));
        assertFalse(reminded(q[0]));
        // With the list now empty, another press only shows the nothing-to-remind toast.
        click(remind, R.id.btn_title_right2);
        assertEquals("暂无提醒事项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toDoListLeadsToCourseOrPlanAndDropsItems() {
        String[] p = newPatient();
        // The report is saved between the two newPatient calls; the assertions below expect the
        // first patient's row to offer adding a course, and the second, given a course next, to
        // offer setting a follow-up.
        api(UserHomeInterface.class).saveReport(new HashMap<>(java.util.Collections.singletonMap("report1", "https://oss-bucket.example/seed/member.png"))).blockingFirst();
        String[] q = newPatient();
        login(true, "13900000001");
        course(q[0], "3", false);
        Activity main = oldMain();
        click(main, R.id.btnHzbd);
        Activity todo = next(main);
        String s = shown(todo);
        assertTrue(s, s.contains("我的待办") && s.contains(p[1] + "\n添加病程") && s.contains(q[1] + "\n设定随访"));
        // The add-course action must open AddCaseActivity showing that patient.
        clickRow(todo, p[1], R.id.btnSeting);
        Activity add = next(todo);
        assertEquals(AddCaseActivity.class, add.getClass());
        assertTrue(shown(add).contains(p[1]));
        clickRow(todo, q[1], R.id.btnSeting);
        // The follow-up action must hand the patient's user id to the next screen.
        assertEquals(q[0], next(todo).getIntent().getStringExtra("userId"));
        // Deleting an item removes it on screen and on the server, while the other patient's item
        // stays.
        clickRow(todo, q[1], R.id.btnDel);
        assertFalse(shown(todo).contains(q[1]));
        assertFalse(toDo(q[0]));
        assertTrue(toDo(p[0]));
    }

    @Test
    public void featureArticlesRead() {
        login(true, "13900000001");
        Activity main = oldMain();
        clickRow(main, "功能讲解", 0);
        Activity list = next(main);
        assertTrue(shown(list).contains("如何设置随访计划"));
        // The article row must open the shared article details screen with that title.
        clickRow(list, "如何添加病程", R.id.layout);
        Activity article = next(list);
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertTrue(shown(article).contains("如何添加病程"));
    }

    @Test
    public void monitoredIndexesListedAndAdded() {
        login(true, "13900000001");
        Activity main = oldMain();
        clickRow(main, "指标管理", 0);
        Activity index = next(main);
        // The seeded CEA index, with its range 0 to 5, is expected on the list.
        assertTrue(shown(index).contains("CEA\n参考范围：0~5"));
        click(index, R.id.btnSubmit);
        assertEquals("请填写指标名称及参考范围", ShadowToast.getTextOfLatestToast());
        String name = "指标" + System.nanoTime() % 100000;
        type(index, R.id.etName, name);
        // A minimum of 9 above a maximum of 3 must be refused before anything is saved.
        type(index, R.id.etMin, "9");
        type(index, R.id.etMax, "3");
        click(index, R.id.btnSubmit);
        assertEquals("最小值不能大于最大值", ShadowToast.getTextOfLatestToast());
        // Changing only the minimum keeps the maximum of 3, so the new row reads range 1~3.
        type(index, R.id.etMin, "1");
        click(index, R.id.btnSubmit);
        assertTrue(shown(index).contains(name + "\n参考范围：1~3"));
        boolean saved = false;
        // OR-ing over every returned index makes saved true as soon as any entry carries the new
        // name.
        for (MonitorIndexEntity x : api(ApiDoctorInterface.class).getMonitorIndex(page()).blockingFirst().getData()) saved |= name.equals(x.getName());
        assertTrue(saved);
    }
}
