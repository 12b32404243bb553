/*
 * Base for custom attachments: each subclass passes its type code to the constructor and
 * implements parseData and packData. toJson wraps packData's result with that code in the shared
 * envelope, whatever its flag.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // A message without "data" skips parseData, so subclasses can assume a non-null object.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean b) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
