/*
 * A question with an id, a title, two neighbouring positions and a list of answer items. preIndex
 * and nextIndex are ints and read as 0 when absent.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class SubjectEntity {

    private String id;
    private String title;
    private int preIndex;
    private int nextIndex;
    private List<ItemListBean> itemList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPreIndex() {
        return preIndex;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Each answer item has an id, text, a float score and a skip string, and none can be changed
     * once built.
     */
    public static class ItemListBean {

        private String id;
        private String item;
        private float score;
        private String skip;

        public String getId() {
            return id;
        }

        public String getItem() {
            return item;
        }

        public float getScore() {
            return score;
        }

        public String getSkip() {
            return skip;
        }
    }
}
