/*
 * Read-only view of one order: its number, creation time, payment method and state, price, day,
 * and the doctor's name, hospital and department.
 */
package com.obnoria.doctoronline.entity;

public class OrderDetailEntity {

    private String indentNo;
    private String createTime;
    /**
     * payWay and payState are ints that read 0 until set, while price and day stay strings and
     * need parsing for arithmetic.
     */
    private int payWay;
    private int payState;
    private String price;
    private String day;
    private String doctorName;
    private String hospital;
    private String department;

    public String getIndentNo() {
        return indentNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPayWay() {
        return payWay;
    }

    public int getPayState() {
        return payState;
    }

    public String getPrice() {
        return price;
    }

    public String getDay() {
        return day;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }
}
