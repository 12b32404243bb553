/*
 * Starts an Alipay payment from an order string and reports the outcome through
 * AlipayResultCallBack. doPay checks its input and whether the client is installed, reporting
 * those errors at once on the caller's thread. It then runs the blocking PayTask.payV2 on a new
 * thread and maps the resultStatus to one callback, which is posted to the UI thread. Each
 * getInstance call returns a new object bound to the given activity.
 */
package com.common.myapplibrary.payment.alipay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：orderInfo 为服务端签好的订单串，由支付宝客户端完成支付，结果回调 AlipayResultCallBack。
 * 未安装支付宝客户端时不支付，回调 onError(ERROR_NOT_INSTALLED)。
 */
public class Alipay {

    public static final int ERROR_NOT_INSTALLED = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;
    public static final int ERROR_NETWORK = 4;

    private final Activity activity;

    private Alipay(Activity activity) {
        this.activity = activity;
    }

    public static Alipay getInstance(Activity activity) {
        return new Alipay(activity);
    }

    public void doPay(final String orderInfo, final AlipayResultCallBack callBack) {
        if (TextUtils.isEmpty(orderInfo)) {
            callBack.onError(ERROR_PAY_PARAM);
            return;
        }
        // Looks up the client package by name; a NameNotFoundException means it is not installed,
        // so no thread is started.
        try {
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            callBack.onError(ERROR_NOT_INSTALLED);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, which is why it runs on this worker
                // thread rather than the main one.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // A null result or a missing status leaves status null, which falls through to
                // ERROR_PAY.
                final String status = result == null ? null : result.get("resultStatus");
                // Posted back to the UI thread, so callbacks may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each status leads to exactly one callback: 8000 and 6004 both go to
                        // onDealing, and any status not listed becomes ERROR_PAY.
                        if ("9000".equals(status)) {
                            callBack.onSuccess();
                        } else if ("8000".equals(status) || "6004".equals(status)) {
                            callBack.onDealing();
                        } else if ("6001".equals(status)) {
                            callBack.onCancel();
                        } else if ("6002".equals(status)) {
                            callBack.onError(ERROR_NETWORK);
                        } else {
                            callBack.onError(ERROR_PAY);
                        }
                    }
                });
            }
        }).start();
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
