/*
 * Shows a complaint form with one text box. The paired ComplaintActivity_ViewBinding fills
 * editContent and routes back and submit clicks to onClick. Submitting sends the trimmed text
 * through the doctor API's feedback call on an IO thread and handles the reply on the main thread.
 * A loading indicator shows from subscription until an error or completion, and the screen closes
 * only when the server state is "200".
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 投诉页面
 */

public class ComplaintActivity extends BaseCommonActivity {

    @BindView(R.id.editContent)
    EditText editContent;



    @Override
    protected void initView() {
        setImmerseLayout(true, ContextCompat.getColor(this,R.color.white));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_complaint;
    }



    @OnClick({R.id.btn_title_left, R.id.tvSubmit})
    public void onClick(View view) {
        // Only the two ids wired to onClick reach this switch; any other id falls through with no
        // action.
        switch (view.getId()){
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvSubmit:
               submitFeedback();
                break;
        }
    }

    /**
     * 提交要诉
     */
    private void submitFeedback() {
        // Trimming makes whitespace-only input count as empty. For example, "   " becomes "",
        // which shows the prompt toast and sends no request.
        String content = editContent.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast("请输入您的建议", 0);
            return;
        }
        NetWorkManager.getInstance(this).retrofit
                .create(ApiDoctorInterface.class)
                .postFeedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts as soon as the request is subscribed, before any network
                        // traffic.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server message is shown for success and rejection alike. Only state
                        // "200" closes the page; any other state keeps the text so the user can
                        // retry.
                        ToastUtils.showToast(result.getMsg(), 0);
                        if (!"200".equals(result.getState())) return;
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so loading has to be stopped here
                        // too.
                        stopLoading();
                        ToastUtils.showToast("提交失败，请稍后重试", 0);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a successful reply, including one where onNext has already
                        // called finish.
                        stopLoading();
                    }
                });
    }
}
