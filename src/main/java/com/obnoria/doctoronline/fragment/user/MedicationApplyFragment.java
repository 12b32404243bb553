/*
 * Shows a purchasable medication service. On data load it fetches the service details once. It
 * then fills an optional video player, an HTML description in the WebView, and a price with an
 * apply button that is hidden when the service is already bought. Tapping the button opens a
 * bottom dialog that picks Alipay or WeChat Pay and calls buyVipService, which posts the purchase
 * with the drugId saved from the details reply and, unless the server reports nothing to pay,
 * hands the returned order string to the matching payment SDK. Video playback follows fragment
 * visibility and the lifecycle through onPause, onResume and onDestroy.
 */
package com.obnoria.doctoronline.fragment.user;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.DrugApiEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.WechatEntity;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.utils.WebViewUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MedicationApplyFragment extends BaseFrament implements WebViewUtil.WebViewCallBackLisener {
    @BindView(R.id.videoPlayer)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.layout_web)
    LinearLayout layoutWeb;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.btnApply)
    LinearLayout btnApply;
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;

    /**
     * Created in initVideo and released in onDestroy; the null check there covers a destroy that
     * happens before initVideo ran.
     */
    private OrientationUtils orientationUtils = null;
    /**
     * Set only by a successful details response; buyVipService sends it with the purchase, so it
     * stays null until getDetails has succeeded.
     */
    private String drugId;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_user_medicationapply;
    }

    @Override
    protected void initView() {
        // initVideo sets up the player's controls before any URL is given, and
        // WebViewUtil.initView prepares the WebView with this fragment registered as its callback
        // listener.
        initVideo();
        WebViewUtil.initView(webView, this);
    }

    @Override
    protected void initData() {
        getDetails();
    }

    /**
     * Fetches the service details on the io scheduler and applies them on the main thread. The
     * loading indicator starts on subscribe and stops in onError or onComplete, so a non-200 reply
     * still ends it through onComplete after its toast.
     */
    private void getDetails() {
        UserHomeInterface drugApi = NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class);
        drugApi.drugApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DrugApiEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DrugApiEntity> baseEntity) {
                        // State is compared as the string "200"; any other state only shows the
                        // server message and leaves the views untouched.
                        if (baseEntity.getState().equals("200")) {
                            drugId = baseEntity.getData().getId();
                            // A null or empty video URL hides the player instead of configuring
                            // it.
                            if (TextUtils.isEmpty(baseEntity.getData().getVideo())) {
                                videoPlayer.setVisibility(View.GONE);
                            } else {
                                videoPlayer.setVisibility(View.VISIBLE);
                                videoPlay(baseEntity.getData().getVideo());
                            }
                            WebViewUtil.InitData(webView, baseEntity.getData().getDetail());
                            // For an already bought service the apply button is hidden and the
                            // price text is left unchanged.
                            if (baseEntity.getData().isBuy()) {
                                btnApply.setVisibility(View.GONE);
                            } else {
                                btnApply.setVisibility(View.VISIBLE);
                                // nowPrice is parsed as a float and shown with two decimals, so
                                // "12.5" becomes ￥12.50; Float.valueOf throws
                                // NumberFormatException on a value it cannot parse.
                                tvPrice.setText("￥" + String.format("%.2f", Float.valueOf(baseEntity.getData().getNowPrice())));
                            }
                        } else {
                            ToastUtils.showToast(baseEntity.getMsg(), 1);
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
     * Hides the title and back button, sets the fullscreen toggle icons, and binds
     * OrientationUtils to this player. The fullscreen button opens the player in window fullscreen
     * on the host activity.
     */
    private void initVideo() {
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        videoPlayer.setEnlargeImageRes(R.drawable.icon_enlarge);
        videoPlayer.setShrinkImageRes(R.drawable.icon_shrink);
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(getActivity(), false, true);
            }
        });
    }

    private void videoPlay(String url) {
        // Applies the builder's options to videoPlayer through build; nothing here starts
        // playback.
        new GSYVideoOptionBuilder()
                .setUrl(url)
                .setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoPlayer);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Routes visibility to the lifecycle overrides below, so the video pauses when the
        // fragment is hidden and resumes when it is shown again.
        if (!isVisible) {
            onPause();
        } else {
            onResume();
        }
    }

    private void webX5Lade(String name) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        AgentWeb agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(layoutWeb, layoutParams) //传入AgentWeb的父控件
                .useDefaultIndicator(Color.parseColor("#0CBBA4"))// 使用默认进度条
                .createAgentWeb()
                .ready()
                .get();
        if (name.indexOf("http://") == 0 || name.indexOf("https://") == 0) {
            agentWeb.getUrlLoader().loadUrl(name);
        } else {
            String html = name;
            agentWeb.getUrlLoader().loadDataWithBaseURL("", getHtmlData(html), "text/html", "UTF-8", "");
        }
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head>";
        return head + "<body style=\"margin: 0; padding: 15; word-wrap:break-word; word-break:break-all;\">" + bodyHTML + "</body></html>";
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void callBack(String url) {

    }

    /**
     * Bound to the apply button by the generated view binding, which debounces the clicks before
     * they reach this method.
     */
    @OnClick({R.id.btnApply})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnApply:
                payDialog();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the videos held by the static GSYVideoManager, not only this fragment's player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Builds the bottom payment dialog from dialog_pay_server. The two CheckedTextViews act as a
     * radio pair: each click checks one option and unchecks the other.
     */
    private void payDialog() {
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_pay_server, Gravity.BOTTOM);
        CheckedTextView btnAliPay = (CheckedTextView) dialog.findViewById(R.id.btnAliPay);
        CheckedTextView btnWxPay = (CheckedTextView) dialog.findViewById(R.id.btnWxPay);
        TextView btnPay = (TextView) dialog.findViewById(R.id.btnPay);
        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAliPay.setChecked(true);
                btnWxPay.setChecked(false);
            }
        });
        btnWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAliPay.setChecked(false);
                btnWxPay.setChecked(true);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only a checked Alipay option sends "1". Otherwise the type is "0" and the WeChat
                // branch of buyVipService handles it, and this includes the case where neither
                // option was checked.
                if (btnAliPay.isChecked()) {
                    buyVipService("1");

                } else {
                    buyVipService("0");
                }
            }
        });
    }

    /**
     * Posts the purchase for drugId with the given pay type and routes the reply by that type: "0"
     * goes to WXPay and anything else to Alipay. In both branches a data value of "0" is treated
     * as a completed purchase, which hides the apply button without starting an SDK payment.
     */
    private void buyVipService(String payType) {
        UserHomeInterface agencyHomeApi = NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class);
        agencyHomeApi.drugServiceBuy(payType, drugId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> baseEntity) {
                        if (baseEntity.getState().equals("200")) {
                            if (payType.equals("0")) {
                                //微信支付
                                String wechatPayEntity = GsonUtil.JsonFormToBean(baseEntity.getData());
                                if ("0".equals(wechatPayEntity)) {
                                    btnApply.setVisibility(View.GONE);
                                    ToastUtils.showToast("购买成功", 1);
                                } else {
                                    // The string from GsonUtil.JsonFormToBean is parsed into
                                    // WechatEntity only to read the appid that WXPay.getInstance
                                    // needs, and the whole string is then passed to doPay.
                                    WechatEntity wechat = GsonUtil.BeanFormToJson(wechatPayEntity, WechatEntity.class);
                                    WXPay.getInstance(getActivity(), wechat.getAppid())
                                            .doPay(wechatPayEntity, new WXPay.WXPayResultCallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    // Only this WeChat success path posts
                                                    // EventBusMsg(100) on the default EventBus; the
                                                    // Alipay success path below hides the button and
                                                    // shows a toast without posting.
                                                    EventBus.getDefault().post(new EventBusMsg(100));
                                                    ToastUtils.showToast("购买成功", 1);
                                                    btnApply.setVisibility(View.GONE);

                                                }

                                                @Override
                                                public void onError(int error_code) {
                                                    // Error code 1 gets its own message. Other codes are
                                                    // shown with the number appended.
                                                    if (error_code == 1) {
                                                        ToastUtils.showToast("未安装微信或微信版本过低", 1000);
                                                    } else {
                                                        ToastUtils.showToast("支付错误" + error_code, 1);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    ToastUtils.showToast("取消支付", 1);

                                                }
                                            });
                                }

                            } else {
                                //支付宝
                                String aliPayEntity = (String) baseEntity.getData();
                                // In this branch the data is cast straight to String, so the reply
                                // data must already be a string or the cast throws
                                // ClassCastException.
                                if ("0".equals(aliPayEntity)) {
                                    btnApply.setVisibility(View.GONE);
                                    ToastUtils.showToast("购买成功", 1);
                                } else {
                                    // The order string goes to Alipay.doPay. Success hides the
                                    // apply button, while errors and cancellation only show a
                                    // toast.
                                    Alipay.getInstance(getActivity())
                                            .doPay(aliPayEntity, new Alipay.AlipayResultCallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    btnApply.setVisibility(View.GONE);
                                                    ToastUtils.showToast("购买成功", 1);
                                                }

                                                @Override
                                                public void onDealing() {

                                                }

                                                @Override
                                                public void onError(int error_code) {
                                                    ToastUtils.showToast("支付错误" + error_code, 1);
                                                }

                                                @Override
                                                public void onCancel() {
                                                    ToastUtils.showToast("取消支付", 1);
                                                }
                                            });
                                }
                            }

                        } else {
                            // A non-200 state shows the server message, and loading still ends in
                            // onComplete.
                            ToastUtils.showToast(baseEntity.getMsg(), 1);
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

}
