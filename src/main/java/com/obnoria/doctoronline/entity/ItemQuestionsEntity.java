/*
 * Models a question with an id, a title, a group number, previous and next node numbers and a list
 * of options. Each option has an id, title, score, selected flag and skip text. Every field has a
 * setter, and both types are Serializable, so a question can be passed whole with its options.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

public class ItemQuestionsEntity implements Serializable {

    private String id;
    private String title;
    /**
     * group, lastNode and nextNode are ints and read 0 until set.
     */
    private int group;
    private int lastNode;
    private int nextNode;
    private List<Option> options;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getLastNode() {
        return lastNode;
    }

    public void setLastNode(int lastNode) {
        this.lastNode = lastNode;
    }

    public int getNextNode() {
        return nextNode;
    }

    public void setNextNode(int nextNode) {
        this.nextNode = nextNode;
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Stores the caller's list itself, so changing that list later also changes this question's
     * options.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public static class Option implements Serializable {

        private String id;
        private String title;
        private float score;
        /**
         * Selection state lives on each option separately, so setting one option's flag leaves
         * every other option unchanged.
         */
        private boolean select;
        private String skip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }
    }
}
