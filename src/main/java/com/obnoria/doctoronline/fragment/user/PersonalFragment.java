/*
 * Shows the signed-in user's profile page. initData restores a switch from shared preferences and
 * fetches the user info over Retrofit/RxJava, then fills the avatar, nickname and phone views on
 * the main thread. The fragment registers with EventBus in initView and unregisters in onDestroy;
 * while registered, a message with action 1003 triggers a fresh fetch. Each button click passes a
 * double-click guard, then either opens another screen or asks for logout confirmation. Confirming
 * logout ends the chat and push sessions, wipes preferences and restarts at role selection.
 */
package com.obnoria.doctoronline.fragment.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.SelectRoleActivity;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonaCollectionActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalBindPlatformActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalOrderActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalSuggestActivity;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.UserInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The four view fields are filled by PersonalFragment_ViewBinding and set back to null by its
 * unbind, so they are usable only between those two calls.
 */
public class PersonalFragment extends BaseFrament {
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvTel)
    TextView tvTel;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_user_personal;
    }

    @Override
    protected void initView() {
        //不显示沉浸式状态栏
        setImmerseLayout(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The "isShow" key defaults to true when it was never saved, so a fresh install shows the
        // switch checked; the switch listener in addListener writes the same key.
        boolean isShow = (boolean) SharedPreferencesUtils.getParam("isShow", true);
        switchBtn.setChecked(isShow);
        //获取用户信息
        getUserInfo();
    }

    /**
     * Builds the service from the shared Retrofit instance, runs the request on the IO scheduler
     * and delivers the result on the main thread, where the views may be touched. Each call starts
     * an independent request; an earlier one still in flight is not cancelled.
     */
    private void getUserInfo() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserPersonalInterface.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts on subscription and is stopped by whichever
                        // terminal callback arrives, onError or onComplete, since RxJava ends a
                        // stream with exactly one of them.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserInfoEntity> result) {
                        // Only state "200" counts as success; any other state shows the server's
                        // message. A success with null data returns early and leaves the previous
                        // values on screen.
                        if (result.getState().equals("200")) {
                            if (result.getData() == null)
                                return;
                            ImageLoadUtils.showImageViewCircle(getActivity(), result.getData().getHeadImg(),ivHead);
                            tvNickname.setText(result.getData().getNickname());
                            tvTel.setText(result.getData().getPhone());
                        } else {
                            ToastUtils.showToast(result.getMsg(),1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures arrive here rather than in onNext, so the
                        // user sees a fixed network-error text instead of a server message.
                        ToastUtils.showToast("网络异常",1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void addListener() {
        // Every toggle is saved at once under "isShow", the key that initData and onHiddenChanged
        // read back.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setParam("isShow", b);
            }
        });
    }

    /**
     * EventBus calls this for each posted EventBusMsg while the fragment is registered, and any
     * action other than 1003 is ignored. With the default thread mode it runs on the posting
     * thread, which getUserInfo tolerates because it switches schedulers itself.
     */
    @Subscribe
    public void OnEvent(EventBusMsg msg) {
        int action = msg.getAction();
        if(action == 1003){
            //跟新昵称和头像
            getUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not recreate its view, so the switch is re-synced from
        // preferences and the status bar mode is re-applied here.
        if (!hidden) {
            boolean isShow = (boolean) SharedPreferencesUtils.getParam("isShow", true);
            switchBtn.setChecked(isShow);
            setImmerseLayout(false);
        }
    }

    @OnClick({R.id.ivInfo, R.id.btnMyOrder, R.id.btnMyCollect, R.id.btnBind, R.id.btnSuggest, R.id.btnAbout, R.id.btnYinsi, R.id.btnQuit})
    public void myClick(View v) {
        // A click that follows the previous one too quickly is dropped, so one tap cannot open the
        // same screen twice.
        if (FastDoubleClick.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.ivInfo:
                mystartActivity(PersonalInfoActivity.class);
                break;
            case R.id.btnMyOrder:
                mystartActivity(PersonalOrderActivity.class);
                break;
            case R.id.btnMyCollect:
                mystartActivity(PersonaCollectionActivity.class);
                break;
            case R.id.btnBind:
                mystartActivity(PersonalBindPlatformActivity.class);
                break;
            case R.id.btnSuggest:
                mystartActivity(PersonalSuggestActivity.class);
                break;
            case R.id.btnAbout:
                // Both web pages open the same WebViewActivity; only the "title" and "key" strings
                // in the Bundle differ between them.
                Bundle b1 = new Bundle();
                b1.putString("title", "关于平台");
                b1.putString("key", "aboutPlatform");
                mystartActivity(WebViewActivity.class, b1);
                break;
            case R.id.btnYinsi:
                Bundle b2 = new Bundle();
                b2.putString("title", "隐私政策");
                b2.putString("key", "privacyPolicy");
                mystartActivity(WebViewActivity.class, b2);
                break;
            case R.id.btnQuit:
                exitDialog();
                break;
        }
    }

    private void exitDialog() {
        // Reuses the call-phone dialog layout: its tvTel view carries the confirmation question
        // and its btnCall button acts as the confirm action.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_call_phone, Gravity.BOTTOM);
        TextView tvMessage = dialog.findViewById(R.id.tvTel);
        TextView btnCall = dialog.findViewById(R.id.btnCall);
        tvMessage.setText("确定退出登录？");
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first so it does not outlive its activity once
                // ActivityCollector.finishAll closes the tracked activities. SelectRoleActivity is
                // then started from this fragment as the next screen.
                dialog.dismiss();
                NimUIKit.logout();
                NIMClient.getService(AuthService.class).logout();
                // Removes this device's JPush alias; the second argument is the sequence number
                // JPush passes back in its alias callback.
                JPushInterface.deleteAlias(getActivity(), 1003);
                SharedPreferencesUtils.ClearData();
                ActivityCollector.finishAll();
                mystartActivity(SelectRoleActivity.class);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus no longer keeps this fragment
        // reachable after destruction.
        EventBus.getDefault().unregister(this);
    }
}
