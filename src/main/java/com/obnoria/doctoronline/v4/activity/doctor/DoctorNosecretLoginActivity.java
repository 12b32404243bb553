/*
 * Doctor-side login screen with three ways in: one-tap phone login, a jump to code login or to the
 * user-side screen, and Wechat authorization. One-tap login gets an access token from LogonUtils.
 * getTel trades that token for a phone number and then posts a login with operType "3". Wechat
 * login authorizes through ShareSDK, keeps the openid, and ThreeLogin posts a login with operType
 * "1". On success, both paths save the same session keys, tag and alias the push client, then open
 * PerfectInfoActivity or log in to the IM SDK and open DoctorMainActivity. The fields loginType,
 * openid and phone carry values from the click or the first request into the later login call.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.doctor.login.PerfectInfoActivity;
import com.obnoria.doctoronline.activity.user.login.BindActivity;
import com.obnoria.doctoronline.api.UserLoginInterface;
import com.obnoria.doctoronline.conf.LogonUtils;
import com.obnoria.doctoronline.entity.UserDataEntity;
import com.obnoria.doctoronline.entity.UserLoginEntity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DoctorNosecretLoginActivity extends BaseCommonActivity {

    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnTelLogin)
    TextView btnTelLogin;
    @BindView(R.id.btnWxLogin)
    ImageView btnWxLogin;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.btnLoginUser)
    TextView btnLoginUser;

    /**
     * Set to "wechat" only by the Wechat button. ThreeLogin reads it for loginPort and to pick the
     * id key, so an empty value sends an empty loginPort and no id key at all.
     */
    private String loginType = "";
    /**
     * Filled from the Wechat user data in onComplete. ThreeLogin sends it, and it is forwarded to
     * BindActivity when the server answers 406.
     */
    private String openid = "";
    /**
     * Set only by the one-tap path. The Wechat path still writes it to "tel", so there it holds
     * whatever an earlier one-tap attempt left, or an empty string.
     */
    private String phone = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_nosecret_login;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
        Drawable drawable= ContextCompat.getDrawable(this,R.drawable.v4_icon_login_goto);
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the drawable's existing bounds; with none set, the icon would not
        // appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, Color.parseColor("#0BD076"));
        btnLoginUser.setCompoundDrawables(null,null,drawable,null);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // Builds the agreement line with its two clickable links.
        initLabel();
    }

    @OnClick({R.id.btnLogin, R.id.btnLoginUser, R.id.btnTelLogin, R.id.btnWxLogin})
    public void myClick(View v) {
        // Drops a click that FastDoubleClick reports as too close to the last one, so one tap
        // cannot start two logins or open two screens.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnLogin:
                // Saved before the one-tap request, so userType is "doctor" even if that request
                // fails.
                SharedPreferencesUtils.setParam("userType", "doctor");
                // 直接调用一键登录接口
                LogonUtils.getInstance(this).oneKeyLogin(new LogonUtils.OnkeyLoginCallback<String>() {
                    @Override
                    public void callbackSuccess(String data) {
                        // 获取手机号
                        getTel(data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtils.showToast(msg, 1500);
                    }
                });
                break;
            case R.id.btnLoginUser:
                mystartActivity(UserNosecretLoginActivity.class);
                // Finishing here keeps Back from returning to this screen after the user switches
                // login mode.
                finish();
                break;
            case R.id.btnTelLogin:
                // 跳转到验证码登录界面
                mystartActivity(DoctorLoginActivity.class);
                finish();
                break;
            case R.id.btnWxLogin:
                // Must be set before weChatLogin, because ThreeLogin reads it only after
                // authorization completes.
                loginType = "wechat";
                weChatLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 获取手机号
     */
    private void getTel(String accessToken) {
        // 先请求获取手机号
        NetWorkManager.getInstance(this)
                .retrofit
                .create(V4UserHomeInterface.class)
                .getPhoneNumber(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    // A non-200 state ends the chain with an empty Observable, so onNext never
                    // runs and onComplete still hides the loading indicator.
                    if (!"200".equals(result.getState())) {
                        ToastUtils.showToast(result.getMsg(), 100);
                        return Observable.empty();
                    }
                    DoctorNosecretLoginActivity.this.phone = result.getData();
                    // Masks the middle four digits of an 11-digit number, e.g. 13812345678 becomes
                    // 138****5678. A value that does not match the pattern is shown unchanged.
                    tvTel.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

                    SharedPreferencesUtils.setParam("tel", phone);

                    // 然后走正常流程
                    UserLoginInterface uli = NetWorkManager.getInstance(DoctorNosecretLoginActivity.this).retrofit.create(UserLoginInterface.class);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("loginPort", "doctor");
                    map.put("port", "doctor");
                    // The login map carries only the phone number as account, with operType "3"
                    // where ThreeLogin sends "1" plus a platform id.
                    map.put("account", phone);
                    map.put("operType","3");
                    return uli.login(map).subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts when the chain is subscribed; it stops in onError or
                        // onComplete, whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> result) {
                        // A rejected login shows the server message and returns; the indicator is
                        // cleared when onComplete follows.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }

                        // 保存数据
                        SharedPreferencesUtils.setParam("tel", phone);
                        // All session values are stored before the branch below, so both
                        // PerfectInfoActivity and the main screen find them.
                        SharedPreferencesUtils.setParam("token", result.getData().getToken());
                        SharedPreferencesUtils.setParam("imAccid", result.getData().getImAccid());
                        SharedPreferencesUtils.setParam("imToken", result.getData().getImToken());
                        SharedPreferencesUtils.setParam("userId", result.getData().getUserId());
                        SharedPreferencesUtils.setParam("isPerfect", result.getData().getIsPerfect());
                        SharedPreferencesUtils.setParam("userType", "doctor");
                        Set<String> set = new HashSet<String>();
                        set.add("doctor");
                        // The fixed sequence numbers 1004 and 1003 tell the tag request and the
                        // alias request apart in push callbacks.
                        JPushInterface.setTags(DoctorNosecretLoginActivity.this, 1004, set);//设置标签
                        JPushInterface.setAlias(DoctorNosecretLoginActivity.this, 1003, result.getData().getUserId());

                        // Any isPerfect other than "1", including null, sends the doctor to
                        // PerfectInfoActivity and leaves this screen open.
                        if (!"1".equals(result.getData().getIsPerfect())) {
                            mystartActivity(PerfectInfoActivity.class);
                            return;
                        }

                        // 登录云信
                        String imAccid = result.getData().getImAccid();
                        String imToken = result.getData().getImToken();
                        // If either IM credential is empty, nothing more happens and the user
                        // stays on this screen.
                        if (!TextUtils.isEmpty(imAccid) && !TextUtils.isEmpty(imToken)) {
                            // loginNim is asynchronous; the navigation below does not wait for its
                            // callback.
                            loginNim(imAccid, imToken);

                            // 跳转到主界面
                            mystartActivity(DoctorMainActivity.class);
                            finish();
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
     * 微信登录
     */
    private void weChatLogin() {
        // The indicator stays up until one of the listener callbacks below clears it.
        startLoading();
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform.isAuthValid()) {
            // Dropping any stored authorization makes each click run a fresh authorization and
            // fetch current user data.
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Listener callbacks may arrive off the main thread, so UI work is posted with
                // runOnUiThread.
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
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                stopLoading();
                LogUtil.v("TAG=", "==" + hashMap);
                // 自定义类，用户信息，需要哪些自己定义
                UserDataEntity userDataEntity = GsonUtils.gsonToObject(platform.getDb().exportData(), UserDataEntity.class);
                openid = userDataEntity.getUserID();
                userDataEntity.getIcon();
                userDataEntity.getNickname();
                userDataEntity.getUnionid();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ThreeLogin starts the login request on the main thread once openid is
                        // set.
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
                        ToastUtils.showToast("取消授权", 100);
                    }
                });
            }
        });
        platform.SSOSetting(false);
        // Requesting user info with no target account triggers authorization; its result arrives
        // in the listener above.
        platform.showUser(null);
    }


    /**
     * 第三方登录
     */
    private void ThreeLogin() {
        UserLoginInterface uli = NetWorkManager.getInstance(this).retrofit.create(UserLoginInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // loginPort reuses loginType, while port stays "doctor" for every platform.
        map.put("loginPort", loginType);
        map.put("port", "doctor");
        map.put("operType", "1");
        // Only "qq", "wechat" and "alipay" add an id key; on this screen only "wechat" is ever
        // set.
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
        uli.login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserLoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserLoginEntity> result) {
                        // "200" logs in, "406" means the platform id is not yet bound, and any
                        // other state shows the server message.
                        if (result.getState().equals("200")) {
                            // 保存数据
                            SharedPreferencesUtils.setParam("tel", phone);
                            SharedPreferencesUtils.setParam("token", result.getData().getToken());
                            SharedPreferencesUtils.setParam("imAccid", result.getData().getImAccid());
                            SharedPreferencesUtils.setParam("imToken", result.getData().getImToken());
                            SharedPreferencesUtils.setParam("userId", result.getData().getUserId());
                            SharedPreferencesUtils.setParam("isPerfect", result.getData().getIsPerfect());
                            SharedPreferencesUtils.setParam("userType", "doctor");
                            Set<String> set = new HashSet<String>();
                            set.add("doctor");
                            JPushInterface.setTags(DoctorNosecretLoginActivity.this, 1004, set);//设置标签
                            JPushInterface.setAlias(DoctorNosecretLoginActivity.this, 1003, result.getData().getUserId());

                            if (!"1".equals(result.getData().getIsPerfect())) {
                                mystartActivity(PerfectInfoActivity.class);
                                return;
                            }

                            // 登录云信
                            String imAccid = result.getData().getImAccid();
                            String imToken = result.getData().getImToken();
                            if (!TextUtils.isEmpty(imAccid) && !TextUtils.isEmpty(imToken)) {
                                loginNim(imAccid, imToken);

                                // 跳转到主界面
                                mystartActivity(DoctorMainActivity.class);
                                finish();
                            }

                        } else if (result.getState().equals("406")) {
                            // 跳转到绑定界面
                            Bundle bundle = new Bundle();
                            bundle.putString("openid", openid);
                            bundle.putString("loginType", loginType);
                            bundle.putString("userType", "doctor");
                            mystartActivity(BindActivity.class, bundle);
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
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
     * 云信登录
     */
    private void loginNim(final String account, String token) {
        // 登录
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                // Passes the account to NimUIKit.loginSuccess once the IM login succeeds.
                NimUIKit.loginSuccess(account);
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 share one fixed message; any other code is shown with its
                // number.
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
     * 标签
     */
    private void initLabel() {
        // setText resets the text first, so the appends below build "登录即表示阅读并同意 服务协议 和 隐私政策 " only
        // once.
        tvAgreement.setText("登录即表示阅读并同意");

        //    (`点击跳转`) 单击的时候把clickableSpan的文字一部分颜色改变，看起来像点击无效果一样
        SpannableString spanableInfo = new SpannableString(" 服务协议 ");

        // The span covers the whole string, padding spaces included. A click opens WebViewActivity
        // with a title and the content key "servicePriceIntro".
        spanableInfo.setSpan(new ClickableSpan() {
            public void onClick(View tv) {
                // A transparent highlight stops the tapped link from flashing a colored
                // background.
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putString("key", "servicePriceIntro");
                mystartActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and draws the link text green.
                ds.setUnderlineText(false);
                ds.setColor(DoctorNosecretLoginActivity.this.getResources().getColor(R.color.green));
            }

        }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(spanableInfo);

        SpannableString s = new SpannableString("和");
        tvAgreement.append(s);

        SpannableString spanableInfo1 = new SpannableString(" 隐私政策 ");

        // Works the same way as the first link but passes the key "privacyPolicy".
        spanableInfo1.setSpan(new ClickableSpan() {
            public void onClick(View tv) {
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("key", "privacyPolicy");
                mystartActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(DoctorNosecretLoginActivity.this.getResources().getColor(R.color.green));
            }

        }, 0, spanableInfo1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a LinkMovementMethod on the TextView, taps on these spans would not reach their
        // onClick.
        tvAgreement.append(spanableInfo1);

        //    (`重要`!!!) 将TextView的文字与超链接点击事件绑定起来
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // 禁用长按
        tvAgreement.setLongClickable(false);
    }
}
