/*
 * Read-only questionnaire result with a name, a detail, and a grade and totalGrade, both floats
 * that read 0 until set.
 */
package com.obnoria.doctoronline.entity;

public class QuestionnaireAnswerEntity {

    private String name;
    private String detail;
    private float grade;
    private float totalGrade;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public float getGrade() {
        return grade;
    }

    public float getTotalGrade() {
        return totalGrade;
    }
}
