// Stand-in for the NetEase IM SDK's StatusCode: the login state told to the online-status observers.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1), LOGINING(4), LOGINED(6), PWD_ERROR(11);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True when the SDK gives up logging in by itself: the credentials were refused. */
    public boolean wontAutoLoginForever() {
        return this == PWD_ERROR;
    }
}
