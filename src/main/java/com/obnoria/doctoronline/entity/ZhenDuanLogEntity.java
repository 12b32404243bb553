/*
 * Recursive tree node: sonList holds children of the same type, so one class models the top entry,
 * its groups and their items.
 */
package com.obnoria.doctoronline.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断/治疗方案树: 顶层名称, sonList 为分组, 分组的 sonList 为条目
 */
public class ZhenDuanLogEntity {

    private String name;
    private String remarks;
    /**
     * sonList starts as an empty ArrayList, so getSonList returns a non-null list on a freshly
     * built object; setSonList(null) can still make it null.
     */
    private List<ZhenDuanLogEntity> sonList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<ZhenDuanLogEntity> getSonList() {
        return sonList;
    }

    public void setSonList(List<ZhenDuanLogEntity> sonList) {
        this.sonList = sonList;
    }
}
