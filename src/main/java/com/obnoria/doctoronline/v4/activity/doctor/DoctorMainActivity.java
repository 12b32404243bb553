/*
 * Hosts the doctor-side main screen, where a bottom bar switches among three fragments. The
 * fragments are created lazily and kept alive by hiding them rather than replacing them. Once the
 * needed permissions are present, it checks for an app update if a login token is stored. Back
 * must be pressed twice within a second to leave.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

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
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.fragment.doctor.DoctorHomeFragment;
import com.obnoria.doctoronline.v4.fragment.doctor.MaillistFragment;
import com.obnoria.doctoronline.v4.fragment.doctor.PersonalFragment;

/**
 * 医生端主页: 首页、通讯录、我的
 */
public class DoctorMainActivity extends BaseCommonActivity {

    @BindView(R.id.bbl)
    BottomBarLayout bbl;

    /**
     * Cache indexed by bottom-bar position 0 to 2; each fragment is added with the tag "tag" plus
     * its index so it can be found again.
     */
    private final Fragment[] fragments = new Fragment[3];
    private String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_main;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
    }

    @Override
    protected void initData() {
        showFragment(0);
    }

    @Override
    protected void addListener() {
        // The bar's currentPosition is used directly as the fragment index, so bar positions must
        // match indexes 0 to 2.
        bbl.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> showFragment(currentPosition));
        //检测更新APP
        if (PermissionsUtil.hasPermission(this, permission)) {
            // With permissions already granted, the update check waits three seconds; after a
            // grant from the prompt it runs at once, and after a denial it does not run.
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
        // The update check runs only when a non-empty token is saved.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("token", ""))) {
            UpdataAPP.updataApp(this, "https://update-host.example/doctor/commonApi/checkUpdate");
        }
    }

    /**
     * Hides every known fragment, then adds the chosen one if it is new or shows it if it already
     * exists, all in one commit; index 0 creates DoctorHomeFragment, 1 MaillistFragment and any
     * other index PersonalFragment.
     */
    private void showFragment(int index) {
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
            fragments[index] = index == 0 ? new DoctorHomeFragment() : index == 1 ? new MaillistFragment() : new PersonalFragment();
            // The tag must match the one looked up above, or a restored fragment is missed and a
            // duplicate is added on top of it.
            transaction.add(R.id.main_content, fragments[index], "tag" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
    }

    /**
     * Time of the last back press that showed the hint; starting at 0 means the first press shows
     * the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // E.g. presses 800 ms apart finish the activity, while presses 1200 ms apart only show
            // the hint again and restart the one-second window.
            if (secondTime - firstTime > 1000) {
                ToastUtils.showToast("再按一次回到桌面", 50);
                firstTime = secondTime;
            } else {
                finish();
            }
            // Consumes every back press, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
