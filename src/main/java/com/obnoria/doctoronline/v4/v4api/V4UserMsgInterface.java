/*
 * Declares the Retrofit endpoints for the message centre, all under member/v4/message, each
 * returning an RxJava Observable of HttpResult that issues its request only when subscribed. List
 * calls take a map whose entries become URL query parameters, while postReadAllmsg sends readType
 * as a form field. getMsgNum and postReadAllmsg both return UserMsgnumEntity, so the mark-all-read
 * response can refresh unread counts without a second call.
 */
package com.obnoria.doctoronline.v4.v4api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.v4.v4entity.SysMsginfoEntity;
import com.obnoria.doctoronline.v4.v4entity.UserMsgCommentEntity;
import com.obnoria.doctoronline.v4.v4entity.UserMsgLikeEntity;
import com.obnoria.doctoronline.v4.v4entity.UserMsgNoticeEntity;
import com.obnoria.doctoronline.v4.v4entity.UserMsgnumEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The member/v4/message/message path serves both delMsgNotice and postReadAllmsg, and only the
 * HTTP method (DELETE or PUT) tells the two apart.
 */
public interface V4UserMsgInterface {

    //获取消息数量
    @GET("member/v4/message/messageCount")
    Observable<HttpResult<UserMsgnumEntity>> getMsgNum();

    //获取消息点赞数据
    @GET("member/v4/message/messageLike")
    Observable<HttpResult<UserMsgLikeEntity>> getMsgLike(@QueryMap HashMap<String,String> map);

    //获取消息评论数据
    @GET("member/v4/message/messageComment")
    Observable<HttpResult<UserMsgCommentEntity>> getMsgComment(@QueryMap Map<String,String> map);

    //获取消息通知数据
    @GET("member/v4/message/messageSys")
    Observable<HttpResult<UserMsgNoticeEntity>> getMsgNotice(@QueryMap HashMap<String,String> map);

    //删除消息通知数据
    @DELETE("member/v4/message/message")
    Observable<HttpResult<String>> delMsgNotice(@QueryMap HashMap<String,String> map);

    //全部已读
    @PUT("member/v4/message/message")
    @FormUrlEncoded
    Observable<HttpResult<UserMsgnumEntity>> postReadAllmsg( @Field("readType") String type);

    //获取系统消息内容
    @GET("member/v4/message/notify")
    Observable<HttpResult<SysMsginfoEntity>> getSysmsgInfo( @Query("objId") String msgType);
}
