/*
 * Turns the JSON envelope of a custom IM message into an attachment object, and builds that
 * envelope for outgoing messages. The envelope has an integer "type" and an optional "data"
 * object. parse picks a class by type and feeds it data, while packData writes the same two keys.
 * The toJson methods of CustomAttachment and SnapChatAttachment call packData, so both directions
 * share one format.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing "type" yields a null Integer whose unboxing throws; the empty catch then
            // makes parse return null, as it does for any other failure.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.SnapChat:
                    // SnapChatAttachment is a FileAttachment, not a CustomAttachment
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.MultiRetweet:
                    attachment = new MultiRetweetAttachment();
                    break;
                case CustomAttachmentType.MyCard:
                    attachment = new MyCardAttachment();
                    break;
                case CustomAttachmentType.Wz:
                    attachment = new MyArticleAttachment();
                    break;
                // Codes with no case here, such as RTS or OpenedRedPacket, keep their raw data in
                // a DefaultCustomAttachment instead of being dropped.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data leaves the key out, e.g. packData(3, null) gives {"type":3}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
