/*
 * Holds a titled group of image paths with a tip text, and all three can be set and changed
 * through setters.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class ImageLogEntity {

    private String title;
    private String tip;
    private List<String> imagePaths;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getImagePaths.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
