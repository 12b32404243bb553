// Stand-in for the NetEase UIKit's RecentCustomization: the digest shown for a recent contact.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentCustomization {
    String getDefaultDigest(RecentContact recent);
}
