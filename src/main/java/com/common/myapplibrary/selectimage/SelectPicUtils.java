/*
 * Builds GalleryPick configurations for the activity passed to getInstance. initSelectPic only
 * returns a config for the caller to open. openSingleSelectPic uses it with a limit of one, adds
 * the optional crop and opens the picker on that activity itself.
 */
package com.common.myapplibrary.selectimage;

import android.app.Activity;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图（GalleryPick）。
 */
public class SelectPicUtils {

    private final Activity activity;

    private SelectPicUtils(Activity activity) {
        this.activity = activity;
    }

    public static SelectPicUtils getInstance(Activity activity) {
        return new SelectPicUtils(activity);
    }

    /** 选图配置：已选图片 pathList，最多 maxSize 张（大于 1 为多选），由调用方打开 */
    public GalleryConfig initSelectPic(List<String> pathList, int maxSize, IHandlerCallBack callBack) {
        return new GalleryConfig.Builder()
                .iHandlerCallBack(callBack)
                .pathList(pathList)
                .multiSelect(maxSize > 1, maxSize)
                .build();
    }

    /** 打开相册选一张图，isCrop 为 true 时裁成 1:1 */
    public void openSingleSelectPic(boolean isCrop, IHandlerCallBack callBack) {
        // An empty list means no picture starts out selected.
        GalleryConfig config = initSelectPic(new ArrayList<String>(), 1, callBack);
        config.getBuilder().crop(isCrop, 1, 1, 500, 500).build();
        GalleryPick.getInstance().setGalleryConfig(config).open(activity);
    }
}
