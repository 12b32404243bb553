/*
 * Lets a doctor reset a forgotten password using a phone number and an SMS code. Sending a code
 * first fetches a timestamp for the number, signs the number, the timestamp and "doctor" with MD5,
 * and then requests the code. A successful send records the time in MyApplication.codeSentAt and
 * starts the TimeCount countdown, which locks the send button. Because that time lives in
 * MyApplication, reopening the screen resumes the remaining countdown in initData. A shared
 * TextWatcher enables submit only while all four fields hold text, and submitting validates
 * locally before posting account, code and new password.
 */
package com.obnoria.doctoronline.activity.doctor.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ForgetPswActivity extends BaseCommonActivity {

    /**
     * Countdown that locks btnSendCode; initData sets it on every start of the screen, before any
     * click can reach getMsgCode, which calls start() on it without a null check.
     */
    private TimeCount time = null;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.etPsw2)
    EditText etPsw2;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    /**
     * Shared by the four input fields through addListener; every edit rechecks all of them, not
     * only the one that changed, so the submit button is enabled and styled as clickable only
     * while none is empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty("" + etTel.getText()) && !TextUtils.isEmpty("" + etCode.getText())
                    && !TextUtils.isEmpty("" + etPsw.getText()) && !TextUtils.isEmpty("" + etPsw2.getText())) {
                btnSubmit.setBackgroundResource(R.drawable.btn_bd_click);
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setBackgroundResource(R.drawable.btn_bd);
                btnSubmit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_forgetpsw;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
    }

    @Override
    protected void initData() {
        //验证码已经启动 并且没过60秒
        if (System.currentTimeMillis() - MyApplication.codeSentAt < MyApplication.codeCountdown) {
            //获取已经过去的秒数
            long timeNum = (System.currentTimeMillis() - MyApplication.codeSentAt) / 1000 * 1000;
            time = new TimeCount(MyApplication.codeCountdown - timeNum, 1000);//构造CountDownTimer对象
            time.start();
        } else {
            // No active countdown: the timer gets the full duration but is not started; getMsgCode
            // starts it after a successful send.
            time = new TimeCount(MyApplication.codeCountdown, 1000);//构造CountDownTimer对象
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick and onFinish callbacks from touching btnSendCode after
        // the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void addListener() {
        etTel.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etPsw.addTextChangedListener(textWatcher);
        etPsw2.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btnBack, R.id.btnSendCode, R.id.btnSubmit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSendCode:
                getMsgCode();
                break;
            case R.id.btnSubmit:
                forgetPsw();
                break;
        }
    }

    /**
     * 发送验证码
     */
    public void getMsgCode() {
        // Prefixing "" turns the Editable into a String; an empty or malformed number stops here
        // with a toast and no request.
        String tel = "" + etTel.getText();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast("请输入您的手机号", 100);
            return;
        }
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号", 100);
            return;
        }

        LoginInterface regInterface = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);

        regInterface.getTimeStamp(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<TimestampEntity, ObservableSource<HttpResult<MsgCodeEntity>>>() {
                    @Override
                    public ObservableSource<HttpResult<MsgCodeEntity>> apply(TimestampEntity timestampEntity) throws Exception {
                        String timestamp = "";
                        // A non-200 code shows the server message and returns an empty source, so
                        // the chain completes without onNext and onComplete only hides the loader.
                        if (200 == timestampEntity.getCode()) {
                            timestamp = timestampEntity.getData();
                        } else {
                            ToastUtils.showToast(timestampEntity.getMsg(), 100);
                            return Observable.empty();
                        }

                        // Signature sent with the code request: MD5 of the phone, the timestamp
                        // and the literal "doctor", concatenated in that order; changing the order
                        // or the suffix changes the hash that is sent.
                        String md5 = MD5Util.md5Encode(tel + timestamp + "doctor");

                        // The inner request subscribes on the IO scheduler itself because this
                        // function runs on the main thread.
                        return regInterface.getMsgCode(tel, md5).subscribeOn(Schedulers.io());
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
                        // Here the server state is compared as a string, unlike the integer code
                        // in the timestamp step.
                        if ("200".equals(result.getState())) {
                            if (MyApplication.isDebug)//调试模式直接自动填写验证码
                                etCode.setText(result.getData().getCode());
                            // Recording the send time before starting the timer lets a later
                            // instance of this screen resume the countdown in initData.
                            MyApplication.codeSentAt = System.currentTimeMillis();
                            time.start();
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
     * 忘记密码
     */
    private void forgetPsw() {
        // If any field is empty nothing happens at all; the TextWatcher normally keeps the button
        // disabled in that case.
        String tel = "" + etTel.getText();
        String code = "" + etCode.getText();
        String psw = "" + etPsw.getText();
        String psw2 = "" + etPsw2.getText();
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(psw2)) {

            // Checks run in a fixed order (phone format, allowed password characters, match), and
            // the first failure shows its toast and stops; only psw is sent, while psw2 is just
            // compared.
            if (!Verify.isMobileNum(tel)) {
                ToastUtils.showToast("请输入正确的手机号码", 100);
                return;
            }

            if (!Verify.checkLoginNameTwo(psw)) {
                ToastUtils.showToast("密码只能是数字或字母组成", 100);
                return;
            }

            if (!psw.equals(psw2)) {
                ToastUtils.showToast("两次密码输入不一致", 100);
                return;
            }

            LoginInterface li = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
            // Request body keys are account, msgCode and password; the password is put in as
            // typed, with no hashing in this method.
            HashMap<String, String> map = new HashMap<>();
            map.put("account", tel);
            map.put("msgCode", code);
            map.put("password", psw);

            li.updateForgetPsw(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpResult<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            startLoading();
                        }

                        @Override
                        public void onNext(HttpResult<String> result) {
                            // The server message is shown for both outcomes; only state "200"
                            // finishes this screen.
                            ToastUtils.showToast(result.getMsg(), 100);
                            if (!"200".equals(result.getState())) {
                                return;
                            }
                            finish();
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

    //定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is either the full countdown or the remainder computed in initData; the
         * interval is always 1000 ms here.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            btnSendCode.setText("重新获取验证码");
            // Re-enabling the button here is what allows another code request once the countdown
            // runs out.
            btnSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程中显示
            btnSendCode.setEnabled(false);
            // Integer division floors the remaining time, so 59999 ms shows 59; the button is
            // disabled on every tick, so it stays locked on a resumed timer too.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
