/*
 * Signs a doctor in, either with a phone number plus SMS code or through WeChat, QQ or Alipay
 * authorization, and sends both paths to the same UserLoginInterface.login endpoint. For the
 * third-party paths, a click records loginType, the platform callback fills openid, and ThreeLogin
 * reads both fields to build its request. The SMS countdown is resumed from the static
 * MyApplication.codeSentAt, so it continues across new instances of this screen. A successful
 * login registers push tags and an alias, stores the session in SharedPreferences, then opens
 * PerfectInfoActivity or DoctorMainActivity and starts the IM login when IM credentials are
 * present.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.obnoria.doctoronline.activity.doctor.login.PerfectInfoActivity;
import com.obnoria.doctoronline.activity.user.login.BindActivity;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.api.UserLoginInterface;
import com.obnoria.doctoronline.entity.MsgCodeEntity;
import com.obnoria.doctoronline.entity.TimestampEntity;
import com.obnoria.doctoronline.entity.UserDataEntity;
import com.obnoria.doctoronline.entity.UserLoginEntity;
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
 * 医生登录
 */
public class DoctorLoginActivity extends BaseCommonActivity {

    /**
     * Assigned in initData; the request methods below call NetWorkManager.getInstance(this) again
     * rather than reading this field.
     */
    private NetWorkManager mNetWorkManager;

    @BindView(R.id.etCode)
    EditText etCode;//验证码
    @BindView(R.id.etTel)
    EditText etTel;//手机号
    /**
     * Wrapper around the code input; focusChangeListener changes the background of this layout,
     * not of etCode itself.
     */
    @BindView(R.id.layotCode)
    LinearLayout layotCode;//获取验证码

    /**
     * While TimeCount runs it is disabled and shows the remaining seconds; onFinish re-enables it
     * with the retry text.
     */
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;//获取验证码
    /**
     * textWatcher keeps this button enabled and blue only while both etTel and etCode are
     * non-empty, and grey and disabled otherwise.
     */
    @BindView(R.id.btnLogin)
    TextView btnLogin;//登录
    @BindView(R.id.btnLoginUser)
    TextView btnLoginUser;//普通用户登录

    @BindView(R.id.tvAgreement)
    TextView tvAgreement;//协议

    @BindView(R.id.btnWxLogin)
    ImageView btnWxLogin;//微信
    @BindView(R.id.btnQQLogin)
    ImageView btnQQLogin;//QQ
    @BindView(R.id.btnAliLogin)
    ImageView btnAliLogin;//支付宝

    /**
     * Built in initData, either already started to resume a pending countdown or left idle;
     * getMsgCode starts it after a send succeeds and onDestroy cancels it.
     */
    private TimeCount time = null;

    /**
     * Third-party user id; the Alipay handler or a ShareSDK onComplete writes it just before
     * calling ThreeLogin, which sends it and passes it to BindActivity when the account is
     * unbound.
     */
    private String openid = "";
    /**
     * Set in myClick to "alipay", "qq" or "wechat" before authorization starts; ThreeLogin later
     * uses it as loginPort and to pick the map key that carries openid.
     */
    private String loginType = "";

    /**
     * what code used by the Alipay auth thread; handleMessage ignores messages with any other
     * what.
     */
    private static final int SDK_AUTH_FLAG = 10;
    /**
     * Created when the activity is constructed, so it is bound to the main looper, and messages
     * sent from the Alipay background thread are handled where toasts and ThreeLogin can run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");

                    // 判断resultStatus 为9000则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        String authCode = result.get("result");

                        // The result text is read as '&'-separated key=value pairs; the fourth
                        // pair (index 3) is split on '=' and its value becomes openid. For
                        // example, "k0=a&k1=b&k2=c&k3=X" gives split[3] = "k3=X" and split1[1] =
                        // "X".
                        String[] split = authCode.split("&");
                        String userId = split[3];

                        String[] split1 = userId.split("=");

                        LogUtil.v("TAG===", split1[1] + "===");
                        openid = split1[1];
                        ThreeLogin();
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showToast(result.get("memo"), 100);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Clicks for which FastDoubleClick.isFastDoubleClick() returns true are dropped before the
     * switch. Each third-party button stores loginType first, because ThreeLogin runs later from a
     * callback and reads the field only at that point.
     */
    @OnClick({R.id.tvAgreement, R.id.btnNosecretLogin, R.id.btnAliLogin, R.id.btnQQLogin, R.id.btnLoginUser, R.id.btnWxLogin, R.id.btnSendCode, R.id.btnLogin})
    public void myClick(View view) {
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tvAgreement://服务协议和隐私政策
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "服务协议 和 隐私政策");
                bundle1.putString("key", "privacyPolicy");
                mystartActivity(WebViewActivity.class, bundle1);
                break;
            // Both switch targets call finish() after starting the other login screen, so Back
            // does not return to this one.
            case R.id.btnNosecretLogin://医生免密登录
                mystartActivity(DoctorNosecretLoginActivity.class);
                finish();
                break;
            case R.id.btnLoginUser:
                mystartActivity(UserNosecretLoginActivity.class);
                finish();
                break;
            case R.id.btnAliLogin:
                loginType = "alipay";
                alipayLogin();
                break;
            case R.id.btnQQLogin:
                loginType = "qq";
                loginQQ();
                break;
            case R.id.btnWxLogin:
                loginType = "wechat";
                weChatLogin();
                break;
            case R.id.btnSendCode://获取验证码
                getMsgCode();
                break;
            case R.id.btnLogin://登录提交
                login();
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_login;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);

        //设置小箭头
        Drawable drawableRight = ContextCompat.getDrawable(this, R.drawable.v4_icon_login_goto);
        // setCompoundDrawables uses the drawable's current bounds, so without this call the arrow
        // would be drawn at zero size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        Drawable drawWrap = DrawableCompat.wrap(drawableRight);
        DrawableCompat.setTint(drawWrap, Color.parseColor("#0BD076"));
        // 只有宽高值，才能显示图片，setCompoundDrawables左上右下
        btnLoginUser.setCompoundDrawables(null, null, drawableRight, null);
    }

    @Override
    protected void initData() {
        mNetWorkManager = NetWorkManager.getInstance(this);

        //显示协议
        initLabel();

        // codeSentAt is static, so it outlives this activity. If fewer than codeCountdown ms have
        // passed since the last successful send, the button is locked again for only the time that
        // is left.
        if (System.currentTimeMillis() - MyApplication.codeSentAt < MyApplication.codeCountdown) {
            // 已过去的时间，按整秒计算
            long m = (System.currentTimeMillis() - MyApplication.codeSentAt) / 1000 * 1000;
            // Started at once because a code was already sent and the button must stay locked.
            time = new TimeCount(MyApplication.codeCountdown - m, 1000);//构造CountDownTimer对象
            time.start();
        } else {
            // 参数依次为总时长,和计时的时间间隔
            time = new TimeCount(MyApplication.codeCountdown, 1000);//构造CountDownTimer对象
        }
    }

    @Override
    protected void addListener() {
        // 设置监听
        etTel.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etTel.setOnFocusChangeListener(focusChangeListener);
        etCode.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating btnSendCode after destruction; codeSentAt is kept, so a new
        // instance resumes the countdown.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    /**
     * Sends the third-party login with loginPort set to loginType and the id under a
     * platform-specific key, instead of the account and msgCode used by login(). State "200"
     * starts the session, "406" opens BindActivity to link the account, and any other state shows
     * the server message.
     */
    private void ThreeLogin() {
        UserLoginInterface uli = NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("loginPort", loginType);
        map.put("port", "doctor");
        map.put("operType", "1");

        //根据登录类型添加登录的id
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
            default:
                break;
        }

        // The request runs on the io scheduler and results arrive on the main thread, because the
        // observer starts activities and shows toasts.
        uli.login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator appears on subscribe and is cleared in onError or
                        // onComplete, whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> bean) {
                        if (bean.getState().equals("200")) {//判断是否登录成功

                            // 用户登录
                            Set<String> set = new HashSet<>();
                            set.add("doctor");
                            JPushInterface.setTags(DoctorLoginActivity.this, 1004, set);
                            //设置UserID为极光推送别名（单个推送）
                            JPushInterface.setAlias(DoctorLoginActivity.this, 1003, bean.getData().getUserId());

                            // Session values are written before any navigation so the next screen
                            // can read them; unlike login(), "tel" is not stored on this path.
                            SharedPreferencesUtils.setParam("userType", "doctor");//登陆的用户类型
                            SharedPreferencesUtils.setParam("token", bean.getData().getToken());//token在先保存
                            SharedPreferencesUtils.setParam("imAccid", bean.getData().getImAccid());//im在先保存
                            SharedPreferencesUtils.setParam("imToken", bean.getData().getImToken());//im在先保存
                            SharedPreferencesUtils.setParam("isPerfect", bean.getData().getIsPerfect());//是否完善信息
                            SharedPreferencesUtils.setParam("userId", bean.getData().getUserId());//userId在先保存
                            SharedPreferencesUtils.setParam("doctorUserId", bean.getData().getDoctorUserId());//doctorUserId在先保存

                            //判断是否完善信息
                            if (bean.getData().getIsPerfect().equals("0")) {
                                mystartActivity(PerfectInfoActivity.class);
                            } else {
                                //默认进入第一个界面
                                mystartActivity(DoctorMainActivity.class);

                                //云信登录
                                if (!(TextUtils.isEmpty(bean.getData().getImAccid()) || TextUtils.isEmpty(bean.getData().getImToken())))
                                    loginNim(bean.getData().getImAccid(), bean.getData().getImToken());
                                finish();
                            }
                        } else if (bean.getState().equals("406")) {//用户未绑定
                            // The extras carry the same openid and loginType this request used, so
                            // BindActivity can link that third-party id to a doctor account.
                            Bundle bundle = new Bundle();
                            bundle.putString("openid", openid);
                            bundle.putString("loginType", loginType);
                            bundle.putString("userType", "doctor");
                            mystartActivity(BindActivity.class, bundle);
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
                        stopLoading();
                    }
                });
    }

    /**
     * Runs in two steps. It first fetches an auth-info string from the server, then passes it to
     * AuthTask.authV2 on a new thread. That thread posts the result Map to mHandler, which
     * extracts openid and calls ThreeLogin.
     */
    private void alipayLogin() {
        UserLoginInterface regInterface = NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class);
        Observable<HttpResult<String>> authInfo = regInterface.getAuthInfoParty();
        authInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(final HttpResult<String> bean) {
                        if (bean.getState().equals("200")) {
                            Runnable authRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造AuthTask 对象
                                    AuthTask authTask = new AuthTask(DoctorLoginActivity.this);
                                    // 调用授权接口，获取授权结果
                                    Map<String, String> result = authTask.authV2(bean.getData(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_AUTH_FLAG;
                                    msg.obj = result;
                                    // Moves the result back to the main thread through mHandler,
                                    // keyed by SDK_AUTH_FLAG.
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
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
                        // This fires once onNext returns, right after the auth thread starts, so
                        // the loading indicator is cleared while the Alipay authorization may
                        // still be open.
                        stopLoading();
                    }
                });
    }

    // 微信登录
    private void weChatLogin() {
        // Loading is shown before authorization starts and is cleared in onComplete, onError or
        // onCancel.
        startLoading();
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        // Any saved authorization is removed first, so each tap authorizes again and fetches
        // current user data instead of reusing a stored session.
        if (wx.isAuthValid()) {
            wx.removeAccount(true);
        }
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                stopLoading();
                LogUtil.v("TAG=", "==" + hashMap);

                // The platform's stored data is exported as JSON and parsed into UserDataEntity;
                // only getUserID() is kept, as openid.
                String s = platform.getDb().exportData();
                //平台校验唯一识别码
                UserDataEntity userDataEntity = GsonUtils.gsonToObject(s, UserDataEntity.class);//获取用户数据实体类
                openid = userDataEntity.getUserID();
                userDataEntity.getUnionid();
                userDataEntity.getNickname();
                userDataEntity.getIcon();
                // ThreeLogin starts an Rx subscription that shows loading and later navigates, so
                // it is posted to the UI thread.
                DoctorLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ThreeLogin();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Views and toasts are touched only inside runOnUiThread; the stack trace is
                // printed from the callback's own thread.
                DoctorLoginActivity.this.runOnUiThread(new Runnable() {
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
                DoctorLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("取消授权", 100);
                    }
                });

            }
        });
        wx.SSOSetting(false);
        // Starts the ShareSDK user-info request with the listener set above; the result arrives in
        // onComplete, onError or onCancel.
        wx.showUser(null);
    }

    // QQ登录
    private void loginQQ() {
        // Same flow as weChatLogin. The difference is that stopLoading runs on the UI thread just
        // before ThreeLogin, and errors are also logged with the throwable's message.
        startLoading();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.v("TAG=", "==" + hashMap);
                String s = platform.getDb().exportData();
                //平台校验唯一识别码
                UserDataEntity userDataEntity = GsonUtils.gsonToObject(s, UserDataEntity.class);//获取用户数据实体类
                // openid comes from the same exported-data parse as the WeChat path; the other
                // getters' results are not used.
                openid = userDataEntity.getUserID();
                userDataEntity.getUnionid();
                userDataEntity.getNickname();
                userDataEntity.getIcon();
                DoctorLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ThreeLogin();
                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                DoctorLoginActivity.this.runOnUiThread(new Runnable() {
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
                DoctorLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast("取消授权", 100);
                    }
                });
            }
        });
        qq.SSOSetting(false);
        qq.showUser(null);
    }


    // 获取验证码
    public void getMsgCode() {
        final String strTel = etTel.getText().toString();

        if (TextUtils.isEmpty(strTel)) {
            ToastUtils.showToast("请输入您的手机号码", 100);
            return;
        }

        if (!Verify.isMobileNum(strTel)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }
        final LoginInterface regInterface = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        // The timestamp request runs on io; the following observeOn makes the flatMap function run
        // on the main thread, so its toast is safe there.
        regInterface.getTimeStamp(strTel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<TimestampEntity, ObservableSource<HttpResult<MsgCodeEntity>>>() {
                    @Override
                    public ObservableSource<HttpResult<MsgCodeEntity>> apply(TimestampEntity bean) throws Exception {
                        String strData = "";
                        //判断获取时间戳是否成功
                        if (200 == bean.getCode()) strData = bean.getData();
                        else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                            // Returning an empty Observable ends the chain with onComplete only,
                            // so loading stops and the countdown is not started.
                            return Observable.empty();
                        }
                        // The signature is the MD5 of phone + timestamp + "doctor". For phone
                        // "13800000000" and timestamp "T", the digest is of "13800000000Tdoctor".
                        String s = MD5Util.md5Encode(strTel + strData + "doctor");

                        // The inner request is subscribed on io; the observeOn after flatMap
                        // brings its result back to the main thread.
                        return regInterface.getMsgCode(strTel, s).subscribeOn(Schedulers.io());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MsgCodeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<MsgCodeEntity> bean) {
                        if ("200".equals(bean.getState())) {
                            // Debug builds put the returned code straight into the input field.
                            if (MyApplication.isDebug) {
                                etCode.setText(bean.getData().getCode());
                            }
                            // The send time is stored in the static field before the timer starts,
                            // so initData in a later instance can resume the countdown.
                            MyApplication.codeSentAt = System.currentTimeMillis();
                            time.start();
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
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


    /**
     * 登录
     */
    private void login() {
        // Prefixing "" turns the Editable into a String for the empty check and the request map.
        final String tel = "" + etTel.getText();
        String code = "" + etCode.getText();

        // Returns silently when either field is empty; textWatcher normally keeps btnLogin
        // disabled in that case anyway.
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code)) return;
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }

        UserLoginInterface uli = NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class);
        HashMap<String, String> map = new HashMap<>();

        // Both loginPort and port are "doctor" here, and account plus msgCode carry the
        // credentials; ThreeLogin sends the platform name and a platform id instead.
        map.put("loginPort", "doctor");
        map.put("port", "doctor");
        map.put("account", tel);
        map.put("msgCode", code);
        map.put("operType", "1");
        uli.login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> bean) {
                        if (bean.getState().equals("200")) {//判断是否登录成功

                            // 用户登录
                            Set<String> set = new HashSet<>();
                            set.add("doctor");
                            JPushInterface.setTags(DoctorLoginActivity.this, 1004, set);
                            //设置UserID为极光推送别名（单个推送）
                            JPushInterface.setAlias(DoctorLoginActivity.this, 1003, bean.getData().getUserId());

                            // Only the SMS path saves the phone number.
                            SharedPreferencesUtils.setParam("tel", tel);//登陆的手机号
                            SharedPreferencesUtils.setParam("userType", "doctor");//登陆的用户类型
                            SharedPreferencesUtils.setParam("token", bean.getData().getToken());//token在先保存
                            SharedPreferencesUtils.setParam("imAccid", bean.getData().getImAccid());//im在先保存
                            SharedPreferencesUtils.setParam("imToken", bean.getData().getImToken());//im在先保存
                            SharedPreferencesUtils.setParam("isPerfect", bean.getData().getIsPerfect());//是否完善信息
                            SharedPreferencesUtils.setParam("userId", bean.getData().getUserId());//userId在先保存
                            SharedPreferencesUtils.setParam("doctorUserId", bean.getData().getDoctorUserId());//doctorUserId在先保存

                            //判断是否完善信息
                            if (bean.getData().getIsPerfect().equals("0")) {
                                mystartActivity(PerfectInfoActivity.class);
                            } else {
                                //默认进入第一个界面
                                ActivityCollector.finishAll();
                                mystartActivity(DoctorMainActivity.class);

                                //云信登录
                                if (TextUtils.isEmpty(bean.getData().getImAccid()) || TextUtils.isEmpty(bean.getData().getImToken()))
                                    return;
                                loginNim(bean.getData().getImAccid(), bean.getData().getImToken());
                            }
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
                        stopLoading();
                    }
                });
    }


    /**
     * 编辑框焦点监听
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etTel:
                    etTel.setBackgroundResource(hasFocus ? R.drawable.v4_edit_circle_stroke_blue_bg : R.drawable.v4_button_circle_white_bg);
                    layotCode.setBackgroundResource(R.drawable.v4_button_circle_white_bg);
                    break;
                case R.id.etCode:
                    layotCode.setBackgroundResource(hasFocus ? R.drawable.v4_edit_circle_stroke_blue_bg : R.drawable.v4_button_circle_white_bg);
                    etTel.setBackgroundResource(R.drawable.v4_button_circle_white_bg);
                    break;
            }
        }
    };

    /**
     * EditText变化监听
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Runs on every edit of either field and reads both, so clearing either one disables
            // login again.
            if (!TextUtils.isEmpty(etTel.getText() + "") && !TextUtils.isEmpty(etCode.getText() + "")) {
                btnLogin.setBackgroundResource(R.drawable.v4_button_circle_blue_bg);
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setBackgroundResource(R.drawable.v4_button_circle_grey_bg);
                btnLogin.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };


    /*
     *定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Runs when the full duration ends, and not after cancel(), so a cancelled timer
            // leaves the button locked.
            btnSendCode.setText("重新获取验证码");
            btnSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            btnSendCode.setEnabled(false);
            // Integer division floors the value. For example, 59 400 ms left shows "59秒", and the
            // last ticks can show "0秒" before onFinish.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    /**
     * 云信登录
     */
    private void loginNim(final String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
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
                ToastUtils.showToast("登录异常", 1);
            }
        });
    }

    /**
     * 显示协议
     */
    private void initLabel() {
        tvAgreement.setText("登录即表示阅读并同意");

        SpannableString spannableStringHuFu = new SpannableString(" 服务协议 ");
        spannableStringHuFu.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight color keeps the tapped span from showing a colored
                // background.
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                //跳转协议页面
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putString("key", "servicePriceIntro");
                mystartActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn green and without the default underline.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, spannableStringHuFu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(spannableStringHuFu);
        tvAgreement.append(new SpannableString("和"));
        SpannableString spannableStringXieyi = new SpannableString(" 隐私政策 ");
        spannableStringXieyi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                //跳转协议页面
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
        }, 0, spannableStringXieyi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(spannableStringXieyi);
        // Without LinkMovementMethod, ClickableSpan never receives taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Long click is disabled, so a long press on the text does not start a long-click action
        // such as text selection.
        tvAgreement.setLongClickable(false);
    }
}
