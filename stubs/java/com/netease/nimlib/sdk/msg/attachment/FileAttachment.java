// Stand-in for the NetEase IM SDK's FileAttachment: a file's local path, md5, url and size.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {

    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toJson(boolean send) {
        try {
            // The local path stays on this device.
            return new JSONObject().put("path", send ? null : path).put("md5", md5).put("url", url)
                    .put("size", size).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
