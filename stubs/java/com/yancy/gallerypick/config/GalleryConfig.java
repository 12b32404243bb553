// Stand-in for GalleryPick's GalleryConfig: callback, files already chosen, single or multiple
// choice (up to maxSize, 9 by default) and crop (aspect ratio and output size). getBuilder()
// returns the builder that made it, so later builder calls change this config.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    IHandlerCallBack callBack;
    List<String> pathList = new ArrayList<>();
    boolean multiSelect, crop;
    int maxSize = 9, outputX = 500, outputY = 500;
    float aspectX = 1, aspectY = 1;
    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig(this);

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            config.callBack = callBack;
            return this;
        }

        public Builder pathList(List<String> paths) {
            config.pathList = paths;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.maxSize = maxSize;
            return multiSelect(multiSelect);
        }

        public Builder crop(boolean crop, float aspectX, float aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            config.crop = crop;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
