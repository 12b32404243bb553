/*
 * Shows whether the doctor's account has a WeChat link and lets the doctor add one. initData loads
 * the doctor's details and fills the status label and account number. Tapping the WeChat row
 * starts ShareSDK WeChat authorization only once details are loaded and no WeChat id is stored. On
 * success the authorization callback stores the returned user id in openid and calls bindTel on
 * the UI thread. bindTel posts it with the account and, on success, reloads the details so the
 * label turns to bound. loginType, openid and infoEntity are shared fields, set before bindTel
 * reads them.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.UserLoginInterface;
import com.obnoria.doctoronline.entity.DoctorInfoEntity;
import com.obnoria.doctoronline.entity.UserDataEntity;
import com.obnoria.doctoronline.entity.UserLoginEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DoctorBindSetActivity extends BaseCommonActivity {

    @BindView(R.id.tvStateWX)
    TextView tvStateWX;
    @BindView(R.id.tvTel)
    TextView tvTel;

    /**
     * Chooses which request key bindTel puts openid under; this screen only sets "wechat", and the
     * empty default matches no case, so no id key is sent.
     */
    private String loginType = ""; //wechat qq alipay
    /**
     * Written by the authorization callback before bindTel runs; bindTel reads it.
     */
    private String openid = "";
    /**
     * Stays null until a load succeeds; WeChat taps are ignored until then, and bindTel reads the
     * account from it.
     */
    private DoctorInfoEntity infoEntity;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_bind_set;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true, -1);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        getDoctorInfo();
    }

    @OnClick({R.id.btn_title_left, R.id.linWX})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.linWX:
                // A tap before the details arrive, or when a WeChat id is already stored, does
                // nothing, so an existing link is never replaced from here.
                if (infoEntity == null) return;
                if (!TextUtils.isEmpty(infoEntity.getWechatId())) return;
                // Set before authorization starts because bindTel reads it to pick the request
                // key.
                loginType = "wechat";
                weChatLogin();
                break;
        }
    }

    public void getDoctorInfo() {
        ApiDoctorInterface api = NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<DoctorInfoEntity>> observable = api.getDoctorInfo();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DoctorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading state begins on subscribe and ends in onError or onComplete,
                        // whichever finishes the request.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DoctorInfoEntity> pay) {
                        // State is compared as the string "200"; any other state only shows the
                        // server's message and leaves the screen as it was.
                        if ("200".equals(pay.getState())) {
                            // Assigned before the null check, so a success with no data leaves
                            // infoEntity null and WeChat taps keep being ignored.
                            infoEntity = pay.getData();
                            if (pay.getData() == null) return;
                            if (TextUtils.isEmpty(pay.getData().getWechatId())) {
                                tvStateWX.setText("未绑定");
                                tvStateWX.setTextColor(getResources().getColor(R.color.black_99));
                            } else {
                                tvStateWX.setText("已绑定");
                                tvStateWX.setTextColor(getResources().getColor(R.color.green));
                            }
                            tvTel.setText(pay.getData().getAccount());

                        } else {
                            ToastUtils.showToast(pay.getMsg(), 100);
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

    private void weChatLogin() {
        startLoading();
        // Any still-valid stored authorization is dropped first, so each tap runs a fresh
        // authorization.
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        if (weChat.isAuthValid()) {
            weChat.removeAccount(true);
        }
        weChat.setPlatformActionListener(new PlatformActionListener() {
            //回调信息
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                stopLoading();
                LogUtil.v("TAG=", "==" + hashMap);
                // The platform's stored user record is exported and parsed into UserDataEntity to
                // read the WeChat user fields.
                UserDataEntity entity = GsonUtils.gsonToObject(platform.getDb().exportData(), UserDataEntity.class);
                // The field, not the local variable declared below, gets the user id; that field
                // is what bindTel sends.
                openid = entity.getUserID();
                String openid = entity.getUnionid();
                String nickname = entity.getNickname();
                String icon = entity.getIcon();
                // bindTel starts a request and then updates views, so it is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindTel();
                    }
                });

            }

            //失败
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The error and cancel callbacks post their loading and toast updates to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("授权错误", 100);
                    }
                });
                throwable.printStackTrace();
            }

            //取消
            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("取消授权", 100);
                    }
                });
            }
        });

        weChat.SSOSetting(false); //设置false表示使用SSO授权方式
        weChat.showUser(null);//执行登录，登录后在回调里面获取用户资料

    }

    /**
     * Example: with loginType "wechat" and openid "abc", the map holds account from infoEntity,
     * userType "doctor" and wechatId "abc".
     */
    private void bindTel() {
        UserLoginInterface api = NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("account", infoEntity.getAccount());
        map.put("userType", "doctor");
        switch (loginType) {
            case "qq":
                map.put("qq", openid);
                break;
            case "wechat":
                map.put("wechatId", openid);
                break;
            case "alipay":
                map.put("alipayId", openid);
                break;
        }
        Log.v("map", "loginType=" + loginType + "------" + map.toString());
        Observable<HttpResult<UserLoginEntity>> observable = api.binding(map);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> loginEntity) {
                        // A successful link reloads the doctor's details, which sets the status
                        // label to bound.
                        if (loginEntity.getState().equals("200")) {
                            getDoctorInfo();
                        } else {
                            ToastUtils.showToast(loginEntity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("绑定失败，请重试", 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
