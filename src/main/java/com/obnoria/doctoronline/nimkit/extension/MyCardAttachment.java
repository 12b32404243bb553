/*
 * Carries a patient card as a custom chat attachment. The constructors fill uid, headImg and
 * nickName. packData writes them into a JSON object under those same keys, and parseData reads
 * them back, so the key strings in both methods must stay identical for a card to survive a round
 * trip.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 患者病历名片：患者的userId(也是其IM账号)、头像和昵称。
 */
public class MyCardAttachment extends CustomAttachment {
    private String uid;
    private String headImg;
    private String nickName;

    public MyCardAttachment() {
        super(CustomAttachmentType.MyCard);
    }

    public MyCardAttachment(String uid, String headImg, String nickName) {
        // Runs the no-argument constructor first so the attachment type is set to MyCard before
        // the three fields are filled.
        this();
        this.uid = uid;
        this.headImg = headImg;
        this.nickName = nickName;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString("uid");
        headImg = data.getString("headImg");
        nickName = data.getString("nickName");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("headImg", headImg);
        data.put("nickName", nickName);
        return data;
    }

    public String getUid() {
        return uid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }
}
