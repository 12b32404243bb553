// Stand-in for the NetEase IM SDK's IMMessage. One object serves both ends of a session in this
// process, so the session id and the direction are read from the account logged in now.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class IMMessage {

    private final String toAccount;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private String fromAccount = NIMClient.getCurrentAccount();
    private String content;
    private MsgAttachment attachment;
    private long time = System.currentTimeMillis();
    private boolean clientAntiSpam;

    /**
     * Messages are made with this public constructor, whereas in the SDK IMMessage is an interface
     * whose messages come from MessageBuilder.
     */
    public IMMessage(String toAccount, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.toAccount = toAccount;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** The peer account (P2P) or the team id, as the given account sees it. */
    public String getSessionId(String account) {
        if (sessionType == SessionTypeEnum.P2P && toAccount.equals(account)) {
            return fromAccount;
        }
        return toAccount;
    }

    public String getSessionId() {
        return getSessionId(NIMClient.getCurrentAccount());
    }

    public String getToAccount() {
        return toAccount;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgDirectionEnum getDirect() {
        return fromAccount != null && fromAccount.equals(NIMClient.getCurrentAccount())
                ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setClientAntiSpam(boolean clientAntiSpam) {
        this.clientAntiSpam = clientAntiSpam;
    }
}
