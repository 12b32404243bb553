package com.obnoria.doctoronline.v4.v4api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.v4.v4entity.GroupListEntity;
import com.obnoria.doctoronline.v4.v4entity.MedicineEntity;
import com.obnoria.doctoronline.v4.v4entity.MyfansEntity;
import com.obnoria.doctoronline.v4.v4entity.PostCommentEntity;
import com.obnoria.doctoronline.v4.v4entity.PostListEntity;
import com.obnoria.doctoronline.v4.v4entity.PostUserCommentEntity;
import com.obnoria.doctoronline.v4.v4entity.PostUserInfoEntity;
import com.obnoria.doctoronline.v4.v4entity.SubjectEntity;
import com.obnoria.doctoronline.v4.v4entity.UserGroupInfoEntity;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;
import com.obnoria.doctoronline.v4.v4entity.WishListEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * v4患者端首页相关接口
 *
 */
public interface V4UserHomeInterface {

    //获取首页数据
    @GET("member/v4/home/home")
    Observable<HttpResult<UserHomeInfoEntity>> getUserHomeData();

    //购买问诊券
    @FormUrlEncoded
    @POST("member/v4/home/askVip")
    Observable<HttpResult<Object>> buyAskVip(@Field("payWay")String payWay);

    //使用问诊券
    @PUT("member/v4/home/askVip")
    Observable<HttpResult<String>> useAskVip();

    //获取评估量表
    @GET("member/v4/home/risk")
    Observable<HttpResult<List<List<SubjectEntity>>>> getSubjectList();

    //提交答案
    @FormUrlEncoded
    @POST("member/v4/home/risk")
    Observable<HttpResult<Object>> postSubjectAnswer(@Field("itemIds")String itemIds);

    //购买关注vip
    @FormUrlEncoded
    @POST("member/v4/home/vip")
    Observable<HttpResult<Object>> postBuyFollowVip(@FieldMap HashMap<String,String> map);

    //关注vip信息反馈
    @FormUrlEncoded
    @POST("member/v4/home/report")
    Observable<HttpResult<Object>> postReport(@FieldMap HashMap<String,String> map);

    //获取用药助手列表
    @GET("member/v4/home/drug")
    Observable<HttpResult<List<MedicineEntity>>> getMedicineList();

    //提问许愿墙
    @FormUrlEncoded
    @POST("member/v4/moments/tree")
    Observable<HttpResult<String>> addWish(@Field("content")String content);

    //获取许愿墙列表
    @GET("member/v4/moments/tree")
    Observable<HttpResult<WishListEntity>> getWishList(@QueryMap HashMap<String,String> map);

    //获取发布后的列表
    @GET("member/v4/moments/momentsList")
    Observable<HttpResult<PostListEntity>> getPostList(@QueryMap HashMap<String,String> map);

    //发布文字类型帖子
    @FormUrlEncoded
    @POST("member/v4/moments/moments")
    Observable<HttpResult<String>> releasePost(@FieldMap HashMap<String,String> map);

    //删除帖子
    @DELETE("member/v4/moments/moments")
    Observable<HttpResult<String>> delPost(@QueryMap HashMap<String,String> map);

    //查看帖子详情
    @GET("member/v4/moments/moments")
    Observable<HttpResult<PostListEntity.ListBean>> getPostInfo(@QueryMap HashMap<String,String> map);

    //关注
    @FormUrlEncoded
    @POST("member/v4/moments/follow")
    Observable<HttpResult<String>> postFollow(@FieldMap HashMap<String,String> map);

    //点赞
    @FormUrlEncoded
    @POST("member/v4/moments/like")
    Observable<HttpResult<String>> postZan(@FieldMap HashMap<String,String> map);

    //添加评论
    @FormUrlEncoded
    @POST("member/v4/moments/comment")
    Observable<HttpResult<PostCommentEntity.ListBean>> postComment(@FieldMap Map<String,String> map);

    //删除评论
    @DELETE("member/v4/moments/comment")
    Observable<HttpResult<String>> delComment(@QueryMap HashMap<String,String> map);

    //获取评论信息
    @GET("member/v4/moments/commentList")
    Observable<HttpResult<PostCommentEntity>> getPostCommentList(@QueryMap HashMap<String,String> map);

    //展开获取更多评论
    @GET("member/v4/moments/moreCommentList")
    Observable<HttpResult<PostCommentEntity>> getCommentMore(@QueryMap HashMap<String,String> map);

    //获取好友信息
    @GET("member/v4/moments/userInfo")
    Observable<HttpResult<PostUserInfoEntity>> getUserInfo(@QueryMap HashMap<String,String> map);

    //获取个人主页评论信息
    @GET("member/v4/moments/userComment")
    Observable<HttpResult<PostUserCommentEntity>> getUserInfoComment(@QueryMap HashMap<String,String> map);

    //获取关注列表
    @GET("member/v4/moments/follow")
    Observable<HttpResult<MyfansEntity>> getFollowList(@QueryMap Map<String,String> map);

    //举报
    @FormUrlEncoded
    @POST("member/v4/moments/feedback")
    Observable<HttpResult<String>>  postUserInfoFeedback(@FieldMap HashMap<String,String> map);

    //新建分组
    @FormUrlEncoded
    @POST("member/v4/groupSys/groupSys")
    Observable<HttpResult<String>>  postAddGroup(@FieldMap HashMap<String,String> map);

    //修改退出
    @FormUrlEncoded
    @PUT("member/v4/groupSys/groupSys")
    Observable<HttpResult<String>>  postExitGroup(@FieldMap HashMap<String,String> map);

    //获取分组列表
    @GET("member/v4/groupSys/groupSys")
    Observable<HttpResult<GroupListEntity>>  getGroupList(@QueryMap HashMap<String,String> map);

    //修改退出
    @GET("doctor/doctorTeamMemberApi/v4/leaveTeam")
    Observable<HttpResult<String>>  exitGroup(@QueryMap HashMap<String,String> map);

    //获取组内成员
    @GET("doctor/doctorTeamMemberApi/v4/getTeamInfo")
    Observable<HttpResult<UserGroupInfoEntity>>  getUserGroupInfo(@QueryMap HashMap<String,String> map);

    //获取手机号
    @GET("userApi/v4/phoneNumber")
    Observable<HttpResult<String>>   getPhoneNumber(@Query("accessToken")String accessToken);
}
