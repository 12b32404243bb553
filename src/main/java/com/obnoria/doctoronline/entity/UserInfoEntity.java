/*
 * Current user's profile: account, nickname, avatar, sex, birthday and phone, a separate patient
 * name, avatar and relation, third-party account IDs, an ID card number and a contact person with
 * phone.
 */
package com.obnoria.doctoronline.entity;

public class UserInfoEntity {

    private String account;
    private String nickname;
    private String headImg;
    /**
     * sex and vip are ints; this class defines no meaning for their values.
     */
    private int sex;
    private String birthday;
    private String phone;
    /**
     * The patient fields describe a patient tied to this account and are separate from the
     * account's own nickname and headImg.
     */
    private String patientRelation;
    private String patientNickname;
    private String patientHeadImg;
    private int vip;
    /**
     * These identifier fields have no initializer, so each stays null unless the parsed data sets
     * it.
     */
    private String qq;
    private String wechatId;
    private String alipayId;
    private String idCard;
    private String linkMan;
    private String linkPhone;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getPatientRelation() {
        return patientRelation;
    }

    public String getPatientNickname() {
        return patientNickname;
    }

    public String getPatientHeadImg() {
        return patientHeadImg;
    }

    public int getVip() {
        return vip;
    }

    public String getQq() {
        return qq;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }
}
