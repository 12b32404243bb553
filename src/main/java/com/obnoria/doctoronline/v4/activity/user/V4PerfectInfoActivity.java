/*
 * Lets a user review and complete their profile: name, phone, sex, birthday, patient relation and
 * head image. initData loads the current profile from the server into the views, and the picker
 * helpers and photo selector let the user change values in place. On the complete button,
 * commitInfo validates the fields and builds a parameter map. If a new head photo was picked, it
 * uploads that photo through OssUtils before calling submit; otherwise it reuses the head image
 * URL loaded from the server. The two head-image fields are the state shared between loading,
 * photo selection and saving, and submit closes the screen after posting two EventBus messages on
 * success.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.itheima.roundedimageview.RoundedImageView;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.UserInfoEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.utils.SelectPickeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class V4PerfectInfoActivity extends BaseCommonActivity {
    @BindView(R.id.editUserName)
    EditText editUserName;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.imgHead)
    RoundedImageView imgHead;
    /**
     * Created and initialised in initView, so it is ready before any upload started from
     * commitInfo.
     */
    private OssUtils mOssUtils;
    /**
     * Head image URL as returned by the server in getUserInfo; sent back unchanged when the user
     * has not picked a new photo.
     */
    private String userHeadServicePath = "";
    /**
     * Picker options for sex; index 0 is "男" and index 1 is "女", an order setSex relies on when
     * choosing the preselected row.
     */
    private List<String> sexs = new ArrayList<>();
    /**
     * Picker options for the patient relation; index 0 is "家属" and index 1 is "本人", an order
     * setRelations relies on for its preselection.
     */
    private List<String> relations ;
    /**
     * Local path of a newly picked photo, set by callBack; when non-empty, commitInfo uploads this
     * file instead of reusing userHeadServicePath.
     */
    private String userHeadPath = "";
    @BindView(R.id.tvRelation)
    TextView tvRelation;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_perfect_info;
    }

    /**
     * Fills both option lists at construction, so they exist before any picker can open.
     */
    public V4PerfectInfoActivity(){
        sexs.add("男");sexs.add("女");
        relations=new ArrayList<>();
        relations.add("家属");relations.add("本人");

    }

    @Override
    protected void initView() {
        setImmerseLayout(true, -1);
        // The OSS client is initialised here so that commitInfo can call uploadFile later.
        mOssUtils = new OssUtils(this);
        mOssUtils.initAliOss();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    /**
     * Loads the current profile and copies it into the views; loading starts on subscribe and
     * stops in onError or onComplete, so the early return in onNext still ends it.
     */
    private void getUserInfo() {
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)

                .getUserInfo()

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<HttpResult<UserInfoEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override

                    public void onNext(HttpResult<UserInfoEntity> result) {

                        if (result.getState().equals("200")) {

                            // A successful state with no data shows an error and leaves the views
                            // as they were.
                            if (result.getData() == null) {

                                ToastUtils.showToast("个人信息错误", 1);

                                return;
                            }

                             // Kept so that a save without a new photo still sends the existing
                             // head image.
                             userHeadServicePath = result.getData().getHeadImg();

                            ImageLoadUtils.showImageView(V4PerfectInfoActivity.this, result.getData().getHeadImg(), imgHead);

                            editUserName.setText(result.getData().getNickname());

                            // Server sex code 0 shows "女" and any other value shows "男";
                            // commitInfo maps the text back the same way.
                            tvSex.setText(result.getData().getSex() == 0 ? "女" : "男");

                            tvBirth.setText(result.getData().getBirthday());

                            editPhone.setText(result.getData().getPhone());
                            tvRelation.setText(result.getData().getPatientRelation());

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
     * Routes each bound click by view id; ids not listed in the switch do nothing.
     */
    @OnClick({R.id.btn_title_left,R.id.tvComplete,R.id.tvSex,R.id.tvBirth,R.id.imgHead,R.id.btnRelation})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_title_left:
         finish();
         break;

            case R.id.tvSex:
                 setSex();
                break;
            case R.id.tvComplete:
                commitInfo();
                break;
            case R.id.tvBirth:
                setBirthday();
                break;

            case R.id.btnRelation:
                setRelations();
                break;

            // Opens the picker directly when all three permissions are held; otherwise it requests
            // them and opens the picker only once they are granted, while a denial just shows a
            // toast.
            case R.id.imgHead:
                //检查相机相册sd权限
                if (PermissionsUtil.hasPermission(this,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //执行拍照圆裁剪
                    SelectPicUtils.getInstance(this).openSingleSelectPic(true, callBack);
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            //执行拍照圆裁剪
                            SelectPicUtils.getInstance(V4PerfectInfoActivity.this).openSingleSelectPic(true, callBack);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("未获取到相机权限", 1);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first empty or invalid field with a
     * toast. It then builds the save parameters and hands them to submit, after a head upload when
     * one is needed.
     */
    private void commitInfo() {
        final String userName=editUserName.getText().toString().trim();
        final String sex=tvSex.getText().toString().trim();
        final String birthday=tvBirth.getText().toString().trim();
        final String phone=editPhone.getText().toString().trim();
        // Concatenation turns the CharSequence into a String; unlike the other fields, this value
        // is not trimmed.
        String relation = "" + tvRelation.getText();

        if(TextUtils.isEmpty(userName)){
            ToastUtils.showToast("请填写姓名",0);
            return;
        }

        if(TextUtils.isEmpty(sex)){
            ToastUtils.showToast("请选择性别",0);
            return;
        }
        if(TextUtils.isEmpty(birthday)){
            ToastUtils.showToast("请选择生日",0);
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请填写联系方式",0);
            return;
        }
        // Only numbers that pass Verify.isMobileNum reach the request.
        if(!TextUtils.isEmpty(phone) && !Verify.isMobileNum(phone)){
            ToastUtils.showToast("请输入正确的手机号码",100);
            return;
        }
        if (TextUtils.isEmpty(relation)) {
            ToastUtils.showToast("请选择患者关系", 100);
            return;
        }
        final  HashMap<String ,String> params=new HashMap<>();
        params.put("nickname",userName);
        // The sex text is mapped back to the server code: "女" becomes "0" and anything else
        // becomes "1", so "男" gives "1".
        if(sex.equals("女")){
            params.put("sex","0");
        }else{
            params.put("sex","1");
        }
        params.put("birthday",birthday);
        params.put("phone",phone);
        params.put("patientRelation", relation);
       // Loading starts here rather than in submit's onSubscribe, so it also covers the upload;
       // every path below ends by either stopping it or calling submit.
       startLoading();
        if(!TextUtils.isEmpty(userHeadPath)){
            mOssUtils.uploadFile(userHeadPath, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The stored head URL is built from a fixed media prefix plus the uploaded
                    // object's key, and the save request goes out only after this upload succeeds.
                    String url = "https://media.example/" + request.getObjectKey();
                    params.put("headImg",url);
                    submit(params);
                }
                // A failed upload stops loading and does not save any of the other fields.
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    stopLoading();
                    ToastUtils.showToast("头像上传失败",1);
                }
                @Override
                public void onProgress(int progress) {

                }
            });
        }else{
            // With no new photo, the head URL from getUserInfo is sent, which is still the initial
            // empty string if no profile was loaded.
            params.put("headImg",userHeadServicePath);
            submit(params);
        }
    }
    /**
     * Posts the parameter map to saveUserInfo; it does not start loading itself, because
     * commitInfo already did.
     */
    private void submit(HashMap<String , String> map){

        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)

                .saveUserInfo(map)

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<HttpResult<Object>>() {

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override

                    public void onNext(HttpResult<Object> result) {

                        // Only a "200" state posts the two EventBus messages and finishes the
                        // screen; any other state shows the server message and keeps the form
                        // open.
                        if (result.getState().equals("200")) {

                            EventBus.getDefault().post(new EventBusMsg(1003));

                            EventBus.getDefault().post(new EventBusMsg(1008));

                         finish();

                        } else {

                            ToastUtils.showToast(result.getMsg(), 1);

                        }

                    }

                    // Loading is stopped in onError and onComplete, one of which ends every
                    // subscription.
                    @Override

                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);

                    }

                    @Override

                    public void onComplete() {
                        stopLoading();
                    }

                });

    }
    /**
     * Opens the sex picker preselected on the current value: "女" gives index 1, and any other
     * text, including empty, gives index 0 ("男").
     */
    public void setSex(){
        int select = 0;
        if("女".equals(""+tvSex.getText())){
            select = 1;
        }
        SelectPickeUtils.getInstance(this).
        showPickerView("性别", sexs, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes sexs, so the shown text is always one of its two entries.
                tvSex.setText(sexs.get(options1));
            }
        }).setSelectOptions(select);
    }

    /**
     * Shows a date picker limited to 1 January 1900 through the current time, starting on the
     * birthday already shown or, failing that, on today.
     */
    private void setBirthday() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        String time = tvBirth.getText().toString().trim();
        // Text such as "1990-05-20" splits into year 1990, month 5 - 1 = 4 (May in Calendar terms)
        // and day 20.
        if (!TextUtils.isEmpty(time) && time.indexOf("-")>=0) {
            String[] date = time.split("-");
            selectedDate.set(Calendar.YEAR, Integer.parseInt(date[0]));
            selectedDate.set(Calendar.MONTH, Integer.parseInt(date[1])-1);
            selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
        }

        //时间选择器
        SelectPickeUtils.getInstance(this).showTimePickerView(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Written back in the same yyyy-MM-dd form, so reopening the picker parses it
                // again.
                tvBirth.setText(TimeChange.getFormatTime(date,"yyyy-MM-dd"));
            }
        },startDate,endDate,selectedDate);
    }

    /**
     * Preselects index 0 only when the text is exactly "家属"; any other text, including empty,
     * preselects index 1 ("本人").
     */
    public void setRelations() {
        int select = 0;
        if (!"家属".equals("" + tvRelation.getText())) {
            select = 1;
        }
        SelectPickeUtils.getInstance(this).
                showPickerView("关系", relations, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvRelation.setText(relations.get(options1));
                    }
                }).setSelectOptions(select);
    }

    /**
     * Receives the photo picker result; only onSuccess acts on it.
     */
    private IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used, since the picker is opened for a single image; the
            // preview is shown at once, and the path is stored for upload on save.
            ImageLoadUtils.showImageView(V4PerfectInfoActivity.this, photoList.get(0), imgHead);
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
}
