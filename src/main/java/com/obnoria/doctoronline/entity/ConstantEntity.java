/*
 * Holds one id, name and value; toString returns the name itself, so it returns null when the name
 * is absent.
 */
package com.obnoria.doctoronline.entity;

public class ConstantEntity {

    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** The pickers list their rows by this text. */
    @Override
    public String toString() {
        return name;
    }
}
