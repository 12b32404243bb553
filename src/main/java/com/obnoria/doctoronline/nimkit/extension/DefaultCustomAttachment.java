/*
 * Keeps the data of an unrecognised attachment type as a raw JSON string and parses it back when
 * sent.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        // The incoming type code is not kept, so toJson writes type 0 rather than the code that
        // was received.
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = null;
        // If content cannot be parsed, json stays null and the envelope carries only "type".
        try {
            json = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return json;
    }

    public String getContent() {
        return content;
    }
}
