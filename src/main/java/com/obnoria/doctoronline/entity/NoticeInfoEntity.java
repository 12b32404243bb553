/*
 * Notice with id, type and content, all strings read through getters only.
 */
package com.obnoria.doctoronline.entity;

public class NoticeInfoEntity {

    private String id;
    private String type;
    private String content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
