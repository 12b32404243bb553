/*
 * Collects a price setting through setters only: id, user id, VIP id, price and a deletion flag,
 * all as strings. It has no getters, so nothing in this class reads its values back.
 */
package com.obnoria.doctoronline.entity;

public class CostPriceEntity {

    private String id;
    private String userId;
    private String price;
    private String vipId;
    private String delFlag;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
