/*
 * Builds a bottom share dialog with four share targets and a cancel button, and each click
 * dismisses the dialog first. The four targets pass the same title, url, content and imageUrl
 * unchanged to the matching ShareUtil method for QQ, QQ Zone, WeChat and WeChat Moments.
 */
package com.obnoria.doctoronline.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.common.myapplibrary.BaseDialog;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.utils.ShareUtil;

public class SharedDialg {
    public static void ShowShared(Context context, String title, String url, String content, String imageUrl) {
        // The click targets are looked up through the dialog's window. Each id must exist in the
        // shared_dialog layout, or findViewById returns null before a listener can be set.
        AlertDialog dialog = BaseDialog.creatDialog(context, R.layout.shared_dialog, Gravity.BOTTOM, R.style.dialog, false);
        Window window = dialog.getWindow();
        window.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the share call, so the sheet is closed whether or
                // not that call returns normally.
                dialog.dismiss();
                ShareUtil.ShareQQ( title, url, content, imageUrl);
            }
        });
        window.findViewById(R.id.ll_kongjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtil.ShareQZone( title, url, content, imageUrl);
            }
        });
        window.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtil.ShareWechat( title, url, content, imageUrl);
            }
        });
        window.findViewById(R.id.ll_pengyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtil.ShareWechatMoments( title, url, content, imageUrl);
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and shares nothing.
                dialog.dismiss();
            }
        });
    }
}
