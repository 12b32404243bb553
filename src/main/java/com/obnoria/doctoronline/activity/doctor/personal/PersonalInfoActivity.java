/*
 * Shows a doctor's profile form and lets the doctor edit and resubmit it. On start it loads the
 * current profile from the server, fills the form and locks or unlocks fields by audit state, and
 * it also loads the domain-tag groups into a list of tag flow layouts. Picking the avatar or badge
 * photo uploads the file to Alibaba OSS and keeps the resulting URL in headImg or img. Sex,
 * birthday, hospital, department and title are chosen from pickers, and each picker writes the
 * chosen text, and where there is one the chosen id, into fields that submitInfo reads. Submitting
 * validates the form and posts the profile, then posts the selected tag ids, and only after that
 * call succeeds sets result 101 and finishes.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.ConstantEntity;
import com.obnoria.doctoronline.entity.DoctorInfoEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.utils.SelectPickeUtils;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;
import com.obnoria.doctoronline.v4.v4entity.DomainTagEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fields below are shared across several asynchronous callbacks, and all of them are set and read
 * on the main thread, because every network observer uses
 * observeOn(AndroidSchedulers.mainThread()).
 */
public class PersonalInfoActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.imgHead)
    RoundedImageView imgHead;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.editContact)
    EditText editContact;
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tvDepartment)
    TextView tvDepartment;
    @BindView(R.id.tvJobs)
    TextView tvJobs;
    @BindView(R.id.editDesc)
    EditText editDesc;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.imgPic)
    RoundedImageView imgPic;//胸牌
    @BindView(R.id.layoutTips)
    FrameLayout layoutTips;

    private List<String> sexs = Arrays.asList("男", "女");
    private List<String> hospitals = Arrays.asList("华西医院", "省人民医院", "第一人民医院", "华西口腔医院");
    private List<String> separtments = Arrays.asList("耳鼻喉科", "儿科", "妇科", "口腔科", "内科");
    private List<String> jobs = Arrays.asList("主任医师", "副主任", "教授");
    /**
     * Set by onClick just before the picker opens; the shared callBack reads it to decide whether
     * the chosen photo is the avatar or the badge.
     */
    private boolean isHead;
    ///////////////////////////////////////////////////////////////////////////
    // oss上传图片
    ///////////////////////////////////////////////////////////////////////////
    private OssUtils ossUtils = null;
    /**
     * Remote avatar URL: seeded from the loaded profile, replaced only when an upload succeeds,
     * and required to be non-empty by submitInfo.
     */
    private String headImg = "";
    /**
     * Remote badge-photo URL, with the same rules as headImg.
     */
    private String img = "";
    /**
     * Only written by the department picker's listener, so unless a department is picked during
     * this session the submitted department id is "".
     */
    private String departmentId = "";
    /**
     * Only written by the hospital picker's listener; the same applies as for departmentId.
     */
    private String hospitalId = "";

    //领域标签
    @BindView(R.id.rcdomain)
    MyRecyclerView rcdomain;
    /**
     * Created in initData over the datas list below.
     */
    private DomainAdapter adapter = null;
    /**
     * List handed to DomainAdapter at construction; setDomaintags walks this list to collect
     * selected tag ids.
     */
    private List<DomainTagEntity> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_personal_info;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true, ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void initData() {
        ossUtils = OssUtils.getInstance();
        // Initialises OSS before any image pick can reach uploadFile in callBack.
        ossUtils.initAliOss();
        getDoctorInfo();
        // The adapter is attached with the still-empty list before getDomainTags runs, so its
        // response has an adapter to feed.
        adapter = new DomainAdapter(this, datas, R.layout.item_v4_user_followdomain);
        rcdomain.setAdapter(adapter);
        getDomainTags();
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.imgHead, R.id.imgPic, R.id.tvSubmit, R.id.tvSex, R.id.tvBirth, R.id.tvHospitalName, R.id.tvDepartment, R.id.tvJobs})
    public void onClick(View v) {
        // One handler serves every view bound in the annotation; the ids are told apart by
        // v.getId().
        switch (v.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.imgHead://头像
                // isHead must be set before openSelectImg, because the picker result arrives later
                // in the shared callBack.
                isHead = true;
                openSelectImg();
                break;
            case R.id.imgPic://胸牌
                isHead = false;
                openSelectImg();
                break;
            case R.id.tvSubmit://提交
                submitInfo();
                break;
            case R.id.tvSex://选择性别
                setSex();
                break;
            case R.id.tvBirth://出生日期
                setBirthday();
                break;
            case R.id.tvHospitalName://就职医院
                getHospital();
                break;
            case R.id.tvDepartment://就职科室
                getDepartment();
                break;
            case R.id.tvJobs://我的职称
                getJobName();
                break;
        }
    }

    /**
     * Needs storage read/write and camera permissions. If all are already held, the single-select
     * picker opens at once. Otherwise they are requested and the picker opens only on grant. On
     * denial nothing happens.
     */
    private void openSelectImg() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        //检查权限
        if (PermissionsUtil.hasPermission(PersonalInfoActivity.this, permissions)) {
            SelectPicUtils.getInstance(PersonalInfoActivity.this)
                    .openSingleSelectPic(true, callBack);
        } else {
            //请求权限
            PermissionsUtil.requestPermission(PersonalInfoActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //权限请求成功
                    SelectPicUtils.getInstance(PersonalInfoActivity.this)
                            .openSingleSelectPic(true, callBack);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, permissions);
        }
    }

    /**
     * One callback serves both image slots; isHead decides which slot a result belongs to.
     */
    private IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // The local file is previewed at once, before the upload finishes, so the shown image
            // can differ from the stored URL until onSuccess runs.
            if (isHead) {
                ImageLoadUtils.showImageViewCircle(PersonalInfoActivity.this, photoList.get(0), imgHead);
            } else {
                ImageLoadUtils.showImageView(PersonalInfoActivity.this, photoList.get(0), imgPic);
            }
            // Only the first path is used, since the picker is opened in single-select mode. The
            // upload keeps the slot it was picked for, whatever is tapped meanwhile.
            final boolean head = isHead;
            ossUtils.uploadFile(photoList.get(0), new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                    stopLoading();
                    if (head) {
                        // The stored URL is a fixed prefix plus the OSS object key of the finished
                        // request. Because the URL field changes only here, a failed upload leaves
                        // the previous URL in place.
                        headImg = "https://files.example/" + putObjectRequest.getObjectKey();
                    } else {
                        img = "https://files.example/" + putObjectRequest.getObjectKey();
                    }

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                    // The previously stored URL for this slot is kept, so a submit still sends the
                    // older image.
                    stopLoading();
                }
            });
        }


        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };

    // 查询验证状态
    public void getDoctorInfo() {
        // Fetches the profile on an io thread and handles it on the main thread. startLoading runs
        // in onSubscribe, and either onError or onComplete ends it.
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getDoctorInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DoctorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<DoctorInfoEntity> httpResult) {
                        // Any state other than "200" toasts the server message and leaves the form
                        // unfilled.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 100);
                            return;
                        }
                        DoctorInfoEntity info = httpResult.getData();
                        // A null or empty audit state becomes "", because a Java switch on a null
                        // String throws NullPointerException; "" then falls through to the default
                        // branch.
                        String state = "";
                        if (TextUtils.isEmpty(info.getStateAudit())) {
                            state = "";
                        } else {
                            state = info.getStateAudit();
                        }
                        switch (state) {
                            case "0"://审核状态：0待审核 1已通过 2未通过
                                tvStatus.setText("提示：审核中,请耐心等待！");
                                ImageLoadUtils.showImageView(PersonalInfoActivity.this, R.drawable.bg_tsxx_2, imgStatus);
                                break;
                            // Approved profiles lock the badge photo and the hospital, department
                            // and title pickers, and grey them out. The avatar, name, sex,
                            // birthday, contact and intro stay editable.
                            case "1"://审核通过不能再修改
                                layoutTips.setVisibility(View.VISIBLE);
                                imgPic.setEnabled(false);
                                tvHospitalName.setEnabled(false);
                                tvDepartment.setEnabled(false);
                                tvJobs.setEnabled(false);
                                tvHospitalName.setTextColor(getResources().getColor(R.color.gray));
                                tvDepartment.setTextColor(getResources().getColor(R.color.gray));
                                tvJobs.setTextColor(getResources().getColor(R.color.gray));

                                break;
                            case "2":
                                // Shows the rejection reason that the server sends for state "2".
                                tvStatus.setText("提示：" + info.getAuditIntro());
                                ImageLoadUtils.showImageView(PersonalInfoActivity.this, R.drawable.bg_tsxx_2, imgStatus);
                                break;
                            default:
                                // Used for an empty state and for any value other than "0", "1" or
                                // "2".
                                tvStatus.setText("建议:正面免冠清晰照，请勿佩带帽子和墨镜，请不要上 传侧面、翻拍和远景照，该照片将展示给您的患者");
                                ImageLoadUtils.showImageView(PersonalInfoActivity.this, R.drawable.v4_doctor_info_tips_bg, imgStatus);
                                break;

                        }
                        // Seeding the URLs from the server lets submitInfo pass its image checks
                        // without a new upload.
                        headImg = info.getHeadImg();
                        img = info.getImg();
                        ImageLoadUtils.showImageView(PersonalInfoActivity.this, info.getHeadImg(), imgHead);
                        ImageLoadUtils.showImageView(PersonalInfoActivity.this, info.getImg(), imgPic);
                        editName.setText(info.getNickname());
                        // Only "1" shows 男; any other value, including null, shows 女. submitInfo
                        // converts back with 男 to "1" and anything else to "0".
                        tvSex.setText("1".equals(info.getSex()) ? "男" : "女");
                        tvBirth.setText(info.getBirthday());
                        editContact.setText(info.getPhone());
                        tvHospitalName.setText(info.getHospital());
                        tvDepartment.setText(info.getDepartment());
                        tvJobs.setText(info.getLevel());
                        editDesc.setText(info.getIntro());


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Checks run in a fixed order, and the first failure toasts and returns without any request.
     * The intro is the only text that may be empty. The phone must be non-empty and must then pass
     * Verify.isMobileNum.
     */
    private void submitInfo() {
        String name = editName.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String phone = editContact.getText().toString().trim();
        String hospital = tvHospitalName.getText().toString().trim();
        String department = tvDepartment.getText().toString().trim();
        String level = tvJobs.getText().toString().trim();
        String desc = editDesc.getText().toString().trim();
        if (TextUtils.isEmpty(headImg)) {
            ToastUtils.showToast("请上传头像", 0);
            return;
        }
        if (TextUtils.isEmpty(img)) {
            ToastUtils.showToast("请上传胸牌照片", 0);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入真实姓名", 0);
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showToast("请选择性别", 0);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写联系方式", 0);
            return;
        }
        if (!Verify.isMobileNum(phone)) {
            ToastUtils.showToast("请填写正确的联系方式", 0);
            return;
        }
        if (TextUtils.isEmpty(hospital)) {
            ToastUtils.showToast("请选择就职医院", 0);
            return;
        }
        if (TextUtils.isEmpty(department)) {
            ToastUtils.showToast("请选择就职科室", 0);
            return;
        }
        if (TextUtils.isEmpty(level)) {
            ToastUtils.showToast("请选择我的职称", 0);
            return;
        }
        // Hospital and department are sent as ids picked in this session, while level is sent as
        // the displayed title text, because the title picker keeps no id.
        ApiDoctorInterface api = NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("department", departmentId);
        map.put("headImg", headImg);
        map.put("hospital", hospitalId);
        map.put("img", img);
        map.put("intro", desc);
        map.put("level", level);
        map.put("nickname", name);
        map.put("phone", phone);
        // Converts the displayed sex back to the server code, e.g. 男 gives "1" and 女 gives "0".
        map.put("sex", "男".equals(sex) ? "1" : "0");

        api.postDoctorInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<String> httpResult) {
                        // The server message is toasted whatever the state; only a "200" reply
                        // goes on to submit tags.
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                        if (!"200".equals(httpResult.getState())) {
                            return;
                        }
                        //将领域标签加上
                        setDomaintags();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }


    /**
     * Keeps the list the picker was built from, so the listener's index options1 maps back to the
     * same entry.
     */
    private List<ConstantEntity> hospitalDatas = null;

    /**
     * Requests the hospital list on every tap, with no reuse of an earlier result, then opens a
     * picker over it.
     */
    private void getHospital() {
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getHospitalList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<ConstantEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<List<ConstantEntity>> httpResult) {
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 100);
                            return;
                        }

                        // A null or empty list shows a "no data" toast, and no picker opens.
                        if (httpResult.getData() != null && httpResult.getData().size() > 0) {
                            hospitalDatas = httpResult.getData();
                            SelectPickeUtils.getInstance(PersonalInfoActivity.this)
                                    .showPickerView("选择医院", httpResult.getData(), new OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                            tvHospitalName.setText(hospitalDatas.get(options1).getName());
                                            // Both the name and the id are kept: the name is for
                                            // display and the id is what submitInfo sends.
                                            hospitalId = hospitalDatas.get(options1).getId();
                                        }
                                    });
                        } else {
                            ToastUtils.showToast("暂无医院数据", 100);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Same role as hospitalDatas, for the department picker.
     */
    private List<ConstantEntity> departmentDatas = null;

    /**
     * Works like getHospital, but for departments; the chosen id goes to departmentId.
     */
    private void getDepartment() {

        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getDepartmentList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<ConstantEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<List<ConstantEntity>> httpResult) {
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 100);
                            return;
                        }

                        if (httpResult.getData() != null && httpResult.getData().size() > 0) {
                            departmentDatas = httpResult.getData();
                            SelectPickeUtils.getInstance(PersonalInfoActivity.this)
                                    .showPickerView("选择科室", httpResult.getData(), new OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                            tvDepartment.setText(departmentDatas.get(options1).getName());
                                            departmentId = departmentDatas.get(options1).getId();
                                        }
                                    });
                        } else {
                            ToastUtils.showToast("暂无科室数据", 100);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Same role as hospitalDatas, for the title picker.
     */
    private List<ConstantEntity> jobDatas = null;

    /**
     * Fetches the title list through getConstant with the argument "1" and shows it in a picker.
     */
    private void getJobName() {
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getConstant("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<ConstantEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<List<ConstantEntity>> httpResult) {
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 100);
                            return;
                        }

                        if (httpResult.getData() != null && httpResult.getData().size() > 0) {
                            jobDatas = httpResult.getData();
                            SelectPickeUtils.getInstance(PersonalInfoActivity.this)
                                    .showPickerView("选择职位", httpResult.getData(), new OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                            // Only the entry's value text is stored. It goes to
                                            // the server as level, and no id is kept.
                                            tvJobs.setText(jobDatas.get(options1).getValue());
                                        }
                                    });
                        } else {
                            ToastUtils.showToast("暂无职称数据", 100);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Opens a two-item picker over sexs and preselects index 1 when the current text is 女,
     * otherwise index 0; the + "" turns the CharSequence into a String for the comparison.
     */
    public void setSex() {
        SelectPickeUtils.getInstance(this).showPickerView("性别", sexs, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvSex.setText(sexs.get(options1));
            }
        }).setSelectOptions("女".equals(tvSex.getText() + "") ? 1 : 0);
    }

    /**
     * The allowed range runs from 1 January 1900 to the current moment. The initial selection is
     * today unless the field already holds a dashed date.
     */
    private void setBirthday() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        String time = tvBirth.getText().toString().trim();
        // A text with a dash must split into at least three numeric parts, or parseInt or the
        // array index throws. For example, "1985-07-20" gives year 1985, month 6 (zero-based) and
        // day 20.
        if (!TextUtils.isEmpty(time) && time.indexOf("-") >= 0) {
            String[] times = time.split("-");
            selectedDate.set(Calendar.YEAR, Integer.parseInt(times[0]));
            selectedDate.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);// 注：月份0~11代表1~12月
            selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(times[2]));
        }
        SelectPickeUtils.getInstance(this).showTimePickerView(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date with the same yyyy-MM-dd pattern that the parsing above
                // expects, so reopening the picker preselects it.
                tvBirth.setText(TimeChange.getFormatTime(date, "yyyy-MM-dd"));
            }
        }, startDate, endDate, selectedDate);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 领域标签
    ///////////////////////////////////////////////////////////////////////////
    private class DomainAdapter extends CommonRecyclerAdapter<DomainTagEntity> {

        public DomainAdapter(Context context, List<DomainTagEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DomainTagEntity entity) {
            holder.setText(R.id.tvType, entity.getName());
            TagFlowLayout logFlowLayout = holder.getView(R.id.flowDomain);
            // A fresh LogAdapter is built on every bind, wrapping the entity's own child list, so
            // selection changes write straight into that list.
            LogAdapter adapter = new LogAdapter(entity.getList());
            logFlowLayout.setAdapter(adapter);
            Set<Integer> set = new HashSet<>();

            // Marks every child whose tag is not "0" as selected, so null counts as selected. For
            // example, tags "1", "0" and null give the set {0, 2}.
            for (int i = 0; i < entity.getList().size(); i++) {
                if (!"0".equals(entity.getList().get(i).getTag())) {
                    set.add(i);
                }
            }
            adapter.setSelectedList(set);
        }
    }

    /**
     * Keeps a reference to the same child list it shows; onSelected and unSelected write "1" or
     * "0" into each entity's tag, and setDomaintags later reads these marks.
     */
    private class LogAdapter extends TagAdapter<DomainTagEntity> {

        private List<DomainTagEntity> datas = null;

        public LogAdapter(List<DomainTagEntity> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, DomainTagEntity entity) {
            // Inflates with a null parent, so the item's root layout params are not applied from a
            // parent.
            View view = getLayoutInflater().inflate(R.layout.item_v4_tag_followdomain, null);
            TextView textView = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            imgChecked.setVisibility(View.INVISIBLE);
            textView.setText(entity.getName());
            // The initial look follows the stored tag: only "1" is styled as selected here, and
            // everything else, including null, is styled as unselected, which also rewrites its
            // tag to "0".
            if ("1".equals(entity.getTag())) {
                onSelected(position, view);
            } else {
                unSelected(position, view);
            }
            return view;
        }

        @Override
        public void onSelected(int position, View view) {
            // Calls the superclass first, then restyles the label as selected and records "1" on
            // the entity.
            super.onSelected(position, view);
            TextView textView = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            imgChecked.setVisibility(View.INVISIBLE);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.v4_select_good_bg);
            // Writes the selection back into the shared list, which is what setDomaintags reads.
            datas.get(position).setTag("1");
        }

        @Override
        public void unSelected(int position, View view) {
            // Restyles the label as unselected and records "0" on the entity.
            super.unSelected(position, view);
            TextView textView = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            imgChecked.setVisibility(View.INVISIBLE);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(R.drawable.v4_select_good_normal_bg);
            // A "0" here excludes the tag from the ids that setDomaintags builds.
            datas.get(position).setTag("0");
        }
    }

    //获取领域标签
    private void getDomainTags() {

        NetWorkManager.getInstance(this).retrofit.create(V4CommonInterface.class)
                .getTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DomainTagEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<List<DomainTagEntity>> httpResult) {
                        if (httpResult.getState().equals("200")) {
                            if (httpResult.getData() == null) {
                                return;
                            }
                            adapter.setData(httpResult.getData());
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    //提交领域标签
    private void setDomainTags(String tagIds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tagIds", tagIds);
        NetWorkManager.getInstance(this).retrofit.create(V4CommonInterface.class)
                .setTag(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<String> httpResult) {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                        if (!httpResult.getState().equals("200")) {
                            return;
                        }
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Walks groups, then children, in order, and joins the id of every child whose tag is not "0"
     * with commas. For example, selected ids 3 and 7 give "3,7". With nothing selected the string
     * stays "" and is still posted.
     */
    private void setDomaintags() {
        String tagIds = "";
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < datas.get(i).getList().size(); j++) {
                DomainTagEntity entity = datas.get(i).getList().get(j);
                if (!"0".equals(entity.getTag())) {
                    // The first id goes in without a leading comma; each later id is prefixed with
                    // one.
                    if (TextUtils.isEmpty(tagIds)) {
                        tagIds = entity.getId();
                    } else {
                        tagIds = tagIds + "," + entity.getId();
                    }
                }
            }
        }
        setDomainTags(tagIds);
    }


}
