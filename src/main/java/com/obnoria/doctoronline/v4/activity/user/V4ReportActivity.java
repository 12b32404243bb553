/*
 * Lets a user report another user by typing text and sending it through the feedback endpoint.
 * initData reads an optional "userId" extra, which getInputValue later sends as upUserId, together
 * with the trimmed text and a fixed type of "2". Empty input is refused with a toast before any
 * request is made, and a "200" response shows a success toast and closes the screen.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.os.Bundle;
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
import com.obnoria.doctoronline.activity.user.personal.FeedBackListActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 举报
 */
public class V4ReportActivity extends BaseCommonActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    /**
     * Empty unless the starting intent carries a "userId" extra; it is sent as is, so a missing
     * extra sends an empty upUserId.
     */
    private String userId = "";

    @Override
    protected int findViewByLayout() {
     return R.layout.activity_user_personal_suggest;
    }

    /**
     * Reuses the personal suggest layout, retitled here, with the title bar's right area made
     * invisible.
     */
    @Override
    protected void initView() {
        titleBar.setTitle("举报");
        titleBar.setRightLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("userId", "");
        }
    }


    /**
     * Submit validates and sends the report, the left title button closes the screen, and the
     * right one opens FeedBackListActivity.
     */
    @OnClick({R.id.btnSubmit, R.id.btn_title_left, R.id.btn_title_right})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btnSubmit:
                getInputValue();//获取输入值
                break;

            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                mystartActivity(FeedBackListActivity.class);
                break;
        }
    }

    /**
     * Trims the input so that whitespace-only text counts as empty; loading starts on subscribe
     * and stops in onError or onComplete.
     */
    private void getInputValue() {
        String inputText = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showToast("内容不能为空", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("feedback", inputText);
        map.put("type", "2");
        map.put("upUserId", userId);


        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .postUserInfoFeedback(map)
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override

                    public void onNext(HttpResult<String> result) {

                        // Only a "200" state finishes the screen; any other state shows the server
                        // message and keeps the typed text for resubmission.
                        if (result.getState().equals("200")) {

                            ToastUtils.showToast("提交成功", 1);

                            finish();

                        } else {

                            ToastUtils.showToast(result.getMsg(), 1);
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
