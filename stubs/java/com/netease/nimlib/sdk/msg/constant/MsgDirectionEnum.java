// Stand-in for the NetEase IM SDK's MsgDirectionEnum: sent by the account logged in, or received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
