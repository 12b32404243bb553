// Stand-in for GSYVideoPlayer's VideoAllCallBack: the app only clears it, and the stand-in player,
// which decodes no video, has no playback events to report.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
