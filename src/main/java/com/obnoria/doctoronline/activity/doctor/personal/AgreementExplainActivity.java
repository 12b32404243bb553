package com.obnoria.doctoronline.activity.doctor.personal;

import android.webkit.WebView;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.SystemCodeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 医生入驻协议：内容取后台配置 doctorAgreement（图文或网址）
 */
public class AgreementExplainActivity extends BaseCommonActivity {

    private WebView webView;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_agreement_explain;
    }

    @Override
    protected void initView() {
        setImmerseLayout(((BaseTitleBar) findViewById(R.id.titleBar)).layout_title, true);
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .getSystemCode("doctorAgreement")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemCodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(SystemCodeEntity value) {
                        // This response carries a numeric code, so success is checked as the int
                        // 200, unlike the string state checked on HttpResult replies elsewhere.
                        if (value.getCode() != 200) {
                            ToastUtils.showToast(value.getMsg(), 1);
                            return;
                        }
                        // An empty entry list leaves the WebView blank with no message; the
                        // loading dialog still closes in onComplete.
                        if (value.getData() == null || value.getData().isEmpty()) return;
                        String content = value.getData().get(0).getCodeValue();
                        if (content.startsWith("http://") || content.startsWith("https://")) {
                            webView.loadUrl(content);
                        } else {
                            // With a null base URL the markup is shown as standalone content, so
                            // relative links and images in it have no page address to resolve
                            // against.
                            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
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

    @Override
    protected void addListener() {
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
    }
}
