/*
 * Feedback screen: the user types text and taps submit to send it to the server, the title bar's
 * left button closes the screen, and its right button opens FeedBackListActivity. Views come from
 * the binding annotations, myClick chooses the action by view id, and getInputValue checks the
 * input before sending the request. The request runs on an IO thread and its results arrive on the
 * main thread. A loading indicator shows from subscription until the request completes or fails.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonalSuggestActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.etInput)
    EditText etInput;

    /**
     * Uses titleBar.layout_title, so titleBar must already be bound when this runs.
     */
    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * All three ids share this handler, and the switch picks the action from the clicked view's
     * id.
     */
    @OnClick({R.id.btnSubmit, R.id.btn_title_left, R.id.btn_title_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                mystartActivity(FeedBackListActivity.class);
                break;
            case R.id.btnSubmit:
                getInputValue();
                break;
        }
    }

    /**
     * Trims first, so whitespace-only input counts as empty, shows the empty-content toast and
     * sends no request.
     */
    private void getInputValue() {
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("内容不能为空", 1);
            return;
        }
        // subscribeOn puts the network call on the io scheduler and observeOn delivers callbacks
        // on the main thread, so the toasts and finish() in the observer run on the UI thread.
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .feedBack(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> entity) {
                        // Only the exact state string "200" counts as success and closes the
                        // screen; any other state shows the server's message and leaves the input
                        // in place so the user can resubmit.
                        if (entity.getState().equals("200")) {
                            ToastUtils.showToast("提交成功", 1);
                            finish();
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    // onNext does not stop loading; the indicator is stopped here or in
                    // onComplete, whichever terminal callback fires.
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
    protected int findViewByLayout() {
        return R.layout.activity_user_personal_suggest;
    }
}
