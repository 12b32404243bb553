/*
 * Sets up a full-screen phone-number auth page for the gateway auth SDK. It clears any views
 * registered earlier on the shared helper and registers a custom XML layout. It then applies a UI
 * config that hides the navigation bar, logo, slogan, account switch and privacy checkbox.
 */
package com.obnoria.doctoronline.conf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.obnoria.doctoronline.R;

public class CustomXmlConfig extends BaseUIConfig {


    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }


    @Override
    public void configAuthPage() {
        //清除自定义控件
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // Only API level 26 gets SCREEN_ORIENTATION_BEHIND, which follows the activity underneath;
        // every other level fixes the page to sensor-driven portrait.
        int screenOrientation = Build.VERSION.SDK_INT == 26 ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_v4_user_nosecret_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                    }
                })
                .build());
        // Privacy state is preset to checked and the checkbox is hidden, so the user never toggles
        // it on this page. The animations, background and button drawable are given as resource
        // name strings rather than R ids, so renaming those resources is not caught at compile
        // time.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(true)
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogBtnText("本机一键登录")
                .setLogBtnBackgroundPath("v4_button_circle_green_bg")
                .setScreenOrientation(screenOrientation)
                .create());
    }


}
