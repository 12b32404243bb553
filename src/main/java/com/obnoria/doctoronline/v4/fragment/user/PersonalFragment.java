/*
 * Shows the signed-in user's profile screen: avatar and nickname from the server, a VIP badge, and
 * rows that open other screens or log out. getUserInfo reloads the profile on first data load,
 * each time the fragment is shown again, and on each EventBus message with action 1003; that last
 * path depends on the registration in initView. Tapping the VIP badge fetches home data and uses
 * its vip flag to choose between a purchase screen and a member screen, caching the price and
 * video fields in this object. Logout closes the messaging and push sessions, clears saved
 * preferences and asks ActivityCollector to finish activities before opening the login screen.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.personal.PersonaCollectionActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalBindPlatformActivity;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.UserInfoEntity;
import com.obnoria.doctoronline.v4.activity.user.AboutActivity;
import com.obnoria.doctoronline.v4.activity.user.MemberIntrdrouctVipActivity;
import com.obnoria.doctoronline.v4.activity.user.MemberintroductionBuyActivity;
import com.obnoria.doctoronline.v4.activity.user.PostUserInfoActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;
import com.obnoria.doctoronline.v4.activity.user.V4FocusAreasActivity;
import com.obnoria.doctoronline.v4.activity.user.V4OrderActivity;
import com.obnoria.doctoronline.v4.activity.user.V4PerfectInfoActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment extends BaseFrament {

    @BindView(R.id.ivHead)
    RoundedImageView ivHead;

    @BindView(R.id.tvName)
    TextView tvNickname;

    @BindView(R.id.llVip)
    ImageView llVip;

    /**
     * Vip flag from the last home-data reply. A value of 0 sends the badge tap to the purchase
     * screen, and any other value sends it to the member screen. It starts at 0 and is overwritten
     * by each reply with state "200" and non-null data.
     */
    private int isVip = 0;
    /**
     * Price strings and video value from the last home-data reply, forwarded unchanged as Bundle
     * extras to the purchase screen. They hold whatever the server sent, which can include null.
     */
    private String vipPrice = "0";
    private String vipOriginalPrice = "0";
    private String vipVideo = "";

    @Override
    protected void initView() {
        setImmerseLayout(true);
        // Registers this fragment so OnEvent receives posted EventBusMsg objects. Without this
        // call, the action 1003 reload never runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    @Override
    protected void addListener() {

    }

    /**
     * EventBus calls this for every posted EventBusMsg. Only action 1003 triggers a reload, and
     * all other actions are ignored. The thread it runs on does not matter, because getUserInfo
     * subscribes on the io scheduler and delivers results on the main thread.
     */
    @Subscribe
    public void OnEvent(EventBusMsg _msg) {
        if (_msg.getAction() == 1003) {
            getUserInfo();
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_user_personal;
    }

    /**
     * A fragment that is shown and hidden through a transaction does not run initData again, so
     * the screen is refreshed here when it becomes visible: the immersive layout is reapplied and
     * the profile is reloaded. Nothing happens when hidden is true.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setImmerseLayout(true);
            getUserInfo();
        }
    }

    /**
     * One handler serves the nine clickable views wired up by PersonalFragment_ViewBinding, and
     * the view id picks the action. Most ids open an activity at once. The VIP badge first waits
     * for a network reply, and logout first asks for confirmation.
     */
    @OnClick({R.id.linInfo, R.id.llVip, R.id.tvMyOrder, R.id.tvInformation, R.id.tvFollow, R.id.tvCollect, R.id.tvAbout, R.id.tvLogout, R.id.tvBindSet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linInfo:
                // The saved user id, or an empty string if none was saved, is passed to
                // PostUserInfoActivity under the key userId.
                String myId = (String) SharedPreferencesUtils.getParam("userId", "");
                Bundle bundle = new Bundle();
                bundle.putString("userId", myId);
                mystartActivity(PostUserInfoActivity.class, bundle);
                break;
            case R.id.llVip:
                getUserHomeInfo();
                break;
            case R.id.tvMyOrder:
                mystartActivity(V4OrderActivity.class);
                break;
            case R.id.tvInformation:
                mystartActivity(V4PerfectInfoActivity.class);
                break;
            case R.id.tvFollow:
                mystartActivity(V4FocusAreasActivity.class);
                break;
            case R.id.tvCollect:
                mystartActivity(PersonaCollectionActivity.class);
                break;
            case R.id.tvAbout:
                mystartActivity(AboutActivity.class);
                break;
            case R.id.tvLogout:
                exitDialog();
                break;
            case R.id.tvBindSet:
                mystartActivity(PersonalBindPlatformActivity.class);
                break;
        }
    }


    /**
     * Reuses the call-phone dialog layout as a confirmation dialog. Its text view gets the logout
     * question, and its call button becomes the confirm action. Only the confirm button gets a
     * listener here.
     */
    private void exitDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_call_phone, 80);
        TextView tvTel = dialog.findViewById(R.id.tvTel);
        TextView btnCall = dialog.findViewById(R.id.btnCall);
        tvTel.setText("确定退出登录？");
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                dialog.dismiss();
                // Logs out of the IM UI kit and the NIM auth service, then removes the push alias
                // and tags. The ints 1003 and 1004 are passed as the sequence arguments of these
                // JPush calls.
                NimUIKit.logout();
                NIMClient.getService(AuthService.class).logout();
                JPushInterface.deleteAlias(getActivity(), 1003);
                JPushInterface.cleanTags(getActivity(), 1004);
                // Preferences are cleared only after the sessions are closed. The login screen is
                // started last, after finishAll, so it is not part of the batch being finished.
                SharedPreferencesUtils.ClearData();
                ActivityCollector.finishAll();
                mystartActivity(UserNosecretLoginActivity.class);
            }
        });
    }


    /**
     * Fetches the profile. When the state is "200" and data is present, it loads the avatar as a
     * circle and sets the nickname, using an empty name when none is set. A different state shows
     * the server message, and null data is ignored. Results arrive on the main thread, so views
     * are updated directly.
     */
    private void getUserInfo() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserPersonalInterface.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<UserInfoEntity> result) {
                        if (result.getState().equals("200")) {
                            if (result.getData() == null) {
                                return;
                            }
                            ImageLoadUtils.showImageViewCircle(getActivity(), result.getData().getPatientHeadImg(), ivHead);
                            tvNickname.setText(TextUtils.isEmpty(result.getData().getPatientNickname()) ? "" : result.getData().getPatientNickname());
                            result.getData().getVip();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    /**
     * Runs when the VIP badge is tapped. A loading indicator is shown from subscription until
     * completion or error. For example, a "200" reply with vip 0 and vipPrice "99" stores those
     * values and opens MemberintroductionBuyActivity with vipPrice "99", vipOriginalPrice and
     * vipVideo as extras. A reply with vip 1 opens MemberIntrdrouctVipActivity with no extras.
     */
    private void getUserHomeInfo() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class).getUserHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserHomeInfoEntity>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserHomeInfoEntity> homeInfoEntityHttpResult) {
                        // Putting the constant first makes a null state go to the message branch
                        // instead of throwing.
                        if ("200".equals(homeInfoEntityHttpResult.getState())) {
                            UserHomeInfoEntity entity = homeInfoEntityHttpResult.getData();
                            if (entity == null) {
                                return;
                            }
                            // These fields are written before the branch, so they keep the latest
                            // reply even when the member screen is opened.
                            vipVideo = entity.getVipVideo();
                            vipPrice = entity.getVipPrice();
                            vipOriginalPrice = entity.getVipOriginalPrice();
                            isVip = entity.getVip();
                            if (isVip == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("vipVideo", vipVideo);
                                bundle.putString("vipPrice", vipPrice);
                                bundle.putString("vipOriginalPrice", vipOriginalPrice);
                                mystartActivity(MemberintroductionBuyActivity.class, bundle);
                            } else {
                                mystartActivity(MemberIntrdrouctVipActivity.class);
                            }

                        } else {
                            ToastUtils.showToast(homeInfoEntityHttpResult.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

}
