/*
 * Runs the doctor registration screen: the user enters a phone number, requests an SMS code, types
 * a password twice and submits. The SMS request is a two-step chain that first fetches a timestamp
 * for the number, signs it with MD5 and then asks for the code. On success the send time goes into
 * MyApplication.codeSentAt and a TimeCount countdown locks the send button. Because that time is
 * stored application-wide, initData resumes an unfinished countdown when the screen is opened
 * again. A shared TextWatcher only recolours the register button, while regAccount repeats the
 * checks, posts the form, saves the returned session values and closes the screen.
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
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.LoginInterface;
import com.obnoria.doctoronline.entity.MsgCodeEntity;
import com.obnoria.doctoronline.entity.RegEntity;
import com.obnoria.doctoronline.entity.TimestampEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RegDoctorActivity extends BaseCommonActivity {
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
        @BindView(R.id.btnReg)
        TextView btnReg;

    /**
     * Assigned in both branches of initData; getMsgCode calls start on it without a null check.
     */
    private TimeCount time =null;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_regdoctor;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
    }

    @Override
    protected void initData() {
     //验证码的时间进行处理
        if (System.currentTimeMillis()- MyApplication.codeSentAt<MyApplication.codeCountdown){
          // Elapsed time since the last send is truncated to whole seconds; for example, if
          // codeCountdown were 60000 and 12,345 ms had passed, time becomes 12000 and the resumed
          // timer runs for 48000 ms. This local time shadows the field, hence this.time below.
          long  time=(System.currentTimeMillis()-MyApplication.codeSentAt)/1000*1000;
           // 继续剩余的倒计时，每1秒执行 onTick()，onFinish()在倒计时结束时执行
            this.time = new TimeCount(MyApplication.codeCountdown-time, 1000);
            this.time.start();
        }else {
            // Outside the window the timer is only created, not started; getMsgCode starts it once
            // a code has actually been sent.
            this.time = new TimeCount(MyApplication.codeCountdown, 1000);
        }

    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops the countdown so onTick and onFinish no longer touch the button after the
            // screen is destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void addListener() {
        // One watcher serves all four inputs because it rereads every field on each change instead
        // of using the changed text.
        etTel.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etPsw.addTextChangedListener(textWatcher);
        etPsw2.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btnBack, R.id.btnSendCode, R.id.btnReg})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSendCode:
                getMsgCode();
                break;
            case R.id.btnReg:
                regAccount();
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    public void getMsgCode() {
        final String tel = "" + etTel.getText();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast("请输入您的手机号", 100);
            return;
        }
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号", 100);
            return;
        }

        final LoginInterface regInterface = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        regInterface.getTimeStamp(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<TimestampEntity, ObservableSource<HttpResult<MsgCodeEntity>>>() {
                    @Override
                    public ObservableSource<HttpResult<MsgCodeEntity>> apply(TimestampEntity timestampEntity) throws Exception {
                        String sign = "";
                        // The timestamp reply is checked by an int code, unlike the string state
                        // on HttpResult below. On failure the toast runs on the main thread
                        // because of the observeOn above, and Observable.empty ends the chain
                        // without onNext, so only onComplete fires and stops the loading
                        // indicator.
                        if (200 == timestampEntity.getCode()) {
                            sign = timestampEntity.getData();
                        } else {
                            ToastUtils.showToast(timestampEntity.getMsg(), 100);
                            return Observable.empty();
                        }
                        //用手机号和时间戳生成MD5签名
                        sign = MD5Util.md5Encode(tel + sign+"doctor");
                        // The signed string is tel, then the timestamp, then the literal doctor,
                        // with no separators. The code request is subscribed on the io scheduler,
                        // and the observeOn after flatMap brings its result back to the main
                        // thread for the view updates.
                        return regInterface.getMsgCode(tel, sign).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MsgCodeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // startLoading runs once before either request; onError or onComplete
                        // stops it, so every path through the chain ends the indicator.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<MsgCodeEntity> result) {
                        if ("200".equals(result.getState())) {
                            // When MyApplication.isDebug is set, the returned code is typed into
                            // etCode directly.
                            if(MyApplication.isDebug){
                                etCode.setText(result.getData().getCode());
                            }
                            // Recording the send time before starting the timer lets initData
                            // resume the countdown if the screen is recreated within the window.
                            MyApplication.codeSentAt = System.currentTimeMillis();
                            time.start();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("获取验证码失败，请检查网络", 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the button background changes; the button stays clickable, and regAccount
            // returns without a message when any field is empty.
            if (TextUtils.isEmpty("" + etTel.getText()) || TextUtils.isEmpty("" + etCode.getText()) || TextUtils.isEmpty("" + etPsw.getText()) || TextUtils.isEmpty("" + etPsw2.getText())) {
                btnReg.setBackgroundResource(R.drawable.btn_bd);
            } else {
                btnReg.setBackgroundResource(R.drawable.btn_bd_click);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 给控件加载显示时限
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Resets the label and enables sending again once the countdown runs out.
         */
        @Override
        public void onFinish() {
            btnSendCode.setText("重新获取验证码");
            btnSendCode.setEnabled(true);
        }

        /**
         * Integer division shows whole seconds left, e.g. 47,980 ms reads as 47; the button is
         * disabled again on every tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setEnabled(false);
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 注册用户
     */
    private void regAccount(){
        final String account= ""+etTel.getText();
        final String msgCode= ""+etCode.getText();
        final String password= ""+etPsw.getText();
        final String password2= ""+etPsw2.getText();
        // Empty input ends here silently, matching the grey button set by the text watcher.
        if(TextUtils.isEmpty(account)||TextUtils.isEmpty(msgCode)||TextUtils.isEmpty(password)||TextUtils.isEmpty(password2)){
        return;
        }
        if (!Verify.isMobileNum(account)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }
        // The password must pass both Verify checks, and failing either one shows the same
        // message.
        if(!(Verify.checkPassWord(password) && Verify.checkLoginNameTwo(password))){
            ToastUtils.showToast("密码只能是六位以上数字或字母组成",100);
            return;
        }
        // The match is checked only after the format checks, so a mismatch is reported only for a
        // password that is otherwise valid.
        if(!password.equals(password2)){
            ToastUtils.showToast("两次密码输入不一致",100);
            return;
        }

        final LoginInterface loginInterface = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        // All form values are posted as one map; loginPort and operType are fixed for this screen.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("account",account);
        map.put("loginPort","doctor");
        map.put("operType","2");
        map.put("msgCode",msgCode);
        map.put("password",password);
        loginInterface.regAccount(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RegEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<RegEntity> result) {
                        if ("200".equals(result.getState())) {
                            // Session values are saved before any navigation, so they are already
                            // stored when PerfectInfoActivity starts.
                            SharedPreferencesUtils.setParam("token",result.getData().getToken());
                            SharedPreferencesUtils.setParam("imAccid",result.getData().getImAccid());
                            SharedPreferencesUtils.setParam("imToken",result.getData().getImToken());
                            SharedPreferencesUtils.setParam("userId",result.getData().getUserId());
                            SharedPreferencesUtils.setParam("userType","doctor");
                            // An isPerfect of "0" sends the user on to complete the profile; any
                            // other value just closes this screen.
                            if("0".equals(result.getData().getIsPerfect())){
                                mystartActivity(PerfectInfoActivity.class);
                            }
                            // finish runs in both cases, so after a successful registration this
                            // screen never stays behind the next one.
                            finish();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // Network or parsing failures end here; the loading indicator is stopped
                        // before the toast is shown.
                        ToastUtils.showToast("注册失败，请检查网络", 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
