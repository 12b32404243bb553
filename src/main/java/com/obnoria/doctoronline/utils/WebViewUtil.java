/*
 * Prepares a WebView for HTML fragments. initView enables JavaScript, DOM storage and
 * wide-viewport scaling and sends link taps to a listener. InitData wraps a fragment in a page
 * whose CSS limits images and videos to the view width.
 */
package com.obnoria.doctoronline.utils;

import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示接口返回的富文本(html片段)的WebView：图片按屏宽缩放，点击的链接交给回调。
 */
public class WebViewUtil {

    public static void initView(WebView webView, final WebViewCallBackLisener lisener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // With no listener the WebView navigates to the link itself; with one, the
                // listener receives the URL and the WebView stays on the current page.
                if (lisener == null) {
                    return false;
                }
                lisener.callBack(request.getUrl().toString());
                return true;
            }
        });
    }

    /** 显示html片段 */
    public static void InitData(WebView webView, String content) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img,video{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
        // With a null base URL, relative links and images in the fragment have no origin to
        // resolve against; null content produces an empty body.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public interface WebViewCallBackLisener {
        void callBack(String url);
    }
}
