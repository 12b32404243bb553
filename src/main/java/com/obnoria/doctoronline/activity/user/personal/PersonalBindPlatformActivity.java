/*
 * Lets the user link a QQ, WeChat or Alipay account to their profile. initData loads the profile,
 * and its three id fields decide whether each row shows a bound or unbound label. Tapping an
 * unbound row records bindType and starts that platform's authorization. QQ and WeChat authorize
 * through ShareSDK listeners. Alipay first fetches an auth string from the server, runs the SDK
 * call on a worker thread and returns the result through mHandler. Every path stores the platform
 * id in openid and calls bindTel, which posts it with the account and reloads the profile on
 * success so that the labels refresh.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserLoginInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.UserDataEntity;
import com.obnoria.doctoronline.entity.UserInfoEntity;
import com.obnoria.doctoronline.entity.UserLoginEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/******************************
 * Description：绑定平台
 ******************************/

public class PersonalBindPlatformActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btnBindQQ)
    RelativeLayout btnBindQQ;
    @BindView(R.id.btnBindWX)
    RelativeLayout btnBindWX;
    @BindView(R.id.btnBindAlipay)
    RelativeLayout btnBindAlipay;
    @BindView(R.id.tvStateWX)
    TextView tvStateWX;
    @BindView(R.id.tvStateQQ)
    TextView tvStateQQ;
    @BindView(R.id.tvStateAlipay)
    TextView tvStateAlipay;

    /**
     * Both fields are shared between steps: myClick sets bindType before a login starts, the login
     * callbacks set openid, and bindTel reads both, so bindTel must run only after both are set.
     */
    private String openid = "", bindType = "";


    /**
     * Tags Alipay auth results; handleMessage ignores any other what value.
     */
    private static final int SDK_AUTH_FLAG = 10;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_AUTH_FLAG) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                String resultStatus = result.get("resultStatus");
                // Only resultStatus "9000" leads to binding; any other status shows the SDK's memo
                // text.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 从返回结果的第四段中取出 openid
                    String authResult = result.get("result");
                    // Expects at least four parts separated by &, with key=value in the fourth.
                    // For example, "k0=v0&k1=v1&k2=v2&k3=v3" gives segments[3] "k3=v3" and
                    // idPair[1] "v3".
                    String[] segments = authResult.split("&");
                    String[] idPair = segments[3].split("=");
                    LogUtil.v("TAG===", idPair[1] + "===");
                    openid = idPair[1];
                    bindTel();
                } else {
                    ToastUtils.showToast(result.get("memo"), 100);
                }
            }
        }
    };


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_personal_bindplatform;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

    }

    /**
     * Null until the first profile response arrives. myClick ignores bind taps while it is null,
     * and bindTel reads the account from it.
     */
    private UserInfoEntity infoEntity;

    @Override
    protected void initData() {
        getUserInfo();
    }

    /**
     * Requests the profile on an IO thread and handles the response on the main thread. The
     * loading indicator shows from subscription until completion or error.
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
                    public void onNext(HttpResult<UserInfoEntity> bean) {
                        if (bean.getState().equals("200")) {
                            // A 200 state without data leaves infoEntity and the labels unchanged.
                            if (bean.getData() == null) return;
                            infoEntity = bean.getData();
                            // For each platform, an empty or null id shows 未绑定 in black_99, and
                            // any other value shows 已绑定 in green.
                            if (TextUtils.isEmpty(infoEntity.getQq())) {
                                tvStateQQ.setText("未绑定");
                                tvStateQQ.setTextColor(getResources().getColor(R.color.black_99));
                            } else {
                                tvStateQQ.setText("已绑定");
                                tvStateQQ.setTextColor(getResources().getColor(R.color.green));
                            }
                            if (TextUtils.isEmpty(infoEntity.getWechatId())) {
                                tvStateWX.setText("未绑定");
                                tvStateWX.setTextColor(getResources().getColor(R.color.black_99));
                            } else {
                                tvStateWX.setText("已绑定");
                                tvStateWX.setTextColor(getResources().getColor(R.color.green));
                            }
                            if (TextUtils.isEmpty(infoEntity.getAlipayId())) {
                                tvStateAlipay.setText("未绑定");
                                tvStateAlipay.setTextColor(getResources().getColor(R.color.black_99));
                            } else {
                                tvStateAlipay.setText("已绑定");
                                tvStateAlipay.setTextColor(getResources().getColor(R.color.green));
                            }
                        } else {
                            // A non-200 state shows the server's message and keeps the previous
                            // labels.
                            ToastUtils.showToast(bean.getMsg(), 1);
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


    @Override
    protected void addListener() {

    }


    @OnClick({R.id.btn_title_left, R.id.btnBindQQ, R.id.btnBindWX, R.id.btnBindAlipay})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnBindQQ:
                // Taps are ignored until the profile has loaded. Rows for platforms that are
                // already bound do nothing, so a bound account is never re-authorized from here.
                if (infoEntity == null) return;
                if (TextUtils.isEmpty(infoEntity.getQq())) {
                    bindType = "qq";
                    loginQQ();
                }
                break;
            case R.id.btnBindWX:
                if (infoEntity == null) return;
                if (TextUtils.isEmpty(infoEntity.getWechatId())) {
                    bindType = "wechat";
                    weChatLogin();
                }
                break;
            case R.id.btnBindAlipay:
                if (infoEntity == null) return;
                if (TextUtils.isEmpty(infoEntity.getAlipayId())) {
                    bindType = "alipay";
                    alipayLogin();
                }
                break;
        }
    }


    //绑定类型 alipay支付宝 qq qq  wechat微信
    private void bindTel() {
        UserLoginInterface uli = NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("account", infoEntity.getAccount());
        // Only the key that matches bindType carries openid; an unmatched bindType sends just the
        // account.
        switch (bindType) {
            case "qq":
                map.put("qq", openid);
                break;
            case "alipay":
                map.put("alipayId", openid);
                break;
            case "wechat":
                map.put("wechatId", openid);
                break;
        }

        Log.v("map", "loginType=" + bindType + "------" + map.toString());
        // Follows the same loading pattern as getUserInfo. A non-200 state shows the server
        // message and leaves the profile as it was.
        uli.binding(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> entityHttpResult) {
                        if (entityHttpResult.getState().equals("200")) {
                            // Reloading the profile is what turns the newly bound row to its bound
                            // label.
                            getUserInfo();
                        } else {
                            ToastUtils.showToast(entityHttpResult.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed bind request stops loading and shows a bind failure message.
                        stopLoading();
                        ToastUtils.showToast("绑定失败，请重试", 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Asks the server for an Alipay auth string, then hands it to AuthTask for authorization.
     */
    private void alipayLogin() {
        NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class)
                .getAuthInfoParty()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> bean) {
                        if (bean.getState().equals("200")) {
                            // authV2 returns its result map directly, so it runs on a separate
                            // thread rather than inside this main-thread callback. The result map
                            // is then posted to mHandler, which continues on the main thread.
                            Runnable authRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造AuthTask 对象
                                    AuthTask authTask = new AuthTask(PersonalBindPlatformActivity.this);
                                    // 调用授权接口，获取授权结果
                                    Map<String, String> result = authTask.authV2(bean.getData(), true);
                                    Message msg = new Message();
                                    msg.what = SDK_AUTH_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中执行授权
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        // Stops loading when the server call ends, which happens before the Alipay
                        // authorization on the worker thread finishes.
                        stopLoading();
                    }
                });
    }

    private void weChatLogin() {
        // Loading starts before authorization and is stopped by whichever listener callback fires.
        startLoading();
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // Clearing a stored valid authorization makes showUser run a fresh one, so the listener
        // receives this login's user data.
        if (weChat.isAuthValid()) {
            weChat.removeAccount(true);
        }
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                stopLoading();
                LogUtil.v("TAG=", "==" + hashMap);
                // The platform's stored user data is exported as JSON and parsed into
                // UserDataEntity, and its user id becomes the openid that bindTel sends.
                String objectInfo = platform.getDb().exportData();
                UserDataEntity entity = GsonUtils.gsonToObject(objectInfo, UserDataEntity.class);
                openid = entity.getUserID();
                String unionID = entity.getUnionid();
                String userName = entity.getNickname();
                String useIMG = entity.getIcon();
                LogUtil.v("TAG---", platform.getDb().exportData() + "-------------");
                // bindTel touches views and starts requests, so it is posted to the UI thread
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindTel();
                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                // Error and cancel both clear loading and show a toast on the UI thread, leaving
                // bindType set and openid unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("授权错误", 100);
                    }
                });
                throwable.printStackTrace();
            }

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
        weChat.showUser(null);//授权并获取用户信息
    }


    /**
     * Same flow as weChatLogin but for QQ, except that on success loading is stopped inside the
     * UI-thread runnable.
     */
    private void loginQQ() {
        startLoading();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                LogUtil.v("TAG=", "==" + hashMap);
                String objectInfo = platform.getDb().exportData();
                UserDataEntity entity = GsonUtils.gsonToObject(objectInfo, UserDataEntity.class);
                openid = entity.getUserID();
                String unionID = entity.getUnionid();
                String userName = entity.getNickname();
                String useIMG = entity.getIcon();
                LogUtil.v("TAG---", platform.getDb().exportData() + "-------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        bindTel();
                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("login", "qq授权失败+==" + throwable.getMessage());
                        stopLoading();
                        ToastUtils.showToast("授权错误", 100);
                    }
                });
                throwable.printStackTrace();
            }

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
        qq.SSOSetting(false); //设置false表示使用SSO授权方式
        qq.showUser(null);//授权并获取用户信息
    }

}
