/*
 * Shows a doctor one patient's details: profile, questionnaire scores, check indicators, diagnosis
 * chips, doctor-assigned labels, the latest follow-up and a paged list of course and follow-up
 * records. initData reads the patient id and an optional "look" action, attaches five adapters to
 * field-held lists, then starts getDetails and getTagList. getDetails fills the views and lists on
 * the main thread, then chains into page one of the record list; loadData fetches later pages or
 * re-sorts. After the diagnosis or labels are edited and the server returns state "200",
 * getDetails runs again and rebuilds every section.
 */
package com.obnoria.doctoronline.activity.doctor.patient;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.IndexBrokenLineActivity;
import com.obnoria.doctoronline.activity.doctor.home.AddCaseActivity;
import com.obnoria.doctoronline.activity.doctor.home.FollowPlanActivity;
import com.obnoria.doctoronline.activity.user.record.RecordDetailsActivity;
import com.obnoria.doctoronline.activity.user.record.UpdataDiagnosisRecordActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.dialog.EditDiagnosisLog;
import com.obnoria.doctoronline.dialog.EditLabelDialog;
import com.obnoria.doctoronline.entity.DiagnosisEntity;
import com.obnoria.doctoronline.entity.DiagnosticRecordEntity;
import com.obnoria.doctoronline.entity.DoctorPatientDetailsEntity;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.obnoria.doctoronline.entity.ZhenDuanLogEntity;
import com.obnoria.doctoronline.entity.ZhiBiaoEntity;
import com.obnoria.doctoronline.popup.PopupPatientDetails;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An activity driven by the base class hooks findViewByLayout, initView, initData and addListener.
 * Views are injected by ButterKnife, and clicks on the listed ids are routed to myClick. Every
 * network call uses NetWorkManager's Retrofit instance and RxJava, with results delivered on the
 * main thread.
 */
public class PatientDetailsActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btnZibiao)
    ImageView btnZibiao;
    @BindView(R.id.btnTag)
    TextView btnTag;
    @BindView(R.id.layoutLabel)
    LinearLayout layoutLabel;
    @BindView(R.id.btnLog)
    TextView btnLog;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.tvUserNick)
    TextView tvUserNick;
    @BindView(R.id.imSex)
    ImageView imSex;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.recyclerPince)
    MyRecyclerView recyclerPince;
    @BindView(R.id.flowlayoutJczb)
    TagFlowLayout flowlayoutJczb;
    @BindView(R.id.flowlayoutZdjl)
    TagFlowLayout flowlayoutZdjl;
    @BindView(R.id.flowlayoutTag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.recyclerRecord)
    MyRecyclerView recyclerRecord;
    @BindView(R.id.reUserInfo)
    RelativeLayout reUserInfo;
    @BindView(R.id.btnPlan)
    TextView btnPlan;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.imOrderBy)
    ImageView imOrderBy;
    @BindView(R.id.tvBcjl)
    TextView tvBcjl;
    @BindView(R.id.addLog)
    TextView addLog;
    @BindView(R.id.tvFollTime)
    TextView tvFollTime;
    @BindView(R.id.tvFollContent)
    TextView tvFollContent;
    @BindView(R.id.tvFollRemark)
    TextView tvFollRemark;
    @BindView(R.id.llFlow)
    LinearLayout llFlow;
    private FlagAdapter tagAdapter = null;
    private PinceAdapter pcAdapter = null;
    private TagAdapter zibiaoAdapter = null;
    private TagAdapter zdjlAdapter = null;
    private RecordAdapter recordAdapter = null;
    /**
     * Patient user id from the launching extras. Requests send it as userId or memberUserId. It
     * stays an empty string when the intent has no extras.
     */
    private String id = "";
    /**
     * These three lists back the flow layouts. Each adapter receives its list in initData.
     * getDetails clears and refills the same instances and then calls notifyDataChanged, so the
     * lists must be updated in place rather than reassigned.
     */
    private List<ZhiBiaoEntity> zhibiaoList = new ArrayList<>();
    private List<String> zhenduanjilu = new ArrayList<>();
    private List<String> tagsList = new ArrayList<>();//标签
    /**
     * Sort flag for the record list, either "0" or "1". The imOrderBy button toggles it, and each
     * record-list request sends it as "orderBy".
     */
    private String orderBy = "0";
    private PopupPatientDetails popupPatientDetails;
    /**
     * One-based page number for the record list. getDetails resets it to 1. loadData(true)
     * increments it and steps it back when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Report id of the patient's course record, copied from the details response.
     */
    private String reportId = "";
    private String action = "";
    /**
     * Id of the course record. It becomes the DiagnosisEntity id when the diagnosis is edited. It
     * stays empty if no details response has carried a reportdisease.
     */
    private String courseId="";
    /**
     * Labels the doctor can assign, filled by getTagList. The btnTag branch refuses to open the
     * editor while this list is empty.
     */
    private List<TagLabelEntity> addTagList=new ArrayList<>();
    /**
     * The patient's current diagnosis, parsed from the diagnosisType JSON. getDiagnosticRecord
     * uses it to preselect dialog entries. The dialog callback replaces it with the newly chosen
     * diagnosis.
     */
    private DiagnosticRecordEntity zdjluData=null;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_patient_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Without extras, id and action keep their empty defaults. All later requests are then
        // sent with an empty patient id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id", "");
            action = extras.getString("action", "");
            // The "look" mode is view-only. INVISIBLE keeps the space of the edit buttons in the
            // layout, while the label row is removed with GONE. getDetails also checks this mode
            // to mask the name and phone.
            if("look".equals(action)){
                btnTag.setVisibility(View.INVISIBLE);
                btnLog.setVisibility(View.INVISIBLE);
                btnPlan.setVisibility(View.INVISIBLE);
                addLog.setVisibility(View.INVISIBLE);
                layoutLabel.setVisibility(View.GONE);
            }
        }
        // Adapters are attached before the first request so the response handler can notify them
        // as soon as data arrives.
        tagAdapter = new FlagAdapter(tagsList);
        flowlayoutTag.setAdapter(tagAdapter);

        pcAdapter = new PinceAdapter(this, R.layout.layout_item_jilupince);
        recyclerPince.setAdapter(pcAdapter);

        zibiaoAdapter = new ZibiaoAdapter(zhibiaoList);
        flowlayoutJczb.setAdapter(zibiaoAdapter);

        zdjlAdapter = new ZdjlAdapter(zhenduanjilu);
        flowlayoutZdjl.setAdapter(zdjlAdapter);

        recordAdapter = new RecordAdapter(this, R.layout.layout_item_record);
        recyclerRecord.setAdapter(recordAdapter);
        popupPatientDetails = new PopupPatientDetails(this);
        // The two requests are independent. Each one calls startLoading on subscribe and
        // stopLoading when it ends.
        getDetails();
        getTagList();

    }

    /**
     * Loads the patient details and then page one of the record list as a single chained request.
     * onSubscribe, onError and onComplete belong to the combined chain, so the loading state and
     * refresh indicators close only after both requests finish.
     */
    private void getDetails() {
        // The chained list request always asks for page 1, and onNext replaces the whole record
        // list. pageIndex is reset so a later load-more continues from page 2.
        pageIndex = 1;
        DoctorBookInterface book = NetWorkManager.getInstance(this)
                .retrofit
                .create(DoctorBookInterface.class);
        book.getPatientDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<HttpResult<DoctorPatientDetailsEntity>, ObservableSource<ReportDiseaseInfoApiVoQueryEntity>>) listHttpResult -> {
                    // A state other than "200" only shows a toast. The record-list request below
                    // is still built and returned.
                    if (listHttpResult.getState().equals("200")) {
                        ImageLoad.showImage(PatientDetailsActivity.this, ivUserHead, listHttpResult.getData().getMemberVO().getHeadImg());
                        tvUserNick.setText(listHttpResult.getData().getMemberVO().getNickname());
                        // A sex value of 0 selects the girl icon, and any other value selects the
                        // boy icon.
                        if (listHttpResult.getData().getMemberVO().getSex() == 0) {
                            //女
                            imSex.setImageResource(R.drawable.icon_girl);
                        } else {
                            //男
                            imSex.setImageResource(R.drawable.icon_boy);
                        }
                        popupPatientDetails.setData(listHttpResult.getData().getMemberVO());
                        tvAge.setText(listHttpResult.getData().getMemberVO().getAge() + "岁");
                        // The phone is shown with the "手机号:" prefix. The masking regex in look
                        // mode runs on this whole text.
                        tvUserTel.setText("手机号:" + listHttpResult.getData().getMemberVO().getUserPhone());
                        pcAdapter.setData(listHttpResult.getData().getQuestionnaireGradeList());
                        zhibiaoList.clear();
                        zhenduanjilu.clear();
                        tagsList.clear();
                        //标签
                        if (!TextUtils.isEmpty(listHttpResult.getData().getTags())) {
                            // The tags string is comma separated. For example, "A,B" becomes two
                            // chips. A null or empty string leaves the list empty, and the adapter
                            // is still notified so old chips disappear.
                            String[] tags = listHttpResult.getData().getTags().split(",");
                            tagsList.addAll(Arrays.asList(tags));
                        }
                        tagAdapter.notifyDataChanged();

                        //随访内容
                        if(listHttpResult.getData().getFollowLogList()!=null&&listHttpResult.getData().getFollowLogList().size()>0){
                            llFlow.setVisibility(View.VISIBLE);
                            DoctorPatientDetailsEntity.FollowLogListBean bean=(DoctorPatientDetailsEntity.FollowLogListBean) listHttpResult.getData().getFollowLogList().get(0);
                            tvFollTime.setText("时间："+bean.getValidTime());
                            tvFollContent.setText(bean.getContent());
                            tvFollRemark.setText(bean.getRemarks());
                        }else{
                            llFlow.setVisibility(View.GONE);
                        }

                        //病程记录
                        if (listHttpResult.getData().getReportdisease() != null) {
                            // When reportdisease is null, this block is skipped. courseId,
                            // reportId and the remarks text then keep whatever values an earlier
                            // response set.
                            courseId=listHttpResult.getData().getReportdisease().getId();
                            reportId = listHttpResult.getData().getReportdisease().getReportId();
                            //检测指标
                            if (!TextUtils.isEmpty(listHttpResult.getData().getReportdisease().getCheckIndex())) {
                                // checkIndex holds a JSON array that is parsed into ZhiBiaoEntity
                                // items. Each item becomes one chip in flowlayoutJczb.
                                ZhiBiaoEntity[] zibiao = GsonUtil.BeanFormToJson(listHttpResult.getData().getReportdisease().getCheckIndex(), ZhiBiaoEntity[].class);
                                zhibiaoList.addAll(Arrays.asList(zibiao));
                            }
                            zibiaoAdapter.notifyDataChanged();

                            //诊断记录
                            if (!TextUtils.isEmpty(listHttpResult.getData().getReportdisease().getDiagnosisType())) {
                                // The same diagnosisType JSON is parsed twice. It becomes a
                                // DiagnosticRecordEntity for preselection in the edit dialog, and
                                // StringUtils.getTreatmentCase turns it into the display strings
                                // for the diagnosis chips.
                                zdjluData = GsonUtils.gsonToObject(listHttpResult.getData().getReportdisease().getDiagnosisType(), DiagnosticRecordEntity.class);
                                ZhenDuanLogEntity zhend = GsonUtil.BeanFormToJson(listHttpResult.getData().getReportdisease().getDiagnosisType(), ZhenDuanLogEntity.class);
                                zhenduanjilu.addAll(StringUtils.getTreatmentCase(listHttpResult.getData().getReportdisease().getDiagnosisType()));
                            }
                            zdjlAdapter.notifyDataChanged();

                            //备注
                            if (!TextUtils.isEmpty(listHttpResult.getData().getReportdisease().getRemarks())) {
                                tvRemarks.setText("备注：" + listHttpResult.getData().getReportdisease().getRemarks());
                            }
                        }
                        // Masking runs after the views are filled, so it works on the displayed
                        // text. A nickname longer than one character keeps its first character
                        // plus "**"; for example, "Wang" becomes "W**". A phone text such as
                        // "手机号:12345678901" becomes "手机号:123****8901". Disabling reUserInfo stops
                        // the profile popup from opening.
                        if ("look".equals(action)) {
                            // Concatenating with "" turns the CharSequence from getText into a
                            // String.
                            String userNickName = "" + tvUserNick.getText();
                            if (!TextUtils.isEmpty(userNickName) && userNickName.length() > 1) {
                                tvUserNick.setText(userNickName.substring(0, 1) + "**");
                            }
                            String tel = "" + tvUserTel.getText();
                            if (!TextUtils.isEmpty(tel)) {
                                tvUserTel.setText(tel.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
                            }
                            reUserInfo.setEnabled(false);
                        }
                    } else {
                        ToastUtils.showToast(listHttpResult.getMsg(), 1);
                    }
                    //病程记录 随访记录列表
                    Map<String, String> map = new HashMap<>();
                    map.put("orderBy", orderBy);
                    map.put("pageNum", pageIndex + "");
                    map.put("userId", id);
                    map.put("pageSize", "10");
                    return book.reportDiseaseInfoApiVoQuery(map).subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        if (entity.getCode() == 200) {
                            // onNext checks a numeric code, unlike the string state used by the
                            // details response. setData replaces the whole list with page 1.
                            recordAdapter.setData(entity.getData().getList());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // Both finish calls are made because this chain serves pull-to-refresh.
                        // Finishing an indicator that is not active keeps the layout in its idle
                        // state.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                    }
                });
    }

    @Override
    protected void addListener() {
        // Tapping an indicator chip opens the trend chart for that indicator's name and this
        // patient. The position indexes zhibiaoList, which is the list behind the chips.
        flowlayoutJczb.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle extras = new Bundle();
                extras.putString("indexName", zhibiaoList.get(position).getName());
                extras.putString("userId", id);

                mystartActivity(IndexBrokenLineActivity.class, extras);
                return false;
            }
        });
        // Pull-to-refresh reloads the whole screen through getDetails. Load-more fetches only the
        // next record page through loadData(true).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetails();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

    }

    @OnClick({R.id.btnZibiao, R.id.btnTag, R.id.btnLog, R.id.btnZzlisi, R.id.btnPlan, R.id.btn_title_left, R.id.imOrderBy, R.id.reUserInfo, R.id.addLog})
    public void myClick(View v) {
        // Repeated taps that arrive within FastDoubleClick's window are dropped for every button
        // handled here.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.addLog:
                Bundle bundle = new Bundle();
                bundle.putString("userId", id);
                // Today's date is passed as "time" in yyyy-MM-dd format, for example "2024-05-01",
                // together with the patient id.
                bundle.putString("time", TimeChange.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
                mystartActivity(AddCaseActivity.class, bundle);
                break;
            case R.id.btnLog:
                getDiagnosticRecord();
                break;
            case R.id.btnPlan:
                Bundle bundlePlan = new Bundle();
                // FollowPlanActivity receives islook=true and the patient id.
                bundlePlan.putBoolean("islook", true);
                bundlePlan.putString("userId", id);
                mystartActivity(FollowPlanActivity.class, bundlePlan);
                break;
            case R.id.btnTag:
                //修改标签
                if (addTagList.size() <= 0) {
                    ToastUtils.showToast("未获取到可用的标签", 1);
                    return;
                }
                EditLabelDialog.Show(PatientDetailsActivity.this, tagsList, addTagList, new EditLabelDialog.CallBackListener() {
                    @Override
                    public void callBack(List<String> list) {
                        // The selected strings are joined with commas, and the trailing comma is
                        // cut at its last index. For example, ["3","7"] becomes "3,7", and an
                        // empty selection sends "".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < list.size(); i++) {
                            sb.append(list.get(i) + ",");
                        }
                        savePatientTag(sb.length() > 0 ? sb.substring(0, sb.lastIndexOf(",")) : "");
                    }
                });
                break;
            case R.id.btnZibiao:
                Bundle extras = new Bundle();
                extras.putString("userId", id);
                mystartActivity(IndexBrokenLineActivity.class, extras);
                break;
            case R.id.btnZzlisi:
                Bundle recordBundle = new Bundle();
                recordBundle.putString("userId", id);
                mystartActivity(UpdataDiagnosisRecordActivity.class, recordBundle);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.imOrderBy:
                // The sort flag toggles between "0" and "1", and the icon is swapped to match.
                // loadData(false) then reloads page 1 in the new order.
                if (orderBy.equals("0")) {
                    orderBy = "1";
                    imOrderBy.setImageResource(R.drawable.icon_sx_icon);
                    loadData(false);
                } else {
                    orderBy = "0";
                    imOrderBy.setImageResource(R.drawable.icon_jx);
                    loadData(false);
                }
                break;
            case R.id.reUserInfo:
                //用户信息
                if (popupPatientDetails != null) {
                    if (!popupPatientDetails.isShowing()) {
                        popupPatientDetails.showPopupWindow(titleBar);
                    }
                }
                break;
        }
    }

    /**
     * 修改诊断记录
     */
    private void getDiagnosticRecord() {
        NetWorkManager.getInstance(this)
                .retrofit
                .create(ApiDoctorInterface.class)
                .getDiagnosisTypeAllQuery()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DiagnosticRecordEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<DiagnosticRecordEntity>> listHttpResult) {
                        // On a state other than "200", a toast is shown and the dialog does not
                        // open. The loading state still ends in onComplete.
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }
                        List<DiagnosticRecordEntity> entityList = listHttpResult.getData();
                        // Preselection happens only when a current diagnosis exists. The catalogue
                        // entry with the same top-level name is marked, and each of its leaves is
                        // marked when parent name plus leaf name matches a pair in the current
                        // diagnosis. For example, a current group "A" with leaf "x" gives "Ax",
                        // which selects leaf "x" under catalogue group "A".
                        if (zdjluData != null) {
                            for (DiagnosticRecordEntity entity : entityList) {
                                if (zdjluData.getName().equals(entity.getName())) {
                                    entity.setSelect(true);
                                    for (DiagnosticRecordEntity.SonListBeanX beanX : entity.getSonList()) {
                                        for (DiagnosticRecordEntity.SonListBeanX.SonListBean sonListBean : beanX.getSonList()) {
                                            for (DiagnosticRecordEntity.SonListBeanX beanX2 : zdjluData.getSonList()) {
                                                for (DiagnosticRecordEntity.SonListBeanX.SonListBean sonListBean2 : beanX2.getSonList()) {
                                                    if ((beanX.getName() + sonListBean.getName()).equals(beanX2.getName() + sonListBean2.getName())) {
                                                        sonListBean.setSelect(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The callback sends the chosen diagnosis under courseId. zdjluData is
                        // replaced right away, before the update responds, so reopening the dialog
                        // preselects the new choice.
                        EditDiagnosisLog.Show(PatientDetailsActivity.this, entityList, new EditDiagnosisLog.CallBackListener() {
                            @Override
                            public void callBack(DiagnosticRecordEntity diagnosticRecordEntity) {
                                DiagnosisEntity diagnosisEntity=new DiagnosisEntity();
                                diagnosisEntity.setId(courseId);
                                diagnosisEntity.setDiagnosisTypeJson(diagnosticRecordEntity);
                                updateDiagnosis(diagnosisEntity);
                                zdjluData=diagnosticRecordEntity;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // A network failure shows the R.string.nonet message.
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    /**
     * 修改诊断记录
     */
    private void updateDiagnosis(DiagnosisEntity entity) {
        NetWorkManager.getInstance(this)
                .retrofit
                .create(ApiDoctorInterface.class)
                .updateDiagnosis(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> listHttpResult) {
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }
                        getDetails();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
    /**
     * 获取用作标签
     */
    private void getTagList(){
        DoctorBookInterface doctorBookInterface = NetWorkManager.getInstance(this)
                .retrofit
                .create(DoctorBookInterface.class);
        doctorBookInterface.getTagLabel((String) SharedPreferencesUtils.getParam("userId",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TagLabelEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<TagLabelEntity>> entity) {
                        if (entity.getState().equals("200")) {
                            addTagList.clear();
                            addTagList.addAll(entity.getData());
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
     * 保存患者标签
     */
    private void savePatientTag(String tags) {
        Map<String, String> map = new HashMap<>();
        map.put("memberUserId", id);
        map.put("doctorTagIds", tags);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(DoctorBookInterface.class)
                .savePatientTag(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> entity) {
                        if (entity.getState().equals("200")) {
                            getDetails();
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
     * Fetches one record page: the next page when isLoad is true, or page 1 when it is false. The
     * page number moves before the request is sent, and failure handlers move it back.
     */
    private void loadData(boolean isLoad) {
        if (isLoad) {
            // Failures roll back the increment at both the non-200 path and onError, so the next
            // load-more retries the same page. For example, when pages 1 and 2 are shown,
            // load-more asks for page 3; if it fails, pageIndex returns to 2.
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        DoctorBookInterface book = NetWorkManager.getInstance(this)
                .retrofit
                .create(DoctorBookInterface.class);
        //病程记录 随访记录列表
        Map<String, String> map = new HashMap<>();
        map.put("orderBy", orderBy);
        map.put("pageNum", pageIndex + "");
        map.put("userId", id);
        map.put("pageSize", "10");
        book.reportDiseaseInfoApiVoQuery(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        if (entity.getCode() == 200) {
                            if (isLoad) {
                                // An empty page appends nothing, while a reload with false
                                // replaces the list even when it is empty.
                                if (entity.getData().getList().size() > 0) {
                                    recordAdapter.addData(entity.getData().getList());
                                }
                            } else {
                                recordAdapter.setData(entity.getData().getList());
                            }
                            // The no-more-data flag follows isLastPage for both appends and
                            // reloads. A re-sort therefore re-enables load-more when the new first
                            // page is not the last.
                            refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                        } else {
                            if (isLoad) pageIndex--;
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        if (isLoad) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                    }
                });
    }

    /**
     * Renders each label string as a chip from patient_deatils_tag_item_layout.
     */
    private class FlagAdapter extends TagAdapter<String> {
        public FlagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            View view = getLayoutInflater().inflate(R.layout.patient_deatils_tag_item_layout, null);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            tvLabel.setText(s);
            return view;
        }
    }

    /**
     * Shows questionnaire scores, each with a name and a numeric grade.
     */
    private class PinceAdapter extends CommonRecyclerAdapter<DoctorPatientDetailsEntity.QuestionnaireGradeListBean> {

        public PinceAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DoctorPatientDetailsEntity.QuestionnaireGradeListBean entity) {
            holder.setText(R.id.tvTitle, entity.getName());
            holder.setText(R.id.tvScore, entity.getGrade() + "");
            // Only the first item shows the "left" view. The else branch resets it, because
            // recycled holders may have shown it before.
            if (holder.getListPosition() == 0) {
                holder.getView(R.id.left).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.left).setVisibility(View.GONE);
            }
            LinearLayout layoutContent = (LinearLayout) holder.getView(R.id.layoutContent);
            int[] wh = ScreenUtil.getScreenSize(PatientDetailsActivity.this);
            // The item width is the screen width minus 60dp, divided by 3.5. For example, with a
            // width of 1080px and 60dp equal to 180px, (1080 − 180) / 3.5 ≈ 257.1, which truncates
            // to 257px.
            float w = (wh[0] - DisplayUtil.dip2px(PatientDetailsActivity.this, (10 * 6))) / 3.5f;
            layoutContent.getLayoutParams().width = (int) w;

        }
    }

    /**
     * Renders a check indicator as a chip with its name, an optional trend arrow and a coloured
     * background.
     */
    private class ZibiaoAdapter extends TagAdapter<ZhiBiaoEntity> {
        public ZibiaoAdapter(List<ZhiBiaoEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ZhiBiaoEntity entity) {
            LinearLayout tags = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_item_jiancezibiao, null);
            LinearLayout layoutTag = tags.findViewById(R.id.layoutTag);
            TextView tvTag = tags.findViewById(R.id.tvTag);
            tvTag.setText(entity.getName());
            ImageView imageView = tags.findViewById(R.id.ivTarget);
            // A grade of 0 hides the arrow, 1 shows the up icon and -1 shows the down icon. Any
            // other grade leaves the arrow as inflated.
            if (entity.getGrade() == 0) {
                //不变
                imageView.setVisibility(View.GONE);
            } else if (entity.getGrade() == 1) {
                //上升
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_up);

            } else if (entity.getGrade() == -1) {
                //下降
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_down);
            }
            // A color value of 1 gives the green label, and any other value gives the red one.
            if (entity.getColor() == 1) {
                //绿
                layoutTag.setBackgroundResource(R.drawable.label_green);
            } else {
                //红
                layoutTag.setBackgroundResource(R.drawable.label_red);
            }
            return tags;
        }
    }

    /**
     * Renders each diagnosis string produced by StringUtils.getTreatmentCase as a chip.
     */
    private class ZdjlAdapter extends TagAdapter<String> {
        public ZdjlAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String entity) {
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_item_zhenduanjilu, null);
            LinearLayout layoutTag = view.findViewById(R.id.layoutTag);
            TextView tvTag = view.findViewById(R.id.tvTag);
            tvTag.setText(entity);
            return view;
        }
    }

    /**
     * Renders the course and follow-up records as a timeline. An entry's layout depends on its
     * addType, and the list order follows the server's response for the current orderBy.
     */
    private class RecordAdapter extends CommonRecyclerAdapter<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> {


        public RecordAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean bean) {
            // The line above the first item and the line below the last item are hidden so the
            // timeline does not run past its ends. getItemCount gives the current list size.
            holder.getView(R.id.lineUp).setVisibility((holder.getListPosition() == 0) ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.lineDown).setVisibility((holder.getListPosition() == getItemCount() - 1) ? View.INVISIBLE : View.VISIBLE);
            // Entries with addType 1 show only their remarks and a date. The doctor name and the
            // treatment, effect and remark sections are hidden, and the entry cannot be clicked.
            if (bean.getAddType() == 1) {
                holder.getView(R.id.tvWobushufu).setVisibility(View.VISIBLE);
                // The click listener is cleared because a recycled holder may still carry the
                // listener set for an entry of another type.
                holder.getView(R.id.layout).setOnClickListener(null);
                holder.setText(R.id.tvWobushufu, bean.getRemarks());
                holder.getView(R.id.tvDoctorName).setVisibility(View.INVISIBLE);
                //隐藏所有相关布局
                holder.getView(R.id.ll_zhilai).setVisibility(View.GONE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.GONE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.GONE);
                // The date is the createTime text cut before its last space. For example, a value
                // in the form "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
                holder.setText(R.id.tvTime, bean.getCreateTime().substring(0, bean.getCreateTime().lastIndexOf(" ")));
            } else {
                holder.getView(R.id.tvWobushufu).setVisibility(View.GONE);
                //显示所有相关布局
                holder.getView(R.id.ll_zhilai).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.VISIBLE);

                holder.getView(R.id.tvDoctorName).setVisibility(View.VISIBLE);
                // Other entries show followTime, or an empty string when it is missing.
                holder.setText(R.id.tvTime, TextUtils.isEmpty(bean.getFollowTime()) ? "" : bean.getFollowTime());
                holder.setText(R.id.tvDoctorName, "医生: " + bean.getDoctorName());
                if (!TextUtils.isEmpty(bean.getTreatmentType())) {
                    // A non-empty treatment type is formatted by StringUtils.getCase2. Empty
                    // treatment, effect and remark fields each fall back to "暂无".
                    holder.setText(R.id.tvFangAn, StringUtils.getCase2(bean.getTreatmentType()));
                } else {
                    holder.setText(R.id.tvFangAn, "暂无");
                }
                holder.setText(R.id.tvJiLu, TextUtils.isEmpty(bean.getEffect()) ? "暂无" : bean.getEffect());
                holder.setText(R.id.tvRemark, TextUtils.isEmpty(bean.getRemarks()) ? "暂无" : bean.getRemarks());
                // Tapping the row opens RecordDetailsActivity with the record's id. The addType
                // check and the double-click guard inside the listener repeat the rules applied
                // when the row was bound.
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                    @Override
                    public void onClick(View v, int position, Object data) {
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        if (bean.getAddType() == 1) {
                            return;
                        }
                        Bundle data1 = new Bundle();
                        data1.putString("id", bean.getId());
                        mystartActivity(RecordDetailsActivity.class, data1);
                    }
                }, R.id.layout);
            }
        }
    }


}
