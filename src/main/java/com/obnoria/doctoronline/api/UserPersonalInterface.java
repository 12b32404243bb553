/*
 * Declares the Retrofit endpoints behind the member's personal centre: profile read and save,
 * feedback, orders and their unread count, hospital, department, doctor and system-code lookups,
 * changing the member's doctor, and the doctor and article favourite lists. Reads return RxJava
 * Observables of either an HttpResult-wrapped payload or a list entity parsed directly, and writes
 * post form-encoded fields.
 */
package com.obnoria.doctoronline.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.entity.ArticleCollectionListEntity;
import com.obnoria.doctoronline.entity.DepartmentListEntity;
import com.obnoria.doctoronline.entity.DoctorCollectionListEntity;
import com.obnoria.doctoronline.entity.DoctorListEntity;
import com.obnoria.doctoronline.entity.HospitalListEntity;
import com.obnoria.doctoronline.entity.OrderDetailEntity;
import com.obnoria.doctoronline.entity.OrderListEntity;
import com.obnoria.doctoronline.entity.SystemCodeEntity;
import com.obnoria.doctoronline.entity.UserInfoEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * List queries take their filters as a query map, so paging or search keys are whatever the caller
 * puts in it, and Retrofit fails the call on a null key or value. getOrderMsgCount yields the
 * unread count as an Integer inside HttpResult.
 */
public interface UserPersonalInterface {
    //获取用户信息
    @GET("member/userCenter/memberUserVoQuery")
    Observable<HttpResult<UserInfoEntity>> getUserInfo();

    //保存用户信息
    @FormUrlEncoded
    @POST("member/userCenter/memberUserSave")
    Observable<HttpResult<Object>> saveUserInfo(@FieldMap HashMap<String, String> params);
    //发送反馈信息
    @FormUrlEncoded
    @POST("doctor/feedbackApi/saveFeedback")
    Observable<HttpResult<Object>> feedBack(@Field("content") String content);

    //订单中心
    @GET("member/userCenter/indentServiceApiVoQuery")
    Observable<OrderListEntity> getOrderList(@QueryMap HashMap<String, String> params);
    //订单未读消息数
    @GET("member/userCenter/indentNoReadMessageNum")
    Observable<HttpResult<Integer>> getOrderMsgCount();
    //订单详情
    @GET("member/userCenter/indentServiceVoQuery")
    Observable<HttpResult<OrderDetailEntity>> getOrderDetails(@Query("id") String id);
    //医院列表
    @GET("member/doctor/hospitalAllQuery")
    Observable<HospitalListEntity> getHospitalList(@QueryMap HashMap<String, String> params);
    //科室列表
    @GET("member/doctor/departmentAllQuery")
    Observable<DepartmentListEntity> getDepartmentList(@QueryMap HashMap<String, String> params);
    //获取系统编码列表
    @GET("commonApi/getCodeList")
    Observable<SystemCodeEntity> getSystemCode(@Query("type") String type);


    //获取医生列表
    @GET("member/doctor/doctorApiVoQuery")
    Observable<DoctorListEntity> getDoctorList(@QueryMap HashMap<String, String> params);

    //修改认证医生
    @FormUrlEncoded
    @POST("member/doctor/memberChangeDoctor")
    Observable<HttpResult<Object>> memberChangeDoctor(@Field("doctorId")String doctorId);

    //我的收藏
    @GET("member/doctor/collectDoctorApiVoQuery")
    Observable<DoctorCollectionListEntity> getDoctorCollection(@QueryMap HashMap<String, String> params);
    /**
     * Unlike the other list queries here, this accepts any Map rather than only a HashMap. Its
     * path sits under userCenter, not under doctor as getDoctorCollection's does.
     */
    @GET("member/userCenter/collectionArticleVoQuery")
    Observable<ArticleCollectionListEntity> getArticleCollection(@QueryMap Map<String, String> params);
}
