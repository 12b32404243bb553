/*
 * Loads an HTML fragment into a WebView with JavaScript enabled. A viewport tag and a style rule
 * are put in front of the fragment so images scale down to the screen width, and null is treated
 * as empty.
 */
package com.common.myapplibrary.utils;

import android.webkit.WebView;

/**
 * 在 WebView 中显示 HTML 片段，图片宽度不超过屏幕。
 */
public class WebViewUtil {

    public static void InitData(WebView webView, String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        String head = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>img{max-width:100%;height:auto}</style>";
        // With a null base URL, relative links and image paths in the fragment have no base to
        // resolve against.
        webView.loadDataWithBaseURL(null, head + (html == null ? "" : html), "text/html", "utf-8", null);
    }
}
