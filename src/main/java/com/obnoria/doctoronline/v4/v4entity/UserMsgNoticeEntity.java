/*
 * Holds one page of notice messages: a list of entries, each an id, type, objId, content and
 * createTime string, plus a lastPage flag. Nothing here assigns the fields, so unset values read
 * as null or false.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class UserMsgNoticeEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class ListBean {

        private String id;
        private String type;
        private String objId;
        private String content;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getObjId() {
            return objId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
