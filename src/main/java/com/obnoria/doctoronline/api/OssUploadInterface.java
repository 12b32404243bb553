/*
 * Fetches from commonBaseApi/getSTSInfo the details needed to upload images, parsed straight into
 * OssKeyEntity.
 */
package com.obnoria.doctoronline.api;

import com.obnoria.doctoronline.entity.OssKeyEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface OssUploadInterface {

    /**
     *  获取上传图片所需的信息
     */
    @GET("commonBaseApi/getSTSInfo")
    Observable<OssKeyEntity> getSTSInfo();
}
