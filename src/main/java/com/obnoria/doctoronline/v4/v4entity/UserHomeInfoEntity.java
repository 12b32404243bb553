/*
 * Holds the data for a user's home view: the main doctor, recommended doctors, doctor replies, VIP
 * and consultation-plan terms, the patient's photo and name, and the latest follow-up, disease and
 * risk records. The class and each nested bean implement Serializable, which Java serialization
 * needs for every object held in a field. This lets the whole tree be stored as one Serializable
 * value, such as an Intent extra. Every field is read-only. Absent nested objects stay null, and
 * absent int fields read as 0.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.io.Serializable;
import java.util.List;

public class UserHomeInfoEntity implements Serializable {

    /**
     * mainDoctor, vip, tag and askVip are int codes; this class gives no meaning to their values.
     */
    private int mainDoctor;
    private DoctorInfoVoBean doctorInfoVo;
    /**
     * doctorList items inherit every field of DoctorInfoVoBean, so the same binding code can show
     * a recommended doctor or the main doctor.
     */
    private List<DoctorListBean> doctorList;
    private List<DoctorMessageReplyListBean> doctorMessageReplyList;
    private int vip;
    /**
     * The VIP prices are strings, so any arithmetic on them needs parsing first.
     */
    private String vipPrice;
    private String vipOriginalPrice;
    private String vipVideo;
    private int tag;
    private String patientHeadImg;
    private String patientNickname;
    private FollowLogBean followLog;
    private DiseaseVoBean diseaseVo;
    private RiskLogBean riskLog;
    /**
     * Consultation-plan fields: an int flag, an int count, price and content strings, and a doctor
     * id.
     */
    private int askVip;
    private int askVipNum;
    private String askVipPrice;
    private String askVipContent;
    private String askVipDoctorId;

    public int getMainDoctor() {
        return mainDoctor;
    }

    public DoctorInfoVoBean getDoctorInfoVo() {
        return doctorInfoVo;
    }

    public List<DoctorListBean> getDoctorList() {
        return doctorList;
    }

    public List<DoctorMessageReplyListBean> getDoctorMessageReplyList() {
        return doctorMessageReplyList;
    }

    public int getVip() {
        return vip;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public String getVipOriginalPrice() {
        return vipOriginalPrice;
    }

    public String getVipVideo() {
        return vipVideo;
    }

    public int getTag() {
        return tag;
    }

    public String getPatientHeadImg() {
        return patientHeadImg;
    }

    public String getPatientNickname() {
        return patientNickname;
    }

    public FollowLogBean getFollowLog() {
        return followLog;
    }

    public DiseaseVoBean getDiseaseVo() {
        return diseaseVo;
    }

    public RiskLogBean getRiskLog() {
        return riskLog;
    }

    public int getAskVip() {
        return askVip;
    }

    public int getAskVipNum() {
        return askVipNum;
    }

    public String getAskVipPrice() {
        return askVipPrice;
    }

    public String getAskVipContent() {
        return askVipContent;
    }

    public String getAskVipDoctorId() {
        return askVipDoctorId;
    }

    /**
     * A doctor's profile. isVip is an int and vipExpireTime a string, so comparing expiry against
     * a date needs parsing first.
     */
    public static class DoctorInfoVoBean implements Serializable {

        private String id;
        private String headImg;
        private String nickname;
        private String level;
        private String hospital;
        private String department;
        private int isVip;
        private String vipExpireTime;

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
    }

    /** 推荐医生: 与主诊医生同样的字段 */
    public static class DoctorListBean extends DoctorInfoVoBean {
    }

    /**
     * One doctor reply, reduced to its text.
     */
    public static class DoctorMessageReplyListBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * Latest follow-up: a validTime string, content, remarks and an int expire code.
     */
    public static class FollowLogBean implements Serializable {

        private String validTime;
        private String content;
        private String remarks;
        private int expire;

        public String getValidTime() {
            return validTime;
        }

        public String getContent() {
            return content;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getExpire() {
            return expire;
        }
    }

    /**
     * Disease record. riskLevel here is an int, unlike the string level in RiskListEntity, so code
     * that shares one level mapping must convert between the two.
     */
    public static class DiseaseVoBean implements Serializable {

        private int riskLevel;
        /**
         * remarksV4 is kept apart from remarks; this class does not combine them.
         */
        private String remarksV4;
        private String treatmentType;
        private String effect;
        private String remarks;
        /**
         * imgs holds all image references in one string.
         */
        private String imgs;

        public int getRiskLevel() {
            return riskLevel;
        }

        public String getRemarksV4() {
            return remarksV4;
        }

        public String getTreatmentType() {
            return treatmentType;
        }

        public String getEffect() {
            return effect;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getImgs() {
            return imgs;
        }
    }

    /**
     * Risk summary: an int level, the three counts as strings, remarks as JSON text, and a list of
     * scored items.
     */
    public static class RiskLogBean implements Serializable {

        private int riskLevel;
        private String highNum;
        private String middleNum;
        private String lowNum;
        /**
         * The remarks arrive as JSON text and are not parsed into objects here.
         */
        private String riskRemarksJson;
        private List<LiveListBean> liveList;

        public int getRiskLevel() {
            return riskLevel;
        }

        public String getHighNum() {
            return highNum;
        }

        public String getMiddleNum() {
            return middleNum;
        }

        public String getLowNum() {
            return lowNum;
        }

        public String getRiskRemarksJson() {
            return riskRemarksJson;
        }

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        /**
         * Each entry pairs a title with a float score.
         */
        public static class LiveListBean implements Serializable {

            private String title;
            private float score;

            public String getTitle() {
                return title;
            }

            public float getScore() {
                return score;
            }
        }
    }
}
