/*
 * Base for the one-tap-login auth page UI: init picks a subclass by type, and each subclass
 * registers its page with mAuthHelper in configAuthPage. The base class shares the activity and
 * helper fields, and it has two helpers: updateScreenSize, which records the screen size in dp for
 * the current orientation, and initSwitchView, which builds a centered text link.
 */
package com.obnoria.doctoronline.conf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页的UI配置基类：子类在configAuthPage里向mAuthHelper注册自己的页面。
 */
public abstract class BaseUIConfig {
    /** init的type：底部弹窗 */
    public static final int DIALOG_BOTTOM = 4;
    public Activity mActivity;
    public PhoneNumberAuthHelper mAuthHelper;
    /**
     * Filled only by updateScreenSize; both values stay 0 until it is called.
     */
    public float mScreenWidthDp;
    public float mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /** DIALOG_BOTTOM 为底部弹窗，其余为自定义布局的全屏页 */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        // Only DIALOG_BOTTOM picks the bottom dialog; every other type value falls through to
        // CustomXmlConfig.
        return type == DIALOG_BOTTOM ? new DialogBottomConfig(activity, authHelper)
                : new CustomXmlConfig(activity, authHelper);
    }

    public abstract void configAuthPage();

    /** 按屏幕方向更新屏幕宽高(dp) */
    protected void updateScreenSize(int screenOrientation) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp; e.g. 1080 px at density 3 is 360 dp.
        float w = dm.widthPixels / dm.density;
        float h = dm.heightPixels / dm.density;
        // && binds tighter than ||, so BEHIND counts as landscape only when the current width
        // exceeds the height. Every other orientation value is treated as portrait.
        boolean land = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND && w > h;
        // The larger side becomes the width in landscape and the height in portrait, whatever the
        // display reports right now.
        mScreenWidthDp = land ? Math.max(w, h) : Math.min(w, h);
        mScreenHeightDp = land ? Math.min(w, h) : Math.max(w, h);
    }

    /** “切换到其他方式”链接，水平居中，距顶部marginTop(dp) */
    protected View initSwitchView(int marginTop) {
        TextView switchTV = new TextView(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Converts marginTop from dp to pixels with the activity's display metrics.
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop,
                mActivity.getResources().getDisplayMetrics());
        switchTV.setText("切换到其他方式");
        switchTV.setTextColor(Color.parseColor("#666666"));
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        switchTV.setLayoutParams(lp);
        return switchTV;
    }
}
