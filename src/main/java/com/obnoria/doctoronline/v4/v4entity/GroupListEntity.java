package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

/**
 * One page of groups with a lastPage flag that marks the final page.
 */
public class GroupListEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * One group row. num and joined are the only fields with setters, so a caller can update a
     * shown row in place.
     */
    public static class ListBean {

        private String id;
        private String img;
        private String name;
        private String intro;
        /**
         * The member count is kept as a string, so it must be parsed before it can be incremented
         * or compared.
         */
        private String num;
        private String joined;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getJoined() {
            return joined;
        }

        public void setJoined(String joined) {
            this.joined = joined;
        }
    }
}
