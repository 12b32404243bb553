/*
 * Robolectric tests of the member centre, the membership purchase and the adviser consult credits
 * on the patient home screen. mine() reads the logged-in patient's home data through the API. The
 * tests use it to confirm that failed payments and refused codes leave the vip flags and credit
 * counts unchanged. Using a credit lowers the count by one. Patient 13900000013 opens the member
 * centre and holds credits, while 13900000011 is sent to the purchase screen.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;

import org.junit.Test;

public class MembershipTest extends PatientHomeCase {

    private static UserHomeInfoEntity mine() {
        return api(V4UserHomeInterface.class).getUserHomeData().blockingFirst().getData();
    }

    @Test
    public void memberCentreShowsRiskInterpretationAndReviewPlan() throws Exception {
        Activity main = home("13900000013");
        // Submits the questionnaire answers before opening the centre, so the risk summary checked
        // below is computed from them.
        api(V4UserHomeInterface.class).postSubjectAnswer("9011,9022,9031,9041,9051,9062").blockingFirst();
        click(main, R.id.btnZnsf);
        Activity centre = open(main);
        assertEquals(MemberIntrdrouctVipActivity.class, centre.getClass());
        // Runs delayed main-looper work for 200 ms so the centre's data is on screen before it is
        // read.
        idleFor(200);
        String shown = screenText(centre);
        assertTrue(shown, shown.contains("中高风险"));
        // The risk counts are on one line, separated by tabs.
        assertTrue(shown.contains("高风险：1项\t\t\t中风险：1项\t\t\t低风险：4项"));
        assertTrue(shown.contains("吸烟："));
        // The online-consult tab shows the review plan: date, content and note lines.
        tap(centre, "在线咨询");
        shown = screenText(centre);
        assertTrue(shown, shown.contains("时间：2030-06-01\n复查内容\n复查胸部CT和肿瘤标志物\n备注\n备注：检查前空腹"));
        // the follow-up card of the home opens the centre on the review plan
        click(main.findViewById(R.id.xbZnsfVip).findViewById(R.id.layoutSf));
        Intent plan = started(main);
        // The follow-up card starts the centre with the int extra "postion" set to 2; -1 is the
        // default and would mean the extra was missing.
        assertEquals(2, plan.getIntExtra("postion", -1));
    }

    @Test
    public void membershipPurchaseAnswersUnpaidAndRefusesCards() throws Exception {
        Activity main = home("13900000011");
        click(main, R.id.btnZnsf);
        Activity buy = open(main);
        assertEquals(MemberintroductionBuyActivity.class, buy.getClass());
        assertEquals("￥99.00", text(buy, R.id.tvPrice));
        assertEquals("￥199.00", text(buy, R.id.tvOldPrice));
        assertTrue(screenText(buy).contains("随访方案定制"));
        click(buy, R.id.btnBuy);
        click(dialog().findViewById(R.id.btnPay));
        assertEquals("未安装微信或微信版本过低", toast());
        click(buy, R.id.btnBuy);
        click(dialog().findViewById(R.id.btnAliPay));
        click(dialog().findViewById(R.id.btnPay));
        assertEquals("支付错误1", toast());
        click(buy, R.id.btnBuy);
        Dialog pay = dialog();
        EditText card = pay.findViewById(R.id.etCdk);
        // The redeem-code field stays INVISIBLE until the "兑换码" (redeem code) option is tapped.
        assertEquals(View.INVISIBLE, card.getVisibility());
        tap(pay.getWindow().getDecorView(), "兑换码");
        assertEquals(View.VISIBLE, card.getVisibility());
        click(pay.findViewById(R.id.btnPay));
        // An empty code is refused with a toast, and the pay dialog stays open.
        assertEquals("请输入激活码", toast());
        assertTrue(pay.isShowing());
        card.setText("8888-0000");
        click(pay.findViewById(R.id.btnPay));
        // An invalid code is refused, the purchase screen stays, and the vip flag is still 0.
        assertEquals("激活码无效", toast());
        assertFalse(buy.isFinishing());
        assertEquals(0, mine().getVip());
    }

    @Test
    public void adviserCreditsAreBoughtUnpaidOrUsedToChat() throws Exception {
        Activity main = home("13900000011");
        click(main, R.id.btnKaiGuwen);
        Activity adviser = open(main);
        // The buy label holds the price after two tabs.
        assertEquals("立即购买\t\t￥29.90", text(adviser, R.id.btnBuy));
        click(adviser, R.id.btnBuy);
        click(dialog().findViewById(R.id.btnPay));
        assertEquals("未安装微信或微信版本过低", toast());
        // The failed payment added no credits.
        assertEquals(0, mine().getAskVipNum());

        main = home("13900000013");
        click(main, R.id.btnKaiGuwen);
        adviser = open(main);
        click(adviser, R.id.btnBuy);
        // With credits held, buy asks whether to use one of the 2 remaining consultations now.
        assertTrue(texts(dialog()).contains("当前剩余咨询次数2次是否立即使用？"));
        click(dialog().findViewById(R.id.btn_ok));
        assertEquals("1001", started(adviser).getStringExtra("account"));
        assertEquals("立即咨询", text(adviser, R.id.btnBuy));
        // Confirming spends one credit (2 becomes 1), sets askVip to 1, opens the chat with 1001
        // and relabels the button to "consult now".
        assertEquals(1, mine().getAskVipNum());
        assertEquals(1, mine().getAskVip());
        // consulting again opens the chat without spending a credit
        Dialog used = dialog();
        click(adviser, R.id.btnBuy);
        // No new dialog appears: the latest shown dialog is still the one captured before the
        // click.
        assertEquals(used, dialog());
        assertEquals("1001", started(adviser).getStringExtra("account"));
        assertEquals(1, mine().getAskVipNum());
    }
}
