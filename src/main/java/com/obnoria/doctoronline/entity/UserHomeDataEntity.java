/*
 * Patient home payload: an int for the main doctor, that doctor's summary, a list of doctor
 * replies and one follow-up log entry. MessageBean is also used by HomeFragment, which reads
 * DoctorHomeInfoEntity.getDoctorMessageReplyList as a list of these.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 旧版患者首页：主治医生、医生留言、随访提醒 */
public class UserHomeDataEntity {

    /**
     * mainDoctor is a plain int kept apart from doctorInfoVo, which carries the doctor's details.
     */
    private int mainDoctor;
    private DoctorInfoVoBean doctorInfoVo;
    private List<MessageBean> doctorMessageReplyList;
    /**
     * The follow-up log type is borrowed from MemberReportEntity, so changing that nested class
     * changes this payload as well.
     */
    private MemberReportEntity.FollowLogBean followLog;

    public int getMainDoctor() {
        return mainDoctor;
    }

    public DoctorInfoVoBean getDoctorInfoVo() {
        return doctorInfoVo;
    }

    public List<MessageBean> getDoctorMessageReplyList() {
        return doctorMessageReplyList;
    }

    public MemberReportEntity.FollowLogBean getFollowLog() {
        return followLog;
    }

    public static class DoctorInfoVoBean {
        private String id;
        private String headImg;
        private String nickname;
        private String level;
        private String hospital;
        private String department;
        /**
         * isVip is an int here but a String in UserDoctorDetailsEntity, so the two records cannot
         * share comparison code.
         */
        private int isVip;
        private String vipExpireTime;
        private String timeStr;

        public String getId() {
            return id;
        }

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

        public int getIsVip() {
            return isVip;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }

        public String getTimeStr() {
            return timeStr;
        }
    }

    /**
     * Only the message text is kept; HomeFragment turns each instance's content into one line of
     * its scrolling notice.
     */
    public static class MessageBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
