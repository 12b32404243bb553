/*
 * Lets the user edit a nickname and an avatar in a window that fills the screen. initData fills
 * the name field and the avatar from values saved in shared preferences. Tapping the avatar checks
 * camera and storage permissions and opens a single-image picker. The chosen image is shown at
 * once and uploaded through OssUtils, whose success callback replaces headImg with an address
 * built from the uploaded object key. Tapping OK sends the nickname, plus headImg when it is not
 * empty, to saveUserInfo; on a "200" state it posts two EventBus messages and closes.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.OssUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class V4UsernickHeadActivity  extends BaseCommonActivity {
    @BindView(R.id.btnColse)
    ImageView btnColse;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.btnOk)
    TextView btnOk;
    /**
     * The avatar address that submit sends. It starts as the saved value and is replaced only by a
     * successful upload; while it is empty, the request leaves out patientHeadImg.
     */
    private String headImg="";

    @Override
    protected void initView() {
        setImmerseLayout(false);
        // The OSS client is prepared here, before the picker callback can call uploadFile on it.
        mOssUtils = new OssUtils(this);
        mOssUtils.initAliOss();

        // Stretches the window to the full width and height; tapping the outer R.id.layout view
        // closes the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // Both values fall back to an empty string when nothing has been saved, which leaves the
        // field blank and passes an empty address to the image loader.
        String name = (String) SharedPreferencesUtils.getParam("nickName", "");
        headImg = (String) SharedPreferencesUtils.getParam("nickHead","");
        etName .setText(name);
        ImageLoadUtils.showImageViewCircle(this, headImg, ivHead);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_nickinfo;
    }

    @OnClick({R.id.layout, R.id.ivHead, R.id.btnColse, R.id.btnOk})
    public void myClick(View v) {
        // The layout and close cases only finish and discard any edits; neither one saves the name
        // or the chosen avatar.
        switch (v.getId()){
            case R.id.layout:
                finish();
                break;
            case R.id.btnColse:
                    finish();
                break;
            case R.id.ivHead:
                // The picker opens directly only when all three permissions are held; if any one
                // is missing, all three are requested together and the picker opens only once they
                // are granted.
                if (PermissionsUtil.hasPermission(this,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //具有拍照权限，直接调用相机
                    SelectPicUtils.getInstance(this).openSingleSelectPic(true, callBack);
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            //用户授予了拍照的权限，调用相机。
                            SelectPicUtils.getInstance(V4UsernickHeadActivity.this).openSingleSelectPic(true, callBack);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            //明确的知道用户不给授权相机
                            ToastUtils.showToast("未获取到相机权限",Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.btnOk:
                // Appending an empty string turns the editable text into a String; a name made
                // only of spaces still passes the isEmpty check, since that check tests length
                // alone.
                String name = etName.getText()+"";
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showToast("请填写昵称", 100);
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("patientNickname",name);
                // An empty headImg, as when nothing was saved and no upload has succeeded, leaves
                // the patientHeadImg key out of the request entirely.
                if (!TextUtils.isEmpty(headImg)){
                    params.put("patientHeadImg",headImg);
                }

                submit(params);
                break;

        }
    }

    /**
     * Builds the request from the shared Retrofit instance and runs it on the io scheduler, then
     * handles the reply on the main thread, where the loading view, the toasts and finish must
     * run.
     */
    private void submit(HashMap<String, String> params) {
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class).saveUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts when the subscription is made and is stopped by whichever
                        // terminal callback arrives, onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> stringHttpResult) {
                        // Only the string state "200" counts as success. On any other state the
                        // screen stays open, and the server's message is shown in both cases. The
                        // events with codes 100 and 1103 are posted before the activity closes.
                        if (stringHttpResult.getState().equals("200")) {
                            EventBus.getDefault().post(new EventBusMsg(100));
                            EventBus.getDefault().post(new EventBusMsg(1103));
                            finish();
                        }
                        ToastUtils.showToast(stringHttpResult.getMsg(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 头像选择回调
     */
    private IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        // Only the first path is used, which fits the single-select mode. The preview comes from
        // the local file while the upload runs under the loading view.
        @Override
        public void onSuccess(final List<String> photoList) {
            startLoading();
            ImageLoadUtils.showImageViewCircle(V4UsernickHeadActivity.this, photoList.get(0), ivHead);

            final String url = photoList.get(0);
            //上传头像
            mOssUtils.uploadFile(url, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // headImg switches to the remote address only here, using the object key that
                    // OssUtils chose. Until then, OK would still send the earlier value.
                    headImg = "https://images.example/" + request.getObjectKey();
                    stopLoading();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // On failure headImg is left unchanged, so a later OK submits the previous
                    // avatar even though the preview shows the new image.
                    stopLoading();
                    ToastUtils.showToast("头像上传失败", Toast.LENGTH_LONG);
                }

                @Override
                public void onProgress(int currentSize) {

                }
            });
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {

        }

    };

    /**
     * Set in initView and used by the avatar callback above, which reads it only after a picture
     * has been chosen.
     */
    private OssUtils mOssUtils;

}
