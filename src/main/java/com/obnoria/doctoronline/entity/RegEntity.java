/*
 * Read-only result holding token, userId, imAccid, imToken and isPerfect, all strings read through
 * getters.
 */
package com.obnoria.doctoronline.entity;

public class RegEntity {

    private String token;
    private String userId;
    private String imAccid;
    private String imToken;
    /**
     * isPerfect is a string, so it is tested by its text, not as a boolean.
     */
    private String isPerfect;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getImAccid() {
        return imAccid;
    }

    public String getImToken() {
        return imToken;
    }

    public String getIsPerfect() {
        return isPerfect;
    }
}
