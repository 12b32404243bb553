/*
 * Collects a withdrawal request (amount, payout method, bank name, account and payee name) and
 * posts it to the server. initData reads the available balance from the "money" extra and wires a
 * popup whose integer choice 1, 2 or 3 sets the method label in tvType and shows or hides the bank
 * fields. postWithdrawal later reads that label back to work out the type code it sends, so the
 * label text is the only record of the chosen method. A failed check stops with a toast, while a
 * response with state "200" sets result code 101 and closes the screen.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.listener.OnCallback;
import com.obnoria.doctoronline.popup.PopupWithdrawalType;
import com.obnoria.doctoronline.utils.NumUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class WithdrawalActivity extends BaseCommonActivity {
    @BindView(R.id.editPrice)
    EditText editPrice;
    @BindView(R.id.linPlatform)
    LinearLayout linPlatform;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.editBankName)
    EditText editBankName;
    @BindView(R.id.editCardNo)
    EditText editCardNo;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.linBank)
    LinearLayout linBank;

    /**
     * Built in initData and shown from onClick, so it must exist before linPlatform can be tapped.
     */
    private PopupWithdrawalType popupWithdrawalType;

    /**
     * Balance kept as text and parsed as a float only when checking the amount; it stays "0" when
     * the activity starts without extras.
     */
    private String totalMoney = "0";

    @Override
    protected void initView() {
        setImmerseLayout(true, ContextCompat.getColor(this, R.color.white));
    }


    @Override
    protected void initData() {
        // getExtras is null when no bundle was passed; totalMoney then stays "0", so every
        // positive amount fails the balance check.
        if (getIntent().getExtras() != null) {
            totalMoney = getIntent().getExtras().getString("money", "0");
        }

        //popwindow - 选择提现方式
        popupWithdrawalType = new PopupWithdrawalType(this);
        // Puts back the icon_jt arrow whenever the popup closes, undoing the icon_choise swap made
        // when it opened in onClick.
        popupWithdrawalType.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvType.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(WithdrawalActivity.this, R.drawable.icon_jt), null);
            }
        });
        popupWithdrawalType.setCallback(new OnCallback<Integer>() {
            @Override
            public void callback(Integer object) {
                // A null choice is ignored, and values outside 1 to 3 match no case, so the label
                // and the bank fields stay as they were.
                if (object == null) {
                    return;
                }
                switch (object) {
                    case 1:
                        // Only the bank-card choice shows linBank, matching postWithdrawal, which
                        // requires and sends the bank name only for that method.
                        linBank.setVisibility(View.VISIBLE);
                        tvType.setText("银行卡");
                        break;
                    case 2:
                        linBank.setVisibility(View.GONE);
                        tvType.setText("微信");
                        break;
                    case 3:
                        linBank.setVisibility(View.GONE);
                        tvType.setText("支付宝");
                        break;
                }
            }
        });
    }

    @Override
    protected void addListener() {
        //限制输入框的小数字数
        NumUtils.setDecimalFilter(editPrice, 2);
    }

    @OnClick({R.id.btn_title_left, R.id.tvSubmit, R.id.linPlatform})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.linPlatform:
                // The isShowing guard stops repeated taps from re-showing the popup and swapping
                // the icon again.
                if (!popupWithdrawalType.isShowing()) {
                    tvType.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.icon_choise), null);
                    popupWithdrawalType.showPopupWindow(linPlatform);
                }
                break;
            case R.id.tvSubmit:
                postWithdrawal();
                break;
        }
    }

    /**
     * 提交提现申请
     */
    private void postWithdrawal() {
        // Concatenating with "" turns the Editable into a String; unlike the other fields, this
        // one is not trimmed.
        final String money = "" + editPrice.getText();
        final String bankName = editBankName.getText().toString().trim();
        final String account = editCardNo.getText().toString().trim();
        final String receiveName = editName.getText().toString().trim();


        // isEmpty short-circuits, so parseFloat never sees an empty string; "0.00" parses to 0 and
        // is rejected here.
        if (TextUtils.isEmpty(money) || Float.parseFloat(money) <= 0) {
            ToastUtils.showToast("提款金额不能为空或为0", Toast.LENGTH_SHORT);
            return;
        }

        // An empty balance counts as "0". Example: balance "50.5" and amount "60" gives 60 > 50.5,
        // so the request is refused.
        if (Float.parseFloat(money) > Float.parseFloat(TextUtils.isEmpty(totalMoney) ? "0" : totalMoney)) {
            ToastUtils.showToast("提款金额不能大于余额", Toast.LENGTH_SHORT);
            return;
        }

        // The bank name is required only while the label reads the bank-card text; the account and
        // payee name are always required.
        if (TextUtils.isEmpty(bankName) && "银行卡".equals(tvType.getText())) {
            ToastUtils.showToast("请输入开户银行", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("请输入提现账号", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(receiveName)) {
            ToastUtils.showToast("请输入收款人姓名", Toast.LENGTH_SHORT);
            return;
        }

        // Maps the label to the server code: bank card to "2", the third popup option to "0", the
        // second to "1", and any other text to "2". Example: popup value 2 sets the second label,
        // which sends type "1".
        String t = "" + tvType.getText();

        String type = "0";
        switch (t) {
            case "银行卡":
                type = "2";
                break;
            case "支付宝":
                type = "0";
                break;
            case "微信":
                type = "1";
                break;
            default:
                type = "2";
                break;
        }

        // The API proxy is created from the shared Retrofit instance held by the NetWorkManager
        // singleton.
        ApiDoctorInterface apiWxPay = NetWorkManager
                .getInstance(this)
                .retrofit
                .create(ApiDoctorInterface.class);

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("account", account);
        //如果是银行卡提现，才上传开户行
        if ("2".equals(type)) {
            // For the other two methods the map has no bankName key at all.
            hashMap.put("bankName", bankName);
        }
        hashMap.put("money", money);
        hashMap.put("receiveName", receiveName);
        hashMap.put("type", type);


        apiWxPay.postWithdrawal(hashMap).subscribeOn(Schedulers.io()) //在IO线程上订阅
                .observeOn(AndroidSchedulers.mainThread()) //最后数据返给主线程（和上面对应）
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts when the request is subscribed and is stopped in onError
                        // or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        // The server message is shown whatever the state; on any state but "200"
                        // the screen stays open so the user can correct the form and resubmit.
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                        if (!"200".equals(httpResult.getState())) {
                            return;
                        }
                        // Result code 101 tells the calling screen that the request was accepted.
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures end here, so the form stays filled in for a
                        // retry.
                        stopLoading();
                        ToastUtils.showToast("提现申请提交失败，请稍后重试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_withdrawal;
    }
}
