/*
 * Resets the account password by phone number and SMS code. getMsgCode first asks for a server
 * timestamp, then requests the code with an MD5 signature built from the phone number and that
 * timestamp, and starts a countdown that disables the resend button. changePwd checks the form and
 * posts the account, code and new password. Both flows show a loading dialog until the call
 * completes or fails, and the countdown is cancelled when the screen is destroyed.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.text.MD5Util;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.entity.MsgCodeEntity;
import com.obnoria.doctoronline.entity.TimestampEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 修改密码：手机号 + 验证码 + 两次新密码
 */
public class ChangePwdActivity extends BaseCommonActivity {

    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editValidCode)
    EditText editValidCode;
    @BindView(R.id.editPwd)
    EditText editPwd;
    @BindView(R.id.editPwd2)
    EditText editPwd2;
    @BindView(R.id.tvGetValidCode)
    TextView tvGetValidCode;

    /**
     * Created once in initData; the resend button stays disabled while it runs, so it is only
     * started again after it finishes.
     */
    private CountDownTimer timer;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
    }

    @Override
    protected void initData() {
        // MyApplication.codeCountdown is the total length in milliseconds, ticking once a second.
        timer = new CountDownTimer(MyApplication.codeCountdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetValidCode.setEnabled(false);
                // Whole seconds left, by integer division: 59999 ms remaining shows "59秒".
                tvGetValidCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvGetValidCode.setText("重新获取验证码");
                tvGetValidCode.setEnabled(true);
            }
        };
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.btn_title_left, R.id.tvGetValidCode, R.id.tvSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvGetValidCode:
                getMsgCode();
                break;
            case R.id.tvSubmit:
                changePwd();
                break;
        }
    }

    /**
     * 发送验证码：先取时间戳，再以 手机号+时间戳+"doctor" 的 MD5 请求验证码
     */
    private void getMsgCode() {
        String tel = "" + editPhone.getText();
        // The number is validated before any request, so an invalid entry never reaches the
        // timestamp call.
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号", 100);
            return;
        }
        LoginInterface li = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        li.getTimeStamp(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<TimestampEntity, ObservableSource<HttpResult<MsgCodeEntity>>>() {
                    @Override
                    public ObservableSource<HttpResult<MsgCodeEntity>> apply(TimestampEntity entity) throws Exception {
                        String timestamp = "";
                        // The timestamp reply uses a numeric code of 200 for success, while the
                        // code request later uses the string state "200".
                        if (200 == entity.getCode()) {
                            timestamp = entity.getData();
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 100);
                            // An empty observable ends the chain without items, so the observer
                            // gets only onComplete: the loading dialog closes and the timer does
                            // not start. The toast runs on the main thread because observeOn comes
                            // before flatMap.
                            return Observable.empty();
                        }
                        // The signature is the MD5 of phone number, timestamp and the literal
                        // "doctor" joined in that order; changing the order or the suffix changes
                        // the digest.
                        return li.getMsgCode(tel, MD5Util.md5Encode(tel + timestamp + "doctor")).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MsgCodeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<MsgCodeEntity> result) {
                        if ("200".equals(result.getState())) {
                            if (MyApplication.isDebug)//调试模式直接自动填写验证码
                                editValidCode.setText(result.getData().getCode());
                            // The countdown starts only after the server accepts the request, so a
                            // rejected number can be retried at once.
                            timer.start();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void changePwd() {
        String tel = "" + editPhone.getText();
        String code = "" + editValidCode.getText();
        String psw = "" + editPwd.getText();
        // Checks run in the order phone, code, password rule, then match; the first failure shows
        // its message and stops, so later fields are not checked.
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码", 100);
            return;
        }
        if (!Verify.checkLoginNameTwo(psw)) {
            ToastUtils.showToast("密码只能是数字或字母组成", 100);
            return;
        }
        // The confirmation must equal the new password exactly; neither is trimmed.
        if (!psw.equals("" + editPwd2.getText())) {
            ToastUtils.showToast("两次密码输入不一致", 100);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("account", tel);
        map.put("msgCode", code);
        map.put("password", psw);
        NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class).updateForgetPsw(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server message is shown on success and failure alike; only state
                        // "200" closes the screen.
                        ToastUtils.showToast(result.getMsg(), 100);
                        if ("200".equals(result.getState())) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks so they no longer update the button after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }
}
