package com.obnoria.doctoronline.v4.v4api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.v4.v4entity.DomainTagEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * V4公共服务接口
 *
 */
public interface V4CommonInterface {

    //获取标签数据
    @GET("tag/v4/tag")
    Observable<HttpResult<List<DomainTagEntity>>> getTag();

    //标签评测
    @FormUrlEncoded
    @POST("tag/v4/tag")
    Observable<HttpResult<String>> setTag(@FieldMap Map<String,String> map);

}
