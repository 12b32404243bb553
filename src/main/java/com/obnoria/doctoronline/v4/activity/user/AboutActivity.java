/*
 * Shows the about screen: a back button, copying the tvGzh text to the clipboard, opening web
 * pages in WebViewActivity, opening the suggestion screen, and calling a support number. Every
 * click arrives through one onClick switch keyed on view ID. The call path runs in three steps: a
 * CALL_PHONE permission check, then getPhone fetching the number from the server under the code
 * "secretaryPhone", then callDialog asking for confirmation before dialing. The only state shared
 * between these steps is phoneDisposable, which is set when the request subscribes and disposed in
 * onDestroy.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalSuggestActivity;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.SystemCodeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AboutActivity extends BaseCommonActivity {

    @BindView(R.id.tvGzh)
    TextView tvGzh;

    /**
     * Handle to the phone-number request; it stays null until getPhone subscribes, and a later
     * request overwrites it, so only the latest one is disposed.
     */
    private Disposable phoneDisposable;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true, Color.parseColor("#F6F7F9"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * All seven clickable views share this handler; an ID listed here without a matching case
     * below would do nothing when clicked.
     */
    @OnClick({R.id.btn_title_left, R.id.tvCopy, R.id.linWeb, R.id.tvServer, R.id.tvReport, R.id.tvPrivacy, R.id.tvIntroduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvCopy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Appending an empty string turns the CharSequence into a String, so the clipboard
                // holds plain text with no styling; the label is only a description attached to
                // the clip.
                cmb.setPrimaryClip(ClipData.newPlainText("lable", tvGzh.getText() + ""));
                ToastUtils.showToast("已复制到剪切板", Toast.LENGTH_SHORT);
                break;
            case R.id.linWeb:
                Bundle webBundle = new Bundle();
                // The web site entry passes a full address under "content", while the privacy and
                // introduction entries below pass a "key" instead.
                webBundle.putString("title", "官方网站");
                webBundle.putString("content", "http://www.app-site.example/index.html");
                mystartActivity(WebViewActivity.class, webBundle);
                break;
            case R.id.tvServer:
                // CALL_PHONE must be granted before dialing; when it already is, the number is
                // fetched at once, otherwise the fetch runs only from the grant callback, and a
                // denial ends with a toast.
                if (!PermissionsUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            getPhone();
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            ToastUtils.showToast("未获取到电话权限", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.CALL_PHONE);
                } else {
                    getPhone();
                }
                break;
            case R.id.tvReport:
                mystartActivity(PersonalSuggestActivity.class);
                break;
            case R.id.tvPrivacy:
                Bundle privacyBundle = new Bundle();
                privacyBundle.putString("title", "隐私保护政策");
                privacyBundle.putString("key", "privacyPolicy");
                mystartActivity(WebViewActivity.class, privacyBundle);
                break;
            case R.id.tvIntroduce:
                Bundle introduceBundle = new Bundle();
                introduceBundle.putString("title", "臻医简介");
                introduceBundle.putString("key", "aboutPlatform");
                mystartActivity(WebViewActivity.class, introduceBundle);
                break;
        }
    }

    /**
     * Asks the server for the system code "secretaryPhone" on the IO scheduler and handles the
     * answer on the main thread, so the dialog can be built directly in onNext. The loading
     * indicator starts in onSubscribe and is stopped in both onError and onComplete.
     */
    private void getPhone() {
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .getSystemCode("secretaryPhone")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemCodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        phoneDisposable = d;
                        startLoading();
                    }

                    @Override
                    public void onNext(SystemCodeEntity entity) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message instead.
                        if (entity.getCode() == 200) {
                            // An empty data list shows neither a dialog nor a message; when there
                            // are entries, only the first one's value is used as the number.
                            if (entity.getData().size() > 0)
                                callDialog(entity.getData().get(0).getCodeValue());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps a late response from calling callDialog on a destroyed activity;
        // null means no request was ever started.
        if (phoneDisposable != null) {
            phoneDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds a bottom dialog that asks the user to confirm the number and dials only when the call
     * button is tapped; phone is final because the click listener captures it.
     */
    private void callDialog(final String phone) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_call_phone, Gravity.BOTTOM);
        TextView tvTel = (TextView) dialog.findViewById(R.id.tvTel);
        TextView tvCall = (TextView) dialog.findViewById(R.id.btnCall);
        // Html.fromHtml renders the font tag, so the number and question mark appear in #06BA8E
        // after the plain prompt.
        tvTel.setText(Html.fromHtml("是否拨打客服电话<font color=\"#06BA8E\"> " + phone + " ？</font>"));
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog whether or not the call then starts.
                dialog.dismiss();
                CallPhoneUtils.getInstent(AboutActivity.this).startCallPhone(phone);
            }
        });
    }

}
