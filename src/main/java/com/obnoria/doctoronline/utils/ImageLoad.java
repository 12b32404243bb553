/*
 * Loads an image from a URL into an ImageView through Glide, tied to the given context.
 */
package com.obnoria.doctoronline.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载网络图片
 */
public class ImageLoad {

    public static void showImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
