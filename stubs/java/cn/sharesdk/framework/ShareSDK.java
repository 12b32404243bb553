package cn.sharesdk.framework;

import android.app.ActivityThread;

/** Stand-in for ShareSDK's entry class: hands out a Platform by name, bound to this app. */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(ActivityThread.currentApplication(), name);
    }
}
