/*
 * Loads the signed-in user's profile from the server, shows it in editable fields, and saves the
 * edits. initData prepares the OSS client and fetches the profile; the profile fills the fields
 * and also records the current avatar URL in headImg. myClick opens an image picker (after a
 * permission check), a sex picker and a birth-date picker, and it starts commit. commit validates
 * the form and builds a parameter map. If a new local avatar was picked (headPath), commit first
 * uploads it to OSS and puts the resulting URL in the map; otherwise it reuses headImg. save posts
 * the map. On state "200" it broadcasts two EventBus messages and closes the page.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 患者基本信息：读取后可修改头像、姓名、性别、生日、电话、身份证、紧急联系人及电话
 */
public class PersonalInfoActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.btnSex)
    LinearLayout btnSex;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.btnBirth)
    LinearLayout btnBirth;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etIdcard)
    EditText etIdcard;
    @BindView(R.id.etJjcontact)
    EditText etJjcontact;
    @BindView(R.id.etJjtel)
    EditText etJjtel;
    @BindView(R.id.btnCommit)
    TextView btnCommit;

    /**
     * Index order matters: the sex picker reports options1 as an index into this list, so 0 is 男
     * and 1 is 女. myClick preselects with the same mapping.
     */
    private final List<String> sexs = Arrays.asList("男", "女");
    /**
     * The three permissions are checked and requested as one group before the image picker opens.
     */
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private OssUtils mOssUtils;
    /** 新选的本地头像；为空时沿用 headImg */
    private String headPath;
    /**
     * Avatar URL from the loaded profile, "" when the server has none. commit sends it back
     * unchanged when no new image was picked.
     */
    private String headImg = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_personal_info;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The OSS client is set up here, before the user can press commit and trigger an upload.
        mOssUtils = OssUtils.getInstance();
        mOssUtils.initAliOss();
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped in onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserInfoEntity> result) {
                        // State is compared as the string "200"; any other state shows the server
                        // message and leaves the fields empty.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        UserInfoEntity info = result.getData();
                        // A successful reply with no data leaves every field blank.
                        if (info == null) return;
                        // A null avatar is stored as "" so commit never puts null into the map.
                        headImg = info.getHeadImg() == null ? "" : info.getHeadImg();
                        ImageLoadUtils.showImageView(PersonalInfoActivity.this, headImg, ivUserHead);
                        etName.setText(info.getNickname());
                        // Only 1 shows as 男; any other value shows 女. commit maps 女 back to "0",
                        // so a loaded value of 2 would be saved as "0".
                        tvSex.setText(1 == info.getSex() ? "男" : "女");
                        tvBirth.setText(info.getBirthday());
                        etTel.setText(info.getPhone());
                        etIdcard.setText(info.getIdCard());
                        etJjcontact.setText(info.getLinkMan());
                        etJjtel.setText(info.getLinkPhone());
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

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.btn_title_left, R.id.ivUserHead, R.id.btnSex, R.id.btnBirth, R.id.btnCommit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ivUserHead:
                if (PermissionsUtil.hasPermission(this, permissions)) {
                    // true asks the picker for a single selection; the result arrives in
                    // callBack.onSuccess.
                    SelectPicUtils.getInstance(this).openSingleSelectPic(true, callBack);
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            SelectPicUtils.getInstance(PersonalInfoActivity.this).openSingleSelectPic(true, callBack);
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            // One message covers a denial of any of the three permissions.
                            ToastUtils.showToast("未获取到相机权限", 1);
                        }
                    }, permissions);
                }
                break;
            case R.id.btnSex:
                SelectPickeUtils.getInstance(this).showPickerView("性别", sexs, (options1, option2, options3, v) -> tvSex.setText(sexs.get(options1)))
                        .setSelectOptions("女".equals("" + tvSex.getText()) ? 1 : 0);
                break;
            case R.id.btnBirth: {
                // Defaults to today when the birth text is empty or in another format.
                Calendar selected = Calendar.getInstance();
                String birth = "" + tvBirth.getText();
                // Only y-M-d text is parsed back. For example, "1990-5-7" gives set(1990, 4, 7),
                // since Calendar months count from 0.
                if (birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    String[] ymd = birth.split("-");
                    selected.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                }
                Calendar start = Calendar.getInstance();
                // The pick range runs from 1900-01-01 to the current moment.
                start.set(1900, 0, 1);
                // The chosen date is written as yyyy-MM-dd, e.g. 1990-05-07, which matches the
                // regex above the next time the picker opens.
                SelectPickeUtils.getInstance(this).showTimePickerView((date, v) -> tvBirth.setText(TimeChange.getFormatTime(date, "yyyy-MM-dd")),
                        start, Calendar.getInstance(), selected);
            }
            break;
            case R.id.btnCommit:
                commit();
                break;
        }
    }

    private final IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Single-select mode, so only the first path is used. It becomes the pending avatar
            // and is uploaded only on commit.
            headPath = photoList.get(0);
            ImageLoadUtils.showImageView(PersonalInfoActivity.this, headPath, ivUserHead);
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

    private void commit() {
        // Only the name is trimmed; phone and link phone are sent as typed.
        String nickname = ("" + etName.getText()).trim();
        String phone = "" + etTel.getText();
        String linkPhone = "" + etJjtel.getText();
        // Checks run in order, and the first failing one shows its toast and returns before
        // anything is sent.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast("姓名不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(tvSex.getText())) {
            ToastUtils.showToast("性别不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(tvBirth.getText())) {
            ToastUtils.showToast("生日不能为空", 1);
            return;
        }
        // The phone number is required and must pass Verify.isMobileNum.
        if (!Verify.isMobileNum(phone)) {
            ToastUtils.showToast("请输入正确的手机号码", 1);
            return;
        }
        // The emergency phone is optional: empty passes, anything else must be a valid mobile
        // number.
        if (!TextUtils.isEmpty(linkPhone) && !Verify.isMobileNum(linkPhone)) {
            ToastUtils.showToast("请输入正确的紧急联系人电话", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        // Reverses the display mapping: 女 becomes "0" and anything else becomes "1".
        map.put("sex", "女".equals("" + tvSex.getText()) ? "0" : "1");
        map.put("birthday", "" + tvBirth.getText());
        map.put("phone", phone);
        map.put("idCard", "" + etIdcard.getText());
        map.put("linkMan", "" + etJjcontact.getText());
        map.put("linkPhone", linkPhone);
        // Loading starts before the branch. It is stopped by save's callbacks or by an upload
        // failure.
        startLoading();
        // No new picture was picked, so the current server URL is sent back.
        if (TextUtils.isEmpty(headPath)) {
            map.put("headImg", headImg);
            save(map);
            return;
        }
        // The upload callbacks are marshalled onto the UI thread with runOnUiThread before they
        // touch views or start save.
        mOssUtils.uploadFile(headPath, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(int size) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The stored avatar URL is a fixed prefix plus the uploaded object's key.
                map.put("headImg", "https://oss-bucket.example/" + request.getObjectKey());
                runOnUiThread(() -> save(map));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    stopLoading();
                    ToastUtils.showToast("头像上传失败", 1);
                });
            }
        });
    }

    private void save(HashMap<String, String> map) {
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class).saveUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // The server message is shown whatever the state.
                        ToastUtils.showToast(result.getMsg(), 1);
                        // On failure the page stays open with its edits; onComplete still stops
                        // the loading indicator.
                        if (!"200".equals(result.getState())) return;
                        // 我的页刷新昵称头像, 档案页重新加载
                        EventBus.getDefault().post(new EventBusMsg(1003));
                        // Posted only after a successful save, just before the page closes.
                        EventBus.getDefault().post(new EventBusMsg(1008));
                        finish();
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
}
