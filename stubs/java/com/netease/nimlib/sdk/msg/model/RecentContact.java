// Stand-in for the NetEase IM SDK's RecentContact: one session in an account's recent list, with its
// last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage lastMessage;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(IMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public MsgTypeEnum getMsgType() {
        return lastMessage == null ? MsgTypeEnum.text : lastMessage.getMsgType();
    }

    public String getContent() {
        return lastMessage == null ? "" : lastMessage.getContent();
    }

    public long getTime() {
        return lastMessage == null ? 0 : lastMessage.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
