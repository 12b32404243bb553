/*
 * Runs a doctor-side screen for adding a disease-course entry to a patient. initData reads the
 * patient and report ids from the launching intent, loads the patient's details and any stored
 * diagnosis and report images, then fetches the effect options. The doctor picks a diagnosis,
 * treatment plan and monitoring indices through dialogs fed by server lists, and attaches images
 * to four report slots. Submitting first walks the slots in order through uploadFile, which
 * uploads local images to OSS and collects URLs into submitParams. Only after all four slots are
 * marked done does addCourseOfdisease post the combined record.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.adapter.ImageSelectAdapter;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.dialog.EditDiagnosisLog;
import com.obnoria.doctoronline.dialog.EditTargetDialog;
import com.obnoria.doctoronline.dialog.EditTreatCaseDialog;
import com.obnoria.doctoronline.entity.BinchenInfoNewEntity;
import com.obnoria.doctoronline.entity.ConstantEntity;
import com.obnoria.doctoronline.entity.DiagnosticRecordEntity;
import com.obnoria.doctoronline.entity.MonitorIndexEntity;
import com.obnoria.doctoronline.entity.TreatmentEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.utils.SelectPickeUtils;
import com.obnoria.doctoronline.view.QyRecyclerView;
import com.obnoria.doctoronline.view.XfeiVoiceInputButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AddCaseActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvAgeAndTel)
    TextView tvAgeAndTel;
    @BindView(R.id.tfLog)
    TagFlowLayout tfLog;
    @BindView(R.id.tgJianCe)
    TagFlowLayout tgJianCe;
    @BindView(R.id.liaoxiaoTag)
    TagFlowLayout liaoxiaoTag;
    @BindView(R.id.rvPatient)
    RecyclerView rvPatient;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.etInputRemarks)
    EditText etInputRemarks;
    @BindView(R.id.btnInput)
    XfeiVoiceInputButton btnInput;
    @BindView(R.id.rvProgramme)
    RecyclerView rvProgramme;
    /**
     * Tag adapters read the shared lists below, so those lists are changed in place and then
     * notifyDataChanged is called; reassigning a list would detach it from its adapter.
     */
    private JianCeAdapter jianCeAdapter;
    private LiaoXiaoAdapter liaoxiaoAdapter;
    private PatientAdapter patientAdapter;
    private LogAdapter logAdapter;
    private ProgrammeAdapter programmeAdapter;

    /**
     * Position 0 holds the diagnosis name and the later positions hold the selected sub-item
     * names; LogAdapter gives position 0 its own layout.
     */
    private List<String> logTags = new ArrayList<>();
    /**
     * Monitoring indices chosen in EditTargetDialog, each with its entered value; sent as
     * reportDiseaseIndexJson and used to prefill the dialog the next time it opens.
     */
    private List<MonitorIndexEntity> jianceTags = new ArrayList<>();
    /**
     * Effect options from the constant request; LiaoXiaoAdapter renders them and the select
     * listener reads a value back from them by position.
     */
    private List<ConstantEntity> liaoxiaoTags = new ArrayList<>();

    /**
     * initData overwrites every entry from string resources; index i is the title for report slot
     * i+1, and PatientAdapter indexes this array by row position.
     */
    private String[] titles = new String[]{"影像学报告", "出院小结", "检查类报告", "其它"};
    private String[] intro = new String[]{"CT/加强CT/X光片", "出院时的证明", "血液检查/尿液检查", "基因检测"};

    /**
     * Stays null until the patient details contain a diagnosis or the doctor picks one; editing
     * the treatment plan and submitting both require it to be non-null.
     */
    private DiagnosticRecordEntity zdjluData = null;
    /**
     * Treatment groups chosen in EditTreatCaseDialog; it is the list ProgrammeAdapter shows and
     * the sonList of the treatment entity that gets submitted.
     */
    private List<TreatmentEntity.SonListBeanX> zlfandata = new ArrayList<>();
    /**
     * Current images for report slot 1, as the image adapter reports them: remote http(s) URLs or
     * local paths still to be uploaded. imageList2 to imageList4 do the same for slots 2 to 4.
     */
    private List<String> imageList1 = new ArrayList<>();
    private List<String> imageList2 = new ArrayList<>();
    private List<String> imageList3 = new ArrayList<>();
    private List<String> imageList4 = new ArrayList<>();

    /**
     * Collects report fields ("report1" to "report4" and "id") and is sent as memberReport only
     * when it holds at least one entry.
     */
    private HashMap<String, String> submitParams = new HashMap<>();
    /**
     * Mark which report slots the submit chain has finished; uploadFile checks all four before
     * submitting and otherwise moves on to the lowest slot still false.
     */
    private boolean isUploadFile1, isUploadFile2, isUploadFile3, isUploadFile4;
    //上传服务器
    private OssUtils mOssUtils = null;
    /**
     * Patient id from the intent extras; used to load details, sent with the record, and passed on
     * to FollowPlanActivity.
     */
    private String userId = "";
    private String reportId = "";
    //疗效
    private String effect = "";
    //判断是否做了修改
    private boolean isUpdate1, isUpdate2, isUpdate3, isUpdate4;
    //用于上传修改数据
    private String updateReportId = "";
    /**
     * One comma-separated URL string per report slot; PatientAdapter reads entry i for row i, so
     * the list must always hold four entries.
     */
    private List<String> reportImgs = new ArrayList<>();

    /**
     * Connects the views to their adapters and the shared lists above, and initialises the OSS
     * client before any upload can run.
     */
    @Override
    protected void initView() {
        mOssUtils = OssUtils.getInstance();
        mOssUtils.initAliOss();
        setImmerseLayout(titleBar, true);
        logAdapter = new LogAdapter(logTags);
        tfLog.setAdapter(logAdapter);
        rvProgramme.setLayoutManager(new LinearLayoutManager(this));
        programmeAdapter = new ProgrammeAdapter(this);
        rvProgramme.setAdapter(programmeAdapter);

        jianCeAdapter = new JianCeAdapter(jianceTags);
        tgJianCe.setAdapter(jianCeAdapter);

        liaoxiaoAdapter = new LiaoXiaoAdapter(liaoxiaoTags);
        liaoxiaoTag.setAdapter(liaoxiaoAdapter);

        rvPatient.setLayoutManager(new LinearLayoutManager(this));
        rvPatient.setNestedScrollingEnabled(false);
        // The report rows stay empty here; they are filled only when the patient-details request
        // completes.
        patientAdapter = new PatientAdapter(this);
        rvPatient.setAdapter(patientAdapter);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_add_case;
    }

    /**
     * Called with the views already bound; it prepares the report defaults and the localized
     * titles, then starts the network loads.
     */
    @Override
    protected void initData() {
        // Four empty entries keep reportImgs.get(position) valid for rows 0 to 3 even before the
        // details response replaces them.
        reportImgs.add("");
        reportImgs.add("");
        reportImgs.add("");
        reportImgs.add("");

        titles[0] = getResources().getString(R.string.report1_title);
        intro[0] = getResources().getString(R.string.report1_intor);
        titles[1] = getResources().getString(R.string.report2_title);
        intro[1] = getResources().getString(R.string.report2_intor);
        titles[2] = getResources().getString(R.string.report3_title);
        intro[2] = getResources().getString(R.string.report3_intor);
        titles[3] = getResources().getString(R.string.report4_title);
        intro[3] = getResources().getString(R.string.report4_intor);

        // With no extras, no ids are read and getDetailsNews is not called, so the report rows
        // never get data.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("userId", "");
            reportId = extras.getString("reportId", "");
            getDetailsNews(userId);
            String time = extras.getString("time", "");
            // Keeps only the text before the first space, so a value made of a date, a space and a
            // time shows just the date; an empty string splits to a single empty element and the
            // field is left blank.
            String[] date = time.split(" ");
            tvTime.setText(date[0]);
        }

        // The effect options load 500 ms later on a new Handler, separate from the details request
        // started above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLiaoxiaoName();
            }
        }, 500);

    }

    @Override
    protected void addListener() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping any diagnosis tag reopens the diagnosis picker; returning false leaves the tag
        // layout's default click handling in place.
        tfLog.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                getDiagnosticRecord();
                return false;
            }
        });
        tgJianCe.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                getMonitorIndex();
                return false;
            }
        });
        // effect is rebuilt from the selected positions and ends up as the value of the last
        // position the set iterates; with no selection it stays an empty string.
        liaoxiaoTag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                effect = "";
                for (int i : selectPosSet) {
                    effect = liaoxiaoTags.get(i).getValue();
                }
                LogUtil.v("TAG---", effect + "----------");
            }
        });

        // Recognised speech is appended to whatever remarks are already typed, not replacing them.
        btnInput.setOnFinishedRecordListener(new XfeiVoiceInputButton.OnFinishedRecordListener() {
            @Override
            public void onRecordSuccess(String stringBuilder) {
                etInputRemarks.append(stringBuilder);
            }

            @Override
            public void onError(String text) {

            }
        });

    }

    /**
     * One handler for all clickable areas; pairs of ids share a branch because the edit link and
     * its surrounding layout do the same thing.
     */
    @OnClick({R.id.tvTarget, R.id.tvEditDiagonsi, R.id.tvTreatCase, R.id.layoutTime,
            R.id.tvSubmit, R.id.layoutEditZdjl, R.id.layoutEditZlfan, R.id.layoutEditJczb})
    public void OnClick(View view) {
        // Drops a second tap that comes too quickly, so the dialogs and the submit chain are not
        // started twice.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvEditDiagonsi:
            case R.id.layoutEditZdjl:
                getDiagnosticRecord();
                break;
            case R.id.layoutEditZlfan:
            case R.id.tvTreatCase:
                // The treatment options are looked up by diagnosis name in
                // getTreatmentTypeAllQuery, so without a diagnosis there is nothing to look them
                // up with.
                if (zdjluData == null) {
                    ToastUtils.showToast("请先选择诊断记录", 100);
                    return;
                }
                getTreatmentTypeAllQuery();
                break;
            case R.id.layoutEditJczb:
            case R.id.tvTarget:
                getMonitorIndex();
                break;
            case R.id.layoutTime:
                setDayTime();
                break;
            case R.id.tvSubmit:
                if (zdjluData == null) {
                    ToastUtils.showToast("请添加诊断记录！", 100);
                    return;
                }
                startLoading();
                // Clears the per-slot flags left by an earlier attempt, then starts the chain at
                // slot 1; uploadFile calls itself for later slots and ends in addCourseOfdisease.
                isUploadFile1 = isUploadFile2 = isUploadFile3 = isUploadFile4 = false;
                uploadFile(1);
                break;
            default:
                break;

        }
    }

    /**
     * 设置时间
     */
    private void setDayTime() {
        // startCal1 is the initially shown date, startCal2 the earliest selectable date and endCal
        // (now) the latest.
        Calendar startCal1 = Calendar.getInstance();
        Calendar startCal2 = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 here is the second month of the
        // year.
        startCal2.set(1945, 1, 1);
        Calendar endCal = Calendar.getInstance();
        String year = tvTime.getText().toString().trim();

        // When the field already holds a yyyy-MM-dd value, the picker opens on that date instead
        // of today; "2020-05-09" would give year 2020, month index 4 and day 9.
        if (!TextUtils.isEmpty(year)) {
            int index = year.indexOf("-");
            if (index >= 0) {
                String[] array = year.split("-");
                startCal1.set(Calendar.YEAR, Integer.parseInt(array[0]));
                startCal1.set(Calendar.MONTH, Integer.parseInt(array[1]) - 1);
                startCal1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(array[2]));
            }
        }

        // Argument order is listener, range start, range end, then the initial selection; the
        // picked date goes back into tvTime as yyyy-MM-dd.
        SelectPickeUtils.getInstance(this).showTimePickerView(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvTime.setText(TimeChange.getFormatTime(date, "yyyy-MM-dd"));
            }
        }, startCal2, endCal, startCal1);
    }

    /**
     * 获取患者的详情的情况
     */
    private void getDetailsNews(String userId) {
        // Loads the patient header, the stored diagnosis and the existing report images, and only
        // on completion creates the four report rows.
        NetWorkManager netWorkManager = NetWorkManager.getInstance(AddCaseActivity.this);
        Retrofit retrofit = netWorkManager.retrofit;
        ApiDoctorInterface apiInterface = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<BinchenInfoNewEntity>> observable = apiInterface.getDetailNew(userId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BinchenInfoNewEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BinchenInfoNewEntity> listHttpResult) {
                        // A state other than "200" shows the server message and skips all view
                        // updates, though onComplete still runs and builds the report rows.
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }
                        BinchenInfoNewEntity data = listHttpResult.getData();
                        if (data == null) {
                            return;
                        }
                        BinchenInfoNewEntity.UserBean user = data.getUser();
                        if (user != null) {
                            ImageLoadUtils.showImageViewCircle(AddCaseActivity.this, user.getHeadImg(), ivHead);
                            tvUserName.setText(user.getNickname());
                            // Sex "1" gets the boy icon; any other value, including null, gets the
                            // girl icon.
                            if ("1".equals(user.getSex())) {
                                Drawable drawable = getDrawable(R.drawable.icon_boy);
                                // setCompoundDrawables draws nothing for a drawable without
                                // bounds, so the bounds are set to its intrinsic minimum size
                                // first.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                tvUserName.setCompoundDrawables(null, null, drawable, null);//画在右边
                            } else {
                                Drawable drawable = getDrawable(R.drawable.icon_girl);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                tvUserName.setCompoundDrawables(null, null, drawable, null);//画在右边
                            }
                            tvAgeAndTel.setText(user.getAge() + "岁" + "\t\t手机号：" + user.getPhone());
                        }
                        BinchenInfoNewEntity.ReportDiseaseBean reportDisease = data.getReportDisease();
                        if (reportDisease != null) {
                            String diagnosisJson = reportDisease.getDiagnosisType();//诊断记录json
                            String programme = reportDisease.getTreatmentType();//治疗方案json
                            String jianceContext = reportDisease.getCheckIndex();//检查指标json
                            if (!TextUtils.isEmpty(diagnosisJson)) {
                                // The stored diagnosis is a JSON string in the same shape the
                                // diagnosis dialog returns, so it restores zdjluData and rebuilds
                                // the tags as name first, then every sub-item name from every
                                // group.
                                zdjluData = GsonUtils.gsonToObject(diagnosisJson, DiagnosticRecordEntity.class);
                                logTags.clear();
                                logTags.add(zdjluData.getName());
                                List<DiagnosticRecordEntity.SonListBeanX> listBeanXList = zdjluData.getSonList();
                                for (DiagnosticRecordEntity.SonListBeanX sonListBeanX : listBeanXList) {
                                    List<DiagnosticRecordEntity.SonListBeanX.SonListBean> sonList = sonListBeanX.getSonList();
                                    for (DiagnosticRecordEntity.SonListBeanX.SonListBean bean : sonList) {
                                        logTags.add(bean.getName());
                                    }
                                }
                                logAdapter.notifyDataChanged();
                            }
                        }
                        BinchenInfoNewEntity.MemberReportBean memberReport = data.getMemberReport();
                        // Both branches refill the list with exactly four entries, keeping it
                        // aligned with the four report rows.
                        reportImgs.clear();
                        if (memberReport != null) {
                            // The existing report's id is sent later as "id" once any slot's
                            // images change, so the server can tie the new images to that report.
                            updateReportId = memberReport.getId();
                            reportImgs.add(memberReport.getReport1());
                            reportImgs.add(memberReport.getReport2());
                            reportImgs.add(memberReport.getReport3());
                            reportImgs.add(memberReport.getReport4());
                        } else {
                            reportImgs.add("");
                            reportImgs.add("");
                            reportImgs.add("");
                            reportImgs.add("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // Passing the titles array yields four rows; their contents come from
                        // titles, intro and reportImgs by position, not from the string passed to
                        // convert.
                        patientAdapter.setData(Arrays.asList(titles));
                    }
                });

    }

    /**
     * 获取诊断记录
     */
    private void getDiagnosticRecord() {
        // Fetches every diagnosis type, marks the current choice and its sub-items as selected,
        // and opens the picker; the picked result replaces zdjluData and the tags.
        NetWorkManager netWorkManager = NetWorkManager.getInstance(AddCaseActivity.this);
        Retrofit retrofit = netWorkManager.retrofit;
        ApiDoctorInterface apiInterface = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<List<DiagnosticRecordEntity>>> observable = apiInterface.getDiagnosisTypeAllQuery();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DiagnosticRecordEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<DiagnosticRecordEntity>> listHttpResult) {
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }
                        List<DiagnosticRecordEntity> data = listHttpResult.getData();
                        // Preselection matches the top-level type by name, then marks each
                        // sub-item whose group name plus item name equals one already chosen.
                        if (zdjluData != null) {
                            for (DiagnosticRecordEntity entity : data) {
                                if (zdjluData.getName().equals(entity.getName())) {
                                    entity.setSelect(true);
                                    List<DiagnosticRecordEntity.SonListBeanX> listBeanXList = entity.getSonList();
                                    for (DiagnosticRecordEntity.SonListBeanX sonListBeanX : listBeanXList) {
                                        List<DiagnosticRecordEntity.SonListBeanX.SonListBean> sonList = sonListBeanX.getSonList();
                                        for (DiagnosticRecordEntity.SonListBeanX.SonListBean bean : sonList) {
                                            if (zdjluData.getSonList() == null) break;
                                            for (DiagnosticRecordEntity.SonListBeanX beanX : zdjluData.getSonList()) {
                                                for (DiagnosticRecordEntity.SonListBeanX.SonListBean bean1 : beanX.getSonList()) {
                                                    // Group and item names are joined to form the key,
                                                    // so group "A" with item "B" gives "AB", and the
                                                    // same item name under a different group does not
                                                    // match.
                                                    String id = sonListBeanX.getName() + bean.getName();
                                                    String id2 = beanX.getName() + bean1.getName();
                                                    if (id.equals(id2)) {
                                                        bean.setSelect(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        EditDiagnosisLog.Show(AddCaseActivity.this, data, new EditDiagnosisLog.CallBackListener() {
                            @Override
                            public void callBack(DiagnosticRecordEntity data) {
                                // Picking a different diagnosis empties the treatment list shown
                                // by programmeAdapter, since the treatment options are looked up
                                // per diagnosis.
                                if (zdjluData != null && !zdjluData.getName().equals(data.getValue())) {
                                    programmeAdapter.ClearData();
                                }
                                zdjluData = data;
                                logTags.clear();
                                // The picked entity's value becomes the first tag, while the rest
                                // of the code reads the diagnosis through getName.
                                logTags.add(data.getValue());
                                List<DiagnosticRecordEntity.SonListBeanX> sonList = data.getSonList();
                                if (sonList != null) {
                                    for (DiagnosticRecordEntity.SonListBeanX beanX : sonList) {
                                        List<DiagnosticRecordEntity.SonListBeanX.SonListBean> sonList1 = beanX.getSonList();
                                        for (DiagnosticRecordEntity.SonListBeanX.SonListBean bean : sonList1) {
                                            logTags.add(bean.getName());
                                        }
                                    }
                                }
                                logAdapter.notifyDataChanged();
                            }
                        });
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
     * 获取治疗方案
     */
    private void getTreatmentTypeAllQuery() {
        // Fetches all treatment types, keeps only the options for the current diagnosis,
        // preselects those already chosen and opens the treatment dialog.
        NetWorkManager netWorkManager = NetWorkManager.getInstance(AddCaseActivity.this);
        Retrofit retrofit = netWorkManager.retrofit;
        ApiDoctorInterface apiInterface = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<List<TreatmentEntity>>> observable = apiInterface.getTreatmentTypeAllQuery();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TreatmentEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<TreatmentEntity>> listHttpResult) {
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }
                        List<TreatmentEntity> data = listHttpResult.getData();
                        if (data == null) {
                            return;
                        }
                        // Maps each treatment type's value to its groups so the current diagnosis
                        // name can select the matching group list.
                        HashMap<String, List<TreatmentEntity.SonListBeanX>> hashMap = new HashMap<>();
                        for (TreatmentEntity entity : data) {
                            hashMap.put(entity.getValue(), entity.getSonList());
                        }

                        // Yields null when no treatment type's value equals the diagnosis name.
                        List<TreatmentEntity.SonListBeanX> programmes = hashMap.get(zdjluData.getName());
                        // Existing choices are matched by item name alone, across all groups, and
                        // carry their typed remarks into the dialog.
                        if (zlfandata != null && zlfandata.size() > 0) {
                            for (TreatmentEntity.SonListBeanX beanX : programmes) {
                                for (TreatmentEntity.SonListBeanX.SonListBean bean : beanX.getSonList()) {
                                    for (TreatmentEntity.SonListBeanX beanX1 : zlfandata) {
                                        for (TreatmentEntity.SonListBeanX.SonListBean bean1 : beanX1.getSonList()) {
                                            if (bean1.getName().equals(bean.getName())) {
                                                bean.setSelect(true);
                                                bean.setRemarks(bean1.getRemarks());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        EditTreatCaseDialog.Show(AddCaseActivity.this, programmes, new EditTreatCaseDialog.CallBackListener() {
                            @Override
                            public void callBack(List<TreatmentEntity.SonListBeanX> programme) {
                                // The list is cleared and refilled in place rather than replaced,
                                // keeping the field's list object the same for later reads.
                                zlfandata.clear();
                                zlfandata.addAll(programme);
                                programmeAdapter.setData(zlfandata);
                            }
                        });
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
     * 获取检测指标列表
     */
    private void getMonitorIndex() {
        // Requests page 1 with a page size of 999 so one response carries the whole index list for
        // the dialog.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "999");
        NetWorkManager netWorkManager = NetWorkManager.getInstance(AddCaseActivity.this);
        Retrofit retrofit = netWorkManager.retrofit;
        ApiDoctorInterface apiInterface = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<List<MonitorIndexEntity>>> observable = apiInterface.getMonitorIndex(paramsMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<MonitorIndexEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<MonitorIndexEntity>> listHttpResult) {
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }
                        List<MonitorIndexEntity> monitor = listHttpResult.getData();
                        // Values already entered are copied onto the fresh list by matching names,
                        // so reopening the dialog shows them again.
                        if (jianceTags.size() > 0) {
                            for (MonitorIndexEntity entity : monitor) {
                                for (MonitorIndexEntity listBean : jianceTags) {
                                    if (listBean.getName().equals(entity.getName())) {
                                        entity.setValue(listBean.getValue());
                                    }
                                }
                            }
                        }
                        EditTargetDialog.Show(AddCaseActivity.this, monitor, new EditTargetDialog.CallBackListener() {
                            @Override
                            public void callBack(List<MonitorIndexEntity> monitor) {
                                // The dialog's result fully replaces the chosen indices, and the
                                // tags redraw as name:value.
                                jianceTags.clear();
                                jianceTags.addAll(monitor);
                                jianCeAdapter.notifyDataChanged();
                            }
                        });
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
     * 获得疗效名称
     */
    private void getLiaoxiaoName() {
        // Requests the constant list with type code "4"; the response fills the effect tags
        // wholesale.
        String type = "4";
        NetWorkManager netWorkManager = NetWorkManager.getInstance(AddCaseActivity.this);
        Retrofit retrofit = netWorkManager.retrofit;
        ApiDoctorInterface apiInterface = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<List<ConstantEntity>>> observable = apiInterface.getConstant(type);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<ConstantEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<ConstantEntity>> listHttpResult) {
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }
                        // The old options are dropped before the new ones are added, so a repeated
                        // load does not duplicate tags.
                        liaoxiaoTags.clear();
                        liaoxiaoTags.addAll(listHttpResult.getData());
                        liaoxiaoAdapter.notifyDataChanged();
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
     * 上传文件
     */
    private void uploadFile(int type) {
        // Handles one report slot (type 1 to 4) and then either moves to the lowest slot whose
        // flag is still false or, once all four are done, submits; the chain therefore runs slot
        // by slot and never in parallel.
        List<String> imageList = new ArrayList<>();
        if (type == 1) {
            imageList.addAll(imageList1);
        } else if (type == 2) {
            imageList.addAll(imageList2);
        } else if (type == 3) {
            imageList.addAll(imageList3);
        } else if (type == 4) {
            imageList.addAll(imageList4);
        }
        final List<String> callBackList = new ArrayList<>();
        final List<String> tempFiles = new ArrayList<>();
        final List<String> notUploadFiles = new ArrayList<>();
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).contains("http://") || imageList.get(i).contains("https://")) {
                    notUploadFiles.add(imageList.get(i));
                } else {
                    tempFiles.add(imageList.get(i));
                }
            }
            if (tempFiles.size() > 0) {
                // Only the local files are uploaded, in one multi-file call, and the slot counts
                // as done when one success has arrived for each of them.
                mOssUtils.uploadMultiFile(tempFiles, new OssCallbackListener<PutObjectRequest,
                        PutObjectResult>() {
                    @Override
                    public void onProgress(int currentSize) {

                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Each success adds a fixed media host prefix plus the object key, so the
                        // finished list has the new URLs in the order their uploads succeeded.
                        callBackList.add("https://media.example/" +
                                request.getObjectKey());
                        // When the last upload succeeds, the remote URLs are added after the new
                        // ones, so the stored order can differ from the order shown on screen.
                        if (callBackList.size() == tempFiles.size()) {
                            if (notUploadFiles.size() > 0) {
                                callBackList.addAll(notUploadFiles);
                            }
                            // The URLs are joined with a trailing comma and cut at the last comma,
                            // so ["a", "b"] becomes "a,b,", then "a,b".
                            StringBuffer stringBuffer = new StringBuffer();
                            for (String url : callBackList) {
                                stringBuffer.append(url + ",");
                            }
                            if (type == 1) {
                                isUploadFile1 = true;
                                submitParams.put("report1", stringBuffer.substring(0,
                                        stringBuffer.lastIndexOf(",")));
                            } else if (type == 2) {
                                isUploadFile2 = true;
                                submitParams.put("report2", stringBuffer.substring(0,
                                        stringBuffer.lastIndexOf(",")));
                            } else if (type == 3) {
                                isUploadFile3 = true;
                                submitParams.put("report3", stringBuffer.substring(0,
                                        stringBuffer.lastIndexOf(",")));
                            } else if (type == 4) {
                                isUploadFile4 = true;
                                submitParams.put("report4", stringBuffer.substring(0,
                                        stringBuffer.lastIndexOf(",")));
                            }
                            // This branch writes its slot's field whether or not the slot was
                            // marked as changed, because new images always have to be sent.
                            if (isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4) {
                                // The submit is posted to the UI thread because addCourseOfdisease
                                // reads views and starts the loading indicator.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addCourseOfdisease();
                                    }
                                });
                            } else if (!isUploadFile1) {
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

                    // Any failed upload drops all collected report fields, including "id" and the
                    // empty-slot markers, resets every slot flag and stops the spinner, so the
                    // next tap on submit starts from slot 1 again.
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        submitParams.clear();
                        isUploadFile1 = false;
                        isUploadFile2 = false;
                        isUploadFile3 = false;
                        isUploadFile4 = false;
                        stopLoading();
                    }
                });
            } else {
                // With only remote images, the slot is marked done straight away and its field is
                // written only when the user changed that slot; an untouched slot leaves its key
                // absent so the stored value is not resent.
                if (type == 1) {
                    isUploadFile1 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String url : notUploadFiles) {
                            stringBuffer.append(url + ",");
                        }
                        if (isUpdate1) {
                            submitParams.put("report1", stringBuffer.substring(0,
                                    stringBuffer.lastIndexOf(",")));
                        }
                    }
                } else if (type == 2) {
                    isUploadFile2 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String url : notUploadFiles) {
                            stringBuffer.append(url + ",");
                        }
                        if (isUpdate2) {
                            submitParams.put("report2", stringBuffer.substring(0, stringBuffer.lastIndexOf(",")));
                        }
                    }
                } else if (type == 3) {
                    isUploadFile3 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String url : notUploadFiles) {
                            stringBuffer.append(url + ",");
                        }
                        if (isUpdate3) {
                            submitParams.put("report3", stringBuffer.substring(0, stringBuffer.lastIndexOf(",")));
                        }
                    }
                } else if (type == 4) {
                    isUploadFile4 = true;
                    if (notUploadFiles.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String url : notUploadFiles) {
                            stringBuffer.append(url + ",");
                        }
                        if (isUpdate4) {
                            submitParams.put("report4", stringBuffer.substring(0, stringBuffer.lastIndexOf(",")));
                        }
                    }
                }

                // Same continuation as after an upload, reached synchronously, so slots with
                // nothing to upload are passed through in one call stack.
                if (isUploadFile1 && isUploadFile2 && isUploadFile3 && isUploadFile4) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addCourseOfdisease();
                         }
                    });
                } else if (!isUploadFile1) {
                    uploadFile(1);
                } else if (!isUploadFile2) {
                    uploadFile(2);
                } else if (!isUploadFile3) {
                    uploadFile(3);
                } else if (!isUploadFile4) {
                    uploadFile(4);
                }
            }
        } else {
            // An empty slot is just marked done; if the user removed all its images,
            // PatientAdapter has already put an empty string under its key.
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addCourseOfdisease();
                    }
                });
            } else if (!isUploadFile1) {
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

    /**
     * 添加病程
     */
    private void addCourseOfdisease() {
        // Builds the course record from the on-screen date and remarks, the diagnosis, effect,
        // indices, treatment plan and report fields, then posts it; it must only run once every
        // slot flag is true so submitParams is complete.
        String formateTime = tvTime.getText() + "";

        String remark = etInputRemarks.getText() + "";
        String type = zdjluData.getName();
        // The doctor's own id comes from SharedPreferences, with an empty default when it was
        // never stored.
        String userIdDoctor = (String) SharedPreferencesUtils.getParam("userId", "");
        // The chosen treatment groups are wrapped in an entity whose name and value are the
        // diagnosis name, matching the type/group shape the treatment request returns.
        TreatmentEntity treatmentEntity = new TreatmentEntity();
        treatmentEntity.setName(type);
        treatmentEntity.setValue(type);
        treatmentEntity.setSonList(zlfandata);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("addType", "0");
        paramsMap.put("diagnosisTypeJson", zdjluData);
        paramsMap.put("effect", effect);
        paramsMap.put("followTime", formateTime);
        // memberReport is left out entirely when no slot produced a field, so the server gets no
        // empty report object.
        if (submitParams != null && submitParams.size()>0){
            paramsMap.put("memberReport", submitParams);
        }
        paramsMap.put("remarks", remark);
        paramsMap.put("reportDiseaseIndexJson", jianceTags);
        paramsMap.put("treatmentTypeJson", treatmentEntity);
        paramsMap.put("type", type);
        paramsMap.put("userId", userId);
        paramsMap.put("userIdDoctor", userIdDoctor);
        paramsMap.put("reportId", reportId);
        // Logs the whole request body as JSON, report URLs and remarks included.
        LogUtil.v("TAG---", GsonUtils.gsonToString(paramsMap));
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);
        Retrofit retrofit = netWorkManager.retrofit;
        ApiDoctorInterface apiInterface = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<String>> observable = apiInterface.addCourseOfdisease(paramsMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (!"200".equals(stringHttpResult.getState())) {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 100);
                            return;
                        }
                        // On success the screen hands over to FollowPlanActivity for the same
                        // patient and closes itself; on any other state it stays open with the
                        // server message.
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", userId);
                        mystartActivity(FollowPlanActivity.class, bundle);
                        ToastUtils.showToast("病程添加成功，请添加随访", 1000);
                        finish();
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

    //显示诊断记录信息
    private class LogAdapter extends TagAdapter<String> {

        /**
         * Shows the diagnosis tags from logTags, the diagnosis name first and sub-item names after
         * it.
         */
        public LogAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Position 0 is the diagnosis name and gets the first tag layout; every other position
            // is a sub-item and gets the second.
            if (position == 0) {
                View view = getLayoutInflater().inflate(R.layout.add_case_tag_item_layout1, null);
                TextView tvLabel = view.findViewById(R.id.tvLabel);
                tvLabel.setText(s);
                return view;
            } else {
                View view = getLayoutInflater().inflate(R.layout.add_case_tag_item_layout2, null);
                TextView tvLabel = view.findViewById(R.id.tvLabel);
                tvLabel.setText(s);
                return view;
            }
        }
    }

    //治疗方案适配器
    private class ProgrammeAdapter extends CommonRecyclerAdapter<TreatmentEntity.SonListBeanX> {

        /**
         * Lists each chosen treatment group with its items in a nested list.
         */
        public ProgrammeAdapter(Context mContext) {
            super(mContext, R.layout.add_case_re_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, TreatmentEntity.SonListBeanX data) {
            holder.setText(R.id.tvType, data.getName());
            // A new child adapter is made on each bind, so the nested list always reflects the
            // group's current items.
            RecyclerView recyclerView = holder.getView(R.id.ctContent);
            recyclerView.setLayoutManager(new LinearLayoutManager(AddCaseActivity.this));
            ChildProgrammeAdapter childAdapter = new ChildProgrammeAdapter(AddCaseActivity.this);
            recyclerView.setAdapter(childAdapter);
            childAdapter.setData(data.getSonList());
            // Tapping a group reopens the treatment dialog, which then replaces the whole
            // treatment list.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    getTreatmentTypeAllQuery();
                }
            }, R.id.layoutContent);
        }
    }

    //子方案的适配器
    private class ChildProgrammeAdapter extends CommonRecyclerAdapter<TreatmentEntity.SonListBeanX.SonListBean> {

        /**
         * Lists the items of one treatment group, each with an editable remark.
         */
        public ChildProgrammeAdapter(Context mContext) {
            super(mContext, R.layout.child_programme_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, TreatmentEntity.SonListBeanX.SonListBean listBean) {
            holder.setText(R.id.tvName, listBean.getName());
            EditText etInput = holder.getView(R.id.etInput);
            // The text is set before this bind adds its watcher, so loading the saved remark is
            // not reported as an edit.
            etInput.setText(listBean.getRemarks());
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes each keystroke back to the bean, which is the same item object held
                    // in zlfandata, so the edited remark reaches the submitted treatment entity.
                    listBean.setRemarks(etInput.getText() + "");
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            View bottomLineView = holder.getView(R.id.bottom_line);
            // The divider under the last item is hidden so the group ends without a trailing line.
            if (holder.getListPosition() == (getItemCount() - 1)) {
                bottomLineView.setVisibility(View.GONE);
            } else {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    //检测指标
    private class JianCeAdapter extends TagAdapter<MonitorIndexEntity> {

        /**
         * Shows each chosen monitoring index as one tag.
         */
        public JianCeAdapter(List<MonitorIndexEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, MonitorIndexEntity s) {
            View view = getLayoutInflater().inflate(R.layout.add_case_tag_item_layout2, null);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            // Each tag reads name:value, for example an index "X" with value "5" shows as X:5.
            tvLabel.setText(s.getName() + ":" + s.getValue());
            return view;
        }
    }

    //报告图片适配器
    private class PatientAdapter extends CommonRecyclerAdapter<String> {

        /**
         * Builds the four report rows, each with its title, description and an image picker loaded
         * from reportImgs.
         */
        public PatientAdapter(Context mContext) {
            super(mContext, R.layout.add_case_patient_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, String s) {
            // Title and description come from the arrays by row position, matching the four rows
            // created from titles.
            holder.setText(R.id.tvTitle, titles[holder.getListPosition()]);
            holder.setText(R.id.tvInfo, intro[holder.getListPosition()]);
            QyRecyclerView recyclerView = holder.getView(R.id.rvImage);
            ImageSelectAdapter childAdapter = new ImageSelectAdapter(AddCaseActivity.this,
                    recyclerView, 3, 9);
            recyclerView.setAdapter(childAdapter);
            // The stored value is a comma-separated URL list; an empty value leaves the picker
            // with no images.
            String imgs = reportImgs.get(holder.getListPosition());
            if (!TextUtils.isEmpty(imgs)) {
                String[] imgStr = imgs.split(",");
                childAdapter.setData(Arrays.asList(imgStr));
            }
            childAdapter.setUpdateImageListener(new ImageSelectAdapter.UpdateImageListener() {
                @Override
                public void updateImage(List<String> allImageList) {
                    // Any change to any slot adds the existing report id, so the submit updates
                    // that report instead of adding a new one.
                    if (!TextUtils.isEmpty(updateReportId)){
                        submitParams.put("id",updateReportId);
                    }
                    // The row's layout position picks the slot: 0 to 3 map to imageList1 to
                    // imageList4 and the matching isUpdate flag.
                    if (holder.getLayoutPosition() == 0) {
                        imageList1.clear();
                        imageList1.addAll(childAdapter.getAllImageList());
                        // Removing every image puts an empty string under the slot's key, so the
                        // submit clears that report field.
                        if (imageList1.size()<=0){
                            submitParams.put("report1","");
                        }
                        isUpdate1 = true;
                    } else if (holder.getLayoutPosition() == 1) {
                        imageList2.clear();
                        imageList2.addAll(childAdapter.getAllImageList());
                        if (imageList2.size()<=0){
                            submitParams.put("report2","");
                        }
                        isUpdate2 = true;
                    } else if (holder.getLayoutPosition() == 2) {
                        imageList3.clear();
                        imageList3.addAll(childAdapter.getAllImageList());
                        if (imageList3.size()<=0){
                            submitParams.put("report3","");
                        }
                        isUpdate3 = true;
                    } else if (holder.getLayoutPosition() == 3) {
                        imageList4.clear();
                        imageList4.addAll(childAdapter.getAllImageList());
                        if (imageList4.size()<=0){
                            submitParams.put("report4","");
                        }
                        isUpdate4 = true;
                    }
                }
            });
        }
    }

    //疗效
    private class LiaoXiaoAdapter extends TagAdapter<ConstantEntity> {

        /**
         * Renders the effect options as checkable tags and mirrors selection onto the checked
         * state.
         */
        public LiaoXiaoAdapter(List<ConstantEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ConstantEntity s) {
            // The layout's tvLabel is a CheckedTextView, so the checked state can drive how a
            // selected tag looks.
            View view = getLayoutInflater().inflate(R.layout.patient_screen_item_layout, null);
            CheckedTextView checkedTextView = view.findViewById(R.id.tvLabel);
            checkedTextView.setText(s.getValue());
            return view;
        }

        /**
         * Sets the checked state before the base handling, so the tag's look matches its selected
         * state.
         */
        @Override
        public void onSelected(int position, View view) {
            CheckedTextView tv = view.findViewById(R.id.tvLabel);
            tv.setChecked(true);
            super.onSelected(position, view);
        }

        /**
         * Clears the checked state so a deselected option looks unselected again.
         */
        @Override
        public void unSelected(int position, View view) {
            CheckedTextView tv = view.findViewById(R.id.tvLabel);
            tv.setChecked(false);
            super.unSelected(position, view);
        }
    }
}
