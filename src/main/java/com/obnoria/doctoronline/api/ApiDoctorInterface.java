package com.obnoria.doctoronline.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.entity.ArticleListEntity;
import com.obnoria.doctoronline.entity.BinchenInfoNewEntity;
import com.obnoria.doctoronline.entity.ConstantEntity;
import com.obnoria.doctoronline.entity.CostPriceEntity;
import com.obnoria.doctoronline.entity.CostsetEntity;
import com.obnoria.doctoronline.entity.DiagnosisEntity;
import com.obnoria.doctoronline.entity.DiagnosticRecordEntity;
import com.obnoria.doctoronline.entity.DoctorHomeInfoEntity;
import com.obnoria.doctoronline.entity.DoctorInfoEntity;
import com.obnoria.doctoronline.entity.EditPlanEntity;
import com.obnoria.doctoronline.entity.ExceptionListEntity;
import com.obnoria.doctoronline.entity.FollowupPlanEntity;
import com.obnoria.doctoronline.entity.LeavingMsgEntity;
import com.obnoria.doctoronline.entity.MoneyInfoEntity;
import com.obnoria.doctoronline.entity.MonitorIndexEntity;
import com.obnoria.doctoronline.entity.NoticeInfoEntity;
import com.obnoria.doctoronline.entity.PatientByTagListEntity;
import com.obnoria.doctoronline.entity.PatientListEntity;
import com.obnoria.doctoronline.entity.ReportoListEntity;
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.obnoria.doctoronline.entity.TemplateEntity;
import com.obnoria.doctoronline.entity.TreatmentEntity;
import com.obnoria.doctoronline.entity.WeekEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 描述：医生端接口
 */
public interface ApiDoctorInterface {

//    ------------------------------------我的 START--------------------------------

    /**
     * 获取个人信息
     */
    @GET("userApi/findUserInfo")
    Observable<HttpResult<DoctorInfoEntity>> getDoctorInfo();

    /**
     * 设置个人信息
     */
    @FormUrlEncoded
    @POST("userApi/perfectDoctorInfo")
    Observable<HttpResult<String>> postDoctorInfo(@FieldMap Map<String, String> map);

    /**
     * 获多个字典数据      code_key字段的值
     */
    @GET("commonApi/getCodeList")
    Observable<HttpResult<List<ConstantEntity>>> getCodeList(@Query("codeKey") String codeKey, @Query("type") String type);

    /**
     * 获取科室
     */
    @GET("commonApi/getDepartmentList")
    Observable<HttpResult<List<ConstantEntity>>> getDepartmentList(@Query("name") String name);

    /**
     * 获取字典数据
     */
    @GET("commonApi/getConstantList")
    Observable<HttpResult<List<ConstantEntity>>> getConstant(@Query("type") String type);

    /**
     * 获取医院列表
     */
    @GET("commonApi/getHospitalList")
    Observable<HttpResult<List<ConstantEntity>>> getHospitalList(@Query("name") String name);

    /**
     * 医嘱模板
     */
    @GET("doctor/doctorFollowModelApi/findList")
    Observable<HttpResult<List<TemplateEntity>>> getFollowTemplate(@QueryMap HashMap<String, String> map);

    /**
     * 添加当次随访
     */
    @POST("doctor/followLogApi/changeEntity")
    Observable<HttpResult<String>> addFollow(@Body EditPlanEntity map);

    /**
     * 添加模板
     */
    @POST("doctor/doctorFollowModelApi/change")
    Observable<HttpResult<String>> addFollowTemplate(@Body List<EditPlanEntity.FollowLogListBean> list);

    /**
     * 删除模板
     */
    @DELETE("/doctor/doctorFollowModelApi/delete")
    Observable<HttpResult<String>> delFollowTemplate(@Query("batch") String ids);

    /**
     * 查看当次随访
     */
    @GET("doctor/followLogApi/findListFollowLog")
    Observable<HttpResult<FollowupPlanEntity>> getFollowList(@QueryMap HashMap<String, String> map);

    /**
     * 编辑当次随访
     */
    @FormUrlEncoded
    @POST("doctor/followLogApi/updateEntity")
    Observable<HttpResult<String>> editFollowList(@FieldMap HashMap<String, String> map);

    /**
     * 更新随访计划
     */
    @FormUrlEncoded
    @POST("doctor/followLogApi/updateEntity")
    Observable<HttpResult<String>> updatePlan(@FieldMap HashMap<String, String> map);

    /**
     * 留言列表
     */
    @GET("doctor/doctorMessageReplyApi/findList")
    Observable<HttpResult<List<LeavingMsgEntity>>> getLeavingMsg(@QueryMap HashMap<String, String> map);

    /**
     * 回复留言
     */
    @FormUrlEncoded
    @POST("doctor/doctorMessageReplyApi/change")
    Observable<HttpResult<String>> updtaLeavingMsg(@FieldMap HashMap<String, String> map);

    /**
     * 删除留言
     */
    @DELETE("doctor/doctorMessageReplyApi/delete")
    Observable<HttpResult<String>> delLeavingMsg(@Query("id") String id);

    /**
     * 标签列表
     */
    @GET("doctor/doctorTagApi/findList")
    Observable<HttpResult<List<TagLabelEntity>>> getTagLabel(@Query("userId") String userId);

    /**
     * 添加修改标签
     */
    @FormUrlEncoded
    @POST("doctor/doctorTagApi/change")
    Observable<HttpResult<String>> postTagLabel(@FieldMap Map<String, String> map);

    /**
     * 删除标签
     */
    @DELETE("doctor/doctorTagApi/delete")
    Observable<HttpResult<String>> delTagLabel(@Query("id") String id);

    /**
     * 按标签分组患者列表
     */
    @GET("doctor/doctorTagMemberApi/findList")
    Observable<HttpResult<PatientByTagListEntity>> findTagPatientList(@QueryMap Map<String, String> map);

    /**
     * 消息通知列表
     */
    @GET("doctor/messageApi/findUserMessage")
    Observable<HttpResult<List<NoticeInfoEntity>>> getDoctorMessage(@Query("pageNum") String current, @Query("pageSize") String pageSize);

    /**
     * 消息已读
     */
    @FormUrlEncoded
    @POST("member/home/readUserMessage")
    Observable<HttpResult<String>> readAllMsg(@Field("messageIds") String ids);

    /**
     * 删除消息
     */
    @DELETE("doctor/messageApi/deleteMessage")
    Observable<HttpResult<String>> delDoctorMessage(@Query("id") String ids);

    /**
     * 收入记录
     */
    @GET("userApi/findUserWallet")
    Observable<HttpResult<MoneyInfoEntity>> getDoctorMoneyInfo(@Query("pageNum") String current, @Query("pageSize") String pageSize);

    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("doctor/withdrawalLogApi/save")
    Observable<HttpResult<String>> postWithdrawal(@FieldMap HashMap<String, String> map);


    /**
     * 设置医生一周排班
     */
    @POST("doctor/doctorTimeApi/save")
    Observable<HttpResult<String>> setDoctorTime(@Body List<WeekEntity> map);

    /**
     * 查看医生一周排班
     */
    @GET("doctor/doctorTimeApi/findList")
    Observable<HttpResult<List<WeekEntity>>> getDoctorTime(@Query("userId") String userId);


    /**
     * 设置项目费用设置
     */
    @POST("doctor/doctorPriceApi/change")
    Observable<HttpResult<String>> setCostsetPrice(@Body List<CostPriceEntity> map);

    /**
     * 获取项目费用设置列表
     */
    @GET("doctor/doctorPriceApi/findList")
    Observable<HttpResult<CostsetEntity>> getCostsetList();

//    ---------------------------我的 END-----------------------------------------------------


    //    ----------------------------监控 START ---------------------------------------------

    /**
     * 监控列表
     */
    @GET("doctor/exceptionHandleApi/findExceptionList")
    Observable<HttpResult<ExceptionListEntity>> getExceptionList(@QueryMap HashMap<String, String> map);

    /**
     * 批量处理预警
     */
    @POST("doctor/exceptionHandleApi/batchHandleException")
    Observable<HttpResult<String>> batchRemind(@Body List<ExceptionListEntity.ListBean> list);

    /**
     * 添加监控指标
     */
    @FormUrlEncoded
    @POST("doctor/doctorIndexApi/change")
    Observable<HttpResult<String>> addMonitorIndex(@FieldMap HashMap<String, String> map);

    /**
     * 监控指标列表
     */
    @GET("doctor/doctorIndexApi/findList")
    Observable<HttpResult<List<MonitorIndexEntity>>> getMonitorIndex(@QueryMap HashMap<String, String> map);

    /**
     * 提醒处理
     */
    @FormUrlEncoded
    @POST("doctor/exceptionHandleApi/handleException")
    Observable<HttpResult<String>> handleException(@FieldMap HashMap<String, String> map);

//    ----------------------------监控 END ---------------------------------------------

    //    ----------------------------患者 START ---------------------------------------------

    /**
     * 患者列表
     */
    @GET("doctor/memberApi/findList")
    Observable<HttpResult<PatientListEntity>> findPatientList(@QueryMap Map<String, String> map);

    /**
     * 筛选患者列表
     */
    @GET("doctor/memberApi/findListFilter")
    Observable<HttpResult<PatientListEntity>> getFilterPatient(@QueryMap HashMap<String, String> map);
//    -----------------------------患者 END --------------------------------------

    //    ---------------------------------------待报到 START-----------------------
    /**
     * 通过是否报到状态查询患者列表
     */
    @GET("doctor/memberReport/findNeedReportFollowHandle")
    Observable<HttpResult<ReportoListEntity>> getNeedReportFollow(@QueryMap Map<String, String> map);

    /**
     * 删除待报到消息
     */
    @DELETE("doctor/memberReport/deleteEntity")
    Observable<HttpResult<String>> delNeedReportFollow(@QueryMap Map<String, String> map);
//    ---------------------------------------待报到 END-----------------------


    //    ---------------------------------------新建诊单 START-----------------------

    /**
     * 添加诊断
     */
    @POST("doctor/reportDiseaseApi/changeEntity")
    Observable<HttpResult<String>> addCourseOfdisease(@Body HashMap<String, Object> map);


    /**
     * 修改诊断
     */
    @POST("doctor/reportDiseaseApi/updateEntity")
    Observable<HttpResult<String>> updateDiagnosis(@Body DiagnosisEntity map);
//    ---------------------------------------新建诊单 END-----------------------


    //    ---------------------------------------常用字典 START-----------------------
    /**
     * 专科信息定义查询全部
     */
    @GET("commonApi/diagnosisTypeAllQuery")
    Observable<HttpResult<List<DiagnosticRecordEntity>>> getDiagnosisTypeAllQuery();

    /**
     * 治疗措施定义查询全部
     */
    @GET("commonApi/treatmentTypeAllQuery")
    Observable<HttpResult<List<TreatmentEntity>>> getTreatmentTypeAllQuery();
//    ---------------------------------------常用字典 END-----------------------

    /**建议反馈
     */
    @FormUrlEncoded
    @POST("doctor/feedbackApi/saveFeedback")
    Observable<HttpResult<String>> postFeedback(@Field("content") String content);

    /**资源文献列表
     */
    @GET("doctor/articleApi/findList")
    Observable<ArticleListEntity> getArticleList(@QueryMap Map<String,String> params);

    /**诊单详情（新）
     */
    @GET("doctor/reportDiseaseApi/findEntityDetailNew")
    Observable<HttpResult<BinchenInfoNewEntity>> getDetailNew(@Query("userId") String userId);

    /**
     *首页信息
     */
    @FormUrlEncoded
    @POST("doctor/homeApi/findHome")
    Observable<HttpResult<DoctorHomeInfoEntity>> getDoctorHome(@FieldMap HashMap<String,String> params);

    /**
     *操作介绍
     */
    @GET("doctor/operIntroApi/getOperIntro")
    Observable<ArticleListEntity> getOperIntro(@QueryMap HashMap<String,String> params);

    /**查询该医生是否设有新好友
     */
    @GET("doctor/doctorTeamMemberApi/countNewFriend")
    Observable<HttpResult<String>> countNewFriend();
}
