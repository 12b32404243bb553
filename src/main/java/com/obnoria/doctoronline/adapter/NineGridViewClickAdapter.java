/*
 * Thin subclass of the nine-grid library's click adapter that passes the context and image list
 * straight to the parent and adds no behavior of its own.
 */
package com.obnoria.doctoronline.adapter;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;

import java.util.List;

/**
 * 九宫格图片的适配器：点击缩略图全屏查看大图。
 */
public class NineGridViewClickAdapter extends com.lzy.ninegrid.preview.NineGridViewClickAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}
