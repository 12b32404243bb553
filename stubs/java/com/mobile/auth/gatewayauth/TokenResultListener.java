package com.mobile.auth.gatewayauth;

/** Stand-in for the Aliyun one-click login TokenResultListener; both get a TokenRet JSON. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
