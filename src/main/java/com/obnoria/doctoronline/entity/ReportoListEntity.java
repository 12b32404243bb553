/*
 * Holds one page of rows with a last-page flag. Each row gives objId, type, user id, avatar,
 * nickname, isNewUser and a creation time, all strings read through getters.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class ReportoListEntity {

    private List<ListBean> list;
    /**
     * Read through isIsLastPage, the doubled name callers must use.
     */
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    /**
     * These rows match ExceptionListEntity's rows except that userIdDoctor is absent.
     */
    public static class ListBean {

        private String objId;
        private String type;
        private String userId;
        private String headImg;
        private String nickname;
        private String isNewUser;
        private String createTime;

        public String getObjId() {
            return objId;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIsNewUser() {
            return isNewUser;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
