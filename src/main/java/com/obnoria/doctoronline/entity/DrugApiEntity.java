/*
 * Holds an item's id, video, detail, current price as text and a buy flag; buy defaults to false,
 * so a missing value reads as not bought.
 */
package com.obnoria.doctoronline.entity;

public class DrugApiEntity {

    private String id;
    private String video;
    private String detail;
    private String nowPrice;
    private boolean buy;

    public String getId() {
        return id;
    }

    public String getVideo() {
        return video;
    }

    public String getDetail() {
        return detail;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public boolean isBuy() {
        return buy;
    }
}
