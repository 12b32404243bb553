/*
 * When any broadcast arrives, opens OfflineActivity, but only if a non-empty "token" is saved in
 * shared preferences.
 */
package com.obnoria.doctoronline.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.doctoronline.activity.OfflineActivity;

public class OfflineReceiver extends BroadcastReceiver {

    public static final String ACTION_FLAG = "com.scys.exit";

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        if (!TextUtils.isEmpty(token)) {
            Intent intent1 = new Intent(context, OfflineActivity.class);
            // NEW_TASK is required because the activity is started from a receiver's context
            // rather than from an Activity.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
