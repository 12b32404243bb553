/*
 * Signs a doctor in with phone number and password and routes the result. A shared TextWatcher
 * enables the login button only while both fields hold text. On a "200" reply it saves the token,
 * IM credentials, user id and profile flag to SharedPreferences and sets the user id as the JPush
 * alias. Accounts whose isPerfect flag is not "1" go to PerfectInfoActivity, while others with IM
 * credentials start the NetEase IM login and open MainDoctorActivity. initLabel builds the
 * agreement line with two clickable spans that open WebViewActivity pages.
 */
package com.obnoria.doctoronline.activity.doctor.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.doctor.MainDoctorActivity;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.entity.RegEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginDoctorActivity extends BaseCommonActivity {

    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.btnLogin)
    TextView btnLogin;

    @BindView(R.id.tvAgreement)
    TextView tvAgreement;//登录即表示阅读并同意

    /**
     * Registered on both fields in addListener; each edit rechecks both, so the button is enabled
     * and styled as clickable only while neither is empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty("" + etTel.getText()) && !TextUtils.isEmpty("" + etPsw.getText())) {
                btnLogin.setBackgroundResource(R.drawable.btn_bd_click);
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setBackgroundResource(R.drawable.btn_bd);
                btnLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_login;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
    }

    @Override
    protected void initData() {
        initLabel();
    }

    @Override
    protected void addListener() {
        etTel.addTextChangedListener(textWatcher);
        etPsw.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btnLogin, R.id.btnForgetPsw, R.id.btnReg,R.id.tvAgreement})
    public void myClick(View view) {

        // Taps that FastDoubleClick counts as too soon after the last one are dropped for every
        // button, which keeps a double tap from sending two logins or opening a screen twice.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnForgetPsw:
                mystartActivity(ForgetPswActivity.class);
                break;
            case R.id.btnReg:
                mystartActivity(RegDoctorActivity.class);
                break;
            case R.id.tvAgreement:
                // A click on the agreement TextView itself opens the privacyPolicy page under a
                // combined title; its two spans have their own handlers in initLabel.
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议 和 隐私政策");
                bundle.putString("key", "privacyPolicy");
                mystartActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    //登录
    private void login() {
        // Does nothing if either field is empty, which the TextWatcher normally prevents; only the
        // phone format is checked locally, and the password is sent as entered.
        String tel = "" + etTel.getText();
        String psw = "" + etPsw.getText();
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(psw)) {

            if (!Verify.isMobileNum(tel)) {
                ToastUtils.showToast("请输入正确的手机号码", 100);
                return;
            }

            LoginInterface li = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
            // loginPort "doctor" and operType "1" are fixed values sent with every request, next
            // to the account and password.
            HashMap<String, String> map = new HashMap<>();
            map.put("account", tel);
            map.put("loginPort", "doctor");
            map.put("operType", "1");
            map.put("password", psw);

            li.loginAccount(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpResult<RegEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            startLoading();
                        }

                        @Override
                        public void onNext(HttpResult<RegEntity> result) {
                            // Any state other than "200" shows the server message and leaves the
                            // form as it is.
                            if (!"200".equals(result.getState())) {
                                ToastUtils.showToast(result.getMsg(), 100);
                                return;
                            }
                            //保存登录信息, 进入主页
                            SharedPreferencesUtils.setParam("tel", "" + etTel.getText());
                            SharedPreferencesUtils.setParam("token", result.getData().getToken());
                            SharedPreferencesUtils.setParam("imAccid", result.getData().getImAccid());
                            SharedPreferencesUtils.setParam("imToken", result.getData().getImToken());
                            SharedPreferencesUtils.setParam("userId", result.getData().getUserId());
                            SharedPreferencesUtils.setParam("isPerfect", result.getData().getIsPerfect());
                            SharedPreferencesUtils.setParam("userType", "doctor");

                            //极光别名
                            JPushInterface.setAlias(LoginDoctorActivity.this, 1003, result.getData().getUserId());

                            // Incomplete profiles stop here: PerfectInfoActivity opens, this
                            // screen stays in the back stack, and no IM login is attempted.
                            if (!"1".equals(result.getData().getIsPerfect())) {
                                mystartActivity(PerfectInfoActivity.class);
                                return;
                            }

                            String account = result.getData().getImAccid();
                            String imToken = result.getData().getImToken();

                            // NIM login is asynchronous, so MainDoctorActivity opens and this
                            // screen finishes before the callback reports, and a failure only
                            // shows as a toast; missing IM credentials keep the user on this
                            // screen.
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(imToken)) {
                                //登录im
                                loginNim(account, imToken);
                                mystartActivity(MainDoctorActivity.class);
                                finish();
                            } else {
                                ToastUtils.showToast("即时通讯登录失败", 100);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parse failures hide the loader and show a generic failure
                            // toast.
                            stopLoading();
                            ToastUtils.showToast("登录失败", 100);
                        }

                        @Override
                        public void onComplete() {
                            stopLoading();
                        }
                    });
        }
    }

    /**
     * 登录IM
     *
     * @param account 账号
     * @param psw     令牌
     */
    private void loginNim(final String account, final String psw) {
        // 登录
        LoginInfo loginInfo = new LoginInfo(account, psw);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {

                        // Tells the UIKit which account is now signed in.
                        NimUIKit.loginSuccess(account);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 get the same IM failure message that login uses; any
                        // other code is shown with its number.
                        if (code == 302 || code == 404) {
                            ToastUtils.showToast("即时通讯登录失败", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast("登录失败: " + code, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToast("登录异常", Toast.LENGTH_LONG);
                    }
                };

        NimUIKit.login(loginInfo, callback);
    }

    //初始化标签
    private void initLabel() {
        // setText clears any earlier content first, then the two links and the joining word are
        // appended after it.
        tvAgreement.setText("登录即表示阅读并同意");
        //服务协议
        SpannableString ss = new SpannableString(" 服务协议 ");
        // A click opens WebViewActivity with the servicePriceIntro key and the service agreement
        // title.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putString("key","servicePriceIntro" );
                mystartActivity(WebViewActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                // Setting the colour in updateDrawState, after the super call, replaces the
                // default link colour with R.color.green.
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(ss);

        tvAgreement.append(new SpannableString("和"));

        //隐私政策
        ss = new SpannableString(" 隐私政策 ");
        // Same as the service link, but opens the privacyPolicy page under its own title.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("key","privacyPolicy" );
                mystartActivity(WebViewActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The movement method set right after this append is what lets the ClickableSpans receive
        // taps; without it the spans are drawn but not clickable.
        tvAgreement.append(ss);
        //装饰的必须先设置文字, 再设置这句代码, 否则字体颜色没有效果
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance()); //开始响应点击事件
    }
}
