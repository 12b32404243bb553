/*
 * Edits one quick reply, or writes a new one when the screen is started without extras. initData
 * fills the text box and keeps the reply's id from the "data" entry. Submit sends the id, the text
 * and type "1" to the server; on state "200" it sets result 101 and closes, and the list screen
 * takes that as its cue to reload. Empty input is rejected before any request is made.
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

public class QuickreplyEditActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    /**
     * Stays "" when no reply is passed in, so a new reply is submitted with an empty id.
     */
    private String id = "";
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_editreply;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // When extras exist, "data" must hold a LeavingMsgEntity, because its fields are read here
        // without a null check.
        if(bundle != null){
            LeavingMsgEntity data = (LeavingMsgEntity) bundle.getSerializable("data");
            id = data.getId();
            etInput.setText(data.getContent());
            // Moves the cursor to the end of the filled-in text.
            etInput.setSelection(etInput.getText().length());
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left,R.id.btnSubmit})
    public void myClick(View v){
        // A click that follows the previous one too quickly is ignored, on top of the binding's
        // debouncing.
        if(FastDoubleClick.isFastDoubleClick()){
            return;
        }
        int vId = v.getId();
        if(vId == R.id.btn_title_left){
            finish();
        }else if(vId == R.id.btnSubmit){
            editLeavingMsg();
        }
    }

    /**
     * 修改留言
     */
    private void editLeavingMsg(){
        // Appending "" turns the Editable into a String. Only an empty string is rejected below;
        // text made only of spaces is sent as it is.
        String content = etInput.getText() + "";
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast("请输入内容",100);
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("content",content);
        // Type "1" is the same type the list screen uses when it requests replies.
        map.put("type","1");

        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .updtaLeavingMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server's message is shown whether or not the save succeeded; only
                        // state "200" goes on to close the screen.
                        ToastUtils.showToast(result.getMsg(),100);
                        if(!"200".equals(result.getState())){
                            return;
                        }
                        // 101 is the result code QuickreplyActivity.onActivityResult checks,
                        // together with request code 101, before it reloads its list.
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so the loading indicator is cleared
                        // here. A message is shown for a network failure.
                        stopLoading();
                        ToastUtils.showToast("提交失败，请重试",100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
