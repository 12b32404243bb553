/*
 * Edits one message, or starts a new one when opened without extras. initData prefills the input
 * and keeps the entity's id when a "data" extra is present. The submit button runs editLeavingMsg,
 * which posts the id, the trimmed content and type "0"; on a "200" reply it sets result 101 and
 * finishes, so the list screen reloads.
 */
package com.obnoria.doctoronline.activity.doctor.home;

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
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.LeavingMsgEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 医生端广播编辑界面
 */
public class DoctorLeavingEditActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.etInput)
    EditText etInput;

    /**
     * initData replaces this with the passed entity's id; without extras, the initial value is
     * sent unchanged.
     */
    private String id = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_editreply;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("编辑广播");
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The cast relies on the list screen storing a LeavingMsgEntity under "data".
            LeavingMsgEntity leavingMsgEntity = (LeavingMsgEntity) bundle.getSerializable("data");
            id = leavingMsgEntity.getId();
            etInput.setText(leavingMsgEntity.getContent());
            // Puts the cursor after the prefilled text, so typing continues at its end.
            etInput.setSelection(etInput.getText().length());
        }
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View view) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSubmit:
                editLeavingMsg();
                break;
        }
    }

    private void editLeavingMsg() {
        // Concatenating with an empty string turns the Editable into a String.
        String content = etInput.getText() + "";
        // Whitespace-only input counts as empty: "   " trims to "" and only a toast is shown,
        // while "  hi  " is sent as "hi".
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast("请输入内容", 100);
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("content", content.trim());
        // Same type value the list screen filters on.
        hashMap.put("type", "0");
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .updtaLeavingMsg(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> remarkBaseResult) {
                        // The server message is shown on success and on refusal; a refused save
                        // keeps the screen open with the text intact.
                        ToastUtils.showToast(remarkBaseResult.getMsg(), 100);
                        if (!"200".equals(remarkBaseResult.getState())) {
                            return;
                        }

                        // Result 101 is what DoctorLeavingActivity.onActivityResult checks before
                        // reloading; because finish is called here, onComplete's stopLoading runs
                        // after the activity has begun to finish.
                        setResult(101);
                        DoctorLeavingEditActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        stopLoading();
                        ToastUtils.showToast("保存失败，请检查网络", 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
