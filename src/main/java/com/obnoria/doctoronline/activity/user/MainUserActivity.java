package com.obnoria.doctoronline.activity.user;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.OfflineActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.fragment.user.HomeFragment;
import com.obnoria.doctoronline.fragment.user.PersonalFragment;
import com.obnoria.doctoronline.fragment.user.RecordFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainUserActivity extends BaseCommonActivity {
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;

    private int currentPage = 0;
    private FragmentManager fragmentManager;

    private HomeFragment homeFragment = null;
    private RecordFragment recordFragment = null;
    private PersonalFragment personalFragment = null;

    // 存储必须的系统权限，对照PermissionListener设置相应的回调函数
    private String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_main;
    }

    @Override
    protected void initView() {

        registerOnlineStatus(true);

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventBusMsg mMessageEvent) {
        if (mMessageEvent.getAction() == 1011) {
            if (currentPage == 1) {
                EventBus.getDefault().post(new EventBusMsg(1008));
            } else {
                EventBus.getDefault().post(new EventBusMsg(1009));
                bbl.setMsg(1, " ");
            }
        }else if(mMessageEvent.getAction() == 1012){
            bbl.hideMsg(1);
            bbl.hideUnread(1);
        }
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        showFragment(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportIsRead();
    }

    @Override
    protected void addListener() {
        /**
         * 导航栏点击items事件
         */
        bbl.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                showFragment(currentPosition);
            }
        });
        /**
         * activity 加载的时候请求系统权限
         */
        if (PermissionsUtil.hasPermission(this, permission)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String token = (String) SharedPreferencesUtils.getParam("token", "");
                    if (!TextUtils.isEmpty(token)) {
                        UpdataAPP.updataApp(MainUserActivity.this, "http://wap.medapp.example/doctor/commonApi/checkUpdate");
                    }
                }
            }, 3000);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    String token = (String) SharedPreferencesUtils.getParam("token", "");
                    if (!TextUtils.isEmpty(token)) {
                        UpdataAPP.updataApp(MainUserActivity.this, "http://wap.medapp.example/doctor/commonApi/checkUpdate");
                    }
                }

                @Override
                public void permissionDenied(String[] permissions) {

                }
            }, permission);
        }

    }

    private void HideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        } else {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("tag1");
            if (homeFragment != null) transaction.hide(homeFragment);
        }
        if (recordFragment != null) {
            transaction.hide(recordFragment);
        } else {
            recordFragment = (RecordFragment) fragmentManager.findFragmentByTag("tag2");
            if (recordFragment != null) transaction.hide(recordFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        } else {
            personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("tag3");
            if (personalFragment != null) transaction.hide(personalFragment);
        }
    }

    private void showFragment(int index) {
        currentPage = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HideFragment(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_content, homeFragment, "tag1");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (recordFragment == null) {
                    recordFragment = new RecordFragment();
                    transaction.add(R.id.main_content, recordFragment, "tag2");
                } else {
                    transaction.show(recordFragment);
                }
                break;
            case 2:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.main_content, personalFragment, "tag3");
                } else {
                    transaction.show(personalFragment);
                }
                break;
        }
        transaction.commit();
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 1000) {
                    ToastUtils.showToast("再按一次回到桌面", 50);
                    firstTime = secondTime;
                } else {
                    finish();
                    overridePendingTransition(0, 0);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerOnlineStatus(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否有未读消息
     */
    public void reportIsRead() {

        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class).reportIsRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        if (!"200".equals(httpResult.getState())) {
                            return;
                        }
                        if ("0".equals(httpResult.getData())) {
                            bbl.setMsg(1, " ");
                        } else {
                            bbl.hideMsg(1);
                            bbl.hideUnread(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * _____________________________________________________________________________________________
     * 注册监听
     *
     */

    private void registerOnlineStatus(boolean onlineStatus) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new com.netease.nimlib.sdk.Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                if (!status.wontAutoLoginForever() && FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                LogUtil.v("TAG---", "我登录状态-" + status.getValue());
                if (status.wontAutoLoginForever()) {
                    mystartActivity(OfflineActivity.class);
                }
            }
        }, onlineStatus);
    }

}
