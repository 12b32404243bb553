/*
 * Places a call through an intent with a tel: URI. The permission check chooses ACTION_CALL, which
 * dials at once. Without the permission it uses ACTION_DIAL, which only opens the dialer with the
 * number filled in and needs no permission.
 */
package com.common.myapplibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.common.myapplibrary.permissions.PermissionsUtil;

/**
 * 拨打电话：有 CALL_PHONE 权限时直接拨出，否则打开拨号盘。
 */
public class CallPhoneUtils {

    private final Activity activity;

    private CallPhoneUtils(Activity activity) {
        this.activity = activity;
    }

    public static CallPhoneUtils getInstent(Activity activity) {
        return new CallPhoneUtils(activity);
    }

    public void startCallPhone(String phone) {
        String action = PermissionsUtil.hasPermission(activity, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        activity.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
    }
}
