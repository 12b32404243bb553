/*
 * Carries one article's details, read-only through getters. Here browseNum is text, unlike the int
 * count in the list entities, and isCollect is the only numeric field.
 */
package com.obnoria.doctoronline.entity;

public class ArticleDetailsEntity {

    private String id;
    private String name;
    private String intro;
    private String img;
    private String video;
    private String createTime;
    private String browseNum;
    private String detail;
    /**
     * An int, so it reads 0 when the value is missing.
     */
    private int isCollect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getDetail() {
        return detail;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
