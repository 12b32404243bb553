/*
 * Checks doctor 1001's home screen, and the screens it opens, against data made through the app
 * itself. Patient 王芳 answers the risk assessment, and the doctor records a course with a CA153
 * value above its range and a follow-up three days ahead. doctorWithPatientNews makes that data
 * only while the static seeded flag is false, so the tests that call it share one set in any
 * order. The other tests log in directly. Texts are read with text(View), which joins the visible
 * texts one per line, which is why the expected strings hold \n between fields.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.doctorbook.FriendGroupActivity;
import com.obnoria.doctoronline.activity.doctor.home.ArticleListActivity;
import com.obnoria.doctoronline.activity.doctor.home.DoctorLeavingActivity;
import com.obnoria.doctoronline.activity.doctor.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.EditPlanEntity;
import com.obnoria.doctoronline.v4.activity.doctor.DangerMoreActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorMainActivity;
import com.obnoria.doctoronline.v4.activity.doctor.ToolsActivity;
import com.obnoria.doctoronline.v4.activity.doctor.V4PatientDetailsActivity;
import com.obnoria.doctoronline.v4.activity.user.AssessAnswerActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DoctorHomeTest extends DoctorAreaCase {

    /** The seeded patient 王芳 (bound to doctor 1001) answers the risk assessment: two high, four middle risks. */
    private static void patientAssessesRisk() {
        login(false, "13900000011");
        Activity a = start(AssessAnswerActivity.class);
        // Options are clicked by their visible text, one per question in order, with 600 ms of
        // idle time after each. The six answers are what the risk dialog later shows as 2 high and
        // 4 middle items, with 吸烟 and 家族史 among the high ones.
        for (String option : new String[]{"是", "10支及以上", "偏油腻或不规律", "很少运动", "经常失眠", "有"}) {
            clickText(a, option);
            idleFor(600);
        }
        click(a, R.id.btnNext);
    }

    /** Doctor 1001 records a course with one index out of range and plans a follow-up for 王芳 (the calls of the course and plan screens). */
    private static void doctorRecordsCourseAndFollowUp(Activity dm) {
        ApiDoctorInterface api = NetWorkManager.getInstance(dm).retrofit.create(ApiDoctorInterface.class);
        // Gson parses this single-quoted JSON because fromJson reads leniently. CA153 at 80
        // against a range of 0 to 25 is what produces the 报告解读 alert, shown as 中高风险 with
        // CA153偏高（80，参考0-25）.
        HashMap<String, Object> course = new Gson().fromJson("{userId:'2001',effect:'稳定',remarks:'术后第三次复查',"
                + "diagnosisTypeJson:{name:'乳腺癌',sonList:[{name:'分期(T)',sonList:[{name:'T2'}]}]},"
                + "treatmentTypeJson:{name:'乳腺癌',value:'乳腺癌',sonList:[{name:'化疗',sonList:[{name:'TC方案'}]}]},"
                + "reportDiseaseIndexJson:[{name:'CA153',value:'80',min:'0',max:'25'}]}", HashMap.class);
        // State "200" is taken as success for both calls.
        assertEquals("200", api.addCourseOfdisease(course).blockingFirst().getState());
        EditPlanEntity plan = new EditPlanEntity();
        plan.setUserId("2001");
        EditPlanEntity.FollowLogListBean f = new EditPlanEntity.FollowLogListBean();
        // The date is three days from today in LocalDate's yyyy-MM-dd form. The news and work-log
        // tests build their expected text from the same expression, and the work log shows it as
        // 3天后.
        f.setValidTime(LocalDate.now().plusDays(3).toString());
        f.setContent("复查血常规");
        f.setModel("1");
        plan.setFollowLogList(Collections.singletonList(f));
        assertEquals("200", api.addFollow(plan).blockingFirst().getState());
    }

    /**
     * The flag is static, so the seeding steps run at most once while this class stays loaded.
     * Later calls only log in again.
     */
    private static boolean seeded;

    /** 王芳 has a risk assessment, a course and a planned follow-up; returns doctor 1001's main screen. */
    private static Activity doctorWithPatientNews() {
        if (!seeded) {
            patientAssessesRisk();
            // This login's activity only serves as the Context for the API client. A fresh login
            // follows for the returned screen.
            doctorRecordsCourseAndFollowUp(login(true, "13900000001"));
            seeded = true;
        }
        Activity dm = login(true, "13900000001");
        // layout() measures and lays out the decor view at 1080×8000, so views have sizes before
        // clicks search them by text.
        layout(dm);
        return dm;
    }

    @Test
    public void dashboardShowsTheDoctorAndOpensItsShortcuts() {
        Activity dm = login(true, "13900000001");
        assertEquals("张明", text(dm, R.id.tvName));
        assertEquals("主任医师", text(dm, R.id.tvJob));
        assertEquals("省肿瘤医院-乳腺外科", text(dm, R.id.tvHospital));
        // Counts are checked loosely: the total must be at least one, and the follow-up count may
        // be any number.
        assertTrue(Integer.parseInt(text(dm, R.id.tvTotalNum)) >= 1);
        assertTrue(text(dm, R.id.tvFollowNum).matches("已帮您完成 \\d+ 随访"));
        // The banner's first child is a ViewPager, and it must have 3 pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) dm.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // buttons and screens pair by index. btnDangerMore and btnMore both open
        // DangerMoreActivity.
        int[] buttons = {R.id.btnBroadcast, R.id.btnGroup, R.id.btnArticle, R.id.btnTools, R.id.layoutInfo, R.id.btnDangerMore, R.id.btnMore};
        Class<?>[] screens = {DoctorLeavingActivity.class, FriendGroupActivity.class, ArticleListActivity.class, ToolsActivity.class,
                PersonalInfoActivity.class, DangerMoreActivity.class, DangerMoreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(dm, buttons[i]);
            // getNextStartedActivity takes each started intent off the queue, so every click is
            // checked against the start it caused.
            assertEquals(screens[i].getName(), shadowOf(dm).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void topRiskAlertsOpenTheRiskDialog() {
        Activity dm = doctorWithPatientNews();
        RecyclerView danger = dm.findViewById(R.id.recyclerDanger);
        assertEquals(View.VISIBLE, danger.getVisibility());
        // The home list shows at most three alerts.
        assertTrue(danger.getAdapter().getItemCount() <= 3);
        String alerts = text(danger);
        // The same patient appears once per source: 高风险 from the assessment and 中高风险 from the
        // report.
        assertTrue(alerts, alerts.contains("王芳\n来源：风险评估\n高风险") && alerts.contains("王芳\n来源：报告解读\n中高风险"));
        clickText(dm, "来源：风险评估");
        String dialog = dialogText();
        assertTrue(dialog, dialog.contains("王芳\n风险等级\n高风险\n来源：风险评估\n风险项\n高风险：2\n中风险：4\n低风险：0\n"));
        assertTrue(dialog, dialog.contains("吸烟：高") && dialog.contains("家族史：高"));
        // btnColse is the close button's id as the layout spells it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnColse).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fullRiskListIsSplitBySource() {
        Activity dm = doctorWithPatientNews();
        click(dm, R.id.btnDangerMore);
        Activity more = next(dm);
        View root = layout(more);
        // Before any tab is clicked, the current page is the one listing both sources.
        String all = text(page(root, R.id.viewpager));
        assertTrue(all, all.contains("来源：风险评估") && all.contains("来源：报告解读"));
        // After each tab click the screen is laid out again, because page() reads whichever page
        // is now current.
        clickText(more, "风险评估");
        String assessed = text(page(layout(more), R.id.viewpager));
        assertTrue(assessed, assessed.contains("王芳\n来源：风险评估\n高风险") && !assessed.contains("来源：报告解读"));
        clickText(more, "报告解读");
        View reports = page(layout(more), R.id.viewpager);
        assertTrue(text(reports), text(reports).contains("王芳\n来源：报告解读\n中高风险") && !text(reports).contains("来源：风险评估"));
        // The click is searched within the report page only, so the same text elsewhere cannot be
        // picked.
        clickText(reports, "来源：报告解读");
        String dialog = dialogText();
        assertTrue(dialog, dialog.contains("中高风险\n来源：报告解读\n风险项\n高风险：1\n中风险：0\n低风险：0\nCA153偏高（80，参考0-25）"));
    }

    @Test
    public void rebuiltScreensKeepOneHomeTabTheirRiskTabsAndOutliveTheLatePermissionAnswer() {
        doctorWithPatientNews();
        ActivityController<DoctorMainActivity> main = Robolectric.buildActivity(DoctorMainActivity.class).setup();
        idle();
        // recreate() rebuilds the activity from its saved state, as a configuration change would.
        main.recreate();
        idle();
        List<Fragment> restored = main.get().getSupportFragmentManager().getFragments();
        // Exactly one DoctorHomeFragment must survive, with no second copy added on rebuild.
        assertEquals(1, restored.stream().filter(f -> f instanceof DoctorHomeFragment).count());
        for (Fragment f : restored) {
            // The permission answer reaches the restored request fragment only after the rebuild.
            // The test fails if handling it throws.
            if (f instanceof PermissionsUtil.RequestFragment) {
                f.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
            }
        }
        ActivityController<DangerMoreActivity> more = Robolectric.buildActivity(DangerMoreActivity.class).setup();
        idle();
        more.recreate();
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this is the restored fragment at position 1, the assessment tab.
        String assessed = text(more.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").requireView());
        assertTrue(assessed, assessed.contains("来源：风险评估") && !assessed.contains("来源：报告解读"));
    }

    @Test
    public void newsFeedShowsCourseUpdatesAndFollowUpRemindersAndOpensThePatient() {
        Activity dm = doctorWithPatientNews();
        String news = text(page(dm.getWindow().getDecorView(), R.id.id_stickynavlayout_viewpager));
        // A course update lists 治疗方案, 疗效记录 and 备注 in this order, with the sub-item as "化疗 : TC方案".
        assertTrue(news, news.contains("病程更新\n治疗方案：\n化疗 : TC方案\n疗效记录：\n稳定\n备注：\n术后第三次复查"));
        // The plan was sent without remarks, and the feed shows 暂无 for them.
        assertTrue(news, news.contains("随访提醒\n随访时间：\n" + LocalDate.now().plusDays(3) + "\n随访内容：\n复查血常规\n备注：\n暂无"));
        clickText(dm, "病程更新");
        Intent open = shadowOf(dm).getNextStartedActivity();
        assertEquals(V4PatientDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the course update opens the patient details with the patient's id 2001 as the
        // "id" extra.
        assertEquals("2001", open.getStringExtra("id"));
    }

    @Test
    public void workLogListsComingFollowUpsWithTheDiagnosis() {
        Activity dm = doctorWithPatientNews();
        View indicator = dm.findViewById(R.id.id_stickynavlayout_indicator);
        // The second title of the indicator switches the pager to the work log.
        click(findAll(indicator, ClipPagerTitleView.class).get(1));
        View visits = page(layout(dm), R.id.id_stickynavlayout_viewpager);
        // The coming follow-up shows the days left and the diagnosis name and stage recorded with
        // the course.
        assertTrue(text(visits), text(visits).contains("王芳\n3天后\n乳腺癌\nT2\n随访时间：\n" + LocalDate.now().plusDays(3) + "\n随访内容：\n复查血常规"));
    }

    @Test
    public void doctorWithoutPatientsSeesNoAlertsAndEmptyLists() {
        Activity dm = login(true, "13900000002");
        layout(dm);
        assertEquals("0", text(dm, R.id.tvTotalNum));
        // With no alerts the list is GONE, while in the tests with alerts it is VISIBLE.
        assertEquals(View.GONE, dm.findViewById(R.id.recyclerDanger).getVisibility());
        assertEquals(0, ((RecyclerView) page(dm.getWindow().getDecorView(), R.id.id_stickynavlayout_viewpager)
                .findViewById(R.id.id_stickynavlayout_innerscrollview)).getAdapter().getItemCount());
        click(dm, R.id.btnMore);
        Activity more = next(dm);
        assertEquals(0, ((RecyclerView) page(layout(more), R.id.viewpager).findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void expiredSessionShowsTheServerMessageAndKeepsTheHeaderEmpty() {
        login(true, "13900000001");
        // The saved token is replaced after login, so the requests the next screen makes carry a
        // token that is no longer valid.
        SharedPreferencesUtils.setParam("token", "expired");
        Activity dm = start(DoctorMainActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The name field stays empty when the header request fails.
        assertEquals("", text(dm, R.id.tvName));
    }

}
