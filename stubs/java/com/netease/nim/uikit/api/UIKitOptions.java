// Stand-in for the NetEase UIKit's UIKitOptions: the chat screen's options (the bubble backgrounds are used).
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public int messageLeftBackground;
    public int messageRightBackground;
    public boolean aitEnable;
    public boolean aitTeamMember;
    public boolean disableAudioPlayedStatusIcon;
    public boolean enableTeamManagerRevokeMsg;
    public boolean shouldHandleReceipt;
}
