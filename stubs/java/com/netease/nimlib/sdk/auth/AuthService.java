// Stand-in for the NetEase IM SDK's AuthService: login and logout kept in this process. Any non-empty
// account and token log in (the app's server hands them out); the state goes to the online-status observers.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {

    private String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            setStatus(null, StatusCode.PWD_ERROR);
            return new InvocationFuture<>(302, null);
        }
        setStatus(null, StatusCode.LOGINING);
        setStatus(info.getAccount(), StatusCode.LOGINED);
        return new InvocationFuture<>(200, info);
    }

    public void logout() {
        if (account != null) {
            setStatus(null, StatusCode.UNLOGIN);
        }
    }

    public String getCurrentAccount() {
        return account;
    }

    private void setStatus(String account, StatusCode code) {
        this.account = account;
        NIMClient.getService(AuthServiceObserver.class).onlineStatus.fire(code);
    }
}
