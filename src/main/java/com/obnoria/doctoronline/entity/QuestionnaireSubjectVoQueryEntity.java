/*
 * Wraps a status code and message around a list of subjects. Each subject has an id, a name and
 * its own list of items holding an id and a name.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class QuestionnaireSubjectVoQueryEntity {

    private int code;
    /**
     * data is a list directly, not a page block, so callers iterate getData() without a further
     * getList step.
     */
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Both nested types are Serializable, so a subject can be passed whole with its items, while
     * the outer wrapper cannot.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private List<SubjectItemListBean> subjectItemList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubjectItemListBean> getSubjectItemList() {
            return subjectItemList;
        }

        public static class SubjectItemListBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
