package com.obnoria.doctoronline.v4.v4api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.v4.v4entity.DoctorInfoEntity;
import com.obnoria.doctoronline.v4.v4entity.FollowListEntity;
import com.obnoria.doctoronline.v4.v4entity.MovementListEntity;
import com.obnoria.doctoronline.v4.v4entity.RiskListEntity;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * v4 医生端首页相关
 *
 */
public interface V4DoctorHomeInterface {

    //获取首页信息
    @GET("member/v4/doctor/home")
    Observable<HttpResult<DoctorInfoEntity>> getHomeInfo();

    //获取动态列表
    @GET("member/v4/doctor/movement")
    Observable<HttpResult<MovementListEntity>> getMovementList(@QueryMap HashMap<String, String> map);

    //获取风险列表
    @GET("member/v4/doctor/risk")
    Observable<HttpResult<RiskListEntity>> getRiskList(@QueryMap HashMap<String, String> map);

    //获取复查列表
    @GET("member/v4/doctor/followLog")
    Observable<HttpResult<FollowListEntity>> getFollowList(@QueryMap HashMap<String, String> map);

    // 获取消息数量
    @GET("member/v4/message/messageCountDoctor")
    Observable<HttpResult<Integer>> getDoctorMsg();
}
