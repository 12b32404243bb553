/*
 * Hosts the doctor's main screen, where a bottom bar switches among four fragments that share one
 * container and are hidden and shown rather than replaced, so each keeps its state. While the
 * activity lives, an online-status observer stays registered with NIMClient's auth service; it is
 * added in initView and removed in onDestroy. Once storage, camera, audio and phone-state
 * permissions are held and a non-empty token is stored, the app update check runs after a
 * three-second delay. Each onResume asks the server how many contact requests are pending and sets
 * or clears a badge on bottom-bar item 2.
 */
package com.obnoria.doctoronline.activity.doctor;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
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
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.fragment.doctor.DoctorBookFragment;
import com.obnoria.doctoronline.fragment.doctor.HomeFragment;
import com.obnoria.doctoronline.fragment.doctor.PatientBookFragment;
import com.obnoria.doctoronline.fragment.doctor.PersonalFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainDoctorActivity extends BaseCommonActivity {

    @BindView(R.id.bbl)
    BottomBarLayout bbl;

    private FragmentManager fragmentManager;//fragment管理类
    /**
     * Each fragment field stays null until its tab is first shown or HideFragment finds it by tag.
     * showFragment treats null as meaning the fragment has not been added yet.
     */
    private HomeFragment homeFragment = null;//首页
    private PatientBookFragment patientBookFragment = null;//患者通讯录
    private DoctorBookFragment doctorBookFragment = null;//同行通讯录
    private PersonalFragment personalFragment = null;//设置
    /**
     * The update check waits until all of these are held, and the same array is passed to
     * requestPermission.
     */
    private String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_main;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
        // Paired with registerOnlineStatus(false) in onDestroy, and both calls use the same
        // observer field.
        registerOnlineStatus(true);
    }

    @Override
    protected void initData() {
        // Must be set before showFragment, because HideFragment and showFragment both use it. Tab
        // 0 (home) is shown first.
        fragmentManager = getSupportFragmentManager();
        showFragment(0);
    }

    @Override
    protected void addListener() {
        bbl.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // Bar positions map straight onto showFragment cases 0 to 3. Any other position
                // hides every fragment and shows none.
                showFragment(currentPosition);
            }
        });

        //检测更新APP
        if (PermissionsUtil.hasPermission(MainDoctorActivity.this, permission)) {
            //            有了权限
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs only when a non-empty "token" is stored, read when the
                    // delayed task fires rather than when it is posted.
                    if (!TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("token", ""))) {
                        UpdataAPP.updataApp(MainDoctorActivity.this, "https://update-host.example/doctor/commonApi/checkUpdate");
                    }
                }
            }, 3000);
        } else {
            //            没有该权限，申请
            PermissionsUtil.requestPermission(MainDoctorActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    // The permission is granted now, go on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("token", ""))) {
                                UpdataAPP.updataApp(MainDoctorActivity.this, "https://update-host.example/doctor/commonApi/checkUpdate");
                            }
                        }
                    }, 3000);
                }

                // On denial nothing is scheduled, so this activity instance never runs the update
                // check.
                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }

            }, permission);
        }
    }

    /**
     * Queues a hide in ft for every fragment the manager already holds. A null field is first
     * looked up by its tag, so a fragment the FragmentManager restored when the activity was
     * recreated is picked up again. Without this, showFragment would add a second instance under
     * the same tag.
     */
    private void HideFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        } else {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("tag1");
            if (homeFragment != null) ft.hide(homeFragment);
        }

        if (patientBookFragment != null) {
            ft.hide(patientBookFragment);
        } else {
            patientBookFragment = (PatientBookFragment) fragmentManager.findFragmentByTag("tag2");
            if (patientBookFragment != null) ft.hide(patientBookFragment);
        }

        if (doctorBookFragment != null) {
            ft.hide(doctorBookFragment);
        } else {
            doctorBookFragment = (DoctorBookFragment) fragmentManager.findFragmentByTag("tag3");
            if (doctorBookFragment != null) ft.hide(doctorBookFragment);
        }

        if (personalFragment != null) {
            ft.hide(personalFragment);
        } else {
            personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("tag4");
            if (personalFragment != null) ft.hide(personalFragment);
        }
    }

    /**
     * Hides all four fragments, then either adds the chosen one on first use, with a tag matching
     * HideFragment's lookup, or shows it, all in one transaction. Example: going from tab 0 to tab
     * 2 for the first time hides homeFragment and adds a new DoctorBookFragment tagged "tag3".
     */
    private void showFragment(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        HideFragment(ft);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.main_content, homeFragment, "tag1");
                } else {
                    ft.show(homeFragment);
                }

                break;
            case 1:
                if (patientBookFragment == null) {
                    patientBookFragment = new PatientBookFragment();
                    ft.add(R.id.main_content, patientBookFragment, "tag2");
                } else {
                    ft.show(patientBookFragment);
                }

                break;
            case 2:
                if (doctorBookFragment == null) {
                    doctorBookFragment = new DoctorBookFragment();
                    ft.add(R.id.main_content, doctorBookFragment, "tag3");
                } else {
                    ft.show(doctorBookFragment);
                }

                break;
            case 3:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    ft.add(R.id.main_content, personalFragment, "tag4");
                } else {
                    ft.show(personalFragment);
                }

                break;
        }

        // commit() runs later, but the fields are assigned before it, so a quick second call
        // already sees them as non-null and shows instead of adding.
        ft.commit();

    }

    /**
     * Time of the back press that last showed the toast. Starting at 0 makes the first press
     * always fall outside the 1000 ms window.
     */
    private long firstTime = 0;//点击的时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            long secondTime = System.currentTimeMillis();
            //如果两次按键时间间隔大于1秒，则不退出
            if (secondTime - firstTime > 1000) {
                ToastUtils.showToast("再按一次回到桌面",50);
                // Example: presses at 5000 and 5800 ms finish the activity, while presses at 5000
                // and 6200 ms show the toast again and move firstTime to 6200.
                firstTime = secondTime;
                return true;
            } else {

                //如果两次按键时间间隔不大于一秒，则退出
                this.finish();
                // Passing 0 for both resources finishes the activity with no exit animation.
                overridePendingTransition(0, 0);
                return true;
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so the badge is rechecked
        // each time the activity returns to the foreground.
        countNewFriend();
    }

    /**
     * 查询未处理状态的通讯录请求
     */
    private void countNewFriend() {
        ApiDoctorInterface apiDoctorInterface = NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class);

        apiDoctorInterface.countNewFriend().subscribeOn(Schedulers.io()) // 算在子线程运行
            .observeOn(AndroidSchedulers.mainThread())//返回到主线程执行操作UI操作
            .subscribe(new Observer<HttpResult<String>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull HttpResult<String> result) {
                    // A state other than "200", like an error in onError, leaves the badge as it
                    // was.
                    if (!"200".equals(result.getState())) {
                        return;
                    }

                    // Data holds the pending count as a string. "0" clears both the message and
                    // unread markers on item 2, the peer-contacts tab in showFragment, and any
                    // other value shows a message marker with blank text.
                    if ("0".equals(result.getData())) {
                        bbl.hideMsg(2);
                        bbl.hideUnread(2);
                    } else {
                        bbl.setMsg(2, " ");
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerOnlineStatus(false);
    }

    // 同一个实例用于注册和注销
    private final com.netease.nimlib.sdk.Observer<StatusCode> onlineStatusObserver = new com.netease.nimlib.sdk.Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            // Statuses that still allow auto-login are dropped when FastDoubleClick reports a
            // rapid repeat, and otherwise only logged. A status whose wontAutoLoginForever() is
            // true always gets past this guard and opens OfflineActivity.
            if (!statusCode.wontAutoLoginForever() && FastDoubleClick.isFastDoubleClick()) {
                return;
            }
            LogUtil.v("TAG---","我登录状态-"+statusCode.getValue());
            if (statusCode.wontAutoLoginForever()) {
                mystartActivity(OfflineActivity.class);
            }
        }
    };

    /**
     * 注册/注销网云的状态监听
     *
     * @param register true 注册，false 注销
     */
    private void registerOnlineStatus(boolean register) {
        // true adds the observer and false removes it. Removal only matches the same instance,
        // which is why the observer is held in a final field.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }
}
