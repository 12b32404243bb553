/*
 * Shows one follow-up record fetched with the id passed in the launching intent: diagnosis,
 * treatment, effect, remarks, four image grids, and submit and update dates. getDetails uses the
 * id that initView reads, so initView must run first. A successful response fills the views on the
 * main thread and stores reportId. The history button later passes that reportId on to
 * UpdataReportRecordActivity. Each report field is a comma-separated list of image URLs, split and
 * passed to addImage, which picks one of four grids by a type number from 1 to 4.
 */
package com.obnoria.doctoronline.activity.user.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.adapter.NineGridViewClickAdapter;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.RecordDetailsEntity;
import com.obnoria.doctoronline.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordDetailsActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.btnHistory)
    TextView btnHistory;
    @BindView(R.id.tvFinishTime)
    TextView tvFinishTime;
    @BindView(R.id.tvSubmitTime)
    TextView tvSubmitTime;
    @BindView(R.id.tvUpdataTime)
    TextView tvUpdataTime;
    @BindView(R.id.ngvYxImg)
    NineGridView ngvYxImg;
    @BindView(R.id.ngvXjImg)
    NineGridView ngvXjImg;
    @BindView(R.id.ngvJcImg)
    NineGridView ngvJcImg;
    @BindView(R.id.ngvOtherImg)
    NineGridView ngvOtherImg;
    @BindView(R.id.tvZhengDuanLog)
    TextView tvZhengDuanLog;
    @BindView(R.id.tvZhiLiaoCase)
    TextView tvZhiLiaoCase;
    @BindView(R.id.tvLiaoXiaoLog)
    TextView tvLiaoXiaoLog;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    /**
     * Record id from the intent extra "id"; it is null if the extra is absent and is passed
     * unchanged to the request.
     */
    private String id;
    /**
     * Set only from a successful response; until then it stays null, and myClick turns that into
     * an empty string.
     */
    private String reportId;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        getDetails();
    }

    private void getDetails() {
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .getRecordDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecordDetailsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(RecordDetailsEntity entity) {
                        // Only code 200 fills the views; any other code shows the server's message
                        // and leaves the layout's text in place.
                        if (entity.getCode() == 200) {
                            reportId = entity.getData().getReportId();
                            // The diagnosis line is getCase's result plus "/" and tnm when tnm is
                            // present, e.g. results "A" and "B" give "A/B". If the diagnosis type
                            // is empty, the view is left unchanged even when tnm is set.
                            if (!TextUtils.isEmpty(entity.getData().getDiagnosisType())) {
                                String diagnosisType = StringUtils.getCase(entity.getData().getDiagnosisType());
                                if (!TextUtils.isEmpty(entity.getData().getTnm())) {
                                    diagnosisType = diagnosisType + "/" + entity.getData().getTnm();
                                }
                                tvZhengDuanLog.setText(diagnosisType);
                            }
                            // Unlike effect and remarks below, an empty treatment type leaves the
                            // view unchanged instead of showing the placeholder.
                            if (!TextUtils.isEmpty(entity.getData().getTreatmentType())) {
                                tvZhiLiaoCase.setText(StringUtils.getCase2(entity.getData().getTreatmentType()));
                            }
                            // Effect and remarks fall back to the placeholder "暂无" when empty.
                            if (!TextUtils.isEmpty(entity.getData().getEffect())) {
                                tvLiaoXiaoLog.setText(entity.getData().getEffect());
                            } else {
                                tvLiaoXiaoLog.setText("暂无");
                            }
                            if (!TextUtils.isEmpty(entity.getData().getRemarks())) {
                                tvRemark.setText(entity.getData().getRemarks());
                            } else {
                                tvRemark.setText("暂无");
                            }
                            // With no memberReport, no grid gets an adapter and the submit-time
                            // line shows only its label.
                            if (entity.getData().getMemberReport() != null) {
                                // A report string "a,b" becomes [a, b] and "a" becomes [a]; split
                                // drops trailing empty pieces, so "a,b," also gives [a, b]. An
                                // empty report leaves that grid without an adapter.
                                if (!TextUtils.isEmpty(entity.getData().getMemberReport().getReport1())) {
                                    List<String> list = new ArrayList<>();
                                    if (entity.getData().getMemberReport().getReport1().contains(",")) {
                                        list.addAll(Arrays.asList(entity.getData().getMemberReport().getReport1().split(",")));
                                    } else {
                                        list.add(entity.getData().getMemberReport().getReport1());
                                    }
                                    // The type number picks the grid, 1 to 4 in this order:
                                    // ngvYxImg, ngvXjImg, ngvJcImg, ngvOtherImg.
                                    addImage(1, list);
                                }
                                if (!TextUtils.isEmpty(entity.getData().getMemberReport().getReport2())) {
                                    List<String> list = new ArrayList<>();
                                    if (entity.getData().getMemberReport().getReport2().contains(",")) {
                                        list.addAll(Arrays.asList(entity.getData().getMemberReport().getReport2().split(",")));
                                    } else {
                                        list.add(entity.getData().getMemberReport().getReport2());
                                    }
                                    addImage(2, list);
                                }
                                if (!TextUtils.isEmpty(entity.getData().getMemberReport().getReport3())) {
                                    List<String> list = new ArrayList<>();
                                    if (entity.getData().getMemberReport().getReport3().contains(",")) {
                                        list.addAll(Arrays.asList(entity.getData().getMemberReport().getReport3().split(",")));
                                    } else {
                                        list.add(entity.getData().getMemberReport().getReport3());
                                    }
                                    addImage(3, list);
                                }
                                if (!TextUtils.isEmpty(entity.getData().getMemberReport().getReport4())) {
                                    List<String> list = new ArrayList<>();
                                    if (entity.getData().getMemberReport().getReport4().contains(",")) {
                                        list.addAll(Arrays.asList(entity.getData().getMemberReport().getReport4().split(",")));
                                    } else {
                                        list.add(entity.getData().getMemberReport().getReport4());
                                    }
                                    addImage(4, list);
                                }
                            }
                            tvFinishTime.setText(entity.getData().getFollowTime());
                            if (entity.getData().getMemberReport() != null) {
                                // Only the text before the first space is shown, so "d t" displays
                                // as "d"; a value with no space is shown whole.
                                String s = entity.getData().getMemberReport().getCreateTime();
                                tvSubmitTime.setText("患者提交时间：" + (TextUtils.isEmpty(s) ? "" : s.split(" ")[0]));
                            } else {
                                tvSubmitTime.setText("患者提交时间：");
                            }
                            // The record's own createTime is cut the same way for the
                            // doctor-update line, and an empty value leaves only the label.
                            String s = entity.getData().getCreateTime();
                            tvUpdataTime.setText("医生更新时间：" + (TextUtils.isEmpty(s) ? "" : s.split(" ")[0]));
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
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
     * FastDoubleClick drops a tap that follows another too quickly, before any action runs.
     */
    @OnClick({R.id.btn_title_left, R.id.btnHistory})
    public void myClick(View view) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnHistory:
                // Before the details load, or if the server sent none, reportId is empty; it is
                // replaced with "" so the bundle always holds a non-null string.
                if (TextUtils.isEmpty(reportId)) {
                    reportId = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("reportId", reportId);
                mystartActivity(UpdataReportRecordActivity.class, bundle);
                break;
        }
    }

    /**
     * Each URL becomes one ImageInfo that uses the same URL for both thumbnail and full image. A
     * new adapter replaces any earlier one on that grid, and a type outside 1 to 4 builds the list
     * but sets nothing.
     */
    private void addImage(int type, List<String> urls) {
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(urls.get(i));
            info.setBigImageUrl(urls.get(i));
            list.add(info);
        }
        switch (type) {
            case 1:
                ngvYxImg.setAdapter(new NineGridViewClickAdapter(this, list));
                break;
            case 2:
                ngvXjImg.setAdapter(new NineGridViewClickAdapter(this, list));
                break;
            case 3:
                ngvJcImg.setAdapter(new NineGridViewClickAdapter(this, list));
                break;
            case 4:
                ngvOtherImg.setAdapter(new NineGridViewClickAdapter(this, list));
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_record_details;
    }
}
