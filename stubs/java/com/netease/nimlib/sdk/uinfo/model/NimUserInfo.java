// Stand-in for the NetEase IM SDK's NimUserInfo: an IM account's name and extension (JSON text).
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {

    private final String name;
    private final String extension;

    public NimUserInfo(String name, String extension) {
        this.name = name;
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }
}
