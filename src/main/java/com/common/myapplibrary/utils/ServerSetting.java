package com.common.myapplibrary.utils;

/**
 * 本机联调的唯一设置: 系统属性 doctoronline.server (如 http://127.0.0.1:8080) 把代码里写的各服务器地址
 * (接口、图片、升级检查) 指到这台机器上; 未设置时地址不变。
 */
public class ServerSetting {

    public static String reach(String url) {
        String server = System.getProperty("doctoronline.server");
        if (server == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server);
    }
}
