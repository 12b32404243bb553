/*
 * Chat action that sends a patient card as a custom message, with behavior that depends on the
 * saved "userType". A doctor is sent to the patient list for a result, and onActivityResult builds
 * the card from the chosen patient's user id, head image and nickname. Any other user sends a card
 * built at once from their own saved userId, "nickHead" and "nickName". Both paths pass through
 * send, which wraps the MyCardAttachment in a custom message for the current account and session.
 */
package com.obnoria.doctoronline.nimkit.action;

import android.app.Activity;
import android.content.Intent;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.patient.PatientListActivity;
import com.obnoria.doctoronline.entity.PatientListEntity;
import com.obnoria.doctoronline.nimkit.extension.MyCardAttachment;

/**
 * 发送患者病历名片：医生从患者列表选一位患者，患者发送自己的病历。
 */
public class PatientAction extends BaseAction {
    private static final int REQUEST_PATIENT = 1;

    public PatientAction() {
        // The no-argument form uses the default title string; the other constructor lets the
        // caller pick the title and keeps the same icon.
        this(R.string.im_action_hzbc);
    }

    public PatientAction(int titleId) {
        super(android.R.drawable.ic_menu_agenda, titleId);
    }

    @Override
    public void onClick() {
        // Only the exact string "doctor" selects the list flow; a missing value defaults to "" and
        // falls through to sending the user's own card.
        if ("doctor".equals(SharedPreferencesUtils.getParam("userType", ""))) {
            PatientListActivity.inPatientListActivity(getActivity(), makeRequestCode(REQUEST_PATIENT));
        } else {
            // The arguments are in the order id, head image, name, the same order as the patient
            // path below; missing preferences become empty strings.
            send(new MyCardAttachment((String) SharedPreferencesUtils.getParam("userId", ""),
                    (String) SharedPreferencesUtils.getParam("nickHead", ""),
                    (String) SharedPreferencesUtils.getParam("nickName", "")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are used only for this action's request code with RESULT_OK and a non-null
        // extras bundle.
        if (requestCode != REQUEST_PATIENT || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        PatientListEntity.PageInfo.ListBean patient = (PatientListEntity.PageInfo.ListBean) data.getExtras().getSerializable("data");
        if (patient != null) {
            send(new MyCardAttachment(patient.getUserId(), patient.getHeadImg(), patient.getNickname()));
        }
    }

    private void send(MyCardAttachment attachment) {
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment));
    }
}
