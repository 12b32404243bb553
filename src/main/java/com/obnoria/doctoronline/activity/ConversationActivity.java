/*
 * Shows the NIM UI kit's recent-conversations fragment and opens a one-to-one chat when an entry
 * is tapped. initView finds the fragment in the layout and addListener attaches the tap handler,
 * so addListener needs contactsFragment to be set first. Doctors go straight to the chat. Other
 * users go through getIsVip first: it asks the server for VIP status, saves it as vip_status in
 * shared preferences, and opens the chat when the request completes.
 */
package com.obnoria.doctoronline.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.nimkit.SessionHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConversationActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    /**
     * Not created here but found by id in initView from the inflated layout, so it is null until
     * then.
     */
    private RecentContactsFragment contactsFragment;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
        contactsFragment = (RecentContactsFragment) getSupportFragmentManager().findFragmentById(R.id.recent_contacts_fragment);
    }

    @Override
    protected void addListener() {
        contactsFragment.setOnItemClickListener(new RecentContactsFragment.OnItemClickListener() {
            @Override
            public void onItemClick(RecentContact recent) {
                // Read from shared preferences on every tap. Any value other than exactly
                // "doctor", including the empty default, takes the patient branch.
                String usertype= (String) SharedPreferencesUtils.getParam("userType","");
                if ("doctor".equals(usertype)){
                    SessionHelper.startP2PSession(ConversationActivity.this, recent.getContactId());
                }else {
                    //跳转患者端，判断是否vip，跳转对话界面
                    getIsVip(recent.getContactId());
                }

            }
        });
    }

    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        finish();
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_message_im;//界面布局xml对应的id
    }

    /**
     * Sends doctorUserId and the stored userId to isVip on an IO thread and handles the reply on
     * the main thread. The chat opens only from onComplete, so it waits until the status has been
     * saved. On error no chat opens and vip_status is forced to false.
     */
    private void getIsVip(String doctorUserId) {
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        UserHomeInterface userHomeInterface = NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorUserId", doctorUserId);
        params.put("userId", userId);
        userHomeInterface.isVip(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        // A non-200 state leaves any earlier vip_status as it was, and onComplete
                        // still opens the chat.
                        if (!"200".equals(value.getState()))
                            return;
                        //0为否 １为是
                        SharedPreferencesUtils.setParam("vip_status", "1".equals(value.getData()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends a stream with exactly one of onError and onComplete, so each
                        // path stops the loading indicator once.
                        stopLoading();
                        SharedPreferencesUtils.setParam("vip_status", false);
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        SessionHelper.startP2PSession(ConversationActivity.this, doctorUserId);
                    }
                });
    }

}
