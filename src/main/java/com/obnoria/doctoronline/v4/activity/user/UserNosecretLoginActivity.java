/*
 * Drives the user-side login screen, which offers three ways in: a carrier one-key login, WeChat
 * authorization, and links to the password and doctor login screens. The one-key path turns a
 * carrier token into a phone number with getTel and then logs in by that number. The WeChat path
 * (weChatLogin, then ThreeLogin) stores the authorized openid and profile in fields and logs in by
 * that id. Every successful login writes the same session keys through SharedPreferencesUtils,
 * then routes either to profile completion or to the main screen, starting the NIM IM login when
 * credentials exist. On first launch it also fetches the service agreement text and shows it in a
 * full-screen dialog.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ActivityCollector;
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
import com.obnoria.doctoronline.activity.user.MainUserActivity;
import com.obnoria.doctoronline.activity.user.login.BindActivity;
import com.obnoria.doctoronline.activity.user.login.LoginActivity;
import com.obnoria.doctoronline.activity.user.login.UserInfoActivity;
import com.obnoria.doctoronline.api.UserLoginInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.conf.LogonUtils;
import com.obnoria.doctoronline.entity.SystemCodeEntity;
import com.obnoria.doctoronline.entity.UserDataEntity;
import com.obnoria.doctoronline.entity.UserLoginEntity;
import com.obnoria.doctoronline.utils.WebViewUtil;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorMainActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorNosecretLoginActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 免密登录
 */
public class UserNosecretLoginActivity extends BaseCommonActivity {

    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnLoginDoc)
    TextView btnLoginDoc;
    @BindView(R.id.btnTelLogin)
    TextView btnTelLogin;
    @BindView(R.id.btnWxLogin)
    ImageView btnWxLogin;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    /**
     * Login state for the third-party flow. loginType is set to "wechat" by the click handler
     * before authorization starts. openid, nickname and headImg are filled from the authorized
     * profile in weChatLogin's onComplete. ThreeLogin reads all four to build its request and the
     * bundles for the screens it opens.
     */
    private String loginType = "";
    private String openid = "";
    private String nickname = "";
    private String headImg = "";

    /**
     * Separate "appini" preferences file that only holds the isFirst flag; the editor is created
     * once in initView and reused by showYsxyi.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * Shows the phone number returned during one-key login, masked by getTel.
     */
    @BindView(R.id.tvTel)
    TextView tvTel;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_nosecret_login;
    }

    /**
     * Runs screen setup: the status bar style, the icon beside the doctor-login link, and the
     * first-launch agreement check.
     */
    @Override
    protected void initView() {
        // 设置自定义状态栏
        setImmerseLayout(true);
        //设置医生登录按钮右侧图标
        Drawable goDoc = ContextCompat.getDrawable(this, R.drawable.v4_icon_login_goto);
        //然后通过这个方法来设置显示的大小
        goDoc.setBounds(0, 0, goDoc.getMinimumWidth(), goDoc.getMinimumHeight());
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // must be set on the previous line or the icon would be drawn at zero size.
        Drawable wrap = DrawableCompat.wrap(goDoc);
        DrawableCompat.setTint(wrap, Color.parseColor("#5A88F9"));
        btnLoginDoc.setCompoundDrawables(null, null, goDoc, null);


        shared = getSharedPreferences("appini", MODE_PRIVATE);
        editor = shared.edit();
        // isFirst defaults to true, so a fresh install fetches and shows the agreement. The flag
        // is cleared only inside showYsxyi, so a failed fetch or an empty result leaves it true
        // and the check repeats on the next launch.
        if (shared.getBoolean("isFirst", true)) {
            getSystemCode("servicePriceIntro");
        }
    }


    @Override
    protected void initData() {
        // Builds the clickable agreement and privacy line under the login buttons.
        initLabel();
    }


    @Override
    protected void addListener() {

    }

    /**
     * Routes a user who already has a stored session. It returns without doing anything unless
     * both token and userType are non-empty. isPerfect defaults to "0", so a session with no
     * stored flag reopens this screen. With "1" it opens the user or doctor main screen; any other
     * userType opens nothing but still finishes. Example: token "abc", userType "doctor",
     * isPerfect "1" leads to DoctorMainActivity and this screen closes.
     */
    private void gotoMain() {
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String userType = (String) SharedPreferencesUtils.getParam("userType", "");
        if (TextUtils.isEmpty(userType)) {
            return;
        }
        String isPerfect = (String) SharedPreferencesUtils.getParam("isPerfect", "0");

        if ("1".equals(isPerfect)) {
            if ("user".equals(userType)) {
                mystartActivity(UserMainActivity.class);
            } else if ("doctor".equals(userType)) {
                mystartActivity(DoctorMainActivity.class);
            }
        } else {
            mystartActivity(UserNosecretLoginActivity.class);
        }
        finish();
    }

    @OnClick({R.id.btnWxLogin, R.id.btnLoginDoc, R.id.btnTelLogin, R.id.btnLogin})
    public void myClick(View view) {
        // Drops a tap that FastDoubleClick reports as a rapid repeat, so one gesture cannot start
        // two logins or two screen transitions.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btnLogin:
                // 一键登录
                SharedPreferencesUtils.setParam("userType", "user");
                // userType is stored as "user" before the carrier flow starts. On success,
                // LogonUtils hands back a carrier token that getTel exchanges for a phone number.
                // On failure, only its message is shown.
                LogonUtils.getInstance(UserNosecretLoginActivity.this).oneKeyLogin(new LogonUtils.OnkeyLoginCallback<String>() {
                    @Override
                    public void callbackSuccess(String token) {
                        getTel(token);
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtils.showToast(msg, 1500);
                    }
                });
                break;
            case R.id.btnLoginDoc:
                // 前往医生登录
                mystartActivity(DoctorNosecretLoginActivity.class);
                finish();
                break;
            case R.id.btnTelLogin:
                // 点击切换密码登录
                mystartActivity(LoginActivity.class);
                finish();
                break;
            case R.id.btnWxLogin:
                // 三方登录
                loginType = "wechat";
                weChatLogin();
                break;
            default:
                break;
        }
    }

    // 获取手机号
    private void getTel(String token) {
        // Chains two requests. First it exchanges the carrier token for the phone number, then
        // logs in with that number. The flatMap sits after observeOn(mainThread), so its body runs
        // on the main thread and can set tvTel directly. The inner login is subscribed on io and
        // observed on the main thread again. A non-200 first step returns Observable.empty(), so
        // the observer gets onComplete with no onNext, and loading stops without navigation.
        NetWorkManager.getInstance(UserNosecretLoginActivity.this).retrofit
                .create(V4UserHomeInterface.class)
                .getPhoneNumber(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<String>, ObservableSource<HttpResult<UserLoginEntity>>>() {

                    @Override
                    public ObservableSource<HttpResult<UserLoginEntity>> apply(HttpResult<String> stringHttpResult) throws Exception {
                        if (!"200".equals(stringHttpResult.getState())) {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 100);
                            return Observable.empty();
                        }
                        String phone = stringHttpResult.getData();
                        // Keeps the first three and last four digits of an 11-digit number. For
                        // example, "13812345678" becomes "138****5678". A string that does not
                        // match is shown unchanged.
                        tvTel.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        SharedPreferencesUtils.setParam("tel", phone);
                        UserLoginInterface uli = NetWorkManager.getInstance(UserNosecretLoginActivity.this).retrofit
                                .create(UserLoginInterface.class);
                        HashMap<String, String> header = new HashMap<>();
                        header.put("loginPort", "user");
                        header.put("port", "user");
                        header.put("account", phone);
                        // Logs in by phone number with operType "3", using the same header set as
                        // login(); ThreeLogin sends operType "1" with a platform id instead.
                        header.put("operType", "3");
                        return uli.login(header).subscribeOn(Schedulers.io());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<UserLoginEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<UserLoginEntity> httpResult) {
                // On state "200", the device is tagged "member" and aliased to the userId for
                // JPush. The session keys that gotoMain and later screens read are then stored.
                if (httpResult.getState().equals("200")) {
                    Set<String> strings = new HashSet<>();
                    strings.add("member");
                    JPushInterface.setTags(UserNosecretLoginActivity.this, 1004, strings);
                    JPushInterface.setAlias(UserNosecretLoginActivity.this, 1003, httpResult.getData().getUserId());

                    SharedPreferencesUtils.setParam("userType", "user");
                    SharedPreferencesUtils.setParam("token", httpResult.getData().getToken());
                    SharedPreferencesUtils.setParam("imAccid", httpResult.getData().getImAccid());
                    SharedPreferencesUtils.setParam("imToken", httpResult.getData().getImToken());
                    SharedPreferencesUtils.setParam("isPerfect", httpResult.getData().getIsPerfect());
                    SharedPreferencesUtils.setParam("userId", httpResult.getData().getUserId());//全局UserId
                    SharedPreferencesUtils.setParam("doctorUserId", httpResult.getData().getDoctorUserId());//全局DoctorUserId

                    // isPerfect "0" sends the user to complete a profile and leaves the activity
                    // stack in place. Otherwise every collected activity is finished before the
                    // main screen opens. NIM login starts only when both imAccid and imToken are
                    // non-empty.
                    if (httpResult.getData().getIsPerfect().equals("0")) {
                        mystartActivity(UserInfoActivity.class);
                    } else {
                        ActivityCollector.finishAll();
                        mystartActivity(UserMainActivity.class);
                        if (!(TextUtils.isEmpty(httpResult.getData().getImAccid()) || TextUtils.isEmpty(httpResult.getData().getImToken()))) {
                            loginNim(httpResult.getData().getImAccid(), httpResult.getData().getImToken());
                        }
                    }

                } else {
                    ToastUtils.showToast(httpResult.getMsg(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both the error and completion paths stop the loading indicator that onSubscribe
                // started, so it clears whether the chain fails, finishes empty, or finishes with
                // a result.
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
     * Performs the same phone-number login as getTel's second step, given the number directly.
     * Unlike getTel, it sets no JPush tag, opens MainUserActivity on the completed-profile branch,
     * and its onError only stops loading without a toast.
     */
    private void login(String phone) {

        UserLoginInterface uli = NetWorkManager.getInstance(UserNosecretLoginActivity.this).retrofit
                .create(UserLoginInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("loginPort", "user");
        header.put("port", "user");
        header.put("account", phone);
        header.put("operType", "3");
        uli.login(header).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<UserLoginEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<UserLoginEntity> httpResult) {
                if (httpResult.getState().equals("200")) {
                    JPushInterface.setAlias(UserNosecretLoginActivity.this, 1003, httpResult.getData().getUserId());
                    SharedPreferencesUtils.setParam("userType", "user");
                    SharedPreferencesUtils.setParam("token", httpResult.getData().getToken());
                    SharedPreferencesUtils.setParam("imAccid", httpResult.getData().getImAccid());
                    SharedPreferencesUtils.setParam("imToken", httpResult.getData().getImToken());
                    SharedPreferencesUtils.setParam("isPerfect", httpResult.getData().getIsPerfect());
                    SharedPreferencesUtils.setParam("userId", httpResult.getData().getUserId());//全局UserId
                    SharedPreferencesUtils.setParam("doctorUserId", httpResult.getData().getDoctorUserId());//全局DoctorUserId

                    if (httpResult.getData().getIsPerfect().equals("0")) {
                        mystartActivity(UserInfoActivity.class);
                    } else {
                        ActivityCollector.finishAll();
                        mystartActivity(MainUserActivity.class);
                        if (!(TextUtils.isEmpty(httpResult.getData().getImAccid()) || TextUtils.isEmpty(httpResult.getData().getImToken()))) {
                            loginNim(httpResult.getData().getImAccid(), httpResult.getData().getImToken());
                        }
                    }

                } else {
                    ToastUtils.showToast(httpResult.getMsg(), 1);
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
     * Starts WeChat authorization through ShareSDK. Loading starts before the request and is
     * stopped in each of the three listener callbacks. An already valid authorization is removed
     * first, so showUser always goes through a fresh authorization. UI work from the listener is
     * posted with runOnUiThread.
     */
    private void weChatLogin() {
        startLoading();
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // 失败页面 dismis等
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
                // The platform database export is JSON that GsonUtils maps onto UserDataEntity.
                // Its userID becomes openid, which ThreeLogin sends as the WeChat id. The nickname
                // and icon are kept to prefill profile screens.
                UserDataEntity data = GsonUtils.gsonToObject(platform.getDb().exportData(), UserDataEntity.class);
                openid = data.getUserID();
                String unionid = data.getUnionid();
                nickname = data.getNickname();
                headImg = data.getIcon();
                LogUtil.v("TAG---", platform.getDb().exportData() + "-------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ThreeLogin();
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int i) {

                // 取消授权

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
        platform.showUser(null);
    }


    /**
     * 三方登录
     */
    private void ThreeLogin() {
        UserLoginInterface uli = NetWorkManager.getInstance(UserNosecretLoginActivity.this).retrofit
                .create(UserLoginInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("loginPort", loginType);
        header.put("port", "user");
        header.put("operType", "1");
        switch (loginType) {
            case "alipay":
                header.put("alipayId", openid);
                break;
            case "qq":
                header.put("qq", openid);
                break;
            case "wechat":
                header.put("wechatId", openid);
                break;

        }
        uli.login(header).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<UserLoginEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<UserLoginEntity> httpResult) {
                if (httpResult.getState().equals("200")) {
                    Set<String> strings = new HashSet<>();
                    strings.add("member");
                    JPushInterface.setTags(UserNosecretLoginActivity.this, 1004, strings);
                    JPushInterface.setAlias(UserNosecretLoginActivity.this, 1003, httpResult.getData().getUserId());
                    SharedPreferencesUtils.setParam("userType", "user");
                    SharedPreferencesUtils.setParam("token", httpResult.getData()
                            .getToken());
                    SharedPreferencesUtils.setParam("imAccid", httpResult.getData().getImAccid());
                    SharedPreferencesUtils.setParam("imToken", httpResult.getData().getImToken());
                    SharedPreferencesUtils.setParam("isPerfect", httpResult.getData().getIsPerfect());
                    SharedPreferencesUtils.setParam("userId", httpResult.getData().getUserId());//全局UserId
                    SharedPreferencesUtils.setParam("doctorUserId", httpResult.getData()
                            .getDoctorUserId());//全局DoctorUserId
                    // A new or incomplete account gets the WeChat nickname and avatar passed to
                    // UserInfoActivity. A complete one opens UserMainActivity. This screen
                    // finishes only on the branch where both IM credentials are present and NIM
                    // login starts.
                    if (httpResult.getData().getIsPerfect().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname", nickname);
                        bundle.putString("headImg", headImg);
                        mystartActivity(UserInfoActivity.class, bundle);
                    } else {
                        mystartActivity(UserMainActivity.class);
                        if (!(TextUtils.isEmpty(httpResult.getData().getImAccid()) || TextUtils
                                .isEmpty(httpResult.getData().getImToken()))) {
                            loginNim(httpResult.getData().getImAccid(), httpResult.getData()
                                    .getImToken());
                            finish();
                        }
                    }

                } else if (httpResult.getState().equals("406")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openid);
                    bundle.putString("loginType", loginType);
                    bundle.putString("nickname", nickname);
                    bundle.putString("headImg", headImg);
                    bundle.putString("userType", "user");
                    mystartActivity(BindActivity.class, bundle);
                } else {
                    ToastUtils.showToast(httpResult.getMsg(), 1);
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
     * Logs into NIM with the account and token from the login response. On success,
     * NimUIKit.loginSuccess records the account. Failure codes 302 and 404 show a fixed message,
     * and any other code is shown with its number.
     */
    private void loginNim(final String account, String token) {
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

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

    // 协议和隐私
    private void initLabel() {
        tvAgreement.setText("登录即表示阅读并同意");
        SpannableString serviceAgreement = new SpannableString(" 服务协议 ");
        //重点：设置部分字体可点击
        serviceAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //实现点击后变色（需要手动设置）
                tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putString("key", "servicePriceIntro");
                mystartActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //重写，设置字体颜色以及去掉下划线
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(getResources().getColor(R.color.green));//设置字体颜色
            }
        }, 0, serviceAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreement.append(serviceAgreement);

        tvAgreement.append(new SpannableString("和"));

        SpannableString privacyPolicy = new SpannableString(" 隐私政策 ");
        privacyPolicy.setSpan(new ClickableSpan() {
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
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(getResources().getColor(R.color.green));//设置字体颜色
            }
        }, 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreement.append(privacyPolicy);

        // Without LinkMovementMethod, the TextView never sends touches to the ClickableSpans. Long
        // clicks are turned off so pressing a link does not start text selection.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setLongClickable(false);
    }

    /**
     * Fetches the system code entries for codeType. The result's code is compared as the int 200,
     * unlike the string state in the login responses. Only the first entry's codeValue is shown,
     * and an empty list shows nothing.
     */
    private void getSystemCode(String codeType) {
        NetWorkManager.getInstance(UserNosecretLoginActivity.this).retrofit.create(UserPersonalInterface.class)
                .getSystemCode(codeType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemCodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(SystemCodeEntity httpResult) {
                        if (httpResult.getCode() == 200) {
                            if (httpResult.getData().size() > 0) {
                                showYsxyi(httpResult.getData().get(0).getCodeValue());
                            }
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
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


    // 首次进入展示协议
    private void showYsxyi(String value) {
        // Shows the fetched agreement in a dialog whose width and height are set to -1, which is
        // MATCH_PARENT, so it fills the window. The value goes to WebViewUtil for display.
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_ysxyi, Gravity.CENTER);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        dialog.getWindow().setAttributes(attributes);

        WebView wvContent = (WebView) dialog.findViewById(R.id.webview);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
        TextView btnAgree = (TextView) dialog.findViewById(R.id.btnAgree);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

        WebViewUtil.initView(wvContent, null);
        WebViewUtil.InitData(wvContent, value);

        // isFirst is committed as false as soon as the dialog is built, before any button is
        // pressed, so later launches skip the fetch whichever button closes the dialog.
        editor.putBoolean("isFirst", false);
        editor.commit();


        // The close, agree and cancel buttons each only dismiss the dialog, and none of them
        // records a separate choice.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

}
