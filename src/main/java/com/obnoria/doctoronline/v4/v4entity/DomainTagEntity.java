/*
 * Models a named item with an id that can hold child items of the same type, forming a tree. tag
 * is the only field with a setter.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.ArrayList;
import java.util.List;

public class DomainTagEntity {

    private String id;
    private String name;
    private String tag;
    /**
     * Starts as an empty list, so a node without children can be looped over without a null check,
     * unless parsing replaces it with null.
     */
    private List<DomainTagEntity> list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<DomainTagEntity> getList() {
        return list;
    }
}
