/*
 * Robolectric tests of how a patient finds and picks a doctor, buys a doctor's service package and
 * starts consultations. They use fixed doctors 1001 and 1002 plus fresh accounts from newPhone.
 * Each test opens the patient home screen, walks into the search screen or a doctor page, and
 * checks what is shown. It then checks what was stored, through the API interfaces or
 * SharedPreferences. No payment app is present, so WeChat and Alipay purchases end in error toasts
 * and are checked only as orders. A price-0 package shows a purchase that completes.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.SearchDoctorActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.CostPriceEntity;
import com.obnoria.doctoronline.entity.DoctorListEntity;
import com.obnoria.doctoronline.v4.v4api.V4UserPersonalInterface;
import com.obnoria.doctoronline.v4.v4entity.UserOrderEntity;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DoctorChoiceTest extends PatientHomeCase {

    /**
     * The doctor page reads which doctor to show from the "id" extra.
     */
    private static Activity doctorPage(String id) {
        Intent i = new Intent();
        i.putExtra("id", id);
        return start(DoctorInfoActivity.class, i);
    }

    @Test
    public void searchFiltersDoctorsByHospitalDepartmentAndKeyword() throws Exception {
        Activity main = home("13900000011");
        click(main, R.id.btnSearch);
        Activity search = open(main);
        assertTrue(screenText(search).contains("张明"));
        // screenText joins the shown texts with newlines, so a doctor card reads as name, title,
        // then hospital-department.
        assertTrue(screenText(search).contains("李华\n副主任医师\n市第一人民医院-胸外科"));
        // Each filter is a dropdown: tap its header, then an option; tapping "全部" (all) clears
        // that filter again.
        tap(search, "医院");
        tap(search, "市第一人民医院");
        // find with a text returns null when no view shows it, so null means the doctor was
        // filtered out.
        assertNull(find(search.getWindow().getDecorView(), "张明"));
        assertTrue(screenText(search).contains("李华"));
        tap(search, "科室");
        tap(search, "乳腺外科");
        // The hospital filter combined with the breast-surgery department matches neither doctor,
        // so 1002 disappears too.
        assertNull(find(search.getWindow().getDecorView(), "李华"));
        tap(search, "市第一人民医院");
        tap(search, "全部");
        assertTrue(screenText(search).contains("张明"));
        tap(search, "乳腺外科");
        tap(search, "全部");
        // A keyword search for lung cancer leaves 1002 but not 1001.
        type(search, R.id.etSearch, "肺癌");
        click(search, R.id.btnSearch);
        assertNull(find(search.getWindow().getDecorView(), "张明"));
        tap(search, "李华");
        // In browse mode, tapping a doctor starts the doctor page with id 1002.
        Intent page = started(search);
        assertEquals(DoctorInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1002", page.getStringExtra("id"));
        // pick mode hands the doctor back instead
        Activity pick = start(SearchDoctorActivity.class, new Intent().putExtra("type", "完善信息"));
        tap(pick, "李华");
        assertEquals(111, shadowOf(pick).getResultCode());
        assertEquals("1002", ((DoctorListEntity.DataBean.ListBean) shadowOf(pick).getResultIntent()
                .getSerializableExtra("user")).getId());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void patientMakesADoctorTheAttendingDoctor() throws Exception {
        // A fresh account, so the attending-doctor changes are made by this test alone.
        Activity main = home(newPhone());
        click(main, R.id.btnSearch);
        Activity search = open(main);
        // The switch on a search row makes that doctor the attending doctor, and the home card
        // updates to show 1002.
        click(row(search.getWindow().getDecorView(), "李华").findViewById(R.id.btnSwitch));
        assertTrue(screenText(main).contains("李华\n副主任医师\n市第一人民医院-胸外科"));
        Activity li = doctorPage("1002");
        assertTrue(((CheckedTextView) li.findViewById(R.id.switchBtn)).isChecked());
        click(li, R.id.switchBtn);
        // Pressing the switch on the current attending doctor only toasts that the doctor already
        // is one.
        assertEquals("当前医生已经是您主诊医生了", toast());
        Activity zhang = doctorPage("1001");
        assertFalse(((CheckedTextView) zhang.findViewById(R.id.switchBtn)).isChecked());
        // The group-chat button stays hidden until the doctor becomes the attending doctor.
        assertFalse(zhang.findViewById(R.id.btnGroupIm).isShown());
        click(zhang, R.id.switchBtn);
        assertTrue(((CheckedTextView) zhang.findViewById(R.id.switchBtn)).isChecked());
        assertTrue(zhang.findViewById(R.id.btnGroupIm).isShown());
        // Switching to 1001 replaces 1002 on the home card.
        assertTrue(screenText(main).contains("张明\n主任医师\n省肿瘤医院-乳腺外科"));
    }

    @Test
    public void doctorPageShowsProfileScheduleGroupAndPackages() throws Exception {
        Activity main = home("13900000011");
        // The doctor card on the home screen opens the attending doctor's page.
        click(main, R.id.layoutDoctor);
        Activity page = open(main);
        String shown = screenText(page);
        assertTrue(shown, shown.contains("张明\n主任医师\n省肿瘤医院-乳腺外科"));
        assertTrue(shown.contains("擅长：乳腺癌,术后康复"));
        assertTrue(shown.contains("乳腺癌病友群\n1人"));
        assertTrue(shown.contains("月度服务/365天"));
        assertTrue(shown.contains("￥30.0"));
        // The remaining-time view is hidden while the patient holds no package from this doctor.
        assertFalse(page.findViewById(R.id.tvVipTime).isShown());
        assertTrue(((CheckedTextView) page.findViewById(R.id.switchBtn)).isChecked());
    }

    @Test
    public void buyingAPackageAnswersUnpaidAndAFreePackageIsGranted() throws Exception {
        home("13900000011");
        Activity page = doctorPage("1001");
        // The package is picked by tapping its row text before pressing buy.
        tap(page, "季度服务/365天");
        click(page, R.id.btnBuy);
        // The first pay uses the default method and fails because WeChat is absent; the second
        // attempt selects Alipay first.
        click(dialog().findViewById(R.id.btnPay));
        assertEquals("未安装微信或微信版本过低", toast());
        click(page, R.id.btnBuy);
        click(dialog().findViewById(R.id.btnAliPay));
        click(dialog().findViewById(R.id.btnPay));
        assertEquals("支付错误1", toast());
        // A failed payment leaves the doctor page open.
        assertFalse(page.isFinishing());
        HashMap<String, String> q = new HashMap<>();
        q.put("type", "0");
        // Reads the type-0 order list; index 0 is expected to be the order just placed with 1001,
        // with pay way 1.
        List<UserOrderEntity.ListBean> orders = api(V4UserPersonalInterface.class).getOrder(q).blockingFirst().getData().getList();
        assertEquals("张明", orders.get(0).getDoctorName());
        assertEquals(1, orders.get(0).getPayWay());
        assertFalse(doctorPage("1001").findViewById(R.id.tvVipTime).isShown());

        // a doctor with no package: nothing to buy; then the doctor offers one for free
        String doctorPhone = newPhone(), patientPhone = newPhone();
        // Logging in as a new doctor stores its user id in SharedPreferences, which is read here
        // before switching to a new patient.
        login(true, doctorPhone);
        String doctorId = (String) SharedPreferencesUtils.getParam("userId", "");
        home(patientPhone);
        // A doctor with no package gives the "please choose a service" toast on buy.
        click(doctorPage(doctorId), R.id.btnBuy);
        assertEquals("请选择一个服务", toast());
        login(true, doctorPhone);
        CostPriceEntity free = new CostPriceEntity();
        free.setVipId("53");
        free.setPrice("0");
        // As the doctor, sets package vip id 53 at price 0, so the patient's buy completes without
        // payment.
        api(ApiDoctorInterface.class).setCostsetPrice(Collections.singletonList(free)).blockingFirst();
        home(patientPhone);
        page = doctorPage(doctorId);
        click(page, R.id.btnBuy);
        assertEquals("购买成功", toast());
        // A completed purchase finishes the page, and a newly opened page shows 365 days
        // remaining.
        assertTrue(page.isFinishing());
        assertEquals("剩余365天", text(doctorPage(doctorId), R.id.tvVipTime));
    }

    @Test
    public void consultingChecksTheServiceThenOpensTheChats() throws Exception {
        Activity main = home("13900000011");
        click(main, R.id.btnLijizx);
        // The home consult button opens the chat with attending doctor 1001 directly.
        Intent chat = started(main);
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("account"));
        Activity page = doctorPage("1001");
        click(page, R.id.btnSendIm);
        chat = started(page);
        assertEquals("1001", chat.getStringExtra("account"));
        // The default passed is true, so reading false proves the page wrote vip_status as false
        // for this patient.
        assertEquals(false, SharedPreferencesUtils.getParam("vip_status", true));
        click(page, R.id.btnGroupIm);
        chat = started(page);
        // The group-chat button opens team 401 as a Team session.
        assertEquals("401", chat.getStringExtra("account"));
        assertEquals(SessionTypeEnum.Team, chat.getSerializableExtra("type"));
        // a recommended doctor whose service she holds
        main = home("13900000013");
        click(main.findViewById(R.id.banner).findViewById(R.id.btnLijizx));
        chat = started(main);
        assertEquals("1002", chat.getStringExtra("account"));
        // Here the default is false, so true shows the recommended doctor's consult wrote that
        // this patient holds the service.
        assertEquals(true, SharedPreferencesUtils.getParam("vip_status", false));
    }
}
