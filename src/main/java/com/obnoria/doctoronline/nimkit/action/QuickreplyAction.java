/*
 * Chat action that opens the quick-reply list for a result and sends the chosen reply's content as
 * a plain text message in the current session. onClick starts the list with a code from
 * makeRequestCode, and onActivityResult reads a LeavingMsgEntity from the "data" extra.
 */
package com.obnoria.doctoronline.nimkit.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.home.QuickreplyActivity;
import com.obnoria.doctoronline.entity.LeavingMsgEntity;

/**
 * 快捷回复：从快捷回复列表选一条，作为文字消息发送。
 */
public class QuickreplyAction extends BaseAction {
    private static final int REQUEST_REPLY = 1;

    public QuickreplyAction() {
        super(android.R.drawable.ic_menu_edit, R.string.im_action_quickreply);
    }

    @Override
    public void onClick() {
        QuickreplyActivity.inQuickreplyActivity(getActivity(), makeRequestCode(REQUEST_REPLY));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, a different request code or a missing extras bundle ends here without sending.
        if (requestCode != REQUEST_REPLY || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        LeavingMsgEntity reply = (LeavingMsgEntity) data.getExtras().getSerializable("data");
        // A null reply or empty content is skipped, so blank text messages are never sent.
        if (reply != null && !TextUtils.isEmpty(reply.getContent())) {
            sendMessage(MessageBuilder.createTextMessage(getAccount(), getSessionType(), reply.getContent()));
        }
    }
}
