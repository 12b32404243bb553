package com.obnoria.doctoronline.entity;

import java.util.List;

/** 旧版医生首页：医生信息、待办/异常/消息数、患者/病程/咨询/随访计划的总数与新增、医生留言 */
public class DoctorHomeInfoEntity {

    private String headImg;
    private String nickname;
    private String level;
    private String hospital;
    private String department;
    private int reportNum;
    private int exceptionNum;
    private int messageNum;
    private int memberTotalNum;
    private int memberNewNum;
    private int diseaseTotalNum;
    private int diseaseNewNum;
    private int consultTotalNum;
    private int consultNewNum;
    private int followTotalNum;
    private int followNewNum;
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

    public int getMemberTotalNum() {
        return memberTotalNum;
    }

    public int getMemberNewNum() {
        return memberNewNum;
    }

    public int getDiseaseTotalNum() {
        return diseaseTotalNum;
    }

    public int getDiseaseNewNum() {
        return diseaseNewNum;
    }

    public int getConsultTotalNum() {
        return consultTotalNum;
    }

    public int getConsultNewNum() {
        return consultNewNum;
    }

    public int getFollowTotalNum() {
        return followTotalNum;
    }

    public int getFollowNewNum() {
        return followNewNum;
    }

    public List<UserHomeDataEntity.MessageBean> getDoctorMessageReplyList() {
        return doctorMessageReplyList;
    }
}
