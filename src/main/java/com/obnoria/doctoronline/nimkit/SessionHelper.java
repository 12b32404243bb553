/*
 * Configures the NetEase NIM SDK and its UIKit for the app's chat screens. init() registers a
 * custom attachment parser, message view holders, a session click listener, forward and revoke
 * filters, a revoke observer and an online-status observer, then installs the P2P, team and
 * recent-contact customizations and the UIKit options. The start methods rebuild a customization
 * before opening a chat, so the input-panel actions follow the "userType" value stored in
 * SharedPreferences at that moment. Static fields hold the most recently built customizations, and
 * every session relies on the UIKit-wide hooks that init() installs.
 */
package com.obnoria.doctoronline.nimkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.OfflineActivity;
import com.obnoria.doctoronline.nimkit.action.ArticleAction;
import com.obnoria.doctoronline.nimkit.action.ImageAction;
import com.obnoria.doctoronline.nimkit.action.PatientAction;
import com.obnoria.doctoronline.nimkit.action.QuickreplyAction;
import com.obnoria.doctoronline.nimkit.extension.CustomAttachParser;
import com.obnoria.doctoronline.nimkit.extension.MyArticleAttachment;
import com.obnoria.doctoronline.nimkit.extension.MyCardAttachment;
import com.obnoria.doctoronline.nimkit.extension.RedPacketAttachment;
import com.obnoria.doctoronline.nimkit.extension.SnapChatAttachment;
import com.obnoria.doctoronline.nimkit.extension.StickerAttachment;
import com.obnoria.doctoronline.nimkit.viewholder.MsgViewHolderTip;
import com.obnoria.doctoronline.nimkit.viewholder.MyArticleViewHolder;
import com.obnoria.doctoronline.nimkit.viewholder.MyCardViewHolder;
import com.obnoria.doctoronline.v4.activity.doctor.V4DoctorDetailsActivity;
import com.obnoria.doctoronline.v4.activity.doctor.V4PatientDetailsActivity;
import com.obnoria.doctoronline.v4.activity.user.PostUserInfoActivity;
import com.obnoria.doctoronline.v4.activity.user.UserGroupInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper: every member is static, so the fields below are shared by all callers for
 * the life of the process.
 */
public class SessionHelper {

    public static final boolean USE_LOCAL_ANTISPAM = true;

    /**
     * Created once on first use in getRecentCustomization and reused by later calls.
     */
    private static RecentCustomization recentCustomization;
    /**
     * Overwritten on each getP2pCustomization call, so it holds whichever instance was built last.
     */
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization advancedTeamCustomization;
    /**
     * Overwritten on each getTeamCustomization call, like the P2P field above.
     */
    private static SessionCustomization normalTeamCustomization;
    private static List<PopupMenuItem> menuItemList;
    private static NIMPopupMenu popupMenu;

    /**
     * Registers the SDK-wide hooks, then sets the common customizations and options. The common
     * customizations set here are set again by the two-argument start methods each time they run.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 设置会话中点击事件响应处理
        setSessionListener();
        // 注册消息转发过滤器
        registerMsgForwardFilter();
        // 注册消息撤回过滤器
        registerMsgRevokeFilter();
        // 注册消息撤回监听器
        registerMsgRevokeObserver();
        // 被踢下线时进入下线提示
        registerOnlineStatus();

        //设置自定义消息定制
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        // Passing null works because the team builder never reads its tid argument; the options
        // button gets the team id from UIKit at click time.
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization(null));

        NimUIKit.setRecentCustomization(getRecentCustomization());

        //设置NimUIkit可选配置
        UIKitOptionsSetting();
    }

    /**
     * Rebuilding here means a change to the stored "userType" takes effect at the next chat
     * without calling init() again. It then opens the session with a null anchor.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        startP2PSession(context, account, null);
    }

    /**
     * Hands the anchor straight to NimUIKit and does not reset the common customization. Callers
     * that need the current user type reflected should use the two-argument overload.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        NimUIKit.startP2PSession(context, account, anchor);
    }

    /**
     * Resets the common team customization, then delegates with a null anchor. That overload
     * builds one more customization for the session itself.
     */
    public static void startTeamSession(Context context, String tid) {
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization(null));
        startTeamSession(context, tid, null);
    }

    /**
     * A new customization object is built for this one session and passed directly instead of
     * relying on the common one.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
         NimUIKit.startTeamSession(context, tid, getTeamCustomization(tid), anchor);
    }

    /**
     * Same as the three-argument overload, but it goes through startChatting so that backToClass
     * can also be passed to the UIKit.
     */
    public static void startTeamSession(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, getTeamCustomization(tid), backToClass, anchor);
    }

    /**
     * Builds a new instance on every call instead of caching one, so the action list always
     * matches the user type stored at call time.
     */
    private static SessionCustomization getP2pCustomization() {
        p2pCustomization = new SessionCustomization() {

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public boolean isAllowSendMessage(final IMMessage message) {

                // Delegates to checkLocalAntiSpam, which may rewrite the message content before it
                // is sent, or block it.
                return checkLocalAntiSpam(message);
            }

            @Override
            public MsgAttachment createStickerAttachment(String category, String item) {
                return new StickerAttachment(category, item);
            }
        };
        p2pCustomization.backgroundColor= Color.parseColor("#F6F7F9");
        // The default "" means a missing value is treated as a non-doctor. Only the exact string
        // "doctor" selects the doctor actions.
        String userType = (String) SharedPreferencesUtils.getParam("userType", "");
        // Input panel actions depend on whether the current user is a doctor
        ArrayList<BaseAction> actions = new ArrayList<>();

        // Worked example: for a doctor the list is Image, Patient, Quickreply, Article (4
        // actions). For any other user type it is Image, Patient with the user label, Article (3
        // actions).
        actions.add(new ImageAction());
        if ("doctor".equals(userType)){
            actions.add(new PatientAction());
        }else {
            actions.add(new PatientAction(R.string.im_action_hzbc_user) );
        }
        if ("doctor".equals(userType)){
            actions.add(new QuickreplyAction());
        }

        actions.add(new ArticleAction());
        p2pCustomization.actions = actions;

        p2pCustomization.withSticker = true;

        return p2pCustomization;
    }

    /**
     * Mirrors getP2pCustomization and adds one options button. The tid argument is not read, so
     * the same object serves any team.
     */
    private static SessionCustomization getTeamCustomization(String tid) {
        normalTeamCustomization = new SessionCustomization() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public boolean isAllowSendMessage(final IMMessage message) {

                return checkLocalAntiSpam(message);
            }

            @Override
            public MsgAttachment createStickerAttachment(String category, String item) {
                return new StickerAttachment(category, item);
            }
        };
        normalTeamCustomization.backgroundColor= Color.parseColor("#F6F7F9");
        String userType = (String) SharedPreferencesUtils.getParam("userType", "");
        // Input panel actions depend on whether the current user is a doctor
        ArrayList<BaseAction> actions = new ArrayList<>();

        actions.add(new ImageAction());
        if ("doctor".equals(userType)){
            actions.add(new PatientAction());
        }else {
            actions.add(new PatientAction(R.string.im_action_hzbc_user));
        }
        if ("doctor".equals(userType)){
            actions.add(new QuickreplyAction());
        }

        actions.add(new ArticleAction());
        normalTeamCustomization.actions = actions;

        normalTeamCustomization.withSticker = true;

        List<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
        // On click it opens UserGroupInfoActivity and passes the UIKit-supplied session id under
        // the extra key "id".
        SessionCustomization.OptionsButton cloudButton = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                // 群信息: 成员、免打扰、退群
                context.startActivity(new Intent(context, UserGroupInfoActivity.class).putExtra("id", sessionId));
            }
        };

        buttons.add(cloudButton);
        normalTeamCustomization.buttons = buttons;
        return normalTeamCustomization;
    }

    // Local anti-spam check: 1 replaces the content, 2 blocks sending, 3 flags the message for client anti-spam
    private static boolean checkLocalAntiSpam(final IMMessage message) {
        // Checks the message text against the SDK's local anti-spam lexicon, with "**" passed as
        // the replacement string for matches.
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(message.getContent(), "**");
        // A null result is mapped to 0, which falls through to default, so the message is sent
        // unchanged. Any operator other than 1, 2 or 3 is also allowed unchanged.
        switch (result == null ? 0 : result.getOperator()) {
            case 1:
                // The content is replaced in place on the message object that is about to be sent.
                message.setContent(result.getContent());
                return true;
            case 2:
                return false;
            case 3:
                message.setClientAntiSpam(true);
                return true;
            default:
                return true;
        }
    }

    /**
     * Every message type, avchat included, ends up with the parent class's default digest.
     */
    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {

                @Override
                public String getDefaultDigest(RecentContact recent) {
                    switch (recent.getMsgType()){
                        case avchat:
                            break;
                    }
                    return super.getDefaultDigest(recent);
                }
            };
        }
        return recentCustomization;
    }

    /**
     * Tip messages use MsgViewHolderTip. Messages whose attachment is a MyCardAttachment or a
     * MyArticleAttachment are drawn by their paired holder.
     */
    private static void registerViewHolders() {
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        NimUIKit.registerMsgItemViewHolder(MyCardAttachment.class, MyCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(MyArticleAttachment.class, MyArticleViewHolder.class);
    }

    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {

            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Messages sent by a robot are ignored
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()){
                    return;
                }
                // When the SDK returns no user info for the sender, the click does nothing.
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
                if (user==null) {
                    return;
                }
                String extension = user.getExtension();
                try {
                    // A null extension becomes "", which JSONObject rejects with a JSONException.
                    // An extension with no "userType" key also throws. In both cases the exception
                    // is caught and no screen is opened.
                    JSONObject jsonObject = new JSONObject(extension == null ? "" : extension);
                    String userType = jsonObject.getString("userType");
                    // Routing: a "member" sender seen by a doctor opens V4PatientDetailsActivity
                    // with key "id". A "member" seen by anyone else opens PostUserInfoActivity
                    // with key "userId". Any other sender type opens V4DoctorDetailsActivity with
                    // key "id". The destination screens read different bundle keys.
                    if ("member".equals(userType)) {
                        String myUserType = (String) SharedPreferencesUtils.getParam("userType", "");
                        if ("doctor".equals(myUserType)) {
                            Intent intent = new Intent(context, V4PatientDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", message.getFromAccount());
                            bundle.putString("action", "look");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PostUserInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", message.getFromAccount());
                            bundle.putString("action", "look");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, V4DoctorDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", message.getFromAccount());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
                if (user==null)
                    return;
                String extension = user.getExtension();
                try {
                    JSONObject jsonObject = new JSONObject(extension == null ? "" : extension);
                    jsonObject.getString("nickname");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        };
        NimUIKit.setSessionListener(listener);
    }

    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {

            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Snap-chat and red packet messages cannot be forwarded
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null
                        && (message.getAttachment() instanceof  SnapChatAttachment
                        || message.getAttachment() instanceof RedPacketAttachment)) {
                    return true;
                }
                // Messages sent by a robot cannot be forwarded
                if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return true;
                }
                return false;
            }
        });
    }

    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {

                // The stored IM account defaults to "". With that default, only a session whose id
                // is the empty string matches the check below.
                String mAccount = (String) SharedPreferencesUtils.getParam("nim_acc", "");

                // Red packet messages can never be revoked, whatever session they are in.
                if (message.getAttachment() != null
                        && message.getAttachment() instanceof RedPacketAttachment) {
                    return true;
                }

                // A session whose id equals the user's own account is a chat with oneself.
                // Revoking is suppressed there.
                if (mAccount.equals(message.getSessionId())) {
                    return true;
                }
                return false;
            }
        });
    }

    private static void registerMsgRevokeObserver() {
        // Revoke notifications are handled by the UIKit's stock observer. The true flag registers
        // it, rather than unregistering it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    private static void registerOnlineStatus() {
        // Registered with true, so the observer stays active for every later status change until
        // it is unregistered.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {

                // Logs every status change with its numeric value.
                LogUtil.v("TAG---", "\u6211\u767b\u5f55\u72b6\u6001-" + statusCode.getValue());
                // Only statuses for which the SDK will not try to log in again lead to the offline
                // screen. Other changes, such as a temporary disconnect, are only logged.
                if (statusCode.wontAutoLoginForever()) {
                    Intent intent = new Intent(MyApplication.getContext(), OfflineActivity.class);
                    // The activity is started from the application context rather than from an
                    // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            }
        }, true);
    }

    // Optional NimUIKit settings
    private static UIKitOptions UIKitOptionsSetting() {
        // Changes the shared UIKit options object in place. init() ignores the return value, so
        // the changes take effect through that shared object.
        UIKitOptions options = NimUIKit.getOptions();
        options.messageLeftBackground = R.drawable.v4_nim_message_left_bg;

        options.messageRightBackground = R.drawable.v4_nim_message_right_bg;

        // These two settings turn on @-mentions and let team members be picked as mention targets.
        options.aitEnable = true;

        options.aitTeamMember = true;

        options.disableAudioPlayedStatusIcon = false;

        // Lets team managers revoke messages. The next setting has the UIKit handle message read
        // receipts.
        options.enableTeamManagerRevokeMsg = true;

        options.shouldHandleReceipt = true;


        return options;
    }
}
