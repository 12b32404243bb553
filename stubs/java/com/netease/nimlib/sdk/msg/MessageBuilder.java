// Stand-in for the NetEase IM SDK's MessageBuilder: makes the messages the app and the chat screen send.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage message = new IMMessage(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        ImageAttachment attachment = new ImageAttachment();
        // Only the path and size are filled in, whereas the SDK's builder also records the
        // picture's width, height and md5.
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        return createMessage(sessionId, sessionType, MsgTypeEnum.image, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createMessage(sessionId, sessionType, MsgTypeEnum.custom, attachment);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.tip);
    }

    private static IMMessage createMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, MsgAttachment attachment) {
        IMMessage message = new IMMessage(sessionId, sessionType, type);
        message.setAttachment(attachment);
        return message;
    }
}
