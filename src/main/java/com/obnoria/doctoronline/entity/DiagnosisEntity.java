/*
 * A plain data holder for a diagnosis: an id string, a nested DiagnosticRecordEntity stored under
 * diagnosisTypeJson, and a tnm string. Each field is set and read only through its own getter and
 * setter.
 */
package com.obnoria.doctoronline.entity;

public class DiagnosisEntity {

    private String id;
    private DiagnosticRecordEntity diagnosisTypeJson;
    private String tnm;

    public String getTnm() {
        return tnm;
    }

    public void setTnm(String tnm) {
        this.tnm = tnm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DiagnosticRecordEntity getDiagnosisTypeJson() {
        return diagnosisTypeJson;
    }

    public void setDiagnosisTypeJson(DiagnosticRecordEntity diagnosisTypeJson) {
        this.diagnosisTypeJson = diagnosisTypeJson;
    }

}
