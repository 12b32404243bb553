package com.mobile.auth.gatewayauth;

/** Stand-in for the Aliyun one-click login PreLoginResultListener (number pre-fetch). */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
