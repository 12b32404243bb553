/*
 * Named indicator with an int grade and an int color, both read-only; the class sets no encoding
 * for either value.
 */
package com.obnoria.doctoronline.entity;

public class ZhiBiaoEntity {

    private String name;
    private int grade;
    private int color;

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }

    public int getColor() {
        return color;
    }
}
