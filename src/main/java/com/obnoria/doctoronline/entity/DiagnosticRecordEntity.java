/*
 * Builds a three-level selection tree: each record holds a name, a value, tnm and a select flag,
 * then groups of options in sonList, and each group holds its own selectable options. Both sonList
 * fields start as empty ArrayLists, so a new node can be filled with add without a null check, but
 * setSonList can replace either list with null.
 */
package com.obnoria.doctoronline.entity;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticRecordEntity {

    private String name;
    private String value;
    private String tnm;
    /**
     * Defaults to false, so every node starts unselected.
     */
    private boolean select;
    private List<SonListBeanX> sonList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTnm() {
        return tnm;
    }

    public void setTnm(String tnm) {
        this.tnm = tnm;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<SonListBeanX> getSonList() {
        return sonList;
    }

    public void setSonList(List<SonListBeanX> sonList) {
        this.sonList = sonList;
    }

    public static class SonListBeanX {

        private String name;
        /**
         * Stored as text and never read inside this class.
         */
        private String selectWay;
        private List<SonListBean> sonList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSelectWay() {
            return selectWay;
        }

        public void setSelectWay(String selectWay) {
            this.selectWay = selectWay;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        public void setSonList(List<SonListBean> sonList) {
            this.sonList = sonList;
        }

        public static class SonListBean {

            private String name;
            /**
             * Each option has its own flag, so a group can mark any number of options as selected;
             * nothing here limits it to one.
             */
            private boolean select;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
