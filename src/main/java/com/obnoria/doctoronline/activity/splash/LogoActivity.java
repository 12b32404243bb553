/*
 * Splash screen that shows a launch image for up to five seconds and then routes by saved login
 * state. initData opens the "appini" preferences, and lancherActivity starts the countdown and
 * loads the saved "img" address if there is one, or else the default drawable. Each tick updates
 * the skip label; the timer finishing and onClick both lead to gotoMain, which reads token,
 * userType and isPerfect to choose the next screen. onResume and onPause report the lifecycle to
 * JPush.
 */
package com.obnoria.doctoronline.activity.splash;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;

public class LogoActivity extends BaseCommonActivity {

    @BindView(R.id.welcome_ad)
    ImageView iv_logo;


    @BindView(R.id.start_logo)
    ImageView start_logo;

    @BindView(R.id.layout_banner)
    RelativeLayout layout_banner;

    /**
     * Opened in initData and read for the saved launch image under "img".
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private static final String NAME = "appini";

    @BindView(R.id.btn_skip)
    TextView btn_skip;

    /**
     * Total countdown length in milliseconds.
     */
    private static int TIME = 5000;


    @Override
    protected int findViewByLayout() {
        // Android applies requestWindowFeature only before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //关闭标题栏
        return R.layout.activity_logo;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
    }

    /**
     * CountDownTimer类的数据:
     * millisInFuture：倒计时总时间
     * countDownInterval：倒计时间隔
     */
    CountDownTimer countDownTimer = new CountDownTimer(TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Adds 1 so the label counts 5 to 1; the first tick arrives with about 4999 ms left,
            // which divides to 4 and shows "5s跳过".
            long second = (millisUntilFinished / 1000) + 1;
            btn_skip.setText(second + "s跳过");
        }

        @Override
        public void onFinish() {
            gotoMain();
        }
    };


    @Override
    protected void initData() {
        shared = getSharedPreferences(NAME, MODE_PRIVATE);
        editor = shared.edit();
        lancherActivity();
    }

    //注册生命周期函数
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 启动倒计时并加载启动页图片
     */

    private void lancherActivity() {
        String img = shared.getString("img", "");
        // The timer starts before the image loads, so the countdown runs whether or not the image
        // appears.
        countDownTimer.start();
        if (!TextUtils.isEmpty(img)) {
            ImageLoadUtils.showImageView(this, R.drawable.start_logo, img, iv_logo);
        } else {
            ImageLoadUtils.showImageView(this, R.drawable.start_logo, iv_logo);
        }
    }


    @Override
    protected void addListener() {
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from routing after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void onClick(View v) {
        // Cancelling first keeps onFinish from calling gotoMain a second time.
        countDownTimer.cancel();
        gotoMain();
    }

    /**
     * 根据登录用户的角色去跳转的相应的页面
     */
    private void gotoMain() {
        // The fixed base web address is written under "url" each time routing runs.
        SharedPreferencesUtils.setParam("url", "http://wap.clinic.example/doctor/");
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        String type = (String) SharedPreferencesUtils.getParam("userType", "");
        String isPerfect = (String) SharedPreferencesUtils.getParam("isPerfect", "0");
        // With no token the login screen opens; with a token, isPerfect "1" picks the main screen
        // by userType, and any other isPerfect value goes back to login.
        if (TextUtils.isEmpty(token)) {

            mystartActivity(UserNosecretLoginActivity.class);
            finish();
        } else {
            if ("1".equals(isPerfect)) {
                if ("user".equals(type)) {
                    mystartActivity(UserMainActivity.class);
                } else if ("doctor".equals(type)) {
                    mystartActivity(DoctorMainActivity.class);
                }
            } else {
                mystartActivity(UserNosecretLoginActivity.class);
            }
            finish();
        }
    }
}
