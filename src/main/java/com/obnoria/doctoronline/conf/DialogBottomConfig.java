/*
 * Sets up the phone-number auth page as a bottom dialog half the screen high. After clearing
 * earlier registrations on the shared helper, it adds a custom switch view that opens the app's
 * own login activities and an XML action bar with a close button. It then applies a UI config
 * whose vertical offsets all derive from one row unit.
 */
package com.obnoria.doctoronline.conf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.login.LoginActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorLoginActivity;

public class DialogBottomConfig extends BaseUIConfig {

    public DialogBottomConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    @Override
    public void configAuthPage() {
        //清除自定义控件
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // Uses the same orientation rule as the full-screen page: BEHIND on API 26 only, sensor
        // portrait elsewhere.
        int screenOrientation = Build.VERSION.SDK_INT == 26 ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // Runs before mScreenHeightDp is read below, and receives the orientation the page will
        // actually use.
        updateScreenSize(screenOrientation);

        //dialog_height : 弹窗高度the proportion of screen height
        float dialogHeight = mScreenHeightDp * 0.5f;
        // The dialog is half of mScreenHeightDp, truncated to int, and (height - 50) / 10 gives
        // the row unit itemOffset. For a 700 dp screen this yields a 350 dp dialog and itemOffset
        // 30, placing the number at 40, the slogan at 90 and the login button at 120 with height
        // 39. Integer division drops remainders, so a 355 dp dialog still gives 30.
        int currentHeight = (int) dialogHeight;

        //10 equal portions of the dialog
        int itemOffset = (currentHeight - 50) / 10;

        // Registers the view under the key switch_msg, and initSwitchView receives itemOffset * 6,
        // which is 180 in the example above.
        mAuthHelper.addAuthRegistViewConfig("switch_msg",
                new AuthRegisterViewConfig.Builder()
                        .setView(initSwitchView(itemOffset * 6))
                        .setRootViewId(0)/*layout中根元素的 ID，默认使用弹窗的容器容器  RelativeLayout*/
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                // With userType "user" this opens LoginActivity, and with "doctor"
                                // it opens DoctorLoginActivity, both with request code 1002 so the
                                // result returns to mActivity. Comparing from the literal side
                                // keeps a null value from throwing. Any other value, including the
                                // empty default, starts nothing, yet quitLoginPage still closes
                                // the auth page.
                                String userType = (String) SharedPreferencesUtils.getParam("userType", "");
                                if ("user".equals(userType)) {
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    mActivity.startActivityForResult(intent, 1002);
                                } else if ("doctor".equals(userType)) {
                                    Intent intent = new Intent(mActivity, DoctorLoginActivity.class);
                                    mActivity.startActivityForResult(intent, 1002);
                                }
                                mAuthHelper.quitLoginPage();
                            }
                        })
                        .build());

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The delegate's findViewById looks inside the inflated action-bar layout;
                        // its close button only dismisses the auth page and starts no other
                        // screen.
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());

        // Privacy state starts unchecked with the checkbox hidden. setDialogHeight uses the same
        // currentHeight as the offsets, so changing the 0.5 ratio rescales every element together.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLogoHidden(true)
                .setLogoImgPath("mytel_app_launcher")
                .setLogoOffsetY(0)
                .setLogoWidth(42)
                .setLogoHeight(42)
                .setNumFieldOffsetY(itemOffset + 10)
                .setNumberSize(20)
                .setSloganText("")
                .setSloganOffsetY(itemOffset * 3)
                .setSloganTextSize(11)
                .setSwitchAccTextColor(Color.parseColor("#666666"))
                .setSwitchAccTextSize(14)
                .setLogBtnOffsetY(itemOffset * 4)
                .setLogBtnHeight((int) (itemOffset * 1.3))
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnTextSize(16)
                .setLogBtnText("一键登录")
                .setLogBtnBackgroundPath("v4_button_circle_green_bg")
                .setPageBackgroundPath("dialog_page_background_2")

                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogHeight(currentHeight)
                .setDialogBottom(true)
                .setScreenOrientation(screenOrientation)
                .create());
    }


}
