/*
 * Loads images into ImageViews with Glide, from a URL or a resource id, optionally with a
 * placeholder or a circular crop. Each call first goes through with(), which drops the load for a
 * null context or for an activity that is already destroyed.
 */
package com.common.myapplibrary.imageload;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片：网络地址或本地资源，圆形图用 circleCrop。
 */
public class ImageLoadUtils {

    public static void showImageView(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(url).into(imageView);
        }
    }

    public static void showImageView(Context context, int resId, ImageView imageView) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(resId).into(imageView);
        }
    }

    /** 网络图，加载中和失败时显示 placeholder */
    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        RequestManager glide = with(context);
        if (glide != null) {
            // The same drawable serves for both the loading state and the error state.
            glide.load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
        }
    }

    public static void showImageViewCircle(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /** 页面已销毁时不再加载 */
    private static RequestManager with(Context context) {
        // Glide.with throws for a destroyed activity, so such calls return null here and the load
        // is skipped; && binds tighter than ||, so the destruction check applies only to activity
        // contexts.
        if (context == null || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }
        return Glide.with(context);
    }
}
