// Stand-in for the NetEase IM SDK's TeamMessageNotifyTypeEnum: a member's message alert setting for a team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Mute
}
