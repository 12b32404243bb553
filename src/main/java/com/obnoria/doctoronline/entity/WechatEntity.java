/*
 * Holds a single appid string, exposed through a getter only.
 */
package com.obnoria.doctoronline.entity;

public class WechatEntity {

    private String appid;

    public String getAppid() {
        return appid;
    }
}
