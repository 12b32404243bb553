/*
 * Holds a doctor-details reply: a code and a message, then data with a doctor profile, a schedule
 * text, a list of week and time slots and a list of price options. Each part is read-only and may
 * be null when absent, so callers check doctorVO and both lists before use.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class DoctorDoctorDetailsEntity {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private DoctorVOBean doctorVO;
        /**
         * A single string next to the doctorTimeList slots; the two are separate values, and
         * nothing here keeps them in step.
         */
        private String timeStr;
        private List<DoctorTimesBean> doctorTimeList;
        private List<DoctorPriceListBean> doctorPriceList;

        public DoctorVOBean getDoctorVO() {
            return doctorVO;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public List<DoctorTimesBean> getDoctorTimeList() {
            return doctorTimeList;
        }

        public List<DoctorPriceListBean> getDoctorPriceList() {
            return doctorPriceList;
        }

        public static class DoctorVOBean {

            private String headImg;
            private String nickname;
            private String level;
            private String hospital;
            private String department;
            private String intro;
            /**
             * One string, not a list, so any split into separate tags has to happen outside this
             * class.
             */
            private String tags;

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

            public String getIntro() {
                return intro;
            }

            public String getTags() {
                return tags;
            }
        }

        public static class DoctorTimesBean {

            /**
             * Week and time are both strings, so ordering slots by day needs parsing first.
             */
            private String week;
            private String time;

            public String getWeek() {
                return week;
            }

            public String getTime() {
                return time;
            }
        }

        public static class DoctorPriceListBean {

            private String name;
            private String price;
            /**
             * Price, vipPrice and day are strings, so arithmetic on them needs parsing, which
             * throws NumberFormatException on null or non-numeric text.
             */
            private String vipPrice;
            private String day;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getVipPrice() {
                return vipPrice;
            }

            public String getDay() {
                return day;
            }
        }
    }
}
