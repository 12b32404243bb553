package com.iflytek.cloud;

/** Stand-in for iFlytek's InitListener: told when the recognizer is ready (code 0). */
public interface InitListener {
    void onInit(int code);
}
