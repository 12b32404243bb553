// Stand-in for the NetEase IM SDK's MsgAttachment: a message's attachment, sent as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
