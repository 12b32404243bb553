/*
 * Lets the user pick one of three withdrawal methods from a popup that matches its anchor's width
 * and sits below it; each click dismisses the popup and hands 1, 2 or 3 to the callback from
 * setCallback.
 */
package com.obnoria.doctoronline.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.listener.OnCallback;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择提现方式，显示在锚点下方、与锚点同宽：银行卡回调1，微信2，支付宝3。
 */
public class PopupWithdrawalType extends BasePopupWindow {
    private OnCallback<Integer> callback;

    public PopupWithdrawalType(Context context) {
        super(context);
        setContentView(R.layout.popup_withdrawal_type);
        setBackgroundColor(Color.TRANSPARENT);
        setWidthAsAnchorView(true);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.tvPopupBank).setOnClickListener(v -> choose(1));
        findViewById(R.id.tvPopupWechat).setOnClickListener(v -> choose(2));
        findViewById(R.id.tvPopupAlipay).setOnClickListener(v -> choose(3));
    }

    public void setCallback(OnCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * The popup closes before the callback runs; with no callback set, a click only dismisses it.
     */
    private void choose(int type) {
        dismiss();
        if (callback != null) {
            callback.callback(type);
        }
    }
}
