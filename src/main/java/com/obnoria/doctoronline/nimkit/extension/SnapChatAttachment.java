/*
 * Holds a snap chat attachment as a FileAttachment. It is read from the envelope's data object and
 * written back in the same envelope under type SnapChat, so CustomAttachParser returns it directly
 * without calling fromJson.
 */
package com.obnoria.doctoronline.nimkit.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        load(data);
    }


    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is included only when send is false, so JSON built for sending never
            // carries it.
            if (!send) {
                if (!TextUtils.isEmpty(path)) {
                    data.put(KEY_PATH, path);
                }
            }
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }


    /**
     * A null json throws here, and inside CustomAttachParser.parse that makes the result null. A
     * missing size reads as 0.
     */
    private void load(JSONObject json) {
        path = json.getString(KEY_PATH);
        md5 = json.getString(KEY_MD5);
        url = json.getString(KEY_URL);
        size = json.containsKey(KEY_SIZE)
                ? json.getLong(KEY_SIZE)
                : 0;
    }
}
