/*
 * Holds a doctor profile as strings read through getters: audit state and note, images, personal
 * details, workplace, level, intro, a message count, account and wechatId.
 */
package com.obnoria.doctoronline.entity;

public class DoctorInfoEntity {

    /**
     * The audit state is kept as text, so checks against it need equals rather than ==, since it
     * is a String.
     */
    private String stateAudit;
    private String auditIntro;
    private String headImg;
    private String img;
    private String nickname;
    private String sex;
    private String birthday;
    private String phone;
    private String hospital;
    private String department;
    private String level;
    private String intro;
    /**
     * Text here, while DoctorHomeInfoEntity keeps messageNum as an int.
     */
    private String messageNum;
    private String account;
    private String wechatId;

    public String getStateAudit() {
        return stateAudit;
    }

    public String getAuditIntro() {
        return auditIntro;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getLevel() {
        return level;
    }

    public String getIntro() {
        return intro;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public String getAccount() {
        return account;
    }

    public String getWechatId() {
        return wechatId;
    }
}
