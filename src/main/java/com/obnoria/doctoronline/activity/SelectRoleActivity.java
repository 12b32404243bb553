/*
 * Lets the user pick a role, and skips itself when a session is already stored. initData calls
 * gotoMain, which reads token, userType and isPerfect from shared preferences. When both token and
 * userType are present, gotoMain opens the main or login screen for that role and finishes.
 * Otherwise the screen stays, and myClick opens the patient or doctor login.
 */
package com.obnoria.doctoronline.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.MainDoctorActivity;
import com.obnoria.doctoronline.activity.doctor.login.LoginDoctorActivity;
import com.obnoria.doctoronline.activity.user.MainUserActivity;
import com.obnoria.doctoronline.activity.user.login.LoginActivity;

public class SelectRoleActivity extends BaseCommonActivity {
    @BindView(R.id.tvWelcome)
    TextView tvWelcome;

    @Override
    protected void initData() {
        gotoMain();
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);//设置沉浸布局
        tvWelcome.setText("您好！\n欢迎使用臻医");//设置欢迎语
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_select_role;//界面布局xml对应的id
    }

    /**
     * Any non-empty userType other than "user", such as "doctor", takes the doctor branch.
     * Example: with a token set, userType "user" and isPerfect "1", MainUserActivity opens. If
     * isPerfect is missing it defaults to "0", and LoginActivity opens instead.
     */
    private void gotoMain() {
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        // With no token, or below with no userType, it returns without finishing, so the role
        // buttons stay on screen.
        if (TextUtils.isEmpty(token))
            return;
        String userType = (String) SharedPreferencesUtils.getParam("userType", "");
        if (TextUtils.isEmpty(userType))
            return;
        String isPerfect = (String) SharedPreferencesUtils.getParam("isPerfect", "0");
        if ("user".equals(userType)) {
            if ("1".equals(isPerfect)) {
                mystartActivity(MainUserActivity.class);
            } else {
                mystartActivity(LoginActivity.class);
            }
        } else {
            if ("1".equals(isPerfect)) {
                mystartActivity(MainDoctorActivity.class);
            } else {
                mystartActivity(LoginDoctorActivity.class);
            }
        }
        finish();
    }

    @OnClick({R.id.btnPatient, R.id.btnDoctor, R.id.btnScientific})
    public void myClick(View view) {
        // A fast second tap is dropped before any navigation or finish.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btnPatient:
                mystartActivity(LoginActivity.class);
                break;
            case R.id.btnDoctor:
                mystartActivity(LoginDoctorActivity.class);
                break;
            case R.id.btnScientific:
                break;
        }
        // Runs after every accepted click, so btnScientific starts nothing and only closes this
        // screen.
        finish();

    }
}
