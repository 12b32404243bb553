/*
 * Adds an onProgress method to the OSS completion callback, so that one listener can follow an OSS
 * request from progress updates through to success or failure.
 */
package com.obnoria.doctoronline.listener;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

public interface OssCallbackListener<T1 extends OSSRequest, T2 extends OSSResult> extends OSSCompletedCallback<T1, T2> {

    void onProgress(int size);
}
