/*
 * Collects a doctor's profile on one form, checks it, posts it to the server and then opens the
 * main doctor screen. The hospital, department and title pickers each fetch their options over
 * Retrofit when tapped. The two photo slots go through a permission check, a single-image picker
 * and an OSS upload, and the resulting URL is kept in headImg or img for the submit. Expertise
 * tags are loaded into a nested list at start, and tapping a tag writes "1" or "0" back into its
 * entity. After a successful submit the ids of tags not marked "0" are joined and posted, together
 * with an IM login, but only when stored IM credentials exist; onDestroy then uses isSubmitInfo to
 * either mark the profile complete or clear stored preferences.
 */
package com.obnoria.doctoronline.activity.doctor.login;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.common.myapplibrary.selectimage.CompressImgUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.ConstantEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.utils.SelectPickeUtils;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorMainActivity;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;
import com.obnoria.doctoronline.v4.v4entity.DomainTagEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 完善个人资料
 */
public class PerfectInfoActivity extends BaseCommonActivity {


    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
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
    @BindView(R.id.imgPic)
    RoundedImageView imgPic;
    @BindView(R.id.imgHead)
    RoundedImageView imgHead;
    @BindView(R.id.tvJobs)
    TextView tvJobs;
    @BindView(R.id.editDesc)
    EditText editDesc;
    /**
     * Outer list of tag categories; each row holds its own TagFlowLayout of child tags.
     */
    @BindView(R.id.rcdomain)
    MyRecyclerView rcdomain;

    private List<String> sexs = Arrays.asList("男", "女");
    private List<String> hospitals = Arrays.asList("华西医院", "省人民医院", "第一人民医院", "华西口腔医院");
    private List<String> separtments = Arrays.asList("耳鼻喉科", "儿科", "妇科", "口腔科", "内科");
    private List<String> jobs = Arrays.asList("主任医师", "副主任", "教授");
    /**
     * Assigned and initialized in initData, which runs before any image callback can start an
     * upload.
     */
    private OssUtils ossUtils = null;
    //true:头像，false:证书
    private boolean isHead;
    //头像
    private String headImg = "";
    //证照
    private String img = "";
    /**
     * Filled only by the department picker callback and sent as "department"; it stays empty until
     * a department is picked there.
     */
    private String departmentId = "";
    /**
     * Filled only by the hospital picker callback and sent as "hospital"; it stays empty until a
     * hospital is picked there.
     */
    private String hospitalId = "";
    /**
     * Becomes true only after the server accepts the profile; onDestroy reads it to choose between
     * storing the completion flag and clearing stored preferences.
     */
    private boolean isSubmitInfo;
    /**
     * Storage read/write and camera, all checked and requested together before the image picker
     * opens.
     */
    private String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private DomainAdapter adapter = null;
    /**
     * The list handed to DomainAdapter at construction, and the list setDomaintags walks when it
     * builds the tag id string.
     */
    private List<DomainTagEntity> datas = new ArrayList<>();
    /**
     * Options from the latest hospital response; the picker callback indexes into this list with
     * the chosen row, so it is replaced just before each picker is shown.
     */
    private List<ConstantEntity> hospitalDatas = null;
    /**
     * Options from the latest department response, indexed by the department picker callback in
     * the same way.
     */
    private List<ConstantEntity> departmentDatas = null;
    /**
     * Options from the latest title response; only the entry's value text is read from it.
     */
    private List<ConstantEntity> jobDatas = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_personal_info;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true, ContextCompat.getColor(PerfectInfoActivity.this, R.color.white));
    }

    /**
     * Prepares the uploader, the tag list and the contact field; the adapter is attached before
     * the tag request so the response has a target.
     */
    @Override
    protected void initData() {
        ossUtils = OssUtils.getInstance();
        ossUtils.initAliOss();

        // The adapter is built on datas and the row layout, and bound before getDomainTags
        // returns.
        adapter = new DomainAdapter(PerfectInfoActivity.this,datas, R.layout.item_v4_user_followdomain);
        rcdomain.setAdapter(adapter);
        getDomainTags();

        // Pre-fills the contact field from the stored "tel" value; the default is an empty string,
        // so the field stays blank and submitInfo will ask for it.
        String tel = (String) SharedPreferencesUtils.getParam("tel", "");
        editContact.setText(tel);

    }


    @Override
    protected void addListener() {

    }

    /**
     * Routes every tap on the form; the two image slots differ only in the isHead value set before
     * the shared picker opens.
     */
    @OnClick({R.id.tvSubmit, R.id.tvHospitalName, R.id.tvDepartment, R.id.tvJobs, R.id.btn_title_left,
            R.id.imgHead, R.id.imgPic, R.id.tvSex, R.id.tvBirth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.imgHead:
                // isHead has to be set before openSelectImg, because callBack reads it when the
                // picked photo returns.
                isHead = true;
                openSelectImg();
                break;
            case R.id.imgPic:
                isHead = false;
                openSelectImg();
                break;
            case R.id.tvJobs:
                getJobName();
                break;
            case R.id.tvHospitalName:
                getHospital();
                break;
            case R.id.tvDepartment:
                getDepartment();
                break;
            case R.id.tvSex:
                setSex();
                break;
            case R.id.tvBirth:
                setBirthday();
                break;
            case R.id.tvSubmit:
                submitInfo();

                break;
            default:
                break;
        }
    }

    private void openSelectImg() {
        // When hasPermission reports the set as held, the single-image picker opens at once;
        // otherwise the picker opens only from permissionGranted, and a denial leaves the screen
        // unchanged.
        if (PermissionsUtil.hasPermission(PerfectInfoActivity.this, permission)) {
            SelectPicUtils.getInstance(PerfectInfoActivity.this).openSingleSelectPic(true, callBack);
        } else {
            PermissionsUtil.requestPermission(PerfectInfoActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    SelectPicUtils.getInstance(PerfectInfoActivity.this).openSingleSelectPic(true, callBack);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, permission);
        }
    }

    /**
     * Fetches the hospital list on every tap and shows the picker only when the state is "200" and
     * the list is non-empty; otherwise it toasts either a fixed empty-list message or the server's
     * msg. The loading indicator starts on subscribe and stops on error or completion.
     */
    private void getHospital() {
        Retrofit retrofit = NetWorkManager.getInstance(PerfectInfoActivity.this).retrofit;
        ApiDoctorInterface api = retrofit.create(ApiDoctorInterface.class);
        api.getHospitalList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<ConstantEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<ConstantEntity>> result) {
                        if ("200".equals(result.getState())) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                hospitalDatas = result.getData();
                                SelectPickeUtils.getInstance(PerfectInfoActivity.this)
                                        .showPickerView("选择医院", result.getData(), new OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                // options1 is the picked row, and hospitalDatas was
                                                // set from this same response, so picking row 2
                                                // takes the third entity's name for the label and
                                                // its id for hospitalId.
                                                tvHospitalName.setText(hospitalDatas.get(options1).getName());
                                                hospitalId = hospitalDatas.get(options1).getId();
                                            }
                                        });
                            } else {
                                ToastUtils.showToast("暂无医院数据", 100);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Same fetch-then-pick flow as getHospital, run against the department list, filling
     * tvDepartment and departmentId.
     */
    private void getDepartment() {
        Retrofit retrofit = NetWorkManager.getInstance(PerfectInfoActivity.this).retrofit;
        ApiDoctorInterface api = retrofit.create(ApiDoctorInterface.class);
        api.getDepartmentList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<ConstantEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<ConstantEntity>> result) {
                        if ("200".equals(result.getState())) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                departmentDatas = result.getData();
                                SelectPickeUtils.getInstance(PerfectInfoActivity.this)
                                        .showPickerView("选择科室", result.getData(), new OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                // The row index maps into departmentDatas, which
                                                // holds the list just shown, so the label and the id
                                                // come from the same entity.
                                                tvDepartment.setText(departmentDatas.get(options1).getName());
                                                departmentId = departmentDatas.get(options1).getId();
                                            }
                                        });
                            } else {
                                ToastUtils.showToast("暂无科室数据", 100);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Fetches the constant list with the argument "1" and shows it as the title picker; the same
     * empty-list and non-200 handling as the other pickers applies.
     */
    private void getJobName() {
        Retrofit retrofit = NetWorkManager.getInstance(PerfectInfoActivity.this).retrofit;
        ApiDoctorInterface api = retrofit.create(ApiDoctorInterface.class);
        api.getConstant("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<ConstantEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<ConstantEntity>> result) {
                        if ("200".equals(result.getState())) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                jobDatas = result.getData();
                                SelectPickeUtils.getInstance(PerfectInfoActivity.this)
                                        .showPickerView("选择职位", result.getData(), new OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                // Only the entry's value text is kept; no id is
                                                // stored, and submitInfo sends this text as "level".
                                                tvJobs.setText(jobDatas.get(options1).getValue());
                                            }
                                        });
                            } else {
                                ToastUtils.showToast("暂无职称数据", 100);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Reads the trimmed form values and checks them in a fixed order; the first failure shows a
     * toast and stops, so only one prompt appears at a time. For example, with both photos
     * uploaded and a name entered but no sex chosen, only the sex prompt shows. The birthday is
     * not sent, and intro may be empty.
     */
    private void submitInfo() {
        String nickname = editName.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String phone = editContact.getText().toString().trim();
        String hospital = tvHospitalName.getText().toString().trim();
        String department = tvDepartment.getText().toString().trim();
        String level = tvJobs.getText().toString().trim();
        String intro = editDesc.getText().toString().trim();

        // headImg and img become non-empty only in the upload success callback, so a submit made
        // after picking but before the upload finishes stops here even though the preview is
        // already showing.
        if (TextUtils.isEmpty(headImg)) {
            ToastUtils.showToast("请上传头像", 0);
        } else if (TextUtils.isEmpty(img)) {
            ToastUtils.showToast("请上传胸牌照片", 0);
        } else if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast("请输入真实姓名", 0);
        } else if (TextUtils.isEmpty(sex)) {
            ToastUtils.showToast("请选择性别", 0);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写联系方式", 0);
        } else if (!Verify.isMobileNum(phone)) {
            ToastUtils.showToast("请填写正确的联系方式", 0);
        } else if (TextUtils.isEmpty(hospital)) {
            ToastUtils.showToast("请选择就职医院", 0);
        } else if (TextUtils.isEmpty(department)) {
            ToastUtils.showToast("请选择就职科室", 0);
        } else if (TextUtils.isEmpty(level)) {
            ToastUtils.showToast("请选择我的职称", 0);
        } else {
            ApiDoctorInterface doctorInterface = NetWorkManager.getInstance(PerfectInfoActivity.this)
                    .retrofit.create(ApiDoctorInterface.class);

            // Hospital and department are sent as the ids stored by their pickers, while the title
            // is sent as its displayed text.
            Map<String, String> params = new HashMap<>();
            params.put("department", departmentId);
            params.put("headImg", headImg);
            params.put("hospital", hospitalId);
            params.put("img", img);
            params.put("intro", intro);
            params.put("level", level);
            params.put("nickname", nickname);
            params.put("phone", phone);
            // The label "男" maps to "1" and any other label maps to "0".
            params.put("sex", "男".equals(sex) ? "1" : "0");

            doctorInterface.postDoctorInfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpResult<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            startLoading();
                        }

                        @Override
                        public void onNext(HttpResult<String> result) {
                            // The server message is shown for both outcomes; on a non-200 state
                            // the form stays open for another try.
                            ToastUtils.showToast(result.getMsg(), 100);
                            if (!"200".equals(result.getState())) {
                                return;
                            }
                            // Set before navigating away, so onDestroy stores the completion flag
                            // instead of clearing preferences.
                            isSubmitInfo = true;
                            ActivityCollector.finishAll();
                            mystartActivity(DoctorMainActivity.class);
                            String imAccid = (String) SharedPreferencesUtils.getParam("imAccid", "");
                            String imToken = (String) SharedPreferencesUtils.getParam("imToken", "");
                            // The IM login and the tag upload run only when both stored IM values
                            // are non-empty; otherwise the selected tags are not posted.
                            if (!TextUtils.isEmpty(imAccid) && !TextUtils.isEmpty(imToken)) {
                                loginNim(imAccid, imToken);
                                setDomaintags();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            stopLoading();
                        }

                        @Override
                        public void onComplete() {
                            stopLoading();
                        }
                    });
        }
    }

    /**
     * 登录网易云信
     */
    private void loginNim(final String account, String token) {//传递账号和token
        // Logs in with the stored account and token, and on success passes the account to
        // NimUIKit.loginSuccess. Codes 302 and 404 show a fixed message, other codes show a
        // message with the numeric code appended, and an exception shows a long toast.
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                NimUIKit.loginSuccess(account);
            }

            @Override
            public void onFailed(int code) {
                if (code == 302 || code == 404) {
                    ToastUtils.showToast("即时通讯登录失败", 0);
                } else {
                    ToastUtils.showToast("登录失败: " + code, 0);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast("登录异常", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * One callback serves both image slots. isHead is set in onClick before the picker opens; the
     * upload keeps the value it had at the pick, so a tap on the other slot meanwhile doesn't move
     * the URL into the other field.
     */
    private IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // In single-select mode the picker returns one path, so only the first entry is used;
            // the preview updates before the upload starts.
            if (isHead) {
                ImageLoadUtils.showImageView(PerfectInfoActivity.this, photoList.get(0), imgHead);
            } else {
                ImageLoadUtils.showImageView(PerfectInfoActivity.this, photoList.get(0), imgPic);
            }
            final boolean head = isHead;
            //上传至阿里云
            ossUtils.uploadFile(photoList.get(0), new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    stopLoading();
                    if (head) {
                        // The stored value is a fixed bucket prefix followed by the request's
                        // object key; this success path is the only place in this callback that
                        // writes headImg or img.
                        headImg = "https://oss-bucket.example/" + request.getObjectKey();
                    } else {
                        img = "https://oss-bucket.example/" + request.getObjectKey();
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // On failure the field keeps its previous value, which is either empty or the
                    // URL from an earlier successful upload.
                    stopLoading();
                }

                @Override
                public void onProgress(int currentSize) {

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


    /**
     * Compresses the picked files and uploads the first result. isHead is captured as head at the
     * start, so a later tap on the other slot does not redirect the URL; loading starts here and
     * stops in either upload outcome.
     */
    private void compressImg(List<String> photoList) {
        startLoading();
        final boolean head = isHead;
        CompressImgUtils.getInstance(PerfectInfoActivity.this).compressImg(photoList, new CompressImgUtils.CompressListener() {
            @Override
            public void onSuccess(List<String> files, String name) {
                //上传至阿里云
                ossUtils.uploadFile(files.get(0), new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        stopLoading();
                        if (head) {
                            headImg = "https://oss-bucket.example/" + request.getObjectKey();
                        } else {
                            img = "https://oss-bucket.example/" + request.getObjectKey();
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        stopLoading();
                    }

                    @Override
                    public void onProgress(int currentSize) {

                    }
                });

            }
        });
    }

    //注册性别选择
    public void setSex() {
        // Shows a picker over sexs and preselects row 1 when the current label is "女"; any other
        // label, including an empty one, preselects row 0.
        SelectPickeUtils.getInstance(PerfectInfoActivity.this)
                .showPickerView("性别", sexs, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The label receives the exact list text, which submitInfo later maps to
                        // "1" or "0".
                        tvSex.setText(sexs.get(options1));
                    }
                }).setSelectOptions("女".equals(tvSex.getText() + "") ? 1 : 0);
    }

    //注册时间选择
    private void setBirthday() {
        // The selectable range runs from 1900-01-01 to the current moment; the picker opens on
        // today unless the label already holds a date.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        String birthday = tvBirth.getText().toString().trim();
        // The label is written by this picker in yyyy-MM-dd form, so the split gives year, month
        // and day. For example, "1985-07-03" sets YEAR 1985, MONTH 6 because Calendar months count
        // from 0, and DAY_OF_MONTH 3.
        if (!TextUtils.isEmpty(birthday) && birthday.indexOf("-") >= 0) {
            String[] split = birthday.split("-");
            selectedDate.set(Calendar.YEAR, Integer.parseInt(split[0]));
            selectedDate.set(Calendar.MONTH, Integer.parseInt(split[1])-1);
            selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
        }

        SelectPickeUtils.getInstance(PerfectInfoActivity.this)
                .showTimePickerView(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Written back in the same yyyy-MM-dd form that the parsing above expects
                        // on the next open.
                        tvBirth.setText(TimeChange.getFormatTime(date, "yyyy-MM-dd"));

                    }
                }, startDate, endDate,selectedDate);
    }


    @Override
    protected void onDestroy() {
        // A completed submit stores isPerfect as "1"; any other exit, including the back button,
        // calls SharedPreferencesUtils.ClearData. Both happen before super.onDestroy.
        if (isSubmitInfo) {
            SharedPreferencesUtils.setParam("isPerfect", "1");
        } else {
            SharedPreferencesUtils.ClearData();
        }
        super.onDestroy();
    }




    /**
     * 获取领域标签
     */
    private void getDomainTags() {
        // Called once from initData, and no loading indicator is started for it. On "200" with
        // data, the list is handed to the adapter; null data is ignored, a non-200 state shows the
        // server msg, and a transport error shows a network toast.
        Retrofit retrofit = NetWorkManager.getInstance(PerfectInfoActivity.this).retrofit;
        V4CommonInterface comapi = retrofit.create(V4CommonInterface.class);
        comapi.getTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DomainTagEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<List<DomainTagEntity>> result) {
                        if (result.getState().equals("200")) {
                            if (result.getData() == null) {
                                return;
                            }
                            adapter.setData(result.getData());

                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * One row per tag category; each row builds its own LogAdapter over that category's child
     * list.
     */
    private class DomainAdapter extends CommonRecyclerAdapter<DomainTagEntity> {

        public DomainAdapter(Context mContext, List<DomainTagEntity> mList, int mLayoutResId) {
            super(mContext, mList, mLayoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final DomainTagEntity data) {
            // Each row shows the category name and binds a flow layout to that category's child
            // tags.
            holder.setText(R.id.tvType, data.getName());

            final LogAdapter tagAdapter = new LogAdapter(data.getList());

            TagFlowLayout mFlowLayout = (TagFlowLayout) holder.getView(R.id.flowDomain);
            mFlowLayout.setAdapter(tagAdapter);

            // Every child whose tag is not "0" is preselected; for example, child tags "0","1","0"
            // give the set {1}.
            Set<Integer> selectedIndexs = new HashSet<Integer>();
            for (int i = 0; i < data.getList().size(); i++) {
                //判断哪些被选中
                String t = data.getList().get(i).getTag();
                if (!"0".equals(t)) {
                    selectedIndexs.add(i);
                }
            }
            tagAdapter.setSelectedList(selectedIndexs);

        }
    }


    /**
     * Draws each tag and mirrors its selection into the entity's tag field. datas is the same list
     * object passed to super, so the writes land in the entities the category holds.
     */
    private class LogAdapter extends TagAdapter<DomainTagEntity> {
        private List<DomainTagEntity> datas = null;
        public LogAdapter(List<DomainTagEntity> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, DomainTagEntity data) {
            // Inflated without a parent; the checkmark is hidden in every state.
            View view = getLayoutInflater().inflate(R.layout.item_v4_tag_followdomain, null);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            imgChecked.setVisibility(View.INVISIBLE);
            tvLabel.setText(data.getName());
            // Only exactly "1" is drawn as selected here, and both branches go through onSelected
            // or unSelected, which also rewrite the tag to "1" or "0".
            if("1".equals(data.getTag())){
                onSelected(position,view);
            }else{
                unSelected(position,view);
            }

            return view;
        }

        @Override
        public void onSelected(int i, View view) {
            super.onSelected(i, view);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            imgChecked.setVisibility(View.INVISIBLE);
            tvLabel.setTextColor(Color.parseColor("#FFFFFF"));
            tvLabel.setBackgroundResource(R.drawable.v4_select_good_bg);
            // Writing back "1" makes the choice visible to setDomaintags, which reads the entity
            // tags rather than the flow layout.
            datas.get(i).setTag("1");
        }

        @Override
        public void unSelected(int i, View view) {
            super.unSelected(i, view);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            imgChecked.setVisibility(View.INVISIBLE);
            tvLabel.setTextColor(Color.parseColor("#666666"));
            tvLabel.setBackgroundResource(R.drawable.v4_select_good_normal_bg);
            // Writing "0" removes the tag from the id string setDomaintags builds.
            datas.get(i).setTag("0");
        }
    }


    /**
     * 设置领域标签
     */
    private void setDomainTags(String ids) {
        // Posts the comma-joined ids as "tagIds". The response is not acted on in either branch,
        // and the loading indicator stops when the stream ends.
        Map<String, String> params = new HashMap<>();
        params.put("tagIds", ids);
        Retrofit retrofit = NetWorkManager.getInstance(PerfectInfoActivity.this).retrofit;
        V4CommonInterface comapi = retrofit.create(V4CommonInterface.class);
        comapi.setTag(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.getState().equals("200")) {


                        } else {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Walks every category in datas and every child tag, collecting the ids of tags not equal to
     * "0" joined by commas. For example, ids "3" and "8" give "3,8"; when nothing is selected the
     * empty string is posted anyway.
     */
    private void setDomaintags() {
        String ids = "";

       for(int i = 0 ; i < datas.size() ; i ++){
           for(int  j = 0 ; j < datas.get(i).getList().size() ; j ++){
               DomainTagEntity entity = datas.get(i).getList().get(j);
               if(!"0".equals(entity.getTag())){
                   // The first id starts the string without a leading comma; each later id is
                   // appended after a comma.
                   if(TextUtils.isEmpty(ids)){
                     ids = entity.getId();
                   }else{
                       ids = ids + "," + entity.getId();
                   }
               }
           }
       }

        setDomainTags(ids);
    }
}
