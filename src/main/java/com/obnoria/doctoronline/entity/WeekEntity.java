/*
 * Mutable week and time pair with setters; UserDoctorDetailsEntity.DoctorTimesBean has the same
 * two fields but only getters.
 */
package com.obnoria.doctoronline.entity;

public class WeekEntity {

    private String week;
    private String time;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
