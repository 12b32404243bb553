/*
 * A screen where a member picks images for four fixed report categories and, in report mode, ticks
 * the medicines in use, then sends everything in one form post. initView chooses the mode from the
 * "type" extra. In mode "1" the medicine list loads first, and only then is the saved report
 * fetched, so its images fill the four rows and its drug ids mark tags. The four imageList fields
 * are the shared state: the row adapter's listeners overwrite them, setReportInfo fills them and
 * submit reads them. Submitting walks the categories one at a time through uploadFile, uploading
 * local paths to OSS and collecting URL strings into submitParams, and posts through submitInfo
 * only once all four categories are flagged done.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.MedicineEntity;
import com.obnoria.doctoronline.v4.v4entity.ReportInfoEntity;
import com.obnoria.doctoronline.view.QyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class V4SubmitReportActivity extends BaseCommonActivity {
    @BindView(R.id.ll_submit_tip)
    LinearLayout ll_submit_tip;
    @BindView(R.id.im_tip_status)
    ImageView im_tip_status;
    @BindView(R.id.tv_tishi1)
    TextView tv_tishi1;
    @BindView(R.id.tv_tishi2)
    TextView tv_tishi2;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.llTiXin)
    LinearLayout llTiXin;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.rvContent)
    QyRecyclerView rvContent;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.layoutMedicine)
    LinearLayout layoutMedicine;
    @BindView(R.id.tvCommitTime)
    TextView tvCommitTime;
    @BindView(R.id.reTiXin)
    RelativeLayout reTiXin;
    @BindView(R.id.tv_tixing_content)
    TextView tv_tixing_content;
    @BindView(R.id.tv_tixing_remark)
    TextView tv_tixing_remark;
    @BindView(R.id.tv_not_case)
    TextView tv_not_case;
    @BindView(R.id.tv_fizheng_time)
    TextView tv_fizheng_time;
    @BindView(R.id.btnSubmitPeport1)
    TextView btnSubmitPeport1;
    /**
     * Rows for the four report categories; row positions 0 to 3 map to imageList1 to imageList4.
     */
    private PatientAdapter patientAdapter;


    /**
     * Current image entries of row 0, each either a local file path or an http(s) URL, which
     * uploadFile tells apart by those prefixes; the next three lists serve rows 1 to 3 the same
     * way.
     */
    private List<String> imageList1 = new ArrayList<>();
    private List<String> imageList2 = new ArrayList<>();
    private List<String> imageList3 = new ArrayList<>();
    private List<String> imageList4 = new ArrayList<>();

    /**
     * Form fields built up across the upload chain (report1 to report4) and completed in
     * submitInfo; every failure path clears it, so a retry starts from an empty map.
     */
    private HashMap<String, String> submitParams = new HashMap<>();

    private MemberReportEntity info;

    /**
     * Per-category done flags for the current submit; uploadFile moves on to the lowest unset one
     * and submitInfo runs only when all four are true, and every failure resets all four.
     */
    private boolean isUploadFile1, isUploadFile2, isUploadFile3, isUploadFile4;

    private OssUtils mOssUtils;

    /**
     * Medicines from the server; TagFlowLayout selection positions index into this list, so it has
     * to keep the same order between selection and submitInfo.
     */
    private List<MedicineEntity> medicineList = new ArrayList<>();
    private TaglayoutAdapter taglayoutAdapter = null;
    /**
     * "1" means report mode with medicines; any other value, including the default "0" kept when
     * no extras arrive, is cloud record mode. It is sent to the server as reportType.
     */
    private String reportType = "0";
    /**
     * Id of the saved report set by setReportInfo; it stays empty unless that call returned one,
     * and is sent only when non-empty.
     */
    private String id = "";
    /**
     * Preferences file holding the last successful submit time under key "time"; submitInfo writes
     * it and initView shows it in cloud record mode.
     */
    private SharedPreferences sp = null;
    private SharedPreferences.Editor editor = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_submitreport;
    }


    @Override
    protected void initView() {
        sp = getSharedPreferences("time", Context.MODE_PRIVATE);
        editor = sp.edit();
        setImmerseLayout(titleBar.layout_title, true);
        patientAdapter = new PatientAdapter(this);
        rvContent.setAdapter(patientAdapter);
        mOssUtils = OssUtils.getInstance();
        // The OSS client has to be set up here, before any uploadFile call reaches
        // uploadMultiFile.
        mOssUtils.initAliOss();
        taglayoutAdapter = new TaglayoutAdapter(medicineList);
        tagFlowLayout.setAdapter(taglayoutAdapter);
        // Without extras reportType stays "0" and neither branch runs, so the title, banner and
        // last-time label keep their layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getString("type", "0");
            if ("1".equals(reportType)) {
                titleBar.setTitle("提交报告");
                // Only report mode loads medicines and, through that chain, the saved report;
                // cloud record mode starts with empty rows.
                getMedicineList();
                ivImg.setImageResource(R.drawable.img_banner);
            } else {
                titleBar.setTitle("上传云病历");
                ivImg.setImageResource(R.drawable.v4_img_submit_baogao);
                // Shows the time stored by the last successful submit, which is written in either
                // mode, or hides the label when none is stored.
                String time = sp.getString("time", "");
                if (!TextUtils.isEmpty(time)) {
                    tvCommitTime.setVisibility(View.VISIBLE);
                    tvCommitTime.setText("上次提交时间：" + TimeFormatUtil.conversionTime(time));
                } else {
                    tvCommitTime.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected void initData() {
        // Rebuilds the four fixed category rows; their order 0 to 3 is what updateImage and
        // setReportInfo rely on when mapping rows to imageList1 to imageList4.
        submitParams.clear();
        List<ImageLogEntity> imageLogEntityList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ImageLogEntity imageLogEntity = new ImageLogEntity();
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
            imageLogEntityList.add(imageLogEntity);
        }
        patientAdapter.setData(imageLogEntityList);
    }

    @Override
    protected void addListener() {
    }

    /**
     * 获取病例详情
     */
    private void getPeportInfo() {
        // Fetches the member's stored report; the loading indicator shows at subscribe and is
        // hidden in onError or onComplete, not in onNext.
        NetWorkManager.getInstance(V4SubmitReportActivity.this).retrofit
                .create(UserHomeInterface.class)
                .getNewsPeport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<ReportInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<ReportInfoEntity> httpResult) {
                        // Only state "200" counts as success; any other state shows the server
                        // message and leaves the rows unchanged.
                        if (httpResult.getState().equals("200")) {
                            setReportInfo(httpResult.getData());
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * 设置病例详情数据回显
     */
    private void setReportInfo(ReportInfoEntity entity) {
        if (entity == null) {
            return;
        }
        // The lists are emptied before memberReport is checked, so a response with a null
        // memberReport still leaves all four lists empty.
        imageList1.clear();
        imageList2.clear();
        imageList3.clear();
        imageList4.clear();
        ReportInfoEntity.MemberReportBean memberReport = entity.getMemberReport();
        if (memberReport == null) {
            return;
        }
        id = memberReport.getId();
        // drugIds is a comma-separated id string; each medicine whose id equals an entry is
        // flagged checked and its position collected, e.g. "3,7" over ids [7, 5, 3] selects
        // positions {0, 2}.
        String drugIds = memberReport.getDrugIds();
        if (!TextUtils.isEmpty(drugIds)) {
            String[] splitId = drugIds.split(",");
            Set<Integer> selects = new HashSet<>();
            //已选的药物
            for (int i = 0; i < medicineList.size(); i++) {
                for (int j = 0; j < splitId.length; j++) {
                    if (splitId[j].equals(medicineList.get(i).getId())) {
                        medicineList.get(i).setCheak(true);
                        selects.add(i);
                    }
                }
            }
            // Pushes the positions into the tag view so that getSelectedList later returns them
            // for submitInfo.
            taglayoutAdapter.setSelectedList(selects);
        }
        // Each reportN string becomes one list entry per comma-separated part, e.g. "a.jpg,b.jpg"
        // gives [a.jpg, b.jpg] and a value without commas gives one entry. The list goes to row
        // N-1, which assumes initData has already built the four rows.
        if (!TextUtils.isEmpty(memberReport.getReport1())) {
            if (memberReport.getReport1().contains(",")) {
                imageList1.addAll(Arrays.asList(memberReport.getReport1().split(",")));
            } else {
                imageList1.addAll(Arrays.asList(memberReport.getReport1()));
            }
            patientAdapter.getData().get(0).setImagePaths(imageList1);
        }
        if (!TextUtils.isEmpty(memberReport.getReport2())) {
            if (memberReport.getReport2().contains(",")) {
                imageList2.addAll(Arrays.asList(memberReport.getReport2().split(",")));
            } else {
                imageList2.addAll(Arrays.asList(memberReport.getReport2()));
            }
            patientAdapter.getData().get(1).setImagePaths(imageList2);
        }
        if (!TextUtils.isEmpty(memberReport.getReport3())) {
            if (memberReport.getReport3().contains(",")) {
                imageList3.addAll(Arrays.asList(memberReport.getReport3().split(",")));
            } else {
                imageList3.addAll(Arrays.asList(memberReport.getReport3()));
            }
            patientAdapter.getData().get(2).setImagePaths(imageList3);
        }
        if (!TextUtils.isEmpty(memberReport.getReport4())) {
            if (memberReport.getReport4().contains(",")) {
                imageList4.addAll(Arrays.asList(memberReport.getReport4().split(",")));
            } else {
                imageList4.addAll(Arrays.asList(memberReport.getReport4()));
            }
            patientAdapter.getData().get(3).setImagePaths(imageList4);
        }
        // One full refresh rebinds every row, so each row's image picker is recreated from the
        // restored paths.
        patientAdapter.notifyDataSetChanged();
    }


    /**
     * The back button finishes the screen, btnLook opens the sample report page in WebViewActivity
     * by key, and btnSubmit starts the upload chain.
     */
    @OnClick({R.id.btn_title_left, R.id.btnSubmit, R.id.btnLook})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnLook:
                Bundle bundle = new Bundle();
                bundle.putString("title", "报告式例");
                bundle.putString("key", "reportDemo");
                mystartActivity(WebViewActivity.class, bundle);
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * 提交图片 如果有修改的话
     */
    private void submit() {
        // At least one of the four categories must hold an image; an empty form never reaches the
        // network.
        if (imageList1.size() <= 0 && imageList2.size() <= 0 && imageList3.size() <= 0 && imageList4.size() <= 0) {
            ToastUtils.showToast("至少传一种类型的图片", 1);
            return;
        }

        if (info != null && !TextUtils.isEmpty(info.getId())) {
            submitParams.put("id", info.getId());
        }
        // The loading indicator stays up across all four uploadFile steps and is removed only when
        // an upload fails or submitInfo's request ends.
        startLoading();

        // The chain always starts at category 1; each step then hands on to the lowest category
        // whose flag is still false.
        uploadFile(1);
    }

    private void uploadFile(final int type) {
        List<String> uploadImgList = new ArrayList<>();
        if (type == 1) {
            uploadImgList.addAll(imageList1);
        } else if (type == 2) {
            uploadImgList.addAll(imageList2);
        } else if (type == 3) {
            uploadImgList.addAll(imageList3);
        } else if (type == 4) {
            uploadImgList.addAll(imageList4);
        }

        // callBackList gathers the URLs of finished uploads, tempFiles holds the local paths to
        // upload, and notUploadFiles holds entries already on a server.
        List<String> callBackList = new ArrayList<>();
        List<String> tempFiles = new ArrayList<>();
        List<String> notUploadFiles = new ArrayList<>();
        if (uploadImgList.size() > 0) {
            for (int i = 0; i < uploadImgList.size(); i++) {
                if (!uploadImgList.get(i).contains("http://") && !uploadImgList.get(i).contains("https://")) {
                    tempFiles.add(uploadImgList.get(i));
                } else {
                    notUploadFiles.add(uploadImgList.get(i));
                }
            }
            if (tempFiles.size() > 0) {
                // onSuccess adds one URL per call; the category counts as finished only when the
                // collected count reaches tempFiles.size().
                mOssUtils.uploadMultiFile(tempFiles, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        // The stored value is a fixed bucket URL prefix plus the object key of the
                        // request, not the local path.
                        callBackList.add("https://report-bucket.oss.example/" + (request.getObjectKey()));
                        if (callBackList.size() == tempFiles.size()) {
                            if (notUploadFiles.size() > 0) {
                                // Remote entries are appended after the new URLs, so in the
                                // example above the value becomes a-url,b-url,R, or b-url first if
                                // b.jpg finished first.
                                callBackList.addAll(notUploadFiles);
                            }
                            StringBuffer imgUrlStr = new StringBuffer();
                            for (String str : callBackList) {
                                imgUrlStr.append(str + ",");
                            }
                            if (type == 1) {
                                isUploadFile1 = true;
                                // Taking the substring up to the last comma drops the trailing
                                // separator, e.g. "u1,u2," becomes "u1,u2".
                                submitParams.put("report1", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                            } else if (type == 2) {
                                isUploadFile2 = true;
                                submitParams.put("report2", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                            } else if (type == 3) {
                                isUploadFile3 = true;
                                submitParams.put("report3", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                            } else if (type == 4) {
                                isUploadFile4 = true;
                                submitParams.put("report4", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                            }
                            // Hands control back to the chain; since flags are set in order 1 to
                            // 4, the next unset flag belongs to the following category.
                            if (isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4) {
                                submitInfo();
                            } else {
                                if (!isUploadFile1) {
                                    uploadFile(1);
                                } else if (!isUploadFile2) {
                                    uploadFile(2);
                                } else if (!isUploadFile3) {
                                    uploadFile(3);
                                } else if (!isUploadFile4) {
                                    uploadFile(4);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failed file aborts the whole submit: params and all flags are reset so
                        // the next tap restarts from category 1, and the loading indicator is
                        // hidden.
                        submitParams.clear();
                        isUploadFile1 = false;
                        isUploadFile2 = false;
                        isUploadFile3 = false;
                        isUploadFile4 = false;
                        stopLoading();
                        ToastUtils.showToast("图片上传失败", 1);
                        Log.v("map", "异常=" + clientException + " " + serviceException);
                    }

                    @Override
                    public void onProgress(int currentSize) {
                    }
                });
            } else {
                // With no local files in this category, the kept remote URLs are joined the same
                // way and no upload happens.
                if (type == 1) {
                    isUploadFile1 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer imgUrlStr = new StringBuffer();
                        for (String str : notUploadFiles) {
                            imgUrlStr.append(str + ",");
                        }
                        submitParams.put("report1", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                    }
                } else if (type == 2) {
                    isUploadFile2 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer imgUrlStr = new StringBuffer();
                        for (String str : notUploadFiles) {
                            imgUrlStr.append(str + ",");
                        }
                        submitParams.put("report2", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                    }
                } else if (type == 3) {
                    isUploadFile3 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer imgUrlStr = new StringBuffer();
                        for (String str : notUploadFiles) {
                            imgUrlStr.append(str + ",");
                        }
                        submitParams.put("report3", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                    }
                } else if (type == 4) {
                    isUploadFile4 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer imgUrlStr = new StringBuffer();
                        for (String str : notUploadFiles) {
                            imgUrlStr.append(str + ",");
                        }
                        submitParams.put("report4", imgUrlStr.substring(0, imgUrlStr.lastIndexOf(",")));
                    }
                }
                if (isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4) {
                    submitInfo();
                } else {
                    if (!isUploadFile1) {
                        uploadFile(1);
                    } else if (!isUploadFile2) {
                        uploadFile(2);
                    } else if (!isUploadFile3) {
                        uploadFile(3);
                    } else if (!isUploadFile4) {
                        uploadFile(4);
                    }
                }
            }
        } else {
            // An empty category is marked done and leaves no reportN key in submitParams.
            if (type == 1) {
                isUploadFile1 = true;
            } else if (type == 2) {
                isUploadFile2 = true;
            } else if (type == 3) {
                isUploadFile3 = true;
            } else if (type == 4) {
                isUploadFile4 = true;
            }
            if (isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4) {
                submitInfo();
            } else {
                if (!isUploadFile1) {
                    uploadFile(1);
                } else if (!isUploadFile2) {
                    uploadFile(2);
                } else if (!isUploadFile3) {
                    uploadFile(3);
                } else if (!isUploadFile4) {
                    uploadFile(4);
                }
            }
        }
    }

    /**
     * Final step of the chain: adds the medicine fields, reportType and the saved report id to the
     * collected reportN values, and posts them as one map.
     */
    private void submitInfo() {
        String drugNames = "";
        String drugIds = "";
        // Selection positions index medicineList; names and ids are joined with commas in the same
        // iteration order, e.g. positions {0, 2} over A, B, C give the names "A,C".
        for (Integer selectPos : tagFlowLayout.getSelectedList()) {
            if (TextUtils.isEmpty(drugNames)) {
                drugNames += medicineList.get(selectPos).getName();
            } else {
                drugNames += "," + medicineList.get(selectPos).getName();
            }
            if (TextUtils.isEmpty(drugIds)) {
                drugIds += medicineList.get(selectPos).getId();
            } else {
                drugIds += "," + medicineList.get(selectPos).getId();
            }
        }
        // With no selection, drugNames falls back to a fixed placeholder text while drugIds stays
        // empty.
        if (TextUtils.isEmpty(drugNames)) {
            drugNames = "暂无使用药品";
        }
        submitParams.put("reportType", reportType);
        submitParams.put("drugNames", drugNames);
        submitParams.put("drugIds", drugIds);
        // The id is added here, at the end, because every failure path clears submitParams.
        if (!TextUtils.isEmpty(id)) {
            submitParams.put("id", id);
        }
        NetWorkManager.getInstance(V4SubmitReportActivity.this).retrofit.
                create(V4UserHomeInterface.class)
                .postReport(submitParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<Object> httpResult) {
                        // On success the activity finishes and the current time is saved in the
                        // yyyy-MM-dd HH:mm:ss pattern that initView reads back later; commit
                        // writes it synchronously.
                        if (httpResult.getState().equals("200")) {
                            ToastUtils.showToast("提交成功", 1);
                            finish();
                            long now = System.currentTimeMillis();
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String date = sdf.format(now);
                            editor.putString("time", date);
                            editor.commit();
                        } else {
                            // A server rejection resets flags and params like a failed upload, so
                            // a retry runs the whole chain again and re-uploads local files; the
                            // loading indicator is cleared in onComplete.
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            isUploadFile1 = false;
                            isUploadFile2 = false;
                            isUploadFile3 = false;
                            isUploadFile4 = false;
                            submitParams.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error resets the same state as a rejection, and the loading
                        // indicator is hidden here.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        isUploadFile1 = false;
                        isUploadFile2 = false;
                        isUploadFile3 = false;
                        isUploadFile4 = false;
                        submitParams.clear();
                        Log.v("map", "异常1=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * One row per report category; each bind creates an image picker grid for the row and sends
     * its edits back to the matching imageList field.
     */
    private class PatientAdapter extends CommonRecyclerAdapter<ImageLogEntity> {

        public PatientAdapter(Context context) {
            super(context, R.layout.submit_report_item_layout);

        }

        @Override
        public void convert(final CommonRecyclerHolder holder, ImageLogEntity imageLogEntity) {
            holder.setText(R.id.tvTitle, imageLogEntity.getTitle());
            holder.setText(R.id.tvTip, imageLogEntity.getTip());
            QyRecyclerView rvImage = (QyRecyclerView) holder.getView(R.id.rvImage);
            // The picker is rebuilt on every bind and is filled from the entity's imagePaths only
            // when that list is non-empty.
            final ImageSelectAdapter adapter = new ImageSelectAdapter(V4SubmitReportActivity.this, rvImage, 3, 9);
            rvImage.setAdapter(adapter);
            if (imageLogEntity.getImagePaths() != null && imageLogEntity.getImagePaths().size() > 0) {
                adapter.setData(imageLogEntity.getImagePaths());
            }
            // The row is read from holder.getLayoutPosition() when the callback fires, and the
            // list comes from adapter.getAllImageList() rather than the imagePaths argument;
            // positions 0 to 3 follow the initData order.
            adapter.setUpdateImageListener(new ImageSelectAdapter.UpdateImageListener() {
                @Override
                public void updateImage(List<String> imagePaths) {
                    if (holder.getLayoutPosition() == 0) {
                        imageList1.clear();
                        imageList1.addAll(adapter.getAllImageList());
                    } else if (holder.getLayoutPosition() == 1) {
                        imageList2.clear();
                        imageList2.addAll(adapter.getAllImageList());
                    } else if (holder.getLayoutPosition() == 2) {
                        imageList3.clear();
                        imageList3.addAll(adapter.getAllImageList());
                    } else if (holder.getLayoutPosition() == 3) {
                        imageList4.clear();
                        imageList4.addAll(adapter.getAllImageList());
                    }
                }
            });
        }
    }


    /**
     * Medicine tags for TagFlowLayout; the layout's selection set decides what submitInfo sends,
     * while each entity's isCheak only sets how a tag first looks.
     */
    private class TaglayoutAdapter extends TagAdapter<MedicineEntity> {

        public TaglayoutAdapter(List<MedicineEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, MedicineEntity patHealthEntity) {
            // Each tag gets a newly inflated view with no parent; the default styling is applied
            // first and then replaced according to the selection state.
            View convertView = getLayoutInflater().inflate(R.layout.patient_deatils_tag_item_layout, null);
            TextView tvLabel = convertView.findViewById(R.id.tvLabel);
            tvLabel.setBackgroundResource(R.drawable.pat_item_bg3);
            tvLabel.setTextColor(Color.parseColor("#333333"));
            tvLabel.setText(patHealthEntity.getName());
            // setReportInfo sets isCheak for medicines found in the saved report, so those tags
            // render as selected.
            if (patHealthEntity.isCheak()) {
                onSelected(position, convertView);
            } else {
                unSelected(position, convertView);
            }
            return convertView;
        }

        /**
         * Selected tags use pat_item_bg1 with white text; unSelected restores the default look
         * that getView applies.
         */
        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            tvLabel.setBackgroundResource(R.drawable.pat_item_bg1);
            tvLabel.setTextColor(Color.WHITE);

        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            tvLabel.setBackgroundResource(R.drawable.pat_item_bg3);
            tvLabel.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * Fills medicineList for report mode, then asks for the saved report. A null data field keeps the previous list.
     */
    private void getMedicineList() {
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .getMedicineList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<MedicineEntity>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<List<MedicineEntity>> httpResult) {
                        // Only a "200" state refreshes the tags and sets the medicine section's
                        // visibility, shown only for a non-empty list; any other state leaves the
                        // section as it was.
                        if (httpResult.getState().equals("200")) {
                            if (httpResult.getData() != null) {
                                medicineList.clear();
                                medicineList.addAll(httpResult.getData());
                                taglayoutAdapter.notifyDataChanged();

                            }
                            layoutMedicine.setVisibility(medicineList.size() > 0 ? View.VISIBLE : View.GONE);
                        }

                    }

                    // Even when the medicine list fails, the saved report is still fetched, so its
                    // images are restored but no tags get marked.
                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        getPeportInfo();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // 药物列表到了再取已存的报告, 其中的药物才能在列表里标出
                        getPeportInfo();
                    }
                });
    }
}
