// Stand-in for the NetEase UIKit's SessionCustomization: what a chat screen offers (actions, title-bar
// buttons, background) and the check before a message goes out.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class SessionCustomization {

    public int backgroundColor;
    public List<BaseAction> actions;
    public boolean withSticker;
    public List<OptionsButton> buttons;

    public abstract static class OptionsButton {
        public abstract void onClick(Context context, View view, String sessionId);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
