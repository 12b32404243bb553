package com.obnoria.doctoronline.v4.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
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
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserMsgInterface;
import com.obnoria.doctoronline.v4.v4entity.SysMsginfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SysMsginfoActivity extends BaseCommonActivity {
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.layout_web)
    LinearLayout layout_web;

    /**
     * Set only in webX5Lade after a successful response.
     */
    private AgentWeb mAgentWeb = null;
    private String titleName;
    /**
     * Handed to AgentWeb when it is built; it only defers to the default behavior.
     */
    WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Without extras the method returns early, so no title is set and no request is made.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null){
            return;
        }
        // A missing "title" reads as "", which leads to the default title "详情".
        titleName = bundle.getString("title","");
        if (!TextUtils.isEmpty(titleName)) {
            titleBar.setTitle(titleName);
        } else {
            titleBar.setTitle("详情");
        }
        // A missing id defaults to "" and is still sent to the server.
        String id = bundle.getString("id","");
        getSystemMsgInfo(id);
    }

    @Override
    protected void addListener() {

        // This client belongs to the layout's web_view, not to the AgentWeb instance, which gets
        // webViewClient instead.
        web_view.setWebViewClient(new android.webkit.WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
    private void webX5Lade(String url){
        // Each call builds a new AgentWeb and attaches its view to layout_web with -1, -1, which
        // is MATCH_PARENT on both axes.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(layout_web, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(Color.parseColor("#0CBBA4")).setWebViewClient(webViewClient).createAgentWeb().ready().get();
        if (url.indexOf("http://")==0||url.indexOf("https://")==0){
            mAgentWeb.getUrlLoader().loadUrl(url);//设置加载的地址
        }else {
            mAgentWeb.getUrlLoader().loadDataWithBaseURL("", getHtmlData(url),"text/html", "UTF-8", "");

        }
    }
    private void getSystemMsgInfo(String msgId) {
        // The API interface is created from the shared Retrofit instance on every call.
        V4UserMsgInterface userMsgInterface = NetWorkManager.getInstance(this).retrofit.create(V4UserMsgInterface.class);

        userMsgInterface.getSysmsgInfo(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SysMsginfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before the request goes out, so the loading indicator
                        // covers the whole request; onError or onComplete hides it again.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SysMsginfoEntity> value) {
                        // The state is compared as the string "200"; any other state shows the
                        // server's msg in a toast and leaves the page empty.
                        if ("200".equals(value.getState())){
                            // Hiding web_view switches onBackPressed over to the AgentWeb branch.
                            web_view.setVisibility(View.GONE);
                            webX5Lade(value.getData().getContent());
                        }else {
                            ToastUtils.showToast(value.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // Every error the stream delivers shows the same generic toast.
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void webViewLoad(String url){
        web_view.setScrollContainer(false);
        web_view.setScrollbarFadingEnabled(false);
        web_view.setVerticalScrollBarEnabled(false);
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认加载编码集
        webSettings.setJavaScriptEnabled(true);//设置支持JavaScript
        webSettings.setUseWideViewPort(true);//设置WebView适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);//设置WebView适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置排版
        webSettings.setBuiltInZoomControls(false);//设置支持缩放按钮
        webSettings.setSupportZoom(false);//设置支持双指缩放
        webSettings.setUserAgentString(webSettings.getUserAgentString()+"/qssd");//设置userAgent

        webSettings.setDomStorageEnabled(true);//启用DOM storage的Javascript API
        webSettings.setAllowFileAccessFromFileURLs(true);//允许脚本（JavaScript）通过URL方案访问其他来源的内容
        webSettings.setAppCacheEnabled(false);//设置应用缓存，控制H5缓存
        if (url.indexOf("http://")==0||url.indexOf("https://")==0){
            web_view.loadUrl(url);//设置加载的地址
        }else {
            web_view.loadDataWithBaseURL("", getHtmlData(url),"text/html", "UTF-8", "");
        }
    }
    @Override
    protected int findViewByLayout() {
        // This layout must provide the web_view, titleBar, layout_web and btn_title_left ids that
        // the binding looks up.
        return R.layout.activity_web_view;
    }

    @OnClick({R.id.btn_title_left})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                // Going through onBackPressed lets web history be popped before the activity
                // closes.
                onBackPressed();
                break;
        }
    }

    /**
     * Wraps a fragment in a page with the viewport fixed to the device width and zoom off, images
     * stretched to full width, and long words broken so text wraps instead of scrolling sideways.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head>";

        return head + "<body style=\"margin: 0; padding: 15; word-wrap:break-word; word-break:break-all;\">" + bodyHTML + "</body></html>";
    }

    @Override
    public void onBackPressed() {
        // While web_view is visible, back steps through its history. Once it is hidden after a
        // successful load, AgentWeb's back() gets the press, and a true result consumes it;
        // otherwise the activity closes.
        if (web_view.getVisibility() ==View.VISIBLE){
            // 检查网页能否后退
            if (web_view.canGoBack()) {
                // 后退网页
                web_view.goBack();
                return;
            }
        }else if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }
        // 退出当前Activity
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // AgentWeb is paused before the activity's own onPause runs.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause(); // 暂停
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume(); // 恢复
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // AgentWeb tears down its web view before the activity finishes its own destruction.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
