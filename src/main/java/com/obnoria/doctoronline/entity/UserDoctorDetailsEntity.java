/*
 * Doctor detail record: profile text, a weekly schedule, membership plans and the doctor's group.
 * DoctorTimesBean entries pair a week with a time, and VipListBean entries describe plans with a
 * price and a day value; check is the only field in the file that has a setter, so it is the one
 * place callers can mark a plan.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class UserDoctorDetailsEntity {

    private String nickname;
    private String headImg;
    private String level;
    private String hospital;
    private String department;
    private String intro;
    private String tags;
    private String timeStr;
    /**
     * Structured weekday slots; timeStr is a separate string field from the same record and is not
     * derived from this list.
     */
    private List<DoctorTimesBean> doctorTimes;
    /**
     * isCollection and isMainDoctor are ints while isVip is a String, so flag checks must compare
     * against the matching type.
     */
    private int isCollection;
    private int isMainDoctor;
    private String isVip;
    private String vipExpireTime;
    private List<VipListBean> vipList;
    /**
     * The group fields describe one group; memberHeadImgs is a single string rather than a list,
     * so any splitting into several images is up to the caller.
     */
    private String groupId;
    private String groupImg;
    private String groupName;
    private String memberNum;
    private String memberHeadImgs;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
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

    public String getIntro() {
        return intro;
    }

    public String getTags() {
        return tags;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public List<DoctorTimesBean> getDoctorTimes() {
        return doctorTimes;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsMainDoctor() {
        return isMainDoctor;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public String getMemberHeadImgs() {
        return memberHeadImgs;
    }

    public static class DoctorTimesBean {

        private String week;
        private String time;

        public String getWeek() {
            return week;
        }

        public String getTime() {
            return time;
        }
    }

    public static class VipListBean {

        private String id;
        private String name;
        /**
         * price is a float while originalPrice is a String, so comparing or displaying them
         * together needs a parse or format step.
         */
        private float price;
        private String originalPrice;
        private String day;
        /**
         * check starts false unless the parsed data supplies it and can be flipped through
         * setCheck.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getDay() {
            return day;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
