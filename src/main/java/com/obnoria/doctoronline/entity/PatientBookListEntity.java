/*
 * Nests a page of patient rows inside a data block that also carries a total count and a current
 * registration count. Each row gives user id, avatar, nickname, a submit marker, registration text
 * and a letter, which is the only field callers can set.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class PatientBookListEntity {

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

        /**
         * The total is a string while curRegisterNum is an int, so the two counts need different
         * handling when shown or compared.
         */
        private String membaerTotalNum;
        private int curRegisterNum;
        private PageInfoBean pageInfo;

        public String getMembaerTotalNum() {
            return membaerTotalNum;
        }

        public int getCurRegisterNum() {
            return curRegisterNum;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {

            private List<ListBean> list;
            /**
             * Unlike the flags in sibling entities, this one is read through isLastPage, not
             * isIsLastPage.
             */
            private boolean lastPage;

            public List<ListBean> getList() {
                return list;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public static class ListBean {

                private String userId;
                private String headImg;
                private String nickname;
                /**
                 * isSubmit is an int here, unlike the string isSubmit on PatientListEntity's rows.
                 */
                private int isSubmit;
                private String curRegister;
                private String letter;

                public String getUserId() {
                    return userId;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getIsSubmit() {
                    return isSubmit;
                }

                public String getCurRegister() {
                    return curRegister;
                }

                public String getLetter() {
                    return letter;
                }

                /**
                 * letter is the one writable field on a row, so callers can assign it after the
                 * row is built without touching the other fields.
                 */
                public void setLetter(String letter) {
                    this.letter = letter;
                }
            }
        }
    }
}
