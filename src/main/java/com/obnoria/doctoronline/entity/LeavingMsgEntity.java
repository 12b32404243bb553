/*
 * Serializable id and content pair for one message, read through its two getters only.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;

public class LeavingMsgEntity implements Serializable {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
