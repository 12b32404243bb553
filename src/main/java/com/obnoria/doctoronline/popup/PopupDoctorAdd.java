/*
 * Shows a two-item menu with a transparent background, anchored under a view. Each item click
 * dismisses the popup and then passes 0 or 1 to the callback given through setCallback.
 */
package com.obnoria.doctoronline.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.listener.OnCallback;

import razerdp.basepopup.BasePopupWindow;

/**
 * 医生通讯录右上角的添加菜单：添加好友回调0，创建团队回调1。
 */
public class PopupDoctorAdd extends BasePopupWindow {
    private OnCallback<Integer> callback;

    /** width 为菜单宽度，maxHeight 为最大高度(px) */
    public PopupDoctorAdd(Context context, int width, int maxHeight) {
        super(context);
        setContentView(R.layout.popup_doctor_add);
        setWidth(width);
        setMaxHeight(maxHeight);
        setBackgroundColor(Color.TRANSPARENT);
        // 右边与锚点对齐，在锚点下方
        setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR);
        setPopupGravity(Gravity.END | Gravity.BOTTOM);
        findViewById(R.id.tvPopupAddFriend).setOnClickListener(v -> choose(0));
        findViewById(R.id.tvPopupCreateGroup).setOnClickListener(v -> choose(1));
    }

    public void setCallback(OnCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Dismisses before calling back so the popup is already gone when the callback runs; with no
     * callback set, a click only closes the menu.
     */
    private void choose(int which) {
        dismiss();
        if (callback != null) {
            callback.callback(which);
        }
    }
}
