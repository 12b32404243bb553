/*
 * Runs the patient login screen, which signs in by phone number plus SMS code or by WeChat, QQ or
 * Alipay authorization. Every route ends in the same backend login call through
 * UserLoginInterface.login, which differs only in its parameters. The fields openid, loginType,
 * nickname and headImg are shared state. Each click handler sets loginType first, then the
 * platform callback fills openid (and sometimes the profile fields), and then ThreeLogin reads
 * them all. A successful login stores the session in shared preferences and registers the push tag
 * and alias. It then opens either the profile-completion screen or the main screen, logging into
 * the IM service when credentials are present.
 */
package com.obnoria.doctoronline.activity.user.login;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.text.MD5Util;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.api.UserLoginInterface;
import com.obnoria.doctoronline.entity.MsgCodeEntity;
import com.obnoria.doctoronline.entity.TimestampEntity;
import com.obnoria.doctoronline.entity.UserDataEntity;
import com.obnoria.doctoronline.entity.UserLoginEntity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorNosecretLoginActivity;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Layout, view setup, data and listeners come from the overridden hooks of BaseCommonActivity,
 * while the view fields are bound by ButterKnife from the ids in activity_v4_user_login.
 */
public class LoginActivity extends BaseCommonActivity {

    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.layotCode)
    LinearLayout layotCode;
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.btnAliLogin)
    ImageView btnAliLogin;
    @BindView(R.id.btnWxLogin)
    ImageView btnWxLogin;
    @BindView(R.id.btnQQLogin)
    ImageView btnQQLogin;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.btnLoginDoc)
    TextView btnLoginDoc;

    /**
     * One countdown shared by initData, which creates it and may resume it, and getMsgCode, which
     * restarts it after each successful send; it is never null once initData has run.
     */
    private TimeCount time = null;
    /**
     * Third-party account id written by the WeChat, QQ or Alipay callback and read by ThreeLogin;
     * it stays empty until one of those callbacks fills it.
     */
    private String openid="";
    /**
     * Holds "qq", "wechat" or "alipay", set in myClick before the authorization starts, so
     * ThreeLogin knows which id key and loginPort value to send.
     */
    private String loginType="";
    /**
     * Only the WeChat callback fills nickname and headImg; they are passed on to UserInfoActivity
     * or BindActivity.
     */
    private String nickname="";
    private String headImg="";
    /**
     * Message code used to carry the Alipay result from the worker thread back to mHandler.
     */
    private static final int SDK_AUTH_FLAG = 10;
    /**
     * The Handler is built with the no-argument constructor while the activity is being created on
     * the main thread, so handleMessage runs there and can touch views and start the network
     * login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> authResult = (Map<String, String>) msg.obj;
                    // The map comes straight from AuthTask.authV2; only "9000" in resultStatus
                    // counts as success here, and any other status shows the SDK's memo text.
                    String resultStatus = authResult.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //后续处理
                        String data=authResult.get("result");
                        // The result string is split on '&' and the fourth field is taken; for
                        // example "a=1&b=2&c=3&d=4" gives json[3] = "d=4", then ss[1] = "4", which
                        // becomes openid.
                        String[] json=data.split("&");
                        String[] ss=json[3].split("=");
                        LogUtil.v("TAG===",ss[1]+"===");
                        openid=ss[1];
                        // loginType was already set to "alipay" in myClick, so ThreeLogin sends
                        // openid as alipayId.
                        ThreeLogin();
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showToast(authResult.get("memo"),100);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_login;
    }


    @Override
    protected void initView() {
        // Sets up the immersive layout from the base class, then builds the tinted arrow icon
        // shown to the right of the doctor-login link.
        setImmerseLayout(true);
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.v4_icon_login_goto);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set explicitly to
        // its minimum size; otherwise the icon would not show.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        DrawableCompat.setTint(DrawableCompat.wrap(drawable1), Color.parseColor("#5A88F9"));
        btnLoginDoc.setCompoundDrawables(null, null, drawable1, null);

    }

    @Override
    protected void initData() {
        // The agreement text is built first so its clickable spans exist before the user can
        // interact.
        initLabel();
        // Resumes the SMS countdown if a code was sent less than codeCountdown ms ago, even from
        // an earlier instance of this screen, because codeSentAt is kept on MyApplication.
        if (System.currentTimeMillis() - MyApplication.codeSentAt < MyApplication.codeCountdown) {
            // Elapsed time is rounded down to whole seconds; for example, if codeCountdown were
            // 60000 and 12345 ms had passed, time3 = 12000 and the timer restarts with 48000 ms
            // left.
            long time3 = (System.currentTimeMillis() - MyApplication.codeSentAt) / 1000 * 1000;
            time = new TimeCount(MyApplication.codeCountdown - time3, 1000);
            time.start();
        } else {
            // No countdown is running, so the timer is only created here and is started later by
            // getMsgCode on a successful send.
            time = new TimeCount(MyApplication.codeCountdown, 1000);
        }
    }

    @Override
    protected void addListener() {
        // Both fields share one watcher, so the login button's state is checked again whenever
        // either text changes.
        etTel.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);

        etTel.setOnFocusChangeListener(focusChangeListener);
        etCode.setOnFocusChangeListener(focusChangeListener);

    }

    /**
     * Gives the focused field the green stroke background and resets the other field to white, so
     * at most one field looks active.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            switch (view.getId()) {
                case R.id.etTel:
                    etTel.setBackgroundResource(b ? R.drawable.v4_edit_circle_stroke_green_bg : R.drawable.v4_button_circle_white_bg);
                    layotCode.setBackgroundResource(R.drawable.v4_button_circle_white_bg);
                    break;
                case R.id.etCode:
                    // The code field sits inside layotCode, so the background of the container
                    // changes instead of the EditText itself.
                    layotCode.setBackgroundResource(b ? R.drawable.v4_edit_circle_stroke_green_bg : R.drawable.v4_button_circle_white_bg);
                    etTel.setBackgroundResource(R.drawable.v4_button_circle_white_bg);
                    break;
            }
        }
    };

    @OnClick({R.id.btnLoginDoc,R.id.btnNosecretLogin,R.id.btnSendCode, R.id.btnLogin, R.id.btnAliLogin, R.id.btnWxLogin, R.id.btnQQLogin, R.id.tvAgreement})
    public void myClick(View view) {
        // Taps that come too quickly after the previous one are dropped, so a double tap cannot
        // start two logins or two SMS requests.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btnNosecretLogin:
                // Switching to the password-free login screen finishes this one, so going back
                // does not return here.
                mystartActivity(UserNosecretLoginActivity.class);
                finish();
                break;
            case R.id.btnLoginDoc:
                // 我是医生，连接到医生登录入口
                mystartActivity(DoctorNosecretLoginActivity.class);
                finish();
                break;
            case R.id.btnSendCode:
                // 发送验证码
                getMsgCode();
                break;
            case R.id.btnLogin:
                // 登录
                login();
                break;
            case R.id.btnAliLogin:
                // 支付宝授权
                loginType="alipay";
                alipayLogin();
                break;
            case R.id.btnWxLogin:
                // 微信授权
                loginType="wechat";
                weChatLogin();
                break;
            case R.id.btnQQLogin:
                // QQ授权
                loginType="qq";
                loginQQ();
                break;
            case R.id.tvAgreement:
                // 服务协议、隐私政策
                bundle = new Bundle();
                bundle.putString("title", "服务协议 和 隐私政策");
                bundle.putString("key", "privacyPolicy");
                mystartActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * 微信授权登录
     */
    private void weChatLogin() {
        // Any account already authorized is removed first, so the user is always asked to
        // authorize again and fresh profile data comes back.
        startLoading();
        Platform weChat=ShareSDK.getPlatform(Wechat.NAME);
        if (weChat.isAuthValid()) {
            weChat.removeAccount(true);
        }
        // ShareSDK may call these callbacks off the main thread, so the toast and UI work are
        // posted with runOnUiThread.
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("授权错误",100);
                    }
                });
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                stopLoading();
                LogUtil.v("TAG=","=="+hashMap);
                // The platform's stored account data is exported as JSON and parsed into
                // UserDataEntity; its user id becomes openid, and its nickname and icon are kept
                // for the profile screens.
                UserDataEntity bean = GsonUtils.gsonToObject(platform.getDb().exportData(), UserDataEntity.class);
                openid=bean.getUserID();
                bean.getUnionid();
                nickname=bean.getNickname();
                headImg=bean.getIcon();
                // ThreeLogin starts the Retrofit request and loading UI, so it is posted to the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ThreeLogin();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("取消授权",100);
                    }
                });
            }
        });
        weChat.SSOSetting(false);  //设置false表示使用SSO授权方式
        weChat.showUser(null);//授权并获取用户信息
    }
    /**
     * qq授权登录
     */
    private void loginQQ() {
        // Same flow as weChatLogin, but only openid is kept from the QQ account data, so nickname
        // and headImg keep whatever values they already hold.
        startLoading();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("login","qq授权失败+=="+throwable.getMessage());
                        stopLoading();
                        ToastUtils.showToast("授权错误",100);
                    }
                });
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.v("TAG=","=="+hashMap);
                UserDataEntity bean = GsonUtils.gsonToObject(platform.getDb().exportData(), UserDataEntity.class);
                openid=bean.getUserID();
                bean.getUnionid();
                bean.getNickname();
                bean.getIcon();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ThreeLogin();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("取消授权",100);
                    }
                });
            }
        });
        qq.SSOSetting(false);  //设置false表示使用SSO授权方式
        qq.showUser(null);//授权并获取用户信息
    }
    /**
     * 三方授权登录
     */
    private void ThreeLogin() {
        // Sends the login request for any third-party route; the loginPort value is the platform
        // name, and the id goes under a key chosen by loginType.
        UserLoginInterface userLoginInterface = NetWorkManager.getInstance(LoginActivity.this).retrofit.create(UserLoginInterface.class);
        HashMap<String, String> parames = new HashMap<>();
        parames.put("loginPort", loginType);
        parames.put("port", "user");
        parames.put("operType", "1");
        // If loginType matches none of the cases, no id key is added and the request goes out
        // without one.
        switch (loginType) {
            case "qq":
                parames.put("qq", openid);
                break;
            case "wechat":
                parames.put("wechatId", openid);
                break;
            case "alipay":
                parames.put("alipayId", openid);
                break;
        }
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // callbacks below may start activities and show toasts.
        userLoginInterface.login(parames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> result) {
                        // State "200" is a completed login; the push service gets the "member" tag
                        // and the user id as alias before the session values are saved.
                        if (result.getState().equals("200")) {
                            // 极光推送 alias 和 tag 部分
                            Set<String> tags = new HashSet<>();
                            tags.add("member");
                            JPushInterface.setTags(LoginActivity.this, 1004, tags);
                            JPushInterface.setAlias(LoginActivity.this, 1003, result.getData().getUserId());
                            // These preference keys, including token and the IM credentials, are
                            // the session that the rest of the app reads after login.
                            SharedPreferencesUtils.setParam("userType", "user");
                            SharedPreferencesUtils.setParam("token", result.getData().getToken());
                            SharedPreferencesUtils.setParam("imAccid", result.getData().getImAccid());
                            SharedPreferencesUtils.setParam("imToken", result.getData().getImToken());
                            SharedPreferencesUtils.setParam("isPerfect", result.getData().getIsPerfect());
                            SharedPreferencesUtils.setParam("userId", result.getData().getUserId());
                            SharedPreferencesUtils.setParam("doctorUserId", result.getData().getDoctorUserId());
                            // isPerfect "0" sends the user to complete their profile, pre-filled
                            // with the third-party nickname and avatar; this screen stays open in
                            // that case.
                            if (result.getData().getIsPerfect().equals("0")) {
                                // 如果没有完善用户信息，就进入用户信息完善界面
                                Bundle bundle = new Bundle();
                                bundle.putString("nickname", nickname);
                                bundle.putString("headImg", headImg);
                                mystartActivity(UserInfoActivity.class, bundle);
                            } else {
                                // 进入首页
                                mystartActivity(UserMainActivity.class);
                                // 登录聊天服务器
                                if (TextUtils.isEmpty(result.getData().getImAccid()) || TextUtils.isEmpty(result.getData().getImToken())) {
                                    finish();
                                    return;
                                }
                                loginNim(result.getData().getImAccid(), result.getData().getImToken());
                                finish();
                            }
                        } else if (result.getState().equals("406")){
                            // 三方授权登录，获取不到手机号码，先进行手机号进行绑定。
                            Bundle bundle=new Bundle();
                            bundle.putString("openid",openid);
                            bundle.putString("loginType",loginType);
                            bundle.putString("nickname",nickname);
                            bundle.putString("headImg",headImg);
                            bundle.putString("userType","user");
                            mystartActivity(BindActivity.class,bundle);
                        }else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures end here; onComplete is not called after
                        // onError, so loading is stopped in both places.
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
     * 使用支付宝授权登录
     */
    private void alipayLogin(){
        // Alipay authorization needs an auth info string from the backend first; it is then passed
        // to the Alipay SDK.
        UserLoginInterface userLoginInterface=NetWorkManager.getInstance(LoginActivity.this).retrofit.create(UserLoginInterface.class);
        userLoginInterface.getAuthInfoParty()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> bean) {
                        // The data field of a "200" response is the auth info string that goes to
                        // AuthTask.authV2.
                        if (bean.getState().equals("200")){
                            // authV2 blocks until the user finishes in Alipay, so it runs on a new
                            // thread and hands its result map to mHandler, which runs it on the
                            // main thread.
                            Runnable authRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    //获取支付宝AuthInfo用于授权
                                    AuthTask authTask = new AuthTask(LoginActivity.this);
                                    Map<String,String> map = authTask.authV2(bean.getData(), true);
                                    Message msg = new Message();
                                    msg.what = SDK_AUTH_FLAG;
                                    msg.obj = map;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 启动一个线程
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();

                        }else {
                            ToastUtils.showToast(bean.getMsg(),1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                    }

                    @Override
                    public void onComplete() {
                        // Loading stops as soon as the backend call completes, before the Alipay
                        // authorization on the worker thread has finished.
                        stopLoading();
                    }
                });
    }

    /**
     * 短信验证码
     */
    public void getMsgCode() {
        // The number is checked for being empty and then for mobile format before any network
        // call; the two failures show different toasts.
        final String tel = etTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast("请输入您的手机号码", 100);
        } else if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
        } else {
            // 先获取时间戳，在进行短信验证码获取。

            LoginInterface regInterface = NetWorkManager.getInstance(LoginActivity.this).retrofit.create(LoginInterface.class);
            // The server timestamp is fetched first, then flatMap chains the code request onto it,
            // so the SMS call is only made once a timestamp is available.
            regInterface.getTimeStamp(tel).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<TimestampEntity, ObservableSource<HttpResult<MsgCodeEntity>>>() {
                        @Override
                        public ObservableSource<HttpResult<MsgCodeEntity>> apply(TimestampEntity timestampBean) throws Exception {
                            String timeStamp = "";
                            if (200 == timestampBean.getCode()) {
                                timeStamp = timestampBean.getData();
                            } else {
                                ToastUtils.showToast(timestampBean.getMsg(), 100);
                                // An empty observable completes without calling onNext, so
                                // onComplete still runs and stops the loading indicator.
                                return Observable.empty();
                            }
                            // The verification value is the MD5 of the phone number, the timestamp
                            // and the fixed suffix "doctor" joined in that order; it goes out with
                            // the phone number.
                            String str = tel + timeStamp + "doctor";
                            String verify = MD5Util.md5Encode(str);
                            return regInterface.getMsgCode(tel, verify).subscribeOn(Schedulers.io());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpResult<MsgCodeEntity>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            startLoading();
                        }

                        @Override
                        public void onNext(HttpResult<MsgCodeEntity> result) {
                            if ("200".equals(result.getState())) {
                                // In debug builds the returned code is filled into the field, so
                                // testing needs no real SMS.
                                if (MyApplication.isDebug) {
                                    etCode.setText(result.getData().getCode());
                                }
                                // The send time is recorded on MyApplication before the timer
                                // starts, so a later instance of this screen can resume the
                                // countdown in initData.
                                MyApplication.codeSentAt = System.currentTimeMillis();
                                time.start();
                            } else {
                                ToastUtils.showToast(result.getMsg(), 100);
                            }

                        }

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
    }

    /**
     * Inner countdown that disables the send button and shows the seconds left, then re-enables it
     * with a resend label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {// 计时完毕时触发
            btnSendCode.setText("重新获取验证码");
            btnSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnSendCode.setEnabled(false);
            // The remaining time is shown rounded down to whole seconds; for example, 47999 ms
            // left shows "47秒".
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    /**
     * Keeps the login button disabled and grey until both the phone field and the code field are
     * non-empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty("" + etTel.getText()) || TextUtils.isEmpty("" + etCode.getText())) {
                btnLogin.setBackgroundResource(R.drawable.v4_button_circle_grey_bg);
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setBackgroundResource(R.drawable.v4_button_circle_green_bg);
                btnLogin.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Nothing happens if either field is empty; the text watcher normally keeps the button
     * disabled in that case anyway.
     */
    private void login() {
        final String tel = "" + etTel.getText();
        final String code = "" + etCode.getText();
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code)) {
            if (!Verify.isMobileNum(tel)) {
                ToastUtils.showToast("请输入正确的手机号码", 100);
            } else {
                UserLoginInterface userLoginInterface = NetWorkManager.getInstance(LoginActivity.this).retrofit.create(UserLoginInterface.class);
                HashMap<String, String> parames = new HashMap<>();
                // Unlike ThreeLogin, loginPort here is always "user", and the phone number and SMS
                // code go under account and msgCode.
                parames.put("loginPort", "user");
                parames.put("port", "user");
                parames.put("account", tel);
                parames.put("msgCode", code);
                parames.put("operType", "1");
                userLoginInterface.login(parames)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<HttpResult<UserLoginEntity>>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                startLoading();
                            }

                            @Override
                            public void onNext(HttpResult<UserLoginEntity> result) {
                                if (result.getState().equals("200")) {

                                    Set<String> tags = new HashSet<>();
                                    tags.add("member");
                                    JPushInterface.setTags(LoginActivity.this, 1004, tags);
                                    JPushInterface.setAlias(LoginActivity.this, 1003, result.getData().getUserId());
                                    // Only the phone route stores the phone number along with the
                                    // session values.
                                    SharedPreferencesUtils.setParam("tel", tel);
                                    SharedPreferencesUtils.setParam("userType", "user");
                                    SharedPreferencesUtils.setParam("token", result.getData().getToken());
                                    SharedPreferencesUtils.setParam("imAccid", result.getData().getImAccid());
                                    SharedPreferencesUtils.setParam("imToken", result.getData().getImToken());
                                    SharedPreferencesUtils.setParam("isPerfect", result.getData().getIsPerfect());
                                    SharedPreferencesUtils.setParam("userId", result.getData().getUserId());
                                    SharedPreferencesUtils.setParam("doctorUserId", result.getData().getDoctorUserId());
                                    // isPerfect "0" opens the profile screen without a bundle, and
                                    // this screen is not finished.
                                    if (result.getData().getIsPerfect().equals("0")) {
                                        mystartActivity(UserInfoActivity.class);
                                    } else {
                                        // ActivityCollector.finishAll runs before the main screen
                                        // is started, so the new screen opens after the collected
                                        // activities have been closed.
                                        ActivityCollector.finishAll();
                                        mystartActivity(UserMainActivity.class);
                                        // 登录聊天服务器
                                        if (TextUtils.isEmpty(result.getData().getImAccid()) || TextUtils.isEmpty(result.getData().getImToken())) {
                                            return;
                                        }
                                        loginNim(result.getData().getImAccid(), result.getData().getImToken());
                                    }
                                } else {
                                    ToastUtils.showToast(result.getMsg(), 1);
                                }
                            }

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
        }


    }

    /**
     * Logs into the NetEase IM service with the account and token the backend returned; all
     * outcomes are handled in the callback.
     */
    private void loginNim(String account, String tokens) {

        LoginInfo loginInfo = new LoginInfo(account, tokens);

        NimUIKit.login(loginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {

                // NimUIKit is told which account is now logged in, so the UI kit can use it.
                NimUIKit.loginSuccess(account);
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 show a fixed IM-login failure message; any other code is shown
                // in the toast.
                if (code == 302 || code == 404) {

                    ToastUtils.showToast("即时通讯登录失败", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast("登录失败: " + code, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast("登录异常",1);
            }
        });
    }

    /**
     * Builds the agreement line as plain text followed by two clickable, green, non-underlined
     * links for the service agreement and the privacy policy.
     */
    private void initLabel() {
        tvAgreement.setText("登录即表示阅读并同意");

        SpannableString spanString = new SpannableString(" 服务协议 ");
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // A transparent highlight hides the selection color that TextView would otherwise
                // draw over the tapped span.
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));

                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putString("key", "servicePriceIntro");
                mystartActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link style from the base class is kept except for the underline, and the
                // color is replaced with the app's green.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the spans, so each link part stays clickable after it is added to the view.
        tvAgreement.append(spanString);

        tvAgreement.append(new SpannableString("和"));

        spanString = new SpannableString(" 隐私政策 ");
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));

                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("key", "privacyPolicy");
                mystartActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(spanString);


        // ClickableSpan only gets clicks when the TextView uses LinkMovementMethod; without this
        // the links would be plain text.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        //禁止长按复制功能
        tvAgreement.setLongClickable(false);

    }


}
