/*
 * Collects a patient's profile: avatar, name, sex, birthday, phone, optional ID and emergency
 * contact, relation, and a doctor picked on a search screen. Sex, birthday and relation come from
 * picker dialogs, and the chosen doctor comes back through onActivityResult. On commit, commitInfo
 * checks required fields in a fixed order and builds a parameter map. If a local avatar path is
 * set it is uploaded to OSS first, and the map is posted only from the upload callback. A "200"
 * state sets isPerfect, starts the main screen and, if stored IM credentials exist, logs into NIM;
 * onDestroy then writes or clears preferences based on isPerfect.
 */
package com.obnoria.doctoronline.activity.user.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.itheima.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.SearchDoctorActivity;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.DoctorListEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.utils.SelectPickeUtils;
import com.obnoria.doctoronline.utils.ViewSizeUtil;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 完善信息
 */
public class UserInfoActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.tvJob)
    TextView tvJob;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etIdcard)
    EditText etIdcard;
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;
    @BindView(R.id.etJjcontact)
    EditText etJjcontact;
    @BindView(R.id.tvRelation)
    TextView tvRelation;
    @BindView(R.id.etJjtel)
    EditText etJjtel;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    @BindView(R.id.ivDocHead)
    RoundedImageView ivDocHead;
    @BindView(R.id.tvDocName)
    TextView tvDocName;
    @BindView(R.id.ivBindDoctor)
    ImageView ivBindDoctor;
    @BindView(R.id.re_content)
    RelativeLayout re_content;


    /**
     * Created and initialised in initData; commitInfo relies on it for the avatar upload, so
     * initData must have run before a commit.
     */
    private OssUtils mOssUtils;

    //性别
    private List<String> sexs;
    //关系
    private List<String> relations;
    //头像
    private String userHeadPath;
    //头像
    private String userHeadServicePath = "";


    /**
     * Stays empty until a doctor is returned from the search screen; commitInfo sends it as
     * "doctor" either way, so an empty value is posted when none was chosen.
     */
    private String doctorId;
    /**
     * Overwritten in initData whenever the intent has extras; because the fallback there is "",
     * extras without a "headImg" key replace this default with an empty string.
     */
    private String patientHeadImg;
    private String patientNickname;

    /**
     * Set true only inside submit's success branch and read only in onDestroy, where it decides
     * between saving the completion flag and clearing preferences.
     */
    private boolean isPerfect;


    /**
     * The order of both lists matters: setSex treats index 1 as "女" and setRelations treats index
     * 0 as "家属" when preselecting the picker.
     */
    public UserInfoActivity() {
        sexs = new ArrayList<>();
        sexs.add("男");
        sexs.add("女");

        relations = new ArrayList<>();
        relations.add("家属");
        relations.add("本人");

        doctorId = "";
        patientHeadImg = "http://203.0.113.10:9000/doctor/uploadFile/icon/patient_head_img.png";
        patientNickname = "";
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true, -1);
    }

    @Override
    protected void initData() {

        //获取上个页面传递的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientNickname = bundle.getString("nickname", "");
            // Both values are passed through unchanged in the submit map as "patientHeadImg" and
            // "patientNickname"; they are not the avatar and name the user edits here.
            patientHeadImg = bundle.getString("headImg", "");
        }

        //初始化阿里OSS
        mOssUtils = new OssUtils(this);
        mOssUtils.initAliOss();

        //手机号
        String tel = (String) SharedPreferencesUtils.getParam("tel", "");
        // Prefills the phone from the stored "tel" preference, which also fires the text watcher
        // once listeners are attached.
        etTel.setText(tel);

        //屏幕适配
        ViewSizeUtil.setViewHeight(this, ivBindDoctor, 0, 1, 375, 109);
    }

    @Override
    protected void addListener() {
        // These four fields are exactly the ones the watcher tests. tvSex and tvBirth are only
        // changed by picker callbacks calling setText, and that call still triggers the watcher.
        etName.addTextChangedListener(textWatcher);
        tvSex.addTextChangedListener(textWatcher);
        tvBirth.addTextChangedListener(textWatcher);
        etTel.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btn_title_left, R.id.ivUserHead, R.id.btnSex, R.id.btnBirth, R.id.btnCommit, R.id.layoutDoctor, R.id.btnRelation})
    public void myClick(View view) {

        switch (view.getId()) {
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.ivUserHead://设置头像
                // All three permissions must already be granted to open the picker directly;
                // otherwise they are requested, and the picker opens only from permissionGranted.
                if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SelectPicUtils.getInstance(this).openSingleSelectPic(true, callBack);
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            SelectPicUtils.getInstance(UserInfoActivity.this).openSingleSelectPic(true, callBack);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("未获取到相机权限", 1);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.btnSex://性别
                setSex();
                break;
            case R.id.btnBirth://出生日期
                setBirthday();
                break;
            case R.id.btnCommit://提交
                commitInfo();
                break;
            case R.id.layoutDoctor://搜索医生
                // The search screen gets a "type" extra, and the request code 111 must match the
                // check in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("type", "完善信息");
                mystartActivityForResult(SearchDoctorActivity.class, bundle, 111);
                break;
            case R.id.btnRelation://关系
                setRelations();
                break;
            default:
                break;
        }
    }

    /**
     * 获取返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result code must be 111 and data must be non-null; any other
        // return, such as a back press without a selection, leaves the doctor card hidden.
        if (data != null && requestCode == 111 && resultCode == 111) {
            re_content.setVisibility(View.VISIBLE);
            ivBindDoctor.setVisibility(View.GONE);

            DoctorListEntity.DataBean.ListBean user = (DoctorListEntity.DataBean.ListBean) data.getSerializableExtra("user");
            doctorId = user.getId();
            // Keeps the chosen doctor id in preferences as well as in the field, so it outlives
            // this screen.
            SharedPreferencesUtils.setParam("doctorId", doctorId);
            ImageLoad.showImage(this, ivDocHead, user.getHeadImg());
            tvDocName.setText(user.getNickname());
            // tvJob shows the selected doctor's level, not anything about the patient.
            tvJob.setText(user.getLevel());
            tvHospitalName.setText(user.getHospital());
        }
    }


    //图片返回
    private IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used, matching the single-selection picker; storing it in
            // userHeadPath makes commitInfo upload it rather than use userHeadServicePath.
            ImageLoadUtils.showImageView(UserInfoActivity.this, photoList.get(0), ivUserHead);
            userHeadPath = photoList.get(0);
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
     * 压缩图片
     *
     * @param files
     */
    private void compressImg(List<String> files) {
        startLoading();
        //多图压缩
        CompressImgUtils.getInstance(UserInfoActivity.this).compressImg(files, new CompressImgUtils.CompressListener() {
            @Override
            public void onSuccess(List<String> photoList, String str) {
            }
        });
    }

    /**
     * 提交认证信息
     */
    private void commitInfo() {

        // Concatenating with "" turns each CharSequence from getText into a String for the checks
        // and the map.
        String nickname = "" + etName.getText();
        String sex = "" + tvSex.getText();
        String birthday = "" + tvBirth.getText();
        String phone = "" + etTel.getText();
        String idCard = "" + etIdcard.getText();
        String linkMan = "" + etJjcontact.getText();
        String linkPhone = "" + etJjtel.getText();
        String relation = "" + tvRelation.getText();

        // The avatar check passes if either a freshly picked local path or a server path is
        // present.
        if (TextUtils.isEmpty(userHeadPath) && TextUtils.isEmpty(userHeadServicePath)) {
            ToastUtils.showToast("头像不能为空", 1);
            return;
        }

        // Checks run in order and the first failure shows its toast and returns. ID card,
        // emergency contact and contact phone are never required.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast("患者名称不能为空", 1);
            return;
        }

        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showToast("患者性别不能为空", 1);
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast("患者生日不能为空", 1);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("患者联系方式不能为空", 1);
            return;
        }

        // A non-empty phone must also pass Verify.isMobileNum before a relation is required.
        if (!Verify.isMobileNum(phone)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }

        // Relation is enforced here even though the text watcher ignores it, so an enabled button
        // can still be rejected at this point.
        if (TextUtils.isEmpty(relation)) {
            ToastUtils.showToast("请选择患者关系", 100);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        // "女" is sent as "0" and any other non-empty value as "1"; since the picker offers only
        // two options, "男" becomes "1".
        if (sex.equals("女")) {
            map.put("sex", "0");
        } else {
            map.put("sex", "1");
        }

        map.put("birthday", birthday);
        map.put("phone", phone);
        // Blank optional fields are still sent, as empty strings, so the keys are always present
        // in the request.
        map.put("idCard", TextUtils.isEmpty(idCard) ? "" : idCard);
        map.put("linkMan", TextUtils.isEmpty(linkMan) ? "" : linkMan);
        map.put("linkPhone", TextUtils.isEmpty(linkPhone) ? "" : linkPhone);
        map.put("doctor", doctorId);
        map.put("patientHeadImg", patientHeadImg);
        map.put("patientNickname", patientNickname);
        map.put("patientRelation", relation);


        // Loading starts once for both branches. It is stopped by the upload failure callback, or
        // by submit's onError or onComplete.
        startLoading();
        if (!TextUtils.isEmpty(userHeadPath)) {
            // The upload is asynchronous, so "headImg" is added and submit is called only inside
            // onSuccess; the map must not be posted before that.
            mOssUtils.uploadFile(userHeadPath, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String objectKey = request.getObjectKey();
                    // The stored avatar address is a fixed bucket base followed by the object key
                    // returned in the request.
                    map.put("headImg", "https://oss-bucket.example/" + objectKey);
                    submit(map);
                }

                @Override
                public void onProgress(int currentSize) {

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // On failure the form data is not posted and the user can tap commit again.
                    stopLoading();
                    ToastUtils.showToast("头像上传失败", 1);
                }
            });
        } else {
            // When there is no local path, the server path that passed the avatar check is sent
            // as-is and no upload happens.
            map.put("headImg", userHeadServicePath);
            submit(map);
        }
    }

    /**
     * 提交
     *
     * @param map
     */
    private void submit(HashMap<String, String> map) {
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the UI calls in the observer are on the correct thread.
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class).saveUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<Object> value) {
                        // Success is decided by the state string equalling "200", not by the HTTP
                        // status; any other state shows the server's message.
                        if (value.getState().equals("200")) {
                            // isPerfect is set before the finishAll call so that, when this screen
                            // is destroyed, onDestroy saves the completion flag instead of
                            // clearing preferences.
                            isPerfect = true;
                            ActivityCollector.finishAll();
                            mystartActivity(UserMainActivity.class);

                            // The main screen is already started before these are read. If either
                            // IM credential is missing, the chat login is skipped silently.
                            String imAccid = (String) SharedPreferencesUtils.getParam("imAccid", "");
                            String imToken = (String) SharedPreferencesUtils.getParam("imToken", "");
                            if (TextUtils.isEmpty(imAccid) || TextUtils.isEmpty(imToken)) {
                                return;
                            }

                            loginNim(imAccid, imToken);
                        } else {
                            // On a rejected save, loading is turned off by onComplete, which still
                            // follows onNext.
                            ToastUtils.showToast(value.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors end the stream here, so onComplete does not
                        // run and loading must be stopped explicitly.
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
     * 登录网易云信
     */
    private void loginNim(String account, String imToken) {
        // Logs into NIM with the stored account and token. Results only show toasts or notify
        // NimUIKit, and nothing here retries a failed login.
        LoginInfo info = new LoginInfo(account, imToken);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Passes the account to NimUIKit after a successful login.
                        NimUIKit.loginSuccess(account);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 share one generic message; any other failure code is
                        // shown in the toast text.
                        if (code == 302 || code == 404) {
                            ToastUtils.showToast("即时通讯登录失败", 0);
                        } else {
                            ToastUtils.showToast("登录失败: " + code, 0);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToast("登录异常", 1);
                    }
                };

        NimUIKit.login(info, callback);
    }

    /**
     * 设置性别
     */
    public void setSex() {
        // Opens the sex picker with the current text preselected: "女" selects index 1, and
        // anything else, including empty, selects index 0.
        SelectPickeUtils.getInstance(this).
                showPickerView("性别", sexs, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvSex.setText(sexs.get(options1));
                    }
                }).setSelectOptions("女".equals("" + tvSex.getText()) ? 1 : 0);

    }

    /**
     * 设置出生年月日
     */
    private void setBirthday() {
        // 设置默认选中的日期
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900; endDate is left at
        // the current time, so future birthdays cannot be picked.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        String strTime = tvBirth.getText().toString().trim();
        // selectedDate defaults to today. If the current text contains "-", it is read back as
        // year-month-day, so "1990-05-20" sets YEAR 1990, MONTH 4 and DAY_OF_MONTH 20.
        if (!TextUtils.isEmpty(strTime)) {
            if (strTime.indexOf("-") >= 0) {
                String[] strTimes = strTime.split("-");
                selectedDate.set(Calendar.YEAR, Integer.parseInt(strTimes[0]));
                selectedDate.set(Calendar.MONTH, Integer.parseInt(strTimes[1]) - 1);
                selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strTimes[2]));
            }
        }

        SelectPickeUtils.getInstance(this).showTimePickerView(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the same yyyy-MM-dd format that setBirthday parses, which keeps the round
                // trip consistent; the setText call also triggers the text watcher.
                tvBirth.setText(TimeChange.getFormatTime(date, "yyyy-MM-dd"));
            }
        }, startDate, endDate, selectedDate);

    }

    /**
     * 设置与患者关系
     */
    public void setRelations() {

        // Preselects index 0 only when the text is "家属"; any other text, including empty,
        // preselects "本人" at index 1.
        SelectPickeUtils.getInstance(this).
                showPickerView("关系", relations, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvRelation.setText(relations.get(options1));
                    }
                }).setSelectOptions("家属".equals("" + tvRelation.getText()) ? 0 : 1);

    }

    /**
     * EditText监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is green and enabled only when name, sex, birthday and phone are all
            // non-empty; otherwise it is grey and disabled. Avatar and relation are checked only
            // later in commitInfo.
            if (!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty("" + tvSex.getText()) && !TextUtils.isEmpty("" + tvBirth.getText()) && !TextUtils.isEmpty("" + etTel.getText())) {
                btnCommit.setBackgroundColor(getResources().getColor(R.color.green));
                btnCommit.setTextColor(getResources().getColor(R.color.white));
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setBackgroundColor(getResources().getColor(R.color.black_99));
                btnCommit.setTextColor(getResources().getColor(R.color.white));
                btnCommit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //退出时判断个人信息是否完善
    @Override
    protected void onDestroy() {
        // Reached whenever the screen is destroyed. After a successful save the "isPerfect"
        // preference becomes "1"; otherwise SharedPreferencesUtils.ClearData runs instead.
        if (isPerfect) {
            SharedPreferencesUtils.setParam("isPerfect", "1");
        } else {
            SharedPreferencesUtils.ClearData();
        }
        super.onDestroy();
    }
}
