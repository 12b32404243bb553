/*
 * A plain holder pairing a code string with an isExist value, which is kept as a String; both are
 * set and read through accessors.
 */
package com.obnoria.doctoronline.entity;

public class MsgCodeEntity {

    private String code;
    private String isExist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
