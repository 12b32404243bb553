package com.obnoria.doctoronline.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.SystemCodeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WebViewActivity extends BaseCommonActivity {
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.layout_web)
    LinearLayout layout_web;
    private String titleName;
    /**
     * Stays null until webX5Lade runs; the lifecycle overrides check for this.
     */
    private AgentWeb mAgentWeb = null;
    /**
     * Set by a loader when it loads a real URL. It stays false for wrapped HTML, so the title from
     * the extra or 详情 is kept.
     */
    private boolean isUrl;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void addListener() {
        // This client serves only the plain WebView path; the AgentWeb path uses the webViewClient
        // field below. On an SSL error the load is cancelled instead of proceeding.
        web_view.setWebViewClient(new android.webkit.WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // HTML loaded from a string has no useful page title, so the title set in initView
                // is left in place.
                if (!isUrl){
                    return;
                }

                if (!TextUtils.isEmpty(web_view.getTitle())){
                    titleBar.setTitle(web_view.getTitle());
                }else {
                    titleBar.setTitle("详情");
                }
            }
        });
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // Without extras nothing is loaded and the title bar keeps its layout default.
        if (getIntent().getExtras() == null){

            return;
        }
        titleName = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleName)){
            titleBar.setTitle(titleName);
        }else {
            titleBar.setTitle("详情");
        }


    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() == null){
            return;
        }
        // The defaults mean an intent without content or webType still shows placeholder text on
        // the AgentWeb path. A non-empty key takes priority: with key=x and content=y, x is
        // fetched from the server and y is ignored.
        String content = getIntent().getExtras().getString("content", "这是一段关于后台来的图文详情...");
        String webType = getIntent().getExtras().getString("webType", "webX5");
        String key = getIntent().getExtras().getString("key", "");
        if (!TextUtils.isEmpty(key)){
            getSystemCode(key);
        }else if (!TextUtils.isEmpty(content)){
            if ("webX5".equals(webType)){
                // The layout's WebView is hidden so that the AgentWeb view added to layout_web is
                // the one shown. onBackPressed uses this visibility to decide which history to
                // walk.
                web_view.setVisibility(View.GONE);
                webX5Lade(content);
            }else {
                web_view.setVisibility(View.VISIBLE);
                webViewLoad(content);
            }
        }
    }

    /**
     * x5
     */
    private void webX5Lade(String content) {
        // AgentWeb creates its own WebView that fills layout_web (-1 is MATCH_PARENT in both
        // directions), shows a coloured progress indicator, and reports page loads to
        // webViewClient.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout_web,// 传入AgentWeb 的父控件
                        new LinearLayout.LayoutParams(-1, -1))// 传入AgentWeb 的父控件
                .useDefaultIndicator(Color.parseColor("#0CBBA4"))
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready().get();

        if (content.indexOf("http://") == 0 || content.indexOf("https://") == 0){
            isUrl = true;
            mAgentWeb.getUrlLoader().loadUrl(content);
        }else {
            mAgentWeb.getUrlLoader().loadDataWithBaseURL("",  getHtmlData(content), "text/html",  "UTF-8",  "");
        }

    }

    WebViewClient webViewClient = new com.just.agentweb.WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (!isUrl){
                return;
            }
            // AgentWeb can report about:blank as the title, and that is treated the same as an
            // empty title.
            if (!TextUtils.isEmpty(view.getTitle()) && !"about:blank".equals(view.getTitle())){
                titleBar.setTitle(view.getTitle());
            }else {
                titleBar.setTitle("详情");
            }
        }
    };

    /**
     * 按 key 获取后台配置的内容并加载
     */
    private void getSystemCode(String codeName){
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .getSystemCode(codeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemCodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(SystemCodeEntity value) {
                        // Only the first data entry is used, and it always goes through AgentWeb
                        // whatever webType says. An empty list loads nothing and leaves the page
                        // blank.
                        if (value.getCode() == 200){
                            if (value.getData().size() > 0){
                                web_view.setVisibility(View.GONE);
                                webX5Lade(value.getData().get(0).getCodeValue());
                            }
                        }else {
                            ToastUtils.showToast(value.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }

                });
    }

    /**
     * wabViewLoad
     */
    private void webViewLoad(String content) {
        // Scrollbars and zoom are switched off, and wide-viewport overview mode with a
        // single-column layout is switched on, so content fits the screen width. Pages are denied
        // file access.
        web_view.setScrollContainer(false);
        web_view.setScrollbarFadingEnabled(false);
        web_view.setVerticalScrollBarEnabled(false);
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置支持Javascript
        webSettings.setJavaScriptEnabled(true);//支持JS
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //禁止缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        String userAgent = web_view.getSettings().getUserAgentString();
        // Requests from this view carry the default user agent with /qssd appended, e.g.
        // "...Mobile Safari/537.36" becomes "...Mobile Safari/537.36/qssd".
        webSettings.setUserAgentString(userAgent+"/qssd");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(false);
        if (content.indexOf("http://") == 0 || content.indexOf("https://") == 0){
            isUrl = true;
            web_view.loadUrl(content);
        }else {
            web_view.loadDataWithBaseURL("",  getHtmlData(content), "text/html",  "UTF-8",  "");
        }
    }

    @OnClick({R.id.btn_title_left})
    public void OnClick(View view){
        // The title bar's left button behaves like the system back key and goes through the
        // history handling in onBackPressed.
        switch (view.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }

    }

    /**
     * 将后台传递过来的html拼接成html格式
     * @param bodyHtml
     * @return
     */
    private String getHtmlData(String bodyHtml) {
        // The viewport meta tag and image style scale images to the screen width and let long
        // words wrap. For example, getHtmlData("<p>hi</p>") returns head + "<p>hi</p>" +
        // "</body></html>".
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}</style>" +
                "</head><body style=\"margin: 0; padding: 15; word-wrap:break-word; word-break:break-all;\">";
        String foot = "</body></html>";
        return head + bodyHtml + foot;
    }

    @Override
    public void onBackPressed() {
        // The visible view decides which history to walk: the plain WebView when it is shown,
        // otherwise AgentWeb, whose back() returns true when it went back a page. The activity
        // closes only when that view cannot go back.
        if (web_view.getVisibility() == View.VISIBLE){
            if (web_view.canGoBack()) {
                web_view.goBack();
                return;
            }
        }else if (mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        // Passes the activity's pause to AgentWeb's WebView; mAgentWeb is null when the plain path
        // was used.
        if (mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // AgentWeb is told to destroy its WebView before the activity itself is torn down.
        if (mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
