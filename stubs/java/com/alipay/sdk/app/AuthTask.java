// Stand-in for the Alipay SDK's AuthTask (Alipay sign-in, a service not rebuilt here; it takes the place
// of the served SDK's class of the same name, which would open the Alipay app or its web page). It
// answers at once as the Alipay user of this device: a fixed local identity made from ANDROID_ID.
package com.alipay.sdk.app;

import android.app.Activity;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes(("alipay" + device).getBytes()).toString().replace("-", "");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&app_id=local&auth_code=" + id + "&user_id=" + id);
        result.put("memo", "");
        return result;
    }
}
