/*
 * Sets up the process at startup. It keeps the application context for static access, initializes
 * the shared preferences helper before anything else uses it, starts push and session support, and
 * registers a Glide loader so that image URLs given as strings go through the same ServerSetting
 * address rewrite as the other network calls.
 */
package com.obnoria.doctoronline;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.common.myapplibrary.utils.ServerSetting;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.doctoronline.nimkit.SessionHelper;

import java.io.InputStream;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    private static Context context;
    /**
     * 上次获取验证码的时间, 验证码倒计时总长
     */
    public static long codeSentAt;
    /**
     * The countdown length is in milliseconds, so this is 60 seconds.
     */
    public static long codeCountdown = 60 * 1000;
    /**
     * 调试模式: 获取验证码后直接填写
     */
    public static boolean isDebug = true;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // This must come before any code that calls SharedPreferencesUtils.app(), such as
        // ToastUtils.
        SharedPreferencesUtils.init(this);
        JPushInterface.init(this);
        SessionHelper.init();
        // 图片地址同样按 ServerSetting 指向
        Glide.get(this).getRegistry().prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                final ModelLoader<GlideUrl, InputStream> http = factory.build(GlideUrl.class, InputStream.class);
                return new ModelLoader<String, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull String url, int width, int height, @NonNull Options options) {
                        // The URL is rewritten and then wrapped in a GlideUrl, and Glide's own
                        // HTTP loader built from the factory does the actual fetch.
                        return http.buildLoadData(new GlideUrl(ServerSetting.reach(url)), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull String url) {
                        // Only strings starting with "http" are handled here; file paths and other
                        // strings fall through to the default loaders.
                        return url.startsWith("http");
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
