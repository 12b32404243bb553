/*
 * Custom chat attachment of type Wz for an article card, holding id, title and image.
 * ArticleAction builds it with the three-argument constructor; parsing fills the same fields from
 * the JSON, and packData writes them back under the same keys, "id", "title" and "img". The
 * getters let other code read the card fields after parsing.
 */
package com.obnoria.doctoronline.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 文章分享：文章id、标题和封面图。
 */
public class MyArticleAttachment extends CustomAttachment {
    private String id;
    private String title;
    private String img;

    public MyArticleAttachment() {
        super(CustomAttachmentType.Wz);
    }

    public MyArticleAttachment(String id, String title, String img) {
        // Delegating to this() makes sure the attachment type is set for cards built directly as
        // well as for parsed ones.
        this();
        this.id = id;
        this.title = title;
        this.img = img;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Keys missing from the JSON leave the matching field null, which the getters then return.
        id = data.getString("id");
        title = data.getString("title");
        img = data.getString("img");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("title", title);
        data.put("img", img);
        return data;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
