// Stand-in for the NetEase UIKit's NimUIKit: login through the IM stand-in, the registrations the app
// makes (customizations, view holders, listeners, filters) and the start of the chat screen.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class NimUIKit {

    private static final UIKitOptions options = new UIKitOptions();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();
    private static Class<? extends MsgViewHolderBase> tipViewHolder;
    private static String account;
    private static SessionCustomization commonP2PCustomization;
    private static SessionCustomization commonTeamCustomization;
    private static RecentCustomization recentCustomization = new DefaultRecentCustomization();
    private static SessionEventListener sessionListener;
    private static MsgRevokeFilter msgRevokeFilter;

    /**
     * Unlike the UIKit's login, which records the account once the login succeeds, this stub only
     * hands the callback on, so getAccount stays null until loginSuccess is called.
     */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void loginSuccess(String account) {
        NimUIKit.account = account;
    }

    public static void logout() {
        account = null;
    }

    /** The account the UIKit shows data for (set by loginSuccess), or null. */
    public static String getAccount() {
        return account;
    }

    // The anchor message is not used: the chat screen opens at the latest message.
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P, commonP2PCustomization, null);
    }

    public static void startTeamSession(Context context, String tid, SessionCustomization customization, IMMessage anchor) {
        startChatting(context, tid, SessionTypeEnum.Team, customization, null, anchor);
    }

    /**
     * The anchor is ignored here and the screen opens at the latest message, unlike the UIKit,
     * which opens the chat at the anchor message.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        if (customization == null) {
            customization = sessionType == SessionTypeEnum.Team ? commonTeamCustomization : commonP2PCustomization;
        }
        MessageActivity.start(context, id, sessionType, customization, backToClass);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamCustomization = customization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        recentCustomization = customization;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipViewHolder = viewHolder;
    }

    /** The view holder registered for the message, or null for the plain text one. */
    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipViewHolder;
        }
        for (Map.Entry<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> e : viewHolders.entrySet()) {
            if (e.getKey().isInstance(message.getAttachment())) {
                return e.getValue();
            }
        }
        return null;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    // The stand-in chat screen does not forward messages, so there is nothing to filter.
    public static void setMsgForwardFilter(MsgForwardFilter filter) {
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    /** The IM name of an account, or the account itself when none is known. */
    public static String getDisplayName(String account) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        return user == null || user.getName() == null ? account : user.getName();
    }
}
