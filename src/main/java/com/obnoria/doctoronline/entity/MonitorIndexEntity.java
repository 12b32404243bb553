/*
 * Holds an indicator's name, current value and min and max bounds, all as strings. Only the value
 * has a setter.
 */
package com.obnoria.doctoronline.entity;

public class MonitorIndexEntity {

    private String name;
    private String value;
    private String min;
    private String max;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
