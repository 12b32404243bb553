/*
 * Tests the patient's own pages against the backend: the record tab with a doctor's course of
 * disease, basic info editing, the me page, orders, followed areas, suggestions, logout and the
 * nickname screen. Most tests set data up through the API first, sometimes logged in as a doctor.
 * They then drive the screens and read the result back through the API or me(). newPatient gives a
 * main screen for a phone with no profile, with the home tab's own request removed so the
 * started-activity queue holds only what the test triggers.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.PatientTestCase;
import com.obnoria.doctoronline.activity.user.personal.FeedBackListActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonaCollectionActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalBindPlatformActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalSuggestActivity;
import com.obnoria.doctoronline.activity.user.record.RecordDetailsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.UserInfoEntity;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

/** The patient's own record, info, page, orders, areas, suggestions, logout, nickname. */
public class PatientRecordsTest extends PatientTestCase {

    /** A new patient (no profile yet) on the main screen, past the followed-areas choice the home tab asks for. */
    private static Activity newPatient(String phone) {
        login(false, phone);
        Activity main = start(UserMainActivity.class);
        // Drops the followed-areas request the home tab makes for a new patient, so later started
        // and next checks see only the screens the test opens.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    @Test
    public void recordTabShowsTheDoctorsCourseAndSharesTheCase() {
        // Logs in as the patient only to learn its userId, then switches to a doctor who records a
        // course of disease for that id.
        login(false, "13911170099");
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        login(true, "13900000001");
        HashMap<String, Object> course = new HashMap<>();
        course.put("userId", userId);
        // Categories nest as a name plus a sonList: diagnosis, then pathology type, then the
        // subtype shown on the tab.
        course.put("diagnosisTypeJson", map("name", "肺癌", "sonList", Arrays.asList(map("name", "病理类型", "sonList", Arrays.asList(map("name", "腺癌"))))));
        course.put("treatmentTypeJson", map("name", "肺癌治疗", "sonList", Arrays.asList(map("name", "化疗", "sonList", Arrays.asList(map("name", "紫杉醇+铂类"))))));
        // The value 7.5 is above the max of 5, which is why the tab must mark CEA as abnormal.
        course.put("reportDiseaseIndexJson", Arrays.asList(map("name", "CEA", "value", "7.5", "min", "0", "max", "5")));
        course.put("effect", "病情稳定");
        course.put("followTime", "2024-06-01");
        assertEquals("200", api(ApiDoctorInterface.class).addCourseOfdisease(course).blockingFirst().getState());

        Activity main = newPatient("13911170099");
        // A discomfort record the patient adds. It is newer than the doctor's course, so it is
        // listed first.
        assertEquals("200", api(UserHomeInterface.class).reportDiseaseSave("乏力").blockingFirst().getState());
        tab(main, 2);
        String screen = screenText(main);
        // The display name of a new account ends in the phone's last four digits, here 0099.
        assertTrue(screen, screen.contains("用户0099") && screen.contains("肺癌") && screen.contains("腺癌"));
        assertTrue(screen.contains("CEA(异常)"));
        assertNotNull(((LineChart) main.findViewById(R.id.lineChart)).getData());
        // 最新的在前: 自己添加的不适记录没有详情页
        View added = item(main.getWindow().getDecorView(), R.id.recyclerRecord, 0);
        assertEquals("乏力", text(added, R.id.tvWobushufu));
        click(added.findViewById(R.id.layout));
        assertFalse(started(main, RecordDetailsActivity.class));
        // Changing the order brings the doctor's entry to the top. Its treatment shows the second
        // and third levels joined by " : ".
        click(main, R.id.imOrderBy);
        View byDoctor = item(main.getWindow().getDecorView(), R.id.recyclerRecord, 0);
        assertEquals("病情稳定", text(byDoctor, R.id.tvJiLu));
        assertEquals("化疗 : 紫杉醇+铂类", text(byDoctor, R.id.tvFangAn));
        click(byDoctor.findViewById(R.id.layout));
        assertTrue(started(main, RecordDetailsActivity.class));

        // Sharing to chat goes through a chooser, read from the application's queue. Its wrapped
        // intent carries text with the report link for this userId.
        click(main, R.id.btnShare);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("病例分享") && shared.contains("reportShare/index.html#/?userId=" + userId));
    }

    /**
     * Builds a map from alternating keys and values: map("name", "肺癌") gives {name=肺癌}. An odd
     * count throws ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void basicInfoEditedFromTheRecordTab() throws Exception {
        Activity main = newPatient("13911170098");
        tab(main, 2);
        click(main, R.id.btnInfo);
        Activity info = next(main);
        // The checks run in order: empty name first, then birth before phone. The seven-digit
        // phone therefore only fails once a birth date is chosen.
        type(info, R.id.editUserName, "");
        click(info, R.id.tvComplete);
        assertEquals("请填写姓名", toast());
        type(info, R.id.editUserName, "赵敏");
        type(info, R.id.editPhone, "1391117");
        click(info, R.id.tvComplete);
        assertEquals("请选择生日", toast());
        click(info, R.id.tvBirth);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select));
        click(info, R.id.tvComplete);
        assertEquals("请输入正确的手机号码", toast());
        type(info, R.id.editPhone, "13911170098");
        click(info, R.id.tvSex);
        // Sex option 1 is saved as 0 and relation option 0 as 家属, as the profile read back below
        // shows.
        pick(1);
        click(info, R.id.btnRelation);
        pick(0);
        // The photo is put in place before the head tap so the picker can offer it.
        putPhoto();
        click(info, R.id.imgHead);
        pickPhoto();
        click(info, R.id.tvComplete);
        // Saving waits for the avatar upload, so the screen finishes some time after the click.
        waitUntil(info::isFinishing);
        assertTrue(info.isFinishing());
        UserInfoEntity me = me();
        assertEquals("赵敏", me.getNickname());
        assertEquals(0, me.getSex());
        assertEquals("家属", me.getPatientRelation());
        // The saved avatar is a URL under a folder named by eight digits.
        assertTrue(me.getHeadImg(), me.getHeadImg().matches("https://media.example/images/\\d{8}/\\w+\\.jpg"));
        assertTrue(screenText(main).contains("赵敏"));
    }

    @Test
    public void mePageShowsTheProfileAndOpensMembershipAndAccountScreens() {
        Activity main = login(false, "13900000011");
        tab(main, 3);
        // An existing patient whose name shows on the me tab.
        assertEquals("王芳", text(tabView(main, "tag3"), R.id.tvName));
        click(main, R.id.llVip);
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberintroductionBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The membership screen receives the price as an extra.
        assertEquals("99.00", buy.getStringExtra("vipPrice"));
        click(main, R.id.tvCollect);
        assertEquals(PersonaCollectionActivity.class.getName(), nextName(main));
        // Takes the collection request off the queue so that next(main) below reaches the bind
        // screen.
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.tvBindSet);
        Activity bind = next(main);
        assertEquals(PersonalBindPlatformActivity.class, bind.getClass());
        assertEquals("未绑定", text(bind, R.id.tvStateWX));
    }

    @Test
    public void ordersListedByTypeAndOneOpened() {
        // A service bought from a fresh doctor gives the new patient exactly the orders the
        // screens are checked for.
        String doctor = newDoctor();
        Activity main = newPatient("13911170097");
        assertEquals("200", api(UserHomeInterface.class).buyVipService("1", doctor, "51").blockingFirst().getState());
        tab(main, 3);
        click(main, R.id.tvMyOrder);
        Activity orders = next(main);
        assertTrue(screenText(orders).contains("立即咨询"));
        assertTrue(screenText(orders).contains("￥45.00"));
        click(orders, R.id.linOrderSf);
        // The follow-up page at pager position 1 is empty, since only a consultation was bought.
        assertEquals(0, ((RecyclerView) page(orders, R.id.vPager, 1).findViewById(R.id.recycler)).getAdapter().getItemCount());
        click(orders, R.id.linOrderConsult);
        // The consultation order sits on page 3 with a 30-day limit, which its detail screen
        // repeats.
        View row = item(page(orders, R.id.vPager, 3), R.id.recycler, 0);
        assertEquals("时限：30天", text(row, R.id.tvTimeLimit));
        click(row.findViewById(R.id.clContent));
        Activity detail = next(orders);
        assertTrue(text(detail, R.id.tvDocInfo).contains("医生名称：用户0020"));
        assertTrue(text(detail, R.id.tvOrderNum).contains("支付平台：支付宝"));
        assertEquals("时限：30天", text(detail, R.id.tvTime));
        // rebuilt by the system, the pages come back with their own types
        ActivityController<V4OrderActivity> rebuilt = Robolectric.buildActivity(V4OrderActivity.class).setup();
        idle();
        rebuilt.recreate();
        idle();
        // The tag has the form FragmentPagerAdapter gives its pages, so the page at position 1 is
        // found again after recreate. It must still show the empty follow-up list.
        Fragment followUps = rebuilt.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1");
        assertEquals(0, ((RecyclerView) followUps.requireView().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void followedAreasEdited() {
        Activity main = newPatient("13911170096");
        tab(main, 3);
        click(main, R.id.tvFollow);
        Activity areas = next(main);
        // Completing with nothing chosen is refused with a toast.
        click(areas, R.id.tvComplete);
        assertEquals("请选择至少一种领域", toast());
        View group = item(areas.getWindow().getDecorView(), R.id.rvList, 0);
        // The second tag of the first group. The server then marks it with "1", and the reopened
        // screen shows it checked.
        click(((ViewGroup) group.findViewById(R.id.flowDomain)).getChildAt(1));
        click(areas, R.id.tvComplete);
        assertTrue(areas.isFinishing());
        assertEquals("1", api(V4CommonInterface.class).getTag().blockingFirst().getData().get(0).getList().get(1).getTag());
        click(main, R.id.tvFollow);
        areas = next(main);
        View tag = ((ViewGroup) item(areas.getWindow().getDecorView(), R.id.rvList, 0).findViewById(R.id.flowDomain)).getChildAt(1);
        assertTrue(((android.widget.Checkable) tag).isChecked());
    }

    @Test
    public void suggestionSentAndItsRepliesRead() {
        Activity main = newPatient("13911170095");
        tab(main, 3);
        click(main, R.id.tvAbout);
        Activity about = next(main);
        click(about, R.id.tvReport);
        Activity suggest = next(about);
        assertEquals(PersonalSuggestActivity.class, suggest.getClass());
        // Input of spaces only counts as empty and is refused.
        type(suggest, R.id.etInput, "   ");
        click(suggest, R.id.btnSubmit);
        assertEquals("内容不能为空", toast());
        type(suggest, R.id.etInput, "希望增加用药提醒");
        click(suggest, R.id.btnSubmit);
        assertEquals("提交成功", toast());
        assertTrue(suggest.isFinishing());
        click(about, R.id.tvReport);
        suggest = next(about);
        // On the reopened screen the title's right button is shown and opens the feedback list,
        // which holds the text just sent.
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.btn_title_right).getVisibility());
        click(suggest, R.id.btn_title_right);
        Activity replies = next(suggest);
        assertEquals(FeedBackListActivity.class, replies.getClass());
        assertTrue(screenText(replies), screenText(replies).contains("希望增加用药提醒"));
    }

    @Test
    public void logoutOfPatientAndDoctorClearsTheSessionAndReturnsToLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // Runs once as a patient and once as a doctor; their logout buttons sit on tabs 3 and 2.
        for (boolean doctor : new boolean[]{false, true}) {
            Activity main = login(doctor, doctor ? "13900000002" : "13900000011");
            // The IM account is set after login, so its clearing below shows that logout took
            // effect.
            assertNotNull(NIMClient.getService(AuthService.class).getCurrentAccount());
            tab(main, doctor ? 2 : 3);
            click(main, R.id.tvLogout);
            // Confirming clears the token, the IM account and the push alias and tags, then
            // returns to the login screen.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCall));
            assertEquals(UserNosecretLoginActivity.class.getName(), nextName(main));
            assertTrue(main.isFinishing());
            assertEquals("", SharedPreferencesUtils.getParam("token", ""));
            assertNull(NIMClient.getService(AuthService.class).getCurrentAccount());
            assertFalse(app.getSharedPreferences("jpush", 0).contains("alias"));
            assertFalse(app.getSharedPreferences("jpush", 0).contains("tags"));
        }
    }

    @Test
    public void nicknameAndAvatarChanged() throws Exception {
        newPatient("13911170094");
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the screen is not declared, which
        // fails the test here.
        app.getPackageManager().getActivityInfo(new ComponentName(app, V4UsernickHeadActivity.class), 0); // declared, or a device refuses to start it
        Activity nick = start(V4UsernickHeadActivity.class);
        // An empty nickname is refused.
        type(nick, R.id.etName, "");
        click(nick, R.id.btnOk);
        assertEquals("请填写昵称", toast());
        putPhoto();
        click(nick, R.id.ivHead);
        pickPhoto();
        // Taken right after the pick, so the wait lasts until the upload's loading dialog closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        type(nick, R.id.etName, "小赵");
        click(nick, R.id.btnOk);
        assertTrue(nick.isFinishing());
        UserInfoEntity me = me();
        assertEquals("小赵", me.getPatientNickname());
        // The new name and avatar land in the patient fields of the profile, not in the ones the
        // basic info screen sets.
        assertTrue(me.getPatientHeadImg(), me.getPatientHeadImg().matches("https://images.example/images/\\d{8}/\\w+\\.jpg"));
    }
}
