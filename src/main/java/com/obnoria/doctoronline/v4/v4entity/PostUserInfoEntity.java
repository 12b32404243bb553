/*
 * Holds the profile and social counts that getUserInfo in V4UserHomeInterface returns from
 * member/v4/moments/userInfo, with every field reached through a plain getter and setter. Field
 * names must match the response's JSON keys.
 */
package com.obnoria.doctoronline.v4.v4entity;

public class PostUserInfoEntity {

    /**
     * Numeric fields are primitive ints, so any count the response leaves out stays 0.
     */
    private int fansNum;
    private int follow;
    private int followNum;
    private int likeNum;
    /**
     * likedNum and likeNum are separate counts; mixing them up shows the wrong figure.
     */
    private int likedNum;
    private String patientHeadImg;
    private String patientNickname;
    /**
     * userId is kept as a String, unlike the int counts above.
     */
    private String userId;

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
    }

    public String getPatientHeadImg() {
        return patientHeadImg;
    }

    public void setPatientHeadImg(String patientHeadImg) {
        this.patientHeadImg = patientHeadImg;
    }

    public String getPatientNickname() {
        return patientNickname;
    }

    public void setPatientNickname(String patientNickname) {
        this.patientNickname = patientNickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
