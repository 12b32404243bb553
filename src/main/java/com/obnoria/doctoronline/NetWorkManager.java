/*
 * Holds one shared Retrofit client whose base address comes from the stored "url" preference after
 * passing through ServerSetting.reach. getInstance rebuilds the client only when no instance
 * exists or a non-empty address differs from the current one, so callers can fetch it on every
 * request. Responses are parsed with Gson and returned as RxJava 2 observables.
 */
package com.obnoria.doctoronline;

import android.content.Context;

import com.common.myapplibrary.utils.ServerSetting;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求: 基础地址取自偏好 "url" (启动页写入), 每个请求带上登录 token
 */
public class NetWorkManager {

    private static NetWorkManager instance;
    private final String url;
    public Retrofit retrofit;

    private NetWorkManager(String url) {
        this.url = url;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The token is read from preferences on each request, not when the client is
                    // built, so a login or logout takes effect without rebuilding the client.
                    Request request = chain.request().newBuilder()
                            .header("token", (String) SharedPreferencesUtils.getParam("token", ""))
                            .build();
                    return chain.proceed(request);
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized NetWorkManager getInstance(Context context) {
        String url = ServerSetting.reach((String) SharedPreferencesUtils.getParam("url", ""));
        // 偏好被清空后 (下线、未完善资料就退出) 沿用已有地址
        if (instance == null || !url.isEmpty() && !instance.url.equals(url)) {
            instance = new NetWorkManager(url);
        }
        return instance;
    }
}
