/*
 * Holds a red packet message as a custom attachment of type RedPacket; packData and parseData map
 * redPacketId, title and content to and from JSON keys of the same names, and with only the
 * no-argument constructor these fields are set solely by parseData.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包消息：红包id、标题和祝福语。
 */
public class RedPacketAttachment extends CustomAttachment {
    private String redPacketId;
    private String title;
    private String content;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        redPacketId = data.getString("redPacketId");
        title = data.getString("title");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("redPacketId", redPacketId);
        data.put("title", title);
        data.put("content", content);
        return data;
    }
}
