/*
 * Custom chat attachment of type Guess that stores one int, written and read under the "value"
 * key. With fastjson's getIntValue, a missing key parses as 0, which is outside the documented 1
 * to 3 range.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 猜拳消息：value 1石头 2剪刀 3布。
 */
public class GuessAttachment extends CustomAttachment {
    private int value;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    @Override
    protected void parseData(JSONObject data) {
        value = data.getIntValue("value");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value);
        return data;
    }
}
