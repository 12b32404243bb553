/*
 * Custom chat attachment of type MultiRetweet carrying four strings: source session id and name,
 * and the url and md5 of the merged message file. packData writes them under the same keys that
 * parseData reads, so a packed attachment parses back to the same values, and any missing key
 * reads as null.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 合并转发消息：来源会话和合并后消息文件的地址、md5。
 */
public class MultiRetweetAttachment extends CustomAttachment {
    private String sessionID;
    private String sessionName;
    private String url;
    private String md5;

    public MultiRetweetAttachment() {
        super(CustomAttachmentType.MultiRetweet);
    }

    @Override
    protected void parseData(JSONObject data) {
        sessionID = data.getString("sessionID");
        sessionName = data.getString("sessionName");
        url = data.getString("url");
        md5 = data.getString("md5");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("sessionID", sessionID);
        data.put("sessionName", sessionName);
        data.put("url", url);
        data.put("md5", md5);
        return data;
    }
}
