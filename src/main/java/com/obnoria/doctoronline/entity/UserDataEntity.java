/*
 * User identity record holding user ID, unionid, nickname and icon strings, all read-only through
 * getters.
 */
package com.obnoria.doctoronline.entity;

public class UserDataEntity {

    private String userID;
    private String unionid;
    private String nickname;
    private String icon;

    public String getUserID() {
        return userID;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
