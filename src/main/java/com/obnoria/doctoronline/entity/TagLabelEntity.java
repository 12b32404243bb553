/*
 * Read-only tag label record: id, name and num, all strings, with getters only.
 */
package com.obnoria.doctoronline.entity;

public class TagLabelEntity {

    private String id;
    private String name;
    private String num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
