package com.unisound.client;

/** Stand-in for Unisound's SpeechUnderstanderListener: results (type 1201 = recognition JSON), events and errors. */
public interface SpeechUnderstanderListener {
    void onResult(int type, String json);

    void onEvent(int type, int timestamp);

    void onError(int type, String errorMSG);
}
