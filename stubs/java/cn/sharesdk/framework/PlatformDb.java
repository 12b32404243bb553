package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;

/** Stand-in for ShareSDK's PlatformDb: the platform account kept on this device (preferences "sharesdk_<name>"). */
public class PlatformDb {
    final SharedPreferences sp;

    PlatformDb(Context context, String platformName) {
        sp = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return sp.getString("userID", null);
    }

    public String exportData() {
        return new JSONObject(map()).toString();
    }

    HashMap<String, Object> map() {
        return new HashMap<String, Object>(sp.getAll());
    }
}
