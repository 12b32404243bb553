/*
 * Two GET endpoints for user orders: getOrder returns a list as UserOrderEntity, and getOrderInfo
 * returns a single UserOrderEntity.ListBean, the same type as each list entry.
 */
package com.obnoria.doctoronline.v4.v4api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.v4.v4entity.UserOrderEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Each map entry is sent as a URL query parameter.
 */
public interface V4UserPersonalInterface {

    //获取用户订单列表数据
    @GET("member/v4/userIndent/list")
    Observable<HttpResult<UserOrderEntity>> getOrder(@QueryMap Map<String, String> map);

    //获取用户订单详情
    @GET("member/v4/userIndent/info")
    Observable<HttpResult<UserOrderEntity.ListBean>> getOrderInfo(@QueryMap HashMap<String, String> map);
}
