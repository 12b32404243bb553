/*
 * Links a phone number to a third-party sign-in identity that arrives in the intent extras
 * (openid, loginType, userType). The user first asks for an SMS code. getMsgCode fetches a server
 * timestamp, signs the phone plus that timestamp with MD5, then requests the code and starts the
 * TimeCount countdown on success. bindTel then posts the phone, code, user type and openid, stores
 * the returned session values in shared preferences, and routes either to a profile-completion
 * screen or to the main screen followed by an instant-messaging login. The countdown's start time
 * lives in the static MyApplication.codeSentAt, so the resend lock survives leaving and reopening
 * this screen, and onDestroy cancels both the timer and all pending requests.
 */
package com.obnoria.doctoronline.activity.user.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.text.MD5Util;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.login.PerfectInfoActivity;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.api.UserLoginInterface;
import com.obnoria.doctoronline.entity.MsgCodeEntity;
import com.obnoria.doctoronline.entity.TimestampEntity;
import com.obnoria.doctoronline.entity.UserLoginEntity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

//绑定手机
public class BindActivity extends BaseCommonActivity {
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;
    @BindView(R.id.btnBind)
    TextView btnBind;

    /**
     * Countdown that locks the send-code button. initData always assigns it and getMsgCode calls
     * start on it, so getMsgCode relies on initData having run first.
     */
    private TimeCount time = null;
    /**
     * Holds every request subscription so onDestroy can cancel them together; clear, unlike
     * dispose, leaves the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Third-party identity to bind. initView overwrites it from the extras, and bindTel sends it
     * under the key that loginType selects.
     */
    private String openid = "";
    private String loginType = "";
    private String userType = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_bind;
    }

    @Override
    protected void initView() {
        openid = getIntent().getStringExtra("openid");
        loginType = getIntent().getStringExtra("loginType");
        userType = getIntent().getStringExtra("userType");
    }

    @Override
    protected void initData() {
        setImmerseLayout(true);
        // Resumes a countdown begun earlier, even one from a previous visit to this screen.
        // Elapsed time is floored to whole seconds: with a 60000 ms countdown and 12,345 ms
        // elapsed, l is 12 and the timer runs 48,000 ms. Otherwise the timer is only built here
        // and starts once a code has been sent.
        if (System.currentTimeMillis() - MyApplication.codeSentAt < MyApplication.codeCountdown) {//限制60s请求一次接口
            long l = (System.currentTimeMillis() - MyApplication.codeSentAt) / 1000;
            time = new TimeCount(MyApplication.codeCountdown - l * 1000, 1000);
            time.start();
        } else {
            time = new TimeCount(MyApplication.codeCountdown, 1000);
        }
    }

    @Override
    protected void addListener() {
        // Both fields share one watcher, which re-checks both fields whenever either one changes.
        etTel.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btnBack, R.id.btnSendCode, R.id.btnBind})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSendCode:
                getMsgCode();
                break;
            case R.id.btnBind:
                bindTel();
                break;
        }
    }

    //获取验证码的接口
    public void getMsgCode() {
        String tel = etTel.getText().toString();

        // The phone is checked for emptiness and then for format before any request is made, each
        // check with its own toast.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast("请输入您的手机号码", 100);
            return;
        }
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }

        // Two chained calls: the timestamp request runs on the io scheduler, its result feeds
        // flatMap, and the code request goes out only when the timestamp call returned code 200.
        LoginInterface regInterface = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        regInterface.getTimeStamp(tel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<TimestampEntity, ObservableSource<HttpResult<MsgCodeEntity>>>() {
                    @Override
                    public ObservableSource<HttpResult<MsgCodeEntity>> apply(TimestampEntity timestamp) throws Exception {
                        String time = "";
                        // The timestamp response reports success as the integer code 200, while
                        // the code and bind responses use the string state "200".
                        if (200 == timestamp.getCode()) {
                            time = timestamp.getData();
                        } else {
                            ToastUtils.showToast(timestamp.getMsg(), 100);
                            // An empty Observable ends the chain with onComplete only, so the
                            // loading indicator still stops but no countdown starts.
                            return Observable.empty();
                        }

                        // The signature input is phone, server timestamp and the fixed suffix
                        // joined in that order; for phone 13800000000 and time 1700 the hashed
                        // string is 138000000001700doctor.
                        String mdSec = MD5Util.md5Encode(tel + time + "doctor");

                        return regInterface.getMsgCode(tel, mdSec).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MsgCodeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel the chain even while it is still
                        // waiting on the network.
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<MsgCodeEntity> entity) {
                        if ("200".equals(entity.getState())) {
                            // In debug builds the returned code is filled straight into the field,
                            // which also fires the watcher and can enable the bind button.
                            if (MyApplication.isDebug) {
                                etCode.setText(entity.getData().getCode());
                            }
                            //开始计时
                            MyApplication.codeSentAt = System.currentTimeMillis();
                            // Together with codeSentAt set just above, this starts the lock that
                            // initData resumes on a later visit.
                            time.start();
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the loading indicator. No message is shown, and the
                        // send button stays usable because the timer never started.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }

    //绑定手机号
    private void bindTel() {
        // Appending to an empty string turns each Editable into a String. The checks run phone
        // empty, code empty, phone format, so only the first failing check shows a toast.
        String tel = etTel.getText() + "";
        String code = etCode.getText() + "";

        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast("手机号不能为空", 100);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("验证码不能为空", 100);
            return;
        }
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }

        UserLoginInterface userLoginInterface = NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class);

        HashMap<String, String> param = new HashMap<>();
        param.put("msgCode", code);
        param.put("account", tel);
        // Screen type "user" is sent as "member"; any other value, null included, is sent as
        // "doctor".
        param.put("userType", "user".equals(userType) ? "member" : "doctor");
        // loginType picks the key under which openid is sent; a value other than qq, wechat or
        // alipay adds no identity key at all.
        switch (loginType) {
            case "qq":
                param.put("qq", openid);
                break;
            case "wechat":
                param.put("wechatId", openid);
                break;
            case "alipay":
                param.put("alipayId", openid);
                break;
        }
        userLoginInterface.binding(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> entity) {
                        // On success the push alias is set to the user id and every session value
                        // is stored before any navigation starts.
                        if (entity.getState().equals("200")) {
                            //收　极光
                            JPushInterface.setAlias(BindActivity.this, 1003, entity.getData().getUserId());

                            SharedPreferencesUtils.setParam("tel", tel);
                            SharedPreferencesUtils.setParam("userType", userType);
                            SharedPreferencesUtils.setParam("token", entity.getData().getToken());
                            SharedPreferencesUtils.setParam("imAccid", entity.getData().getImAccid());
                            SharedPreferencesUtils.setParam("imToken", entity.getData().getImToken());
                            SharedPreferencesUtils.setParam("isPerfect", entity.getData().getIsPerfect());
                            SharedPreferencesUtils.setParam("userId", entity.getData().getUserId());
                            SharedPreferencesUtils.setParam("doctorUserId", entity.getData().getDoctorUserId());

                            // isPerfect "0" sends the account to finish its profile: users go to
                            // UserInfoActivity with this screen's extras passed on, doctors go to
                            // PerfectInfoActivity. The instant-messaging login is not done on this
                            // path.
                            if (entity.getData().getIsPerfect().equals("0")) {
                                if ("user".equals(userType)) {
                                    mystartActivity(UserInfoActivity.class, getIntent().getExtras());
                                } else if ("doctor".equals(userType)) {
                                    mystartActivity(PerfectInfoActivity.class);
                                }
                            } else {
                                // finishAll runs before the home screen is started, so the screen
                                // started next cannot be among those it finishes.
                                ActivityCollector.finishAll();

                                //进入首页
                                if ("user".equals(userType)) {
                                    mystartActivity(UserMainActivity.class);
                                } else if ("doctor".equals(userType)) {
                                    mystartActivity(DoctorMainActivity.class);
                                }

                                //登录云信
                                if (!TextUtils.isEmpty(entity.getData().getImAccid()) && !TextUtils.isEmpty(entity.getData().getImToken())) {
                                    // The instant-messaging login runs only when both the account
                                    // id and the token are non-empty, and only after the home
                                    // screen has been requested.
                                    loginNim(entity.getData().getImAccid(), entity.getData().getImToken());//登录云信
                                }
                            }
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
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
     * 登录云信
     */
    private void loginNim(final String account, String imToken) {
        // Logs into the instant-messaging service with the account and token from the bind
        // response. On success NimUIKit is told which account is active; failures and exceptions
        // only show a toast.
        LoginInfo info = new LoginInfo(account, imToken);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        NimUIKit.loginSuccess(account);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 share one fixed message; any other code is shown in
                        // the toast text.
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

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after destruction. codeSentAt
        // is left as it is, so the lock resumes when the screen is reopened.
        if (time != null) {
            time.cancel();
        }
        // Clearing cancels pending requests so their callbacks do not act on a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }

    //计时器
    class TimeCount extends CountDownTimer {
        /**
         * Takes the lock length and the tick interval in milliseconds; initData always passes 1000
         * ms ticks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables sending once the lock has fully run out.
            btnSendCode.setText("重新获取验证码");
            btnSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnSendCode.setEnabled(false);
            // Remaining time is floored to whole seconds, so 47,800 ms shows as 47. The button is
            // disabled on every tick, not only the first.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Created during construction, before the lifecycle hooks run, so it is already set when
     * addListener attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The bind button is enabled only while both fields are non-empty, and its background
            // switches along with the enabled state.
            if (!TextUtils.isEmpty("" + etTel.getText()) && !TextUtils.isEmpty("" + etCode.getText())) {
                btnBind.setBackgroundResource(R.drawable.btn_bd_click);
                btnBind.setEnabled(true);
            } else {
                btnBind.setBackgroundResource(R.drawable.btn_bd);
                btnBind.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

}
