/*
 * A flat, read-only record in which every count is an int defaulting to 0. Each area has a total
 * and a separate new count, such as memberNum beside memberNewNum. The message list reuses
 * UserHomeDataEntity.MessageBean, so a change to that class changes what this one carries.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 旧版医生首页：医生信息、待办/异常/消息数、患者/病程/咨询/随访计划的总数与新增、医生留言 */
public class DoctorHomeInfoEntity {

    private String headImg;
    private String nickname;
    private String level;
    private String hospital;
    private String department;
    /**
     * These counts are ints, so a missing value shows as 0, and a caller can't tell a missing
     * value from a real zero.
     */
    private int reportNum;
    private int exceptionNum;
    private int messageNum;
    private int memberNum;
    private int memberNewNum;
    private int diseaseNum;
    private int diseaseNewNum;
    private int consultNum;
    private int consultNewNum;
    private int followNum;
    private int followNewNum;
    /**
     * Stays null when absent, so a caller checks it before looping.
     */
    private List<UserHomeDataEntity.MessageBean> doctorMessageReplyList;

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

    public int getReportNum() {
        return reportNum;
    }

    public int getExceptionNum() {
        return exceptionNum;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getMemberNewNum() {
        return memberNewNum;
    }

    public int getDiseaseNum() {
        return diseaseNum;
    }

    public int getDiseaseNewNum() {
        return diseaseNewNum;
    }

    public int getConsultNum() {
        return consultNum;
    }

    public int getConsultNewNum() {
        return consultNewNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFollowNewNum() {
        return followNewNum;
    }

    public List<UserHomeDataEntity.MessageBean> getDoctorMessageReplyList() {
        return doctorMessageReplyList;
    }
}
