/*
 * Lets a user view and submit images for four categories of medical reports, and shows a follow-up
 * reminder panel. On start, initData builds four fixed report slots in a RecyclerView adapter.
 * getData then fetches the member's stored report and follow-up record, and setViewData uses it to
 * pick which reminder panels are visible and to seed imageList1 to imageList4 with the stored
 * URLs. Each slot's image picker writes its current selection back into the matching imageList
 * through PatientAdapter. On submit, uploadFile walks the four categories in order, uploads local
 * files to OSS and keeps http(s) entries as they are, stores a comma-joined string per category in
 * submitParams, and hands the map to submitInfo once all four isUploadFile flags are set.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.adapter.ImageSelectAdapter;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.ImageLogEntity;
import com.obnoria.doctoronline.entity.MemberReportEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.view.QyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the screen hooks initView, initData, addListener and findViewByLayout; the views below
 * are bound by ButterKnife from the layout that findViewByLayout returns.
 */
public class SubmitReportActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.rvContent)
    QyRecyclerView rvContent;

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_fizheng_time)
    TextView tv_fizheng_time;
    @BindView(R.id.tv_tixing_content)
    TextView tv_tixing_content;
    @BindView(R.id.tv_tixing_remark)
    TextView tv_tixing_remark;
    @BindView(R.id.tv_tishi1)
    TextView tv_tishi1;
    @BindView(R.id.tv_tishi2)
    TextView tv_tishi2;
    @BindView(R.id.llTiXin)
    LinearLayout llTiXin;
    @BindView(R.id.reTiXin)
    RelativeLayout reTiXin;
    @BindView(R.id.btnSubmitPeport1)
    TextView btnSubmitPeport1;

    @BindView(R.id.tv_not_case)
    TextView tv_not_case;

    @BindView(R.id.im_tip_status)
    ImageView im_tip_status;
    @BindView(R.id.ll_submit_tip)
    LinearLayout ll_submit_tip;

    private PatientAdapter patientAdapter;

    private OssUtils mOssUtils;

    /**
     * One flag per report category, set once that category has been handled in the current submit
     * pass. uploadFile keeps chaining until all four are true. The OSS failure callback and both
     * server failure paths in submitInfo reset all four to false, so a new submit starts again
     * from category 1.
     */
    private boolean isUploadFile1;
    private boolean isUploadFile2;
    private boolean isUploadFile3;
    private boolean isUploadFile4;
    private List<String> imageList1 = new ArrayList<>();
    private List<String> imageList2 = new ArrayList<>();
    private List<String> imageList3 = new ArrayList<>();
    private List<String> imageList4 = new ArrayList<>();
    /**
     * Request body for saveReport: an optional id plus report1 to report4 keys holding
     * comma-joined URLs. It is cleared in initData and whenever an upload or save fails, so stale
     * keys are not sent again.
     */
    private HashMap<String,String> submitParams = new HashMap<>();
    /**
     * Last record from getData, kept so submit can send its id back; it stays null until a
     * successful response arrives.
     */
    private MemberReportEntity info;

    private String id;

    /**
     * Fixed labels for the tag flow layout; the instance initializer fills the list before
     * initView builds the TagAdapter from it.
     */
    private List<String> tags= new ArrayList<>();
    {
        tags.add("感冒胶囊");
        tags.add("胃舒颗粒");
        tags.add("感冒胶囊");
        tags.add("感冒胶囊");
    }

    @Override
    protected void initView() {
       setImmerseLayout(titleBar.layout_title,true);
        patientAdapter = new PatientAdapter(this);
        rvContent.setAdapter(patientAdapter);

        // The OSS client is initialised here, before any uploadFile call uses mOssUtils.
        mOssUtils = OssUtils.getInstance();
        mOssUtils.initAliOss();

        TaglayoutAdapter taglayoutAdapter = new TaglayoutAdapter(tags);
        tagFlowLayout.setAdapter(taglayoutAdapter);
    }

    @Override
    protected void initData() {
        // Clearing here drops any id or report keys left from an earlier load.
        submitParams.clear();
        ImageLogEntity imageLogEntity;
        List<ImageLogEntity> list = new ArrayList<>();
        // Builds exactly four slots in a fixed order. setViewData and the picker listener address
        // them by index 0 to 3, so the count and order must stay in step with imageList1 to
        // imageList4.
        for (int i = 0; i < 4; i++) {
            imageLogEntity = new ImageLogEntity();
            if (i == 0) {
                imageLogEntity.setTitle(getResources().getString(R.string.report1_title));
                imageLogEntity.setTip(getResources().getString(R.string.report1_intor));
            } else if (i == 1) {
                imageLogEntity.setTitle(getResources().getString(R.string.report2_title));
                imageLogEntity.setTip(getResources().getString(R.string.report2_intor));
            } else if (i == 2) {
                imageLogEntity.setTitle(getResources().getString(R.string.report3_title));
                imageLogEntity.setTip(getResources().getString(R.string.report3_intor));
            } else if (i == 3) {
                imageLogEntity.setTitle(getResources().getString(R.string.report4_title));
                imageLogEntity.setTip(getResources().getString(R.string.report4_intor));
            }
            list.add(imageLogEntity);
        }
        // The slots are already in the adapter before the request starts, so the get(0) to get(3)
        // calls in setViewData find them when the response arrives.
        patientAdapter.setData(list);
        getData();
    }

    /**
     * Loads the member's report record on an IO thread and delivers it on the main thread. The
     * loading indicator starts on subscribe and stops in onError or onComplete, so a non-200 state
     * only shows the server message.
     */
    private void getData(){
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .memberReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MemberReportEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<MemberReportEntity> result) {
                        // Only state "200" counts as success; because equals is called on
                        // getState(), the state must be non-null.
                        if (result.getState().equals("200")) {
                            setViewData(result.getData());
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError stops loading itself, because under the Observer contract
                        // onComplete is not called after an error.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);

                    }

                    @Override
                    public void onComplete() {
                        stopLoading();

                    }
                });
    }

    /**
     * Stores the record, sets which reminder panel is visible from the follow-up state, then turns
     * the four comma-separated report fields into image lists for the slots.
     */
    private void setViewData(final MemberReportEntity info) {
        this.info = info;
        // Returns before touching any view, so a null record leaves the lists and visibility
        // unchanged; the info field is still overwritten with null.
        if (this.info == null) return;
        // Hidden for every non-null record, whatever the follow-up state.
        btnSubmitPeport1.setVisibility(View.GONE);
        // With no follow-up record, the plain panel and the no-case text are shown and the submit
        // tip is hidden.
        if(info.getFollowLog()==null){
            reTiXin.setVisibility(View.VISIBLE);
            llTiXin.setVisibility(View.GONE);
            tv_not_case.setVisibility(View.VISIBLE);
            ll_submit_tip.setVisibility(View.GONE);

        }else{

            // Concatenating with "" turns the state into a string whatever its type. A null state
            // becomes "null", matches neither branch below, and leaves visibility unchanged.
            String state = info.getFollowLog().getState()+"";
            // State 0 shows the plain panel together with the submit tip.
            if ("0".equals(state)) {
                reTiXin.setVisibility(View.VISIBLE);
                llTiXin.setVisibility(View.GONE);
                tv_not_case.setVisibility(View.GONE);
                ll_submit_tip.setVisibility(View.VISIBLE);

            }


            else if ("1".equals(state)) {
                // In state 1, an isDo value of 1 gives the same view as state 0; any other value
                // shows the detailed reminder panel instead.
                if(info.getFollowLog().getIsDo()==1){
                    reTiXin.setVisibility(View.VISIBLE);
                    llTiXin.setVisibility(View.GONE);
                    tv_not_case.setVisibility(View.GONE);
                    ll_submit_tip.setVisibility(View.VISIBLE);
                }else{
                    reTiXin.setVisibility(View.GONE);
                    llTiXin.setVisibility(View.VISIBLE);
                    // An isExpired value of "1" switches to the alert background and icon, #964040
                    // text and red point markers. Other values use the normal background, #444444
                    // text and green points. Both branches set every styled view, so a rebind
                    // cannot leave a mix of the two styles.
                    if("1".equals(info.getFollowLog().getIsExpired())){
                        llTiXin.setBackgroundResource(R.drawable.home_user_search_bg2);
                        im_tip_status.setImageResource(R.drawable.icon_notice33);


                        tv_fizheng_time.setTextColor(Color.parseColor("#964040"));
                        tv_fizheng_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.red_point,0,0,0);
                        tv_tixing_content.setTextColor(Color.parseColor("#964040"));
                        tv_tixing_remark.setTextColor(Color.parseColor("#964040"));
                        tv_tishi1.setTextColor(Color.parseColor("#964040"));
                        tv_tishi1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.red_point,0,0,0);
                        tv_tishi2.setTextColor(Color.parseColor("#964040"));
                        tv_tishi2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.red_point,0,0,0);

                    }else{


                        im_tip_status.setImageResource(R.drawable.icon_notice);
                        llTiXin.setBackgroundResource(R.drawable.home_user_doctor_bg_new);
                        tv_fizheng_time.setTextColor(Color.parseColor("#444444"));
                        tv_fizheng_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.green_point,0,0,0);
                        tv_tixing_content.setTextColor(Color.parseColor("#444444"));
                        tv_tixing_remark.setTextColor(Color.parseColor("#444444"));
                        tv_tishi1.setTextColor(Color.parseColor("#444444"));
                        tv_tishi1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.green_point,0,0,0);
                        tv_tishi2.setTextColor(Color.parseColor("#444444"));
                        tv_tishi2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.green_point,0,0,0);
                    }
                    // Time, content and remarks are filled for both expired and non-expired
                    // reminders.
                    tv_fizheng_time.setText("时间："+info.getFollowLog().getValidTime());
                    tv_tixing_content.setText(info.getFollowLog().getContent());
                    tv_tixing_remark.setText(info.getFollowLog().getRemarks());
                }
            }


        }


                // The lists are cleared first, so a repeated load replaces their contents rather
                // than appending to them.
                imageList1.clear();
                imageList2.clear();
                imageList3.clear();
                imageList4.clear();

                // Each report field is a comma-joined list of URLs: "a.jpg,b.jpg" gives two
                // entries and "a.jpg" gives one. An empty or null field leaves that category's
                // list empty and sets no image paths on its slot.
                if(!TextUtils.isEmpty(info.getReport1())){
                    if (info.getReport1().contains(",")) {
                        imageList1.addAll(Arrays.asList(info.getReport1().split(",")));
                    } else {
                        String[] pictureList = new String[]{info.getReport1()};
                        imageList1.addAll(Arrays.asList(pictureList));
                    }
                    ((ImageLogEntity) patientAdapter.getData().get(0)).setImagePaths(imageList1);
                }
                if(!TextUtils.isEmpty(info.getReport2())){
                    if (info.getReport2().contains(",")) {
                        imageList2.addAll(Arrays.asList(info.getReport2().split(",")));
                    } else {
                        String[] pictureList = new String[]{info.getReport2()};
                        imageList2.addAll(Arrays.asList(pictureList));
                    }
                    ((ImageLogEntity) patientAdapter.getData().get(1)).setImagePaths(imageList2);
                }
                if(!TextUtils.isEmpty(info.getReport3())){
                    if (info.getReport3().contains(",")) {
                        imageList3.addAll(Arrays.asList(info.getReport3().split(",")));
                    } else {
                        String[] pictureList = new String[]{info.getReport3()};
                        imageList3.addAll(Arrays.asList(pictureList));
                    }
                    ((ImageLogEntity) patientAdapter.getData().get(2)).setImagePaths(imageList3);
                }
                if(!TextUtils.isEmpty(info.getReport4())){
                    if (info.getReport4().contains(",")) {
                        imageList4.addAll(Arrays.asList(info.getReport4().split(",")));
                    } else {
                        String[] pictureList = new String[]{info.getReport4()};
                        imageList4.addAll(Arrays.asList(pictureList));
                    }
                    ((ImageLogEntity) patientAdapter.getData().get(3)).setImagePaths(imageList4);
                }


        // One full refresh rebinds all four slots, so each slot's picker is rebuilt from the paths
        // set above.
        patientAdapter.notifyDataSetChanged();
    }

    @Override
    protected void addListener() {


    }

    /**
     * Back finishes the screen. btnLook opens WebViewActivity with a title and the key
     * "reportDemo" in the bundle. btnSubmit starts the upload-and-save flow.
     */
    @OnClick({R.id.btnLook, R.id.btnSubmit, R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnLook:
                Bundle bundle = new Bundle();
                bundle.putString("title","报告式例");
                bundle.putString("key","reportDemo");
                mystartActivity(WebViewActivity.class,bundle);

                break;
            case R.id.btnSubmit:

                submit();

                break;
        }
    }

    /**
     * Needs at least one image in some category; otherwise only a toast is shown. The id is added
     * only when the loaded record has a non-empty id. The loading indicator started here is
     * stopped by the OSS failure callback or by submitInfo.
     */
    private void submit() {

        if (imageList1.size() > 0 || imageList2.size() > 0 || imageList3.size() > 0 || imageList4.size() > 0) {
            if(info!=null&&!TextUtils.isEmpty(info.getId())){
                submitParams.put("id",this.info.getId());
            }
            startLoading();
            // The chain always starts at category 1; uploadFile moves on to later categories by
            // itself.
            uploadFile(1);
        } else {
            ToastUtils.showToast("至少传一种类型的图片",1);
        }

    }

    /**
     * 上传指定类型的报告图片，完成后依次处理下一类型，全部完成后提交
     */
    private void uploadFile(final int type) {
        // Works on a copy of the selected category's list; a type outside 1 to 4 gives an empty
        // copy and falls into the empty-category branch.
        List<String> list = new ArrayList<>();
        if (type == 1) {
            list.addAll(imageList1);
        } else  if (type == 2) {
            list.addAll(imageList2);
        }else  if (type == 3) {
            list.addAll(imageList3);
        }else  if (type == 4) {
            list.addAll(imageList4);
        }
        final List<String> callBackList = new ArrayList<>();
        final List<String> tempFiles = new ArrayList<>();
        final List<String> notUploadFiles = new ArrayList<>();
        if (list.size() > 0) {
            for(int i=0;i< list.size();i++){
                if((list.get(i).contains("http://") || list.get(i).contains("https://"))){
                    notUploadFiles.add(list.get(i));
                }else{
                    tempFiles.add(list.get(i));
                }
            }

            // Only local files go to OSS; if there are none, the category is finished
            // synchronously in the else branch.
            if(tempFiles.size()>0){
                mOssUtils.uploadMultiFile(tempFiles, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {

                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {

                        // Each success builds the URL from the request's object key. The category
                        // completes only when the URL count equals the local file count. For
                        // example, with list [a.jpg, remote r], tempFiles is [a.jpg]; after one
                        // success callBackList holds one URL, 1 equals 1, and r is then appended.
                        String url = "https://oss-bucket.example/" + putObjectRequest.getObjectKey();
                        callBackList.add(url);
                        if(callBackList.size()==tempFiles.size()){
                            if(notUploadFiles.size()>0) {
                                // Kept remote entries follow the new uploads, so the stored order
                                // is new files first, then existing ones.
                                callBackList.addAll(notUploadFiles);
                            }
                            // Every name gets a trailing comma, and the substring up to
                            // lastIndexOf(",") drops the last one: [u1, r] builds "u1,r," and is
                            // stored as "u1,r".
                            StringBuffer imageStr = new StringBuffer();

                            for(String name:callBackList){
                                imageStr.append(name+",");
                            }
                            if(type==1){
                                isUploadFile1 =true;
                                submitParams.put("report1",imageStr.substring(0,imageStr.lastIndexOf(",")));
                            }else if(type==2){
                                isUploadFile2 =true;
                                submitParams.put("report2",imageStr.substring(0,imageStr.lastIndexOf(",")));
                            }else if(type==3){
                                isUploadFile3 =true;
                                submitParams.put("report3",imageStr.substring(0,imageStr.lastIndexOf(",")));
                            } else if(type==4){
                                isUploadFile4 =true;
                                submitParams.put("report4",imageStr.substring(0,imageStr.lastIndexOf(",")));
                            }

                            // When all four flags are set, the map is posted and the chain stops.
                            // Otherwise the first unset category, checked from 1 to 4, is started
                            // next, so each category begins only after the previous one has
                            // completed.
                            if(isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4){

                                submitInfo();
                                return;
                            }
                            if(!isUploadFile1 ){
                                uploadFile(1);
                            }else  if(!isUploadFile2 ){
                                uploadFile(2);
                            }else if(!isUploadFile3 ){
                                uploadFile(3);
                            }else if(!isUploadFile4 ){
                                uploadFile(4);
                            }
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                        // A failure of any single file aborts the whole submit. Collected params
                        // and all flags are reset and loading stops, so the user must submit again
                        // from category 1, and the id key is re-added then.
                        submitParams.clear();
                        isUploadFile1 =false;
                        isUploadFile2 =false;
                        isUploadFile3 =false;
                        isUploadFile4 =false;
                        stopLoading();

                        Log.v("map", "异常=" + clientException.toString());
                    }

                    @Override
                    public void onProgress(int currentSize) {
                    }
                });
            }else{
               // The list was non-empty but held no local files, so every entry is a remote URL.
               // These are joined the same way and stored under the category's key without any
               // upload.
               if(type==1){
                   isUploadFile1 =true;
                   if(notUploadFiles.size()>0) {
                       StringBuffer imageStr1 = new StringBuffer();
                       for(String s:notUploadFiles){
                           imageStr1.append(s+",");
                       }
                       submitParams.put("report1",imageStr1.substring(0,imageStr1.lastIndexOf(",")));
                   }
               }else  if(type==2){
                   isUploadFile2 =true;
                   if(notUploadFiles.size()>0) {
                       StringBuffer imageStr1 = new StringBuffer();
                       for(String s:notUploadFiles){
                           imageStr1.append(s+",");
                       }
                       submitParams.put("report2",imageStr1.substring(0,imageStr1.lastIndexOf(",")));
                   }
               }else  if(type==3){
                   isUploadFile3 =true;
                   if(notUploadFiles.size()>0) {
                       StringBuffer   imageStr1 = new StringBuffer();
                       for(String s:notUploadFiles){
                           imageStr1.append(s+",");
                       }
                       submitParams.put("report3",imageStr1.substring(0,imageStr1.lastIndexOf(",")));
                   }
               }else  if(type==4){
                   isUploadFile4 =true;
                   if(notUploadFiles.size()>0) {
                       StringBuffer imageStr1 = new StringBuffer();
                       for(String s:notUploadFiles){
                           imageStr1.append(s+",");
                       }

                       submitParams.put("report4",imageStr1.substring(0,imageStr1.lastIndexOf(",")));
                   }
               }

                // Same continuation as in onSuccess, but here it runs synchronously inside the
                // current call.
                if(isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4){
                    submitInfo();
                    return;
                }
                if(!isUploadFile1 ){
                    uploadFile(1);
                }else  if(!isUploadFile2 ){
                    uploadFile(2);
                }else if(!isUploadFile3 ){
                    uploadFile(3);
                }else if(!isUploadFile4 ){
                    uploadFile(4);
                }
            }


        } else {
            // An empty category is marked done without adding a report key, so the server receives
            // keys only for categories that had images.
            if(type==1){
                isUploadFile1 =true;
            }else if(type==2){
                isUploadFile2 =true;
            }else if(type==3){
                isUploadFile3 =true;
            }else if(type==4){
                isUploadFile4 =true;
            }

            // Empty categories recurse directly. For example, with only category 4 filled, calls
            // for 1, 2 and 3 each mark themselves done and call the next before category 4 starts
            // its upload.
            if(isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4){

                submitInfo();
                return;
            }
            if(!isUploadFile1 ){
                uploadFile(1);
            }else  if(!isUploadFile2 ){
                uploadFile(2);
            }else if(!isUploadFile3 ){
                uploadFile(3);
            }else if(!isUploadFile4 ){
                uploadFile(4);
            }
        }
    }

    /**
     * Posts submitParams to saveReport. On state "200" it shows a toast and finishes the screen.
     * Otherwise, or on a network error, it resets the flags and clears the params so the next
     * submit rebuilds everything, including the id that submit adds again.
     */
    private void submitInfo() {
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .saveReport(submitParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.getState().equals("200")) {
                            ToastUtils.showToast("提交成功", 1);
                            finish();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                            // A rejected save keeps the screen open; loading is stopped by
                            // onComplete, which follows onNext here.
                            isUploadFile1 =false;
                            isUploadFile2 =false;
                            isUploadFile3 =false;
                            isUploadFile4 =false;
                            submitParams.clear();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading must be stopped here, since onComplete does not follow onError.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        isUploadFile1 =false;
                        isUploadFile2 =false;
                        isUploadFile3 =false;
                        isUploadFile4 =false;
                        submitParams.clear();

                        Log.v("map", "异常1=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();

                    }
                });

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_submitreport;
    }



    /**
     * Renders each tag string as an inflated label view. Because it is inflated with a null
     * parent, the item gets no layout params from the flow layout.
     */
    private class TaglayoutAdapter extends TagAdapter<String> {




        public TaglayoutAdapter(List<String> datas) {
            super(datas);
        }


        @Override
        public View getView(FlowLayout parent, int position, String bean) {
            View itemView =
                    getLayoutInflater().inflate(R.layout.patient_deatils_tag_item_layout, null);
            TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);

            tvLabel.setText(bean);
            return itemView;
        }


    }

    /**
     * Binds one report category per row: title, tip and a nested image picker whose changes are
     * copied back into the imageList for that row's position.
     */
    private class PatientAdapter extends CommonRecyclerAdapter<ImageLogEntity> {
        /**
         * 构造函数
         *
         * @param context 上下文
         */
        public PatientAdapter(Context context) {
            super(context, R.layout.submit_report_item_layout);
        }

        @Override
        public void convert(final CommonRecyclerHolder holder, final ImageLogEntity item) {
            holder.setText(R.id.tvTitle, item.getTitle());
            holder.setText(R.id.tvTip, item.getTip());

            final QyRecyclerView rvImage = (QyRecyclerView) holder.getView(R.id.rvImage);
            // A new picker adapter is created on every bind, so a row rebound after
            // notifyDataSetChanged starts from the entity's stored image paths, not from the
            // previous picker's state.
            final ImageSelectAdapter childAdapter = new ImageSelectAdapter(SubmitReportActivity.this, rvImage, 3, 9);
            rvImage.setAdapter(childAdapter);

            // Rows with no stored paths keep the picker's empty initial state.
            if (item.getImagePaths() != null && item.getImagePaths().size() > 0) {
                childAdapter.setData(item.getImagePaths());
            }

            // The listener works out the category from holder.getLayoutPosition() when the change
            // happens, not at bind time. It replaces the whole list with getAllImageList() and
            // does not use the list argument.
            childAdapter.setUpdateImageListener(new ImageSelectAdapter.UpdateImageListener() {
                @Override
                public void updateImage(List<String> list) {
                    if (holder.getLayoutPosition() == 0) {
                        imageList1.clear();
                        imageList1.addAll(childAdapter.getAllImageList());
                    } else if (holder.getLayoutPosition() == 1) {
                        imageList2.clear();
                        imageList2.addAll(childAdapter.getAllImageList());
                    } else if (holder.getLayoutPosition() == 2) {
                        imageList3.clear();
                        imageList3.addAll(childAdapter.getAllImageList());
                    } else if (holder.getLayoutPosition() == 3) {
                        imageList4.clear();
                        imageList4.addAll(childAdapter.getAllImageList());
                    }
                }
            });
        }
    }


}
