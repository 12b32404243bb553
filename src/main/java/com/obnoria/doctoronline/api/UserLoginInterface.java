/*
 * Declares the Retrofit sign-in endpoints: binding and login each post a form built from a map of
 * fields and parse a UserLoginEntity inside HttpResult.
 */
package com.obnoria.doctoronline.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.entity.UserLoginEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserLoginInterface {
    //用户注册登入
    @FormUrlEncoded
    @POST("userApi/binding")
    Observable<HttpResult<UserLoginEntity>> binding(@FieldMap Map<String, String> params);
    /**
     * Takes no parameters and returns its payload as a plain String inside HttpResult.
     */
    @GET("commonApi/getAuthInfoParty")
    Observable<HttpResult<String>> getAuthInfoParty();
    //手机号登入
    @FormUrlEncoded
    @POST("userApi/login")
    Observable<HttpResult<UserLoginEntity>> login(@FieldMap HashMap<String, String> params);
}
