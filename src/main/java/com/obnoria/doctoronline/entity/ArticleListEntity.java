/*
 * Holds one page of an article list: a code and a message, then a data object with the entries and
 * an isLastPage flag that tells a caller whether more pages follow. Each entry's browseNum and
 * isRead can be changed after loading, while every other value is read-only.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class ArticleListEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Defaults to false, so a reply without this value looks as if more pages remain.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * Implements Serializable while holding only String and int fields; any new field must
         * also be serializable, or writing an entry throws NotSerializableException.
         */
        public static class ListBean implements Serializable {

            private String id;
            private String name;
            private String createTime;
            private String img;
            private int browseNum;
            private int type;
            private int isTop;
            /**
             * Has a setter, unlike most fields, so code can change this entry's value locally
             * after it is loaded.
             */
            private int isRead;
            private String video;
            private String detail;
            private int isCollect;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getImg() {
                return img;
            }

            public int getBrowseNum() {
                return browseNum;
            }

            public void setBrowseNum(int browseNum) {
                this.browseNum = browseNum;
            }

            public int getType() {
                return type;
            }

            public int getIsTop() {
                return isTop;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public String getVideo() {
                return video;
            }

            public String getDetail() {
                return detail;
            }

            public int getIsCollect() {
                return isCollect;
            }
        }
    }
}
