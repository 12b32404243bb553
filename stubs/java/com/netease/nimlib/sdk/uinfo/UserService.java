// Stand-in for the NetEase IM SDK's UserService: the IM user data of this process. The app's server
// writes it (as it does through the IM server API) with updateUinfo when it makes or changes an account.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {

    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** Null when nothing is known of the account. */
    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    public void updateUinfo(String account, String name, String extension) {
        users.put(account, new NimUserInfo(name, extension));
    }
}
