/*
 * Holds three message counters behind getters; nothing here sets them, so each reads 0 until
 * assigned from outside.
 */
package com.obnoria.doctoronline.v4.v4entity;

public class UserMsgnumEntity {

    private int sysNum;
    private int likeNum;
    private int commentNum;

    public int getSysNum() {
        return sysNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
