/*
 * Turns a JSON treatment record into strings for display. The record is a root with a name and a
 * sonList of groups, and each group holds its own sonList of items with name and remarks. Three
 * methods parse it through GsonUtil into ZhenDuanLogEntity and walk the root, group and item
 * levels. They join item names and bracketed remarks with commas and separate groups with " / ",
 * then cut off the trailing separator. One method reads the group names straight from the JSON
 * with org.json instead.
 */
package com.obnoria.doctoronline.utils;

import android.text.TextUtils;

import com.obnoria.doctoronline.entity.ZhenDuanLogEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    /**
     * 获取治疗方案名称
     * @param str
     * @return
     */
    public static List<String> getTreatmentCase(String str){
        List<String> list=new ArrayList<>();
        if (TextUtils.isEmpty(str)){
            return list;
        }
        ZhenDuanLogEntity entity = GsonUtil.BeanFormToJson(str, ZhenDuanLogEntity.class);
        if (!TextUtils.isEmpty(entity.getName())){
            list.add(entity.getName());
        }
        if (entity.getSonList().size()>0){
            getSonListName(list,entity.getSonList());
        }
        return list;
    }

    /**
     * Walks two levels: for groups A[x, y] and B[z] it adds x, y, z in that order, null names
     * included.
     */
    private static void getSonListName(List<String> list, List<ZhenDuanLogEntity> sonList) {
        if (sonList.size()>0){
            for (int i=0;i<sonList.size();i++){
                for (int j=0;j<sonList.get(i).getSonList().size();j++){
                    list.add(sonList.get(i).getSonList().get(j).getName());
                }
            }
        }

    }

    /**
     * 拼装病症治疗方案
     * @param str
     * @return
     */
    public static String getCase(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }
        StringBuffer caseStr=new StringBuffer("");
        ZhenDuanLogEntity entity = GsonUtil.BeanFormToJson(str, ZhenDuanLogEntity.class);
        if (!TextUtils.isEmpty(entity.getName())){
            if (entity.getSonList().size()>0){
                caseStr.append(entity.getName()+" / ");
                for (int i=0;i<entity.getSonList().size();i++){
                    if (!TextUtils.isEmpty(entity.getSonList().get(i).getName())&&entity.getSonList().get(i).getSonList().size()>0){
                        for (int j=0;j<entity.getSonList().get(i).getSonList().size();j++){
                            String remarks = entity.getSonList().get(i).getSonList().get(j).getRemarks();
                            // Remarks that are empty or the literal text "null" add nothing; any
                            // other remark goes in parentheses after the item name.
                            if (TextUtils.isEmpty(remarks)||"null".equals(remarks)){
                                remarks="";
                            }else {
                                remarks="("+remarks+")";
                            }
                            // A comma goes between items of a group but not after the last one, so
                            // items a, b and c give a,b,c.
                            if (j!=entity.getSonList().get(i).getSonList().size()-1){
                                caseStr.append(entity.getSonList().get(i).getSonList().get(j).getName()+remarks+",");
                            }else {
                                caseStr.append(entity.getSonList().get(i).getSonList().get(j).getName()+remarks);
                            }
                        }
                    }
                    // Appended after every group, including one skipped above, so each group adds
                    // one separator.
                    caseStr.append(" / ");
                }
            }else {
                caseStr.append(entity.getName());
            }
        }
        // No separator, or a root without groups, gives the root name alone, or "" when the root
        // name is empty.
        if (caseStr.indexOf("/")<0||entity.getSonList().size()==0){
            if (!TextUtils.isEmpty(caseStr.toString())){
                return caseStr.toString();
            }
            return "";

        }
        // Drops the last " / " and everything after it, so "R / a(r),b / c / " becomes "R / a(r),b
        // / c".
        return caseStr.substring(0,caseStr.lastIndexOf(" / "));
    }

    /**
     * 拼装病症治疗方案(不含顶层名称)
     * @param str
     * @return
     */
    public static String getCase2(String str){
        if(TextUtils.isEmpty(str)){
            return "暂无";
        }
        StringBuffer caseStr=new StringBuffer("");
        ZhenDuanLogEntity entity = GsonUtil.BeanFormToJson(str, ZhenDuanLogEntity.class);
        if (!TextUtils.isEmpty(entity.getName())){
            if (entity.getSonList().size()>0){
                for (int i=0;i<entity.getSonList().size();i++){
                    if (!TextUtils.isEmpty(entity.getSonList().get(i).getName())){
                        caseStr.append(entity.getSonList().get(i).getName());
                        if (entity.getSonList().get(i).getSonList().size()>0){
                            caseStr.append(" : ");
                            for (int j=0;j<entity.getSonList().get(i).getSonList().size();j++){
                                String remarks = entity.getSonList().get(i).getSonList().get(j).getRemarks();
                                if (TextUtils.isEmpty(remarks)||"null".equals(remarks)){
                                    remarks="";
                                }else {
                                    remarks="("+remarks+")";
                                }
                                if (j!=entity.getSonList().get(i).getSonList().size()-1){
                                    caseStr.append(entity.getSonList().get(i).getSonList().get(j).getName()+remarks+",");
                                }else {
                                    caseStr.append(entity.getSonList().get(i).getSonList().get(j).getName()+remarks);
                                }
                            }
                        }
                    }

                    caseStr.append(" / ");
                }
            }
        }
        if (caseStr.indexOf("/")<0){
            return "暂无";
        }
        return caseStr.substring(0,caseStr.lastIndexOf(" / "));
    }
    /**
     * Reads group names with org.json rather than Gson. A missing sonList or name throws
     * JSONException, which is printed and ends the loop, so the names read before the failure are
     * still returned.
     */
    public static List<String> getCaseTypes(String str){
        List<String> caseStr=new ArrayList<>();
        if(TextUtils.isEmpty(str)){
            return caseStr;
        }
        try {
            JSONObject obj = new JSONObject(str);
            JSONArray jsonArray = obj.getJSONArray("sonList");
            for (int i=0;i<jsonArray.length();i++){
                caseStr.add(jsonArray.getJSONObject(i).getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return caseStr;
    }
}
