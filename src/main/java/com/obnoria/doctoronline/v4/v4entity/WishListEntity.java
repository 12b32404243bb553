/*
 * Holds a list of entries, each a content and createTime string. Unlike the paged entities it has
 * no lastPage flag.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class WishListEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String content;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
