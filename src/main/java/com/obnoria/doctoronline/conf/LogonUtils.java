/*
 * Drives a phone-number one-tap login through PhoneNumberAuthHelper. Constructing the class
 * registers the SDK secret and applies a bottom-dialog auth page through BaseUIConfig;
 * accelerateLoginPage can then prefetch the number, and oneKeyLogin installs a token listener
 * before asking for the token. Every method works on the one helper held in authHelper. The
 * listener turns SDK result codes into either a token or a readable message for the caller's
 * OnkeyLoginCallback.
 */
package com.obnoria.doctoronline.conf;

import android.app.Activity;

import com.common.myapplibrary.utils.LogUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class LogonUtils {
    private Activity context;
    private static LogonUtils instance;
    private PhoneNumberAuthHelper authHelper = null;
    //ui配置管理
    private BaseUIConfig mUIConfig;


    public static LogonUtils getInstance(Activity context) {
        return instance == null ? new LogonUtils(context) : instance;
    }

    public LogonUtils(Activity context) {
        this.context = context;
        initSDK(context);
    }

    /**
     * 1.初始化sdk环境
     */
    private void initSDK(Activity context) {
        // Both steps below act on this helper, so it is fetched first.
        authHelper = PhoneNumberAuthHelper.getInstance(this.context, null);
        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        // 初始化授权页面
        mUIConfig = BaseUIConfig.init(BaseUIConfig.DIALOG_BOTTOM, context, authHelper);
        mUIConfig.configAuthPage();
    }

    /**
     * 2.预取号加速拉起授权页
     *
     * @param timeout 超时时间
     */
    public void accelerateLoginPage(int timeout) {
        // The prefetch outcome is only logged: the caller gets no result, and nothing here blocks
        // a later oneKeyLogin call.
        authHelper.accelerateLoginPage(timeout, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                LogUtil.e("TAG--", "预取号成功: " + vendor);
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                LogUtil.e("TAG--", "预取号失败：, " + ret);
            }
        });
    }

    /**
     * 3.一键登录
     */
    public void oneKeyLogin(OnkeyLoginCallback<String> onCallback) {
        //设置监听
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // 只记录返回码，不把登录token写进日志
                    LogUtil.e("TAG--", "====" + tokenRet.getCode());
                    // Code 600001 returns without calling back, leaving the listener set and the
                    // page open. Only 600000 hands the token to the caller, after which the
                    // listener is cleared and the page closed. Any other success code is ignored.
                    if ("600001".equals(tokenRet.getCode())) {
                        return;
                    } else if ("600000".equals(tokenRet.getCode())) {
                        String token = tokenRet.getToken();
                        if (onCallback != null) {
                            onCallback.callbackSuccess(token);
                        }
                        authHelper.setAuthListener(null);
                        authHelper.quitLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // With no callback, a parsed failure returns here and skips the page close
                    // below; a JSON parse exception instead falls through to it.
                    if (onCallback == null)
                        return;
                    if ("700000".equals(tokenRet.getCode())) {
                        onCallback.onFailed("取消授权");
                    } else if ("600002".equals(tokenRet.getCode())) {
                        onCallback.onFailed("唤起授权页失败,建议切换其它登录方式");
                    } else if ("600007".equals(tokenRet.getCode())) {
                        onCallback.onFailed("未检测到sim卡,请检查 SIM 卡后重试");
                    } else if ("600008".equals(tokenRet.getCode())) {
                        onCallback.onFailed("移动网络未开启,请先开启移动网络后重试");
                    } else if ("600015".equals(tokenRet.getCode())) {
                        onCallback.onFailed("认证接口请求超时,请稍后重试或切换其它登录方式");
                    } else {
                        // Codes outside the listed ones get a generic message with the raw code
                        // appended, so code 600011 yields "系统维护升级600011".
                        onCallback.onFailed("系统维护升级" + tokenRet.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }
        });
        // The listener must be installed before this request; 30 * 1000 gives a 30000 ms timeout.
        authHelper.getLoginToken(context, 30 * 1000);
    }


    /**
     * T carries both the token on success and the message on failure; oneKeyLogin uses String for
     * both.
     */
    public interface OnkeyLoginCallback<T> {
        void callbackSuccess(T data);

        void onFailed(T data);
    }
}
