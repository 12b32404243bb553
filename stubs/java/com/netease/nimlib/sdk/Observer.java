// Stand-in for the NetEase IM SDK's Observer: the callback of the observe* registrations.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
