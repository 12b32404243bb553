/*
 * Shows the adviser-doctor offer and lets the user buy, use or start a consultation. initData
 * reads a UserHomeInfoEntity from the intent extras, loads its HTML into the WebView, and sets
 * status and the button label from askVip and askVipNum; myClick then switches on status. Buying
 * opens a payment-choice dialog and calls buyAskVip, which hands the server's order data to WeChat
 * or Alipay; using confirms in a dialog and calls useAskVip. A successful purchase or use stores
 * vip_status and posts EventBusMsg(100); a purchase then finishes the screen, while a use opens a
 * chat with askVipDoctorId.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.WebViewUtil;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.WechatEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AdviserActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btnBuy)
    Button btnBuy;

    //    顾问介绍内容
    private String askVipContent = "";
    //    顾问医生
    private String askVipDoctorId = "";
    //    顾问次数
    private int askVipNum = 0;
    //    顾问价格
    private String askVipPrice = "";
    //    1表示可直接咨询
    private int askVip = 0;

    /**
     * Set only in initData from the "data" extra; after that, only the fields copied out of it are
     * read.
     */
    private UserHomeInfoEntity homeInfoEntity = null;
    /**
     * The plain action label that the click switch compares against, kept apart from btnBuy's text
     * because the buy label also carries the price: askVipPrice "99" gives the button text
     * "立即购买\t\t￥99", while status stays "立即购买". It stays empty when no extras arrive, so a tap
     * then matches no case.
     */
    private String status = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_adviser;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);
        // Color 0 is fully transparent, so whatever is behind shows through the WebView's blank
        // areas.
        webView.setBackgroundColor(0);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Whenever a bundle exists, it must carry the "data" entry, since its getters are
            // called below without a null check; the fields are read once and never refreshed.
            homeInfoEntity = (UserHomeInfoEntity) bundle.getSerializable("data");
            askVipContent = homeInfoEntity.getAskVipContent();
            askVipDoctorId = homeInfoEntity.getAskVipDoctorId();
            askVipNum = homeInfoEntity.getAskVipNum();
            askVipPrice = homeInfoEntity.getAskVipPrice();
            askVip = homeInfoEntity.getAskVip();
            // Removes this exact inline margin declaration wherever it appears in the HTML before
            // display; the pattern has no regex special characters, so it matches literally.
            askVipContent = askVipContent.replaceAll("margin-top: 10px; margin-bottom: 10px;", "");
            WebViewUtil.InitData(webView, askVipContent);
            // askVip 1 wins regardless of the count; otherwise a positive count offers to use one
            // (askVipNum 3 gives "立即使用"), and zero offers a purchase at askVipPrice.
            if (1 == askVip) {
                status = "立即咨询";
                btnBuy.setText("立即咨询");
            } else {
                if (askVipNum > 0) {
                    status = "立即使用";
                    btnBuy.setText("立即使用");
                } else {
                    status = "立即购买";
                    btnBuy.setText("立即购买\t\t￥" + askVipPrice);
                }
            }
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btnBuy})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnBuy:
                // Without a doctor ID, none of the three actions can reach a doctor, so this check
                // runs before the status switch.
                if (TextUtils.isEmpty(askVipDoctorId)) {
                    ToastUtils.showToast("暂无指定顾问医生，请联系平台管理员添加", 100);
                } else {
                    switch (status) {
                        case "立即购买":
                            payDialog();
                            break;
                        case "立即使用":
                            useDialog();
                            break;
                        case "立即咨询":
                            // Stores the VIP flag in shared preferences before opening the chat
                            // with the adviser doctor.
                            SharedPreferencesUtils.setParam("vip_status", true);
                            SessionHelper.startP2PSession(AdviserActivity.this, askVipDoctorId);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Confirms spending one of the askVipNum remaining consultations; only the OK button calls
     * useAskVip, and cancel just closes the dialog.
     */
    private void useDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        title.setText("当前剩余咨询次数" + askVipNum + "次是否立即使用？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                useAskVip();
            }
        });
    }

    /**
     * Bottom dialog for choosing Alipay or WeChat; the two checked views are kept as a radio pair
     * by hand, each click checking one and unchecking the other. The layoutCdk section is hidden
     * for this purchase.
     */
    private void payDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_pay_server, Gravity.BOTTOM);
        final CheckedTextView btnAliPay = (CheckedTextView) dialog.findViewById(R.id.btnAliPay);
        final CheckedTextView btnWxPay = (CheckedTextView) dialog.findViewById(R.id.btnWxPay);
        TextView btnPay = (TextView) dialog.findViewById(R.id.btnPay);
        LinearLayout layoutCdk = (LinearLayout) dialog.findViewById(R.id.layoutCdk);
        layoutCdk.setVisibility(View.GONE);
        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAliPay.setChecked(true);
                btnWxPay.setChecked(false);
            }
        });
        btnWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAliPay.setChecked(false);
                btnWxPay.setChecked(true);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Any state other than Alipay checked, including neither being checked, sends "0",
                // the WeChat path; "1" selects Alipay.
                if (btnAliPay.isChecked()) {
                    buyAskVip("1");
                } else {
                    buyAskVip("0");
                }
            }
        });
    }

    /**
     * Requests an order for payWay and, on state "200", passes the returned data to the matching
     * payment SDK on the main thread. Loading stops on completion or error; an error shows no
     * message.
     */
    private void buyAskVip(final String payWay) {
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .buyAskVip(payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if ("200".equals(result.getState())) {
                            if ("0".equals(payWay)) {
                                // WeChat needs the data both as a JSON string for doPay and for
                                // its appid, so the data is serialized once and that string is
                                // also parsed into WechatEntity.
                                String jsonInfo = GsonUtil.JsonFormToBean(result.getData());
                                WechatEntity entity = GsonUtil.BeanFormToJson(jsonInfo, WechatEntity.class);
                                WXPay.getInstance(AdviserActivity.this, entity.getAppid()).doPay(jsonInfo, new WXPay.WXPayResultCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // On success, the VIP flag is stored and the event posted
                                        // before finish closes this screen; the Alipay success
                                        // handler below does the same.
                                        SharedPreferencesUtils.setParam("vip_status", true);
                                        EventBus.getDefault().post(new EventBusMsg(100));
                                        ToastUtils.showToast("购买成功", Toast.LENGTH_LONG);
                                        finish();
                                    }

                                    @Override
                                    public void onError(int error_code) {
                                        // Code 1 gets its own message about WeChat being missing
                                        // or outdated; any other code is shown as a number.
                                        switch (error_code) {
                                            case 1:
                                                ToastUtils.showToast("未安装微信或微信版本过低", 1000);
                                                break;
                                            default:
                                                ToastUtils.showToast("支付错误" + error_code, Toast.LENGTH_LONG);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtils.showToast("取消支付", Toast.LENGTH_LONG);
                                    }
                                });
                            } else {
                                // The Alipay path expects the data to already be a String; any
                                // other type fails this cast.
                                String jsonInfo = (String) result.getData();
                                Alipay.getInstance(AdviserActivity.this).doPay(jsonInfo, new Alipay.AlipayResultCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        SharedPreferencesUtils.setParam("vip_status", true);
                                        EventBus.getDefault().post(new EventBusMsg(100));
                                        ToastUtils.showToast("购买成功", Toast.LENGTH_LONG);
                                        finish();
                                    }

                                    @Override
                                    public void onDealing() {

                                    }

                                    @Override
                                    public void onError(int error_code) {
                                        ToastUtils.showToast("支付错误" + error_code, Toast.LENGTH_LONG);
                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtils.showToast("取消支付", Toast.LENGTH_LONG);
                                    }
                                });
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    /**
     * Spends one consultation; on state "200" it switches the screen to consult mode in place, so
     * a later tap on btnBuy goes straight to the chat instead of asking again.
     */
    private void useAskVip() {
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .useAskVip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if ("200".equals(result.getState())) {
                            // askVip and status change together so later clicks match initData's
                            // askVip 1 case; askVipNum is left as it was.
                            askVip = 1;
                            status = "立即咨询";
                            btnBuy.setText("立即咨询");
                            SharedPreferencesUtils.setParam("vip_status", true);
                            EventBus.getDefault().post(new EventBusMsg(100));
                            SessionHelper.startP2PSession(AdviserActivity.this, askVipDoctorId);
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
