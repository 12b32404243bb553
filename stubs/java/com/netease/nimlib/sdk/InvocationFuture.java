// Stand-in for the NetEase IM SDK's InvocationFuture: the request already ran in this process; its
// outcome (code 200 with a result, or an error code) goes to the callback when one is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {

    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
