/*
 * Declares the Retrofit endpoints for the member side of the app: home data and questionnaires,
 * health reports and disease logs, the drug box, articles, the member's doctor, VIP purchase,
 * favourites, SMS and user messages. Each method pairs an HTTP verb with a path relative to the
 * Retrofit base URL and returns an RxJava Observable of the parsed response, so the Retrofit
 * instance that builds it needs an RxJava call adapter and a converter for these entity types.
 * Response shapes differ: many wrap the payload in HttpResult, while list and query endpoints such
 * as drugIndent, getArticleList and getUserMsg parse straight into their own entity.
 */
package com.obnoria.doctoronline.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.entity.ArticleDetailsEntity;
import com.obnoria.doctoronline.entity.ArticleListEntity;
import com.obnoria.doctoronline.entity.ContentsEntity;
import com.obnoria.doctoronline.entity.DetailsInfoEntity;
import com.obnoria.doctoronline.entity.DrugApiEntity;
import com.obnoria.doctoronline.entity.DrugIndenetHistroEntity;
import com.obnoria.doctoronline.entity.IndexBrokenLineEntity;
import com.obnoria.doctoronline.entity.MemberReportEntity;
import com.obnoria.doctoronline.entity.QuestionHistryEntity;
import com.obnoria.doctoronline.entity.QuestionnaireAnswerEntity;
import com.obnoria.doctoronline.entity.QuestionnaireSubjectVoQueryEntity;
import com.obnoria.doctoronline.entity.RecordDetailsEntity;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.entity.ReportLogApiVoQueryListEntity;
import com.obnoria.doctoronline.entity.UserDoctorDetailsEntity;
import com.obnoria.doctoronline.entity.UserHomeDataEntity;
import com.obnoria.doctoronline.entity.UserMsgListEntity;
import com.obnoria.doctoronline.v4.v4entity.ReportInfoEntity;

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

public interface UserHomeInterface {

    //导入问卷(获取用户上方小卡片列表)
    @GET("member/home/questionnaireUserQuery")
    Observable<HttpResult<QuestionHistryEntity>> questionnaireUserQuery(@Query("questionnaireId") String questionnaireId);

    //查看歷史问卷
    @GET("member/home/questionnaireSubjectVoQuery")
    Observable<QuestionnaireSubjectVoQueryEntity> questionnaireSubjectQuery(@Query("questionnaireId") String questionnaireId);

    //查看问卷列数
    @GET("doctor/reportDiseaseIndexApi/countUserReportDiseaseIndex")
    Observable<IndexBrokenLineEntity> reportDiseaseIndexLine(@QueryMap HashMap<String, String> params);

    //保存问卷
    @FormUrlEncoded
    @POST("member/home/questionnaireAnswer")
    Observable<HttpResult<QuestionnaireAnswerEntity>> saveQuestionnaire(@Field("id")String id, @Field("itemIds")String items);

    //保存报告
    @FormUrlEncoded
    @POST("member/home/memberReportSaveApi")
    Observable<HttpResult<Object>> saveReport(@FieldMap HashMap<String, String> params);

    //获取报告
    @GET("member/home/memberReportNewApi")
    Observable<HttpResult<MemberReportEntity>> memberReport();

    //获取报告（新闻咨询，文章）
    @GET("member/v4/home/report")
    Observable<HttpResult<ReportInfoEntity>> getNewsPeport();

    //获取主页信息（弹窗和引导）
    @GET("member/home/homeData")
    Observable<HttpResult<UserHomeDataEntity>> getHomeData();

    //药箱
    @GET("member/home/drugIndentQuery")
    Observable<DrugIndenetHistroEntity> drugIndent(@QueryMap Map<String, String> params);
    //检查是否开通药箱
    @GET("member/home/drugApiQuery")
    Observable<HttpResult<DrugApiEntity>> drugApi();

    //用户开通疾药箱
    @FormUrlEncoded
    @POST("member/home/drugServiceBuy")
    Observable<HttpResult<Object>> drugServiceBuy(@Field("payWay") String payway,@Field("drugId")String drugId);

    //使用数据服务
    @GET("member/diseaseLog/reportLogApiVoQuery")
    Observable<ReportLogApiVoQueryListEntity> reportLogApiVoQuery(@QueryMap HashMap<String, String> params);
    //使用数据服务详情
    @GET("member/diseaseLog/reportDiseaseInfoApiVoQuery")
    Observable<ReportDiseaseInfoApiVoQueryEntity> reportDiseaseInfoApiVoQuery(@QueryMap Map<String, String> params);

    //查看小红点状态
    @GET("member/diseaseLog/reportDiseaseIsResd")
    Observable<HttpResult<String>> reportIsRead();

    //我的医生
    @GET("member/doctor/doctorInfoApiQuery")
    Observable<HttpResult<UserDoctorDetailsEntity>> getDoctorDetails(@Query("id") String id);

    //获取文章列表
    @GET("member/article/findList")
    Observable<ArticleListEntity> getArticleList(@QueryMap Map<String, String> params);
    //获取文章详情
    @GET("member/article/findDetail")
    Observable<HttpResult<ArticleDetailsEntity>> getArticleDetails(@Query("id") String id);
    //获取疾病记录信息
    @GET("member/diseaseLog/reportDiseaseInfoApiVoQuery")
    Observable<RecordDetailsEntity> getRecordDetails(@Query("id") String id);
    //违约详情
    @GET("member/diseaseLog/detailInfoQueryApi")
    Observable<HttpResult<DetailsInfoEntity>> detailInfoQueryApi();

    //是否开通vip
    @GET("commonApi/doctorMemberIsVip")
    Observable<HttpResult<String>> isVip(@QueryMap HashMap<String, String> params);

    //用户开通服务
    @FormUrlEncoded
    @POST("member/doctor/buyVipService")
    Observable<HttpResult<Object>> buyVipService(@Field("payWay") String payway, @Field("doctorId") String doctorId, @Field("vipId") String vipId);

    /**
     * Sends the id under the form field objId, the same field name collectionArticle uses; only
     * the path differs between the two.
     */
    @FormUrlEncoded
    @POST("member/doctor/collect")
    Observable<HttpResult<Object>> collectionDoctor(@Field("objId") String id);

    /**
     * Mirrors collectionDoctor but posts to member/article/collect, with the article id as objId.
     */
    @FormUrlEncoded
    @POST("member/article/collect")
    Observable<HttpResult<Object>> collectionArticle(@Field("objId") String id);

    @POST("smsLogApi/sendSms")
    Observable<HttpResult<String>> sendMsgtoDoctor(@QueryMap HashMap<String, String> params);

    /**
     * Returns ContentsEntity directly rather than inside HttpResult, with type as the only query
     * parameter.
     */
    @GET("commonApi/getConstantList")
    Observable<ContentsEntity> getContents(@Query("type") String type);

    /**
     * 获取用户消息提升列表
     * @param params 查询参数
     */
    @GET("member/home/findUserMessage")
    Observable<UserMsgListEntity> getUserMsg(@QueryMap HashMap<String, String> params);

    /**
     * 保存疾病报告备注
     * @param remarks 备注
     */
    @FormUrlEncoded
    @POST("member/home/reportDiseaseSave")
    Observable<HttpResult<Object>> reportDiseaseSave(@Field("remarks") String remarks);
}
