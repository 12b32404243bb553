// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a black box with a back button and title on
// top, a play/pause button in the middle and a fullscreen button at the bottom right. It decodes no
// video; it keeps the url and tracks the state (normal, playing, paused) that the play button,
// startPlayLogic, onVideoPause/onVideoResume and GSYVideoManager.releaseAllVideos change.
// startWindowFullscreen moves it over the whole activity (landscape when locked) and back.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0, PLAYING = 1, PAUSED = 2;
    private final ImageView back, start, fullscreen;
    private final TextView title;
    private int state = NORMAL;
    private String url;
    private boolean lockLand;
    private int enlargeRes = android.R.drawable.ic_menu_zoom, shrinkRes = android.R.drawable.ic_menu_close_clear_cancel;
    /** where the player sat before going fullscreen; null when not fullscreen */
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(v -> {
            if (oldParent != null) startWindowFullscreen(getContext(), false, true);
        });
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        top.addView(back);
        top.addView(title);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        start = new ImageView(context);
        start.setOnClickListener(v -> {
            if (state == NORMAL) startPlayLogic();
            else if (state == PLAYING) onVideoPause();
            else onVideoResume();
        });
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(enlargeRes);
        addView(fullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setState(NORMAL);
    }

    private void setState(int s) {
        state = s;
        start.setImageResource(s == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        start.setContentDescription(s == PLAYING ? "playing" : s == PAUSED ? "paused" : "normal");
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    public void setEnlargeImageRes(int res) {
        enlargeRes = res;
        if (oldParent == null) fullscreen.setImageResource(res);
    }

    public void setShrinkImageRes(int res) {
        shrinkRes = res;
        if (oldParent != null) fullscreen.setImageResource(res);
    }

    public void setUp(String url, boolean lockLand) {
        this.url = url;
        this.lockLand = lockLand;
        setState(NORMAL);
    }

    /** Without real playback there are no events to report. */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    /**
     * The library's player opens and decodes the url here; this stub only marks itself current and
     * shows the pause icon, and does nothing at all while no url has been set.
     */
    public void startPlayLogic() {
        if (url == null) return;
        GSYVideoManager.setCurrent(this);
        setState(PLAYING);
    }

    public void onVideoPause() {
        if (state == PLAYING) setState(PAUSED);
    }

    public void onVideoResume() {
        if (state == PAUSED) setState(PLAYING);
    }

    /** Called by GSYVideoManager.releaseAllVideos. */
    public void release() {
        setState(NORMAL);
    }

    /** Enters fullscreen, or leaves it when already there; statusBar hides the status bar meanwhile. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        boolean enter = oldParent == null;
        if (enter) {
            oldParent = (ViewGroup) getParent();
            oldIndex = oldParent.indexOfChild(this);
            oldParams = getLayoutParams();
            oldParent.removeView(this);
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            content.removeView(this);
            oldParent.addView(this, oldIndex, oldParams);
            oldParent = null;
        }
        fullscreen.setImageResource(enter ? shrinkRes : enlargeRes);
        if (statusBar) {
            if (enter) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (lockLand) activity.setRequestedOrientation(enter ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
