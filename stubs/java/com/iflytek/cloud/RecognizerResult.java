package com.iflytek.cloud;

/** Stand-in for iFlytek's RecognizerResult: the recognised text in the requested result_type. */
public class RecognizerResult {
    private final String result;

    public RecognizerResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
