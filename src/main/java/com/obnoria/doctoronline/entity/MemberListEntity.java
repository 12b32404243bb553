/*
 * Serializable member row with two ids (id and userIdObj), a name and an avatar, plus a check
 * flag, the only field with a setter.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;

public class MemberListEntity implements Serializable {

    private String id;
    private String userIdObj;
    private String name;
    private String headImg;
    /**
     * Starts false and is changed in place through setCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getUserIdObj() {
        return userIdObj;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
