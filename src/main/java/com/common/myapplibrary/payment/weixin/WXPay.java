/*
 * Sends a WeChat pay request built from a JSON string of signed parameters, after registering the
 * app id with the WeChat open SDK. doPay itself only ever calls onError: for a missing or too-old
 * client, for parameters that cannot be parsed, or when the SDK refuses to send the request. It
 * never calls onSuccess or onCancel.
 */
package com.common.myapplibrary.payment.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：payInfo 为服务端签好的支付参数 JSON（appid、partnerid、prepayid、package、noncestr、timestamp、sign），
 * 交给微信客户端支付。未安装微信或版本过低时不支付，回调 onError(NO_OR_LOW_WX)。
 */
public class WXPay {

    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    private final IWXAPI api;

    private WXPay(Context context, String appId) {
        // Built on the application context, so the API object does not keep a reference to an
        // activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        api.registerApp(appId);
    }

    public static WXPay getInstance(Context context, String appId) {
        return new WXPay(context, appId);
    }

    public void doPay(String payInfo, WXPayResultCallBack callBack) {
        // Checks both that the client is installed and that its supported API level allows
        // payment, before any parameters are parsed.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            callBack.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payInfo);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException | NullPointerException e) {
            callBack.onError(ERROR_PAY_PARAM);
            return;
        }
        // false means the request was not handed to WeChat; true means only that it was sent, not
        // that it was paid.
        if (!api.sendReq(req)) {
            callBack.onError(ERROR_PAY);
        }
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
