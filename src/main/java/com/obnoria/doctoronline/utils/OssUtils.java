/*
 * Uploads local files to Alibaba Cloud OSS through one lazily built client shared by all uploads.
 * Building the client makes a blocking getSTSInfo request whose response supplies the endpoint,
 * the bucket name and the first temporary credentials, and the credential provider asks getSTSInfo
 * again when the SDK wants a new token. Blocking work runs on the RxJava io scheduler and every
 * listener call is posted to the main looper. uploadMultiFile starts one independent upload per
 * path, so results need not arrive in list order.
 */
package com.obnoria.doctoronline.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.api.OssUploadInterface;
import com.obnoria.doctoronline.entity.OssKeyEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.schedulers.Schedulers;

/**
 * 阿里云OSS上传：临时授权(STS)、endpoint 和 bucket 都取自 getSTSInfo，授权过期时重新获取。
 * 回调都在主线程上执行。
 */
public class OssUtils {
    /**
     * Process-wide instance made by getInstance with the application context; the public Activity
     * constructor instead creates separate instances that build their own client.
     */
    private static OssUtils instance;
    /**
     * Handler on the main looper; every listener callback is posted through it so callers may
     * touch views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private OSS oss;
    /**
     * Set from the authorization response when the client is built; uploadFile reads it only after
     * client() returns, so each request gets it before being sent.
     */
    private String bucketName;
    /** 建客户端时取到的授权，第一次取token时直接用 */
    private OssKeyEntity firstKey;

    public static synchronized OssUtils getInstance() {
        if (instance == null) {
            instance = new OssUtils(MyApplication.getContext());
        }
        return instance;
    }

    /**
     * Keeps the activity itself as the context, unlike getInstance.
     */
    public OssUtils(Activity activity) {
        this((Context) activity);
    }

    private OssUtils(Context context) {
        this.context = context;
    }

    /** 在后台取授权并建好客户端 */
    public void initAliOss() {
        // client() blocks on a network request, so it must not run on the main thread; a failure
        // here is only printed, and the next upload tries again because oss is still null.
        Schedulers.io().scheduleDirect(() -> {
            try {
                client();
            } catch (ClientException e) {
                e.printStackTrace();
            }
        });
    }

    public void uploadFile(String filePath, OssCallbackListener<PutObjectRequest, PutObjectResult> callback) {
        // The bucket name is null at this point because it is known only once the client exists;
        // it is set on the request inside the background task. The object key is chosen once per
        // call.
        PutObjectRequest request = new PutObjectRequest(null, objectKey(filePath), filePath);
        // Progress reports the bytes sent so far, cast to int, not a percentage; totalSize is
        // dropped.
        request.setProgressCallback((req, currentSize, totalSize) -> main.post(() -> callback.onProgress((int) currentSize)));
        Schedulers.io().scheduleDirect(() -> {
            try {
                OSS client = client();
                request.setBucketName(bucketName);
                client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                        main.post(() -> callback.onSuccess(req, result));
                    }

                    @Override
                    public void onFailure(PutObjectRequest req, ClientException ce, ServiceException se) {
                        main.post(() -> callback.onFailure(req, ce, se));
                    }
                });
            } catch (ClientException e) {
                // A failure to get authorization or build the client reaches the listener as a
                // client exception with no service exception.
                main.post(() -> callback.onFailure(request, e, null));
            }
        });
    }

    /** 逐个上传，每个文件成功或失败各回调一次 */
    public void uploadMultiFile(List<String> filePaths, OssCallbackListener<PutObjectRequest, PutObjectResult> callback) {
        for (String path : filePaths) {
            uploadFile(path, callback);
        }
    }

    /**
     * Synchronized so concurrent uploads build the client only once and see the same bucketName.
     */
    private synchronized OSS client() throws ClientException {
        if (oss == null) {
            // The first STS response is used twice: its endpoint and bucket configure the client,
            // and it is kept in firstKey so the provider's first token request needs no second
            // network call.
            OssKeyEntity key = stsInfo();
            bucketName = key.getBucketName();
            firstKey = key;
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            // 15-second connect and socket timeouts, with up to two retries per request.
            conf.setMaxErrorRetry(2);
            oss = new OSSClient(context, key.getEndpoint(), new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    // firstKey is cleared after its first use, so every later token request
                    // fetches new credentials synchronously through stsInfo.
                    OssKeyEntity k = firstKey != null ? firstKey : stsInfo();
                    firstKey = null;
                    return new OSSFederationToken(k.getAccessKeyId(), k.getAccessKeySecret(),
                            k.getSecurityToken(), k.getExpiration());
                }
            }, conf);
        }
        return oss;
    }

    /** 同步请求 getSTSInfo，不能在主线程调用 */
    private OssKeyEntity stsInfo() throws ClientException {
        OssKeyEntity key;
        try {
            // Any runtime error from the blocking request, such as a network or parsing failure,
            // is wrapped in ClientException so callers handle one exception type.
            key = NetWorkManager.getInstance(context).retrofit.create(OssUploadInterface.class)
                    .getSTSInfo().blockingFirst();
        } catch (RuntimeException e) {
            throw new ClientException("获取上传授权失败", e);
        }
        // A response that arrives but carries a status other than 200 is also treated as a
        // failure.
        if (key.getStatusCode() != 200) {
            throw new ClientException("获取上传授权失败: " + key.getStatusCode());
        }
        return key;
    }

    /** 对象名: images/年月日/随机名.扩展名 */
    private static String objectKey(String filePath) {
        // Only the file name is searched for a dot, so a dot in a directory name is ignored; for
        // photo.jpg the key is images, the current day as yyyyMMdd, then 32 hex characters plus
        // .jpg, and a name with no dot gets no extension.
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return "images/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
    }
}
