package com.obnoria.doctoronline.v4.activity.user;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.chaychan.library.BottomBarLayout;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.v4.v4api.V4UserMsgInterface;
import com.obnoria.doctoronline.v4.fragment.user.PersonalFragment;
import com.obnoria.doctoronline.v4.fragment.user.UserHomeFragment;
import com.obnoria.doctoronline.v4.fragment.user.UserMsgFragment;
import com.obnoria.doctoronline.v4.fragment.user.UserRecordFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 患者端主页: 首页、消息、档案、我的
 */
public class UserMainActivity extends BaseCommonActivity {

    @BindView(R.id.bbl)
    BottomBarLayout bbl;

    private final Fragment[] fragments = new Fragment[4];
    private String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_main;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
        EventBus.getDefault().register(this);
    }

    /**
     * 推送 "6"(1011): 档案页正显示时立即重载(1008), 否则标记待刷新(1009)并在档案标签上加点; 档案页载入后(1012)去掉
     */
    @Subscribe
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 1011) {
            if (current == 2) {
                EventBus.getDefault().post(new EventBusMsg(1008));
            } else {
                EventBus.getDefault().post(new EventBusMsg(1009));
                bbl.setMsg(2, " ");
            }
        } else if (msg.getAction() == 1012) {
            bbl.hideMsg(2);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        showFragment(0);
    }

    /**
     * 通知、点赞、评论的未读数, 以粘性事件 1108 交给消息页的角标
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetWorkManager.getInstance(this).retrofit.create(V4UserMsgInterface.class).getMsgNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if ("200".equals(result.getState()) && result.getData() != null) {
                        EventBus.getDefault().postSticky(new EventBusMsg(1108, result.getData()));
                    }
                    // 消息页随后建好(隐藏), 底栏的未读总数由它算出
                    if (fragments[1] == null) {
                        fragments[1] = new UserMsgFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments[1], "tag1").hide(fragments[1]).commitAllowingStateLoss();
                    }
                }, e -> {
                });
    }

    @Override
    protected void addListener() {
        bbl.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> showFragment(currentPosition));
        //检测更新APP
        if (PermissionsUtil.hasPermission(this, permission)) {
            new Handler().postDelayed(this::checkUpdate, 3000);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    checkUpdate();
                }

                @Override
                public void permissionDenied(String[] permissions) {
                }
            }, permission);
        }
    }

    private void checkUpdate() {
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("token", ""))) {
            UpdataAPP.updataApp(this, "http://wap.medapp.example/doctor/commonApi/checkUpdate");
        }
    }

    private int current;

    private void showFragment(int index) {
        current = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // 重建后(旋转、恢复)取回系统已恢复的页面
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tag" + i);
            }
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new UserHomeFragment() : index == 1 ? new UserMsgFragment()
                    : index == 2 ? new UserRecordFragment() : new PersonalFragment();
            transaction.add(R.id.main_content, fragments[index], "tag" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
    }

    /**
     * 消息页的未读总数
     */
    public void setsetBadge(int num) {
        if (num > 0) {
            bbl.setMsg(1, String.valueOf(num));
        } else {
            bbl.hideMsg(1);
        }
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 1000) {
                ToastUtils.showToast("再按一次回到桌面", 50);
                firstTime = secondTime;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
