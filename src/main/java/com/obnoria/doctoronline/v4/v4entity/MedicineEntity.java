/*
 * Pairs a medicine id and name with a cheak flag. The flag starts false and is the only writable
 * field, so a list of these can record which items are selected.
 */
package com.obnoria.doctoronline.v4.v4entity;

public class MedicineEntity {

    private String id;
    private String name;
    private boolean cheak;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheak() {
        return cheak;
    }

    public void setCheak(boolean cheak) {
        this.cheak = cheak;
    }
}
