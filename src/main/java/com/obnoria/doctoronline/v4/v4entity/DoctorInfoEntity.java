/*
 * Holds one doctor's profile (photo address, nickname, level, hospital, department and two
 * counts), all as read-only strings. No setter or constructor assigns these fields, so each stays
 * null unless filled when the object is built from reply data. The two counts must be parsed
 * before any arithmetic.
 */
package com.obnoria.doctoronline.v4.v4entity;

public class DoctorInfoEntity {

    private String headImg;
    private String nickname;
    private String level;
    private String hospital;
    private String department;
    private String memberNum;
    private String followNum;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLevel() {
        return level;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public String getFollowNum() {
        return followNum;
    }
}
