/*
 * Builds and shows an AlertDialog whose window takes the given layout and gravity on a transparent
 * background, then returns it so the caller can find views in it. The short overload passes style
 * 0 and cancelable true.
 */
package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗工厂：显示 layoutId 布局的 AlertDialog，调用方再 findViewById 取控件。
 */
public class BaseDialog {

    public static AlertDialog creatDialog(Context context, int layoutId, int gravity) {
        return creatDialog(context, layoutId, gravity, 0, true);
    }

    public static AlertDialog creatDialog(Context context, int layoutId, int gravity, int styleId, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context, styleId).create();
        dialog.setCancelable(cancelable);
        // The AlertDialog installs its own content on its first show, so the custom layout is set
        // on the window only after show().
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutId);
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 允许弹窗中的输入框弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Bottom dialogs span the full screen width, and any other gravity gets four fifths of it;
        // for example, a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
        window.setLayout(gravity == Gravity.BOTTOM ? width : width * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
