// Stand-in for the NetEase UIKit's NimMessageRevokeObserver: a revoked message leaves a tip in its session.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimMessageRevokeObserver implements Observer<IMMessage> {

    @Override
    public void onEvent(IMMessage message) {
        IMMessage tip = MessageBuilder.createTipMessage(message.getToAccount(), message.getSessionType());
        tip.setFromAccount(message.getFromAccount());
        tip.setContent(NimUIKit.getDisplayName(message.getFromAccount()) + "撤回了一条消息");
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
