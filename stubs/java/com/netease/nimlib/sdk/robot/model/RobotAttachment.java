// Stand-in for the NetEase IM SDK's RobotAttachment: a robot message, sent by the robot or to it.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class RobotAttachment implements MsgAttachment {

    private boolean robotSend;

    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"robotSend\":" + robotSend + "}";
    }
}
