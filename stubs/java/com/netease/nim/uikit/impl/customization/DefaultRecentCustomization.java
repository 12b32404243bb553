// Stand-in for the NetEase UIKit's DefaultRecentCustomization: a digest from the last message's type.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class DefaultRecentCustomization implements RecentCustomization {

    @Override
    public String getDefaultDigest(RecentContact recent) {
        return getDigest(recent.getMsgType(), recent.getContent());
    }

    public static String getDigest(MsgTypeEnum type, String content) {
        switch (type) {
            case text:
            case tip:
                return content;
            case image:
                return "[图片]";
            case avchat:
                return "[音视频通话]";
            case robot:
                return "[机器人消息]";
            // Audio, video, location and file messages land here too; the UIKit labels each
            // separately.
            default:
                return "[自定义消息]";
        }
    }
}
