/*
 * Shows a patient's name, sex with age, and phone number in a popup as wide as its anchor and
 * placed below it; setData fills the three text views, and a tap anywhere on the content dismisses
 * it.
 */
package com.obnoria.doctoronline.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.DoctorPatientDetailsEntity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 患者详情页标题栏下方弹出的患者资料：姓名、性别年龄、手机号，点击收起。
 */
public class PopupPatientDetails extends BasePopupWindow {

    public PopupPatientDetails(Context context) {
        super(context);
        setContentView(R.layout.popup_patient_details);
        setBackgroundColor(Color.TRANSPARENT);
        setWidthAsAnchorView(true);
        setPopupGravity(Gravity.BOTTOM);
        getContentView().setOnClickListener(v -> dismiss());
    }

    /**
     * Sex 0 shows the female label and any other value the male label, e.g. sex 1 and age 30 gives
     * the male label, two spaces, 30 and the age unit; bean is dereferenced directly, so it must
     * not be null.
     */
    public void setData(DoctorPatientDetailsEntity.MemberVOBean bean) {
        ((TextView) findViewById(R.id.tvPopupName)).setText(bean.getNickname());
        ((TextView) findViewById(R.id.tvPopupSexAge)).setText((bean.getSex() == 0 ? "女" : "男") + "  " + bean.getAge() + "岁");
        ((TextView) findViewById(R.id.tvPopupPhone)).setText("手机号：" + bean.getUserPhone());
    }
}
