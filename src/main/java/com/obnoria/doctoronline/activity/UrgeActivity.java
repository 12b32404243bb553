/*
 * Sends a one-off request asking a doctor to reply, then closes itself. initData reads the id
 * extra and passes it to sendMsg. sendMsg posts the id as userIdObj through the user-home API on
 * an io thread and handles the reply on the main thread. With no extras at all, the activity
 * finishes at once. The loading indicator started on subscribe is stopped on completion or on
 * error, and in both cases the activity finishes without a transition animation.
 */
package com.obnoria.doctoronline.activity;

import android.os.Bundle;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.api.UserHomeInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 医生答复催促页
 */
public class UrgeActivity extends BaseCommonActivity {

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        // Turning off the opening transition during setup matches the animation-free finish in the
        // request callbacks.
        overridePendingTransition(0, 0);
        setImmerseLayout(true);
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // A missing id becomes an empty string, which is still sent.
            String userId = bundle.getString("id", "");
            sendMsg(userId);
        }else {
            finish();
        }
    }

    /**
     * 催促医生回复
     */
    private void sendMsg(String userId){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userIdObj", userId);
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .sendMsgtoDoctor(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        // The state is compared as the string "200". Any other value shows the
                        // server's own message instead of the success text. In both cases the
                        // screen stays open until onComplete or onError closes it.
                        if ("200".equals(value.getState())){
                            ToastUtils.showToast("已帮您催促医生，请耐心等待医生回复", 1000);
                        }else {
                            ToastUtils.showToast(value.getMsg(), 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading indicator is hidden, the user is told, and the
                        // screen closes without animation.
                        stopLoading();
                        ToastUtils.showToast("催促失败，请稍后重试", 1000);
                        overridePendingTransition(0, 0);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext has shown its toast, so the user sees the outcome
                        // before the screen closes.
                        stopLoading();
                        overridePendingTransition(0, 0);
                        finish();
                    }

                });
    }
}
