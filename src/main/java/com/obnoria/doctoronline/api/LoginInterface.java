/*
 * Declares the Retrofit calls for signing in: fetching the server timestamp for a phone number,
 * requesting a message code, registering, resetting a forgotten password and logging in. Each is
 * returned as an RxJava Observable that sends the request on subscribe.
 */
package com.obnoria.doctoronline.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.entity.MsgCodeEntity;
import com.obnoria.doctoronline.entity.RegEntity;
import com.obnoria.doctoronline.entity.TimestampEntity;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * regAccount and loginAccount both post form maps to the same userApi/login path and parse the
 * same RegEntity, so only the fields a caller puts in the map tell the two apart.
 */
public interface LoginInterface {

    /**
     * 获取当前系统时间戳
     */
    @GET("userApi/getCurSysTimestamp")
     Observable<TimestampEntity> getTimeStamp(@Query("phone") String phone);

    /**
     * 获取验证码
     */
    @GET("userApi/getMsgCode")
    Observable<HttpResult<MsgCodeEntity>> getMsgCode(@Query("account") String account, @Query("secret") String secret);

    /**
     * 注册账号
     */
    @FormUrlEncoded
    @POST("userApi/login")
    Observable<HttpResult<RegEntity>> regAccount(@FieldMap HashMap<String, String> map);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("userApi/updateForgetPwd")
    Observable<HttpResult<String>> updateForgetPsw(@FieldMap HashMap<String, String> map);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("userApi/login")
    Observable<HttpResult<RegEntity>> loginAccount(@FieldMap HashMap<String, String> map);
}
