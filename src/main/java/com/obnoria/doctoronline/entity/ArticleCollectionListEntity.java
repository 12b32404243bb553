/*
 * Holds a reply listing collected articles: a status code, a message and a data object whose list
 * has one entry per article. Every value is read-only through getters except browseNum, which is
 * the only entry value code can change after the object is built.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class ArticleCollectionListEntity {

    /**
     * Stays 0 when the value is absent, and 0 is not 200, so an empty reply reads as a failure.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String articleId;
            private String name;
            private String createTime;
            /**
             * Kept as an int with a setter, so the count can be changed in place on a loaded
             * entry.
             */
            private int browseNum;
            private String img;
            private int type;

            public String getArticleId() {
                return articleId;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getBrowseNum() {
                return browseNum;
            }

            public void setBrowseNum(int browseNum) {
                this.browseNum = browseNum;
            }

            public String getImg() {
                return img;
            }

            public int getType() {
                return type;
            }
        }
    }
}
