/*
 * Declares the Retrofit endpoints for the doctor's contact book: listing doctors, fans and teams,
 * viewing patient and doctor details, tagging patients, the diagnosis, follow-up and effect
 * counts, and handling friend requests and team membership. Each method only describes a request.
 * A Retrofit instance supplies the implementation, and the returned RxJava Observable sends the
 * call when it is subscribed. Responses come in two shapes. Some are wrapped in HttpResult with
 * the payload as its type argument, while the list and count calls parse the whole response body
 * straight into their own entity class. Caller-filled maps become query parameters for the GET and
 * DELETE calls and form fields for the @FormUrlEncoded POST calls, so the keys in each map must
 * match the names the server reads.
 */
package com.obnoria.doctoronline.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.doctoronline.entity.DiagnosisCountEntity;
import com.obnoria.doctoronline.entity.DoctorBookEntity;
import com.obnoria.doctoronline.entity.DoctorDoctorDetailsEntity;
import com.obnoria.doctoronline.entity.DoctorFriendsListEntity;
import com.obnoria.doctoronline.entity.DoctorPatientDetailsEntity;
import com.obnoria.doctoronline.entity.EffectCountEntity;
import com.obnoria.doctoronline.entity.FollewLogCountEntity;
import com.obnoria.doctoronline.entity.MyDoctorListEntity;
import com.obnoria.doctoronline.entity.PatientBookListEntity;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.entity.TagLabelEntity;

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
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DoctorBookInterface {

    /**医生列表
     * @param  params：查询条件
     */
    @GET("doctor/doctorsApi/findBaseList")
    Observable<MyDoctorListEntity> getDoctorList(@QueryMap HashMap<String, String> params);

    /**通讯录--我的粉丝
     */
    @GET("doctor/memberApi/findList")
    Observable<PatientBookListEntity> getPatientList(@QueryMap Map<String, String> params);

    /**通讯录--医生
     */
    @GET("doctor/doctorTeamApi/findList")
    Observable<DoctorBookEntity> getDoctorBook(@QueryMap Map<String, String> params);

    /**患者的详情
     * @param  userId：用户的ID
     */
    @GET("doctor/memberApi/findEntityDetail")
    Observable<HttpResult<DoctorPatientDetailsEntity>> getPatientDetails(@Query("userId")String userId);

    /**查询别的医生的详情
     * @param  userId：用户的ID
     */
    @GET("doctor/doctorsApi/findDetail")
    Observable<DoctorDoctorDetailsEntity> getDoctorDetails(@Query("userIdDoctor")String userId);


    /**保存多个标签
     */
    @FormUrlEncoded
    @POST("doctor/doctorTagMemberApi/addMemberTag")
    Observable<HttpResult<Object>> savePatientTag(@FieldMap Map<String, String> map);

    /**查询标签
     */
    @GET("doctor/doctorTagApi/findList")
    Observable<HttpResult<List<TagLabelEntity>>> getTagLabel(@Query("userId") String userId);


    /**诊断记录
     */
    @FormUrlEncoded
    @POST("doctor/doctorCountApi/getDiagnosisCount")
    Observable<DiagnosisCountEntity> getDiagnosisCount(@FieldMap HashMap<String,String> params);


    /**随访记录表
     */
    @FormUrlEncoded
    @POST("doctor/doctorCountApi/getFollowLogCount")
    Observable<FollewLogCountEntity> getFollowLogCount(@FieldMap HashMap<String,String> params);


    /**效果评估
     */
    @FormUrlEncoded
    @POST("doctor/doctorCountApi/getEffectCount")
    Observable<EffectCountEntity> getEffectCountEntity(@FieldMap HashMap<String,String> params);


    /**查询医生好友列表
     */
    @GET("doctor/doctorTeamMemberApi/findList")
    Observable<DoctorFriendsListEntity> queryDoctorFriends(@QueryMap Map<String,String> params);

    /**向别的医生申请添加好有
     */
    @FormUrlEncoded
    @POST("doctor/doctorTeamMemberApi/save")
    Observable<HttpResult<Object>> addFriends(@Field("userIdObj") String userId);


    /**查询诊单列表
     */
    @GET("doctor/reportDiseaseApi/findListByLimit")
    Observable<ReportDiseaseInfoApiVoQueryEntity> reportDiseaseInfoApiVoQuery(@QueryMap Map<String,String> params);


    /**医生 移除成员
     */
    @DELETE("doctor/doctorTeamApi/kickTeamMember")
    Observable<HttpResult<Object>> exitDoctorGroup(@QueryMap Map<String,String> params);


    /**医生 修改团队名称
     */
    @FormUrlEncoded
    @POST("doctor/doctorTeamApi/change")
    Observable<HttpResult<Object>> updateFriendGroup(@FieldMap HashMap<String,String> params);


    /**医生 删除团队
     */
    @DELETE("doctor/doctorTeamApi/delete")
    Observable<HttpResult<Object>> deleteDoctorGroup(@Query("id")String  id);


    /**处理申请
     */
    @FormUrlEncoded
    @POST("doctor/doctorTeamMemberApi/change")
    Observable<HttpResult<Object>> upadateApplyFriend(@Field("id") String id,@Field("state") String state);

}
