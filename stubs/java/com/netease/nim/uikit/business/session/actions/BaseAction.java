// Stand-in for the NetEase UIKit's BaseAction: an action button of the chat screen (icon, title, onClick),
// with the session it acts in and its own range of request codes.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private MessageActivity container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    /** Called by the chat screen: the action is its index-th one. */
    public void setContainer(MessageActivity container, int index) {
        this.container = container;
        this.index = index;
    }

    public Activity getActivity() {
        return container;
    }

    public String getAccount() {
        return container.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return container.getSessionType();
    }

    /** Sends through the chat screen, after the session customization's check. */
    protected void sendMessage(IMMessage message) {
        container.sendMessage(message);
    }

    /** A request code (0-255) tagged with this action, so its result comes back to onActivityResult. */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onClick();
}
