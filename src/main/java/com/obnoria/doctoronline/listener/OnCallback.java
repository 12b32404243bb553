/*
 * A generic single-method callback that hands one value of type T to its listener.
 */
package com.obnoria.doctoronline.listener;

public interface OnCallback<T> {

    void callback(T t);
}
