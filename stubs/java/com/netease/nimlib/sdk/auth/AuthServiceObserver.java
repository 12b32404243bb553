// Stand-in for the NetEase IM SDK's AuthServiceObserver: registration of the online-status observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {

    public final ObserverList<StatusCode> onlineStatus = new ObserverList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.set(observer, register);
    }
}
