/*
 * Three-level treatment option tree: a top entry with a name and value, groups under it, and items
 * under each group. Only the item level has a select flag and settable remarks, so callers can
 * record choices and notes on the same objects the tree arrived in.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class TreatmentEntity {

    private String name;
    private String value;
    private List<SonListBeanX> sonList;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<SonListBeanX> getSonList() {
        return sonList;
    }

    public void setSonList(List<SonListBeanX> sonList) {
        this.sonList = sonList;
    }

    /**
     * Group level: its name is read-only while its item list can be replaced through setSonList.
     */
    public static class SonListBeanX {

        private String name;
        private List<SonListBean> sonList;

        public String getName() {
            return name;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        public void setSonList(List<SonListBean> sonList) {
            this.sonList = sonList;
        }

        /**
         * Leaf item: select starts false until setSelect is called or the parsed data sets it, and
         * remarks stays null unless set or parsed.
         */
        public static class SonListBean {

            private String name;
            private String remarks;
            private boolean select;

            public String getName() {
                return name;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
