package com.obnoria.doctoronline.v4.activity.user;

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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.personal.FeedBackListActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonaCollectionActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalBindPlatformActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalSuggestActivity;
import com.obnoria.doctoronline.activity.user.record.RecordDetailsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.UserInfoEntity;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 97-104: the patient's own record, info, page, orders, areas, suggestions, logout, nickname. */
public class PatientRecordsTest extends AppTestCase {

    /** FastDoubleClick keeps the last click time across tests while each test's clock starts again. */
    @Before
    public void forgetLastClick() throws Exception {
        Field last = FastDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    private static <T> T api(Class<T> cls) {
        return NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit.create(cls);
    }

    private static UserInfoEntity me() {
        return api(UserPersonalInterface.class).getUserInfo().blockingFirst().getData();
    }

    private static void tab(Activity main, int index) {
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(index));
    }

    /** A new patient (no profile yet) on the main screen. */
    private static Activity newPatient(String phone) {
        login(false, phone);
        return start(UserMainActivity.class);
    }

    private static View item(View root, int recyclerId, int position) {
        RecyclerView rv = root.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the wheel of the picker dialog on screen to {@code value} and confirms. */
    private static void pick(int value) {
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(value);
        click(d.findViewById(R.id.select));
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    /** Puts a photo in the device's gallery. */
    static void putPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, "head.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static View page(Activity a, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vPager)).getAdapter()).getItem(index).getView();
    }

    /** Waits for work the OSS client does on its own threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void recordTabShowsTheDoctorsCourseAndSharesTheCase() {
        login(true, "13900000001");
        HashMap<String, Object> course = new HashMap<>();
        course.put("userId", "2002");
        course.put("diagnosisTypeJson", map("name", "肺癌", "sonList", Arrays.asList(map("name", "病理类型", "sonList", Arrays.asList(map("name", "腺癌"))))));
        course.put("treatmentTypeJson", map("name", "肺癌治疗", "sonList", Arrays.asList(map("name", "化疗", "sonList", Arrays.asList(map("name", "紫杉醇+铂类"))))));
        course.put("reportDiseaseIndexJson", Arrays.asList(map("name", "CEA", "value", "7.5", "min", "0", "max", "5")));
        course.put("effect", "病情稳定");
        course.put("followTime", "2024-06-01");
        assertEquals("200", api(ApiDoctorInterface.class).addCourseOfdisease(course).blockingFirst().getState());

        Activity main = login(false, "13900000012");
        tab(main, 2);
        String screen = screenText(main);
        assertTrue(screen, screen.contains("陈强") && screen.contains("肺癌") && screen.contains("腺癌"));
        View row = item(main.getWindow().getDecorView(), R.id.recyclerRecord, 0);
        assertTrue(screenText(main).contains("病情稳定"));
        assertTrue(screenText(main).contains("化疗 : 紫杉醇+铂类"));
        assertTrue(screenText(main).contains("CEA(异常)"));
        assertNotNull(((LineChart) main.findViewById(R.id.lineChart)).getData());
        click(row.findViewById(R.id.layout));
        assertEquals(RecordDetailsActivity.class.getName(), nextName(main));

        click(main, R.id.btnShare);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("病例分享") && shared.contains("reportShare/index.html#/?userId=2002"));
    }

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
        pick(1);
        click(info, R.id.btnRelation);
        pick(0);
        putPhoto();
        click(info, R.id.imgHead);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle();
        click(info, R.id.tvComplete);
        waitUntil(info::isFinishing);
        assertTrue(info.isFinishing());
        UserInfoEntity me = me();
        assertEquals("赵敏", me.getNickname());
        assertEquals(0, me.getSex());
        assertEquals("家属", me.getPatientRelation());
        assertTrue(me.getHeadImg(), me.getHeadImg().matches("https://media.example/images/\\d{8}/\\w+\\.jpg"));
        assertTrue(screenText(main).contains("赵敏"));
    }

    @Test
    public void mePageShowsTheProfileAndOpensMembershipAndAccountScreens() {
        Activity main = login(false, "13900000011");
        tab(main, 3);
        View me = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tag3").getView();
        assertEquals("王芳", ((TextView) me.findViewById(R.id.tvName)).getText().toString());
        click(main, R.id.llVip);
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberintroductionBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("99.00", buy.getStringExtra("vipPrice"));
        click(main, R.id.tvCollect);
        assertEquals(PersonaCollectionActivity.class.getName(), nextName(main));
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.tvBindSet);
        Activity bind = next(main);
        assertEquals(PersonalBindPlatformActivity.class, bind.getClass());
        assertEquals("未绑定", text(bind, R.id.tvStateWX));
    }

    @Test
    public void ordersListedByTypeAndOneOpened() {
        Activity main = newPatient("13911170097");
        assertEquals("200", api(UserHomeInterface.class).buyVipService("1", "1001", "51").blockingFirst().getState());
        tab(main, 3);
        click(main, R.id.tvMyOrder);
        Activity orders = next(main);
        assertTrue(screenText(orders).contains("立即咨询"));
        assertTrue(screenText(orders).contains("￥30.00"));
        click(orders, R.id.linOrderSf);
        assertEquals(0, ((RecyclerView) page(orders, 1).findViewById(R.id.recycler)).getAdapter().getItemCount());
        click(orders, R.id.linOrderConsult);
        View row = item(page(orders, 3), R.id.recycler, 0);
        assertEquals("时限：30天", ((TextView) row.findViewById(R.id.tvTimeLimit)).getText().toString());
        click(row.findViewById(R.id.clContent));
        Activity detail = next(orders);
        assertTrue(text(detail, R.id.tvDocInfo).contains("医生名称：张明"));
        assertTrue(text(detail, R.id.tvOrderNum).contains("支付平台：支付宝"));
        assertEquals("时限：30天", text(detail, R.id.tvTime));
    }

    @Test
    public void followedAreasEdited() {
        Activity main = newPatient("13911170096");
        tab(main, 3);
        click(main, R.id.tvFollow);
        Activity areas = next(main);
        click(areas, R.id.tvComplete);
        assertEquals("请选择至少一种领域", toast());
        View group = item(areas.getWindow().getDecorView(), R.id.rvList, 0);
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
        type(suggest, R.id.etInput, "   ");
        click(suggest, R.id.btnSubmit);
        assertEquals("内容不能为空", toast());
        type(suggest, R.id.etInput, "希望增加用药提醒");
        click(suggest, R.id.btnSubmit);
        assertEquals("提交成功", toast());
        assertTrue(suggest.isFinishing());
        click(about, R.id.tvReport);
        suggest = next(about);
        click(suggest, R.id.btn_title_right);
        Activity replies = next(suggest);
        assertEquals(FeedBackListActivity.class, replies.getClass());
        assertTrue(screenText(replies), screenText(replies).contains("希望增加用药提醒"));
    }

    @Test
    public void logoutOfPatientAndDoctorClearsTheSessionAndReturnsToLogin() {
        Context app = RuntimeEnvironment.getApplication();
        for (boolean doctor : new boolean[]{false, true}) {
            Activity main = login(doctor, doctor ? "13900000002" : "13900000011");
            assertNotNull(NIMClient.getService(AuthService.class).getCurrentAccount());
            tab(main, doctor ? 2 : 3);
            click(main, R.id.tvLogout);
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
        Activity nick = start(V4UsernickHeadActivity.class);
        type(nick, R.id.etName, "");
        click(nick, R.id.btnOk);
        assertEquals("请填写昵称", toast());
        putPhoto();
        click(nick, R.id.ivHead);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        type(nick, R.id.etName, "小赵");
        click(nick, R.id.btnOk);
        assertTrue(nick.isFinishing());
        UserInfoEntity me = me();
        assertEquals("小赵", me.getPatientNickname());
        assertTrue(me.getPatientHeadImg(), me.getPatientHeadImg().matches("https://images.example/images/\\d{8}/\\w+\\.jpg"));
    }
}
