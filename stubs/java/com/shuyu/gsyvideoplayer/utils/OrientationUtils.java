// Stand-in for GSYVideoPlayer's OrientationUtils: reports the orientation the activity was put in
// (the player turns it to landscape for fullscreen). It follows no sensor: the app always turns
// automatic rotation off, so there is no listener to release.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public int getScreenType() {
        return activity.getRequestedOrientation();
    }

    public void releaseListener() {
    }
}
