/*
 * Ends the current session and keeps the app blocked until the user logs in again. When created,
 * this untitled, screen-wide window removes the JPush alias and tags, clears the shared
 * preferences and logs out of NIM through both the UI kit and AuthService. Back is ignored, so
 * btn_ok is the only way out: it finishes every tracked activity, opens UserNosecretLoginActivity
 * and closes this screen.
 */
package com.obnoria.doctoronline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.slideback.util.SlideBackUtil;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;

public class OfflineActivity extends Activity {
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_offline_dialog);
        // Fills the screen width while the height follows the dialog content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // This is a static flag, so the change is not limited to this activity.
        SlideBackUtil.isNeedSlideBack = false;
        ButterKnife.bind(this);
        JPushInterface.deleteAlias(this, 1003);
        JPushInterface.cleanTags(this,1004);
        SharedPreferencesUtils.ClearData();
        //销毁网易云信连接
        NimUIKit.logout();
        NIMClient.getService(AuthService.class).logout();
    }

    @OnClick(R.id.btn_ok)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Finishes the tracked activities first, then starts login and closes this screen
                // too.
                ActivityCollector.finishAll();
                startActivity(new Intent(this, UserNosecretLoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Left empty, so back does nothing and the user has to press btn_ok.
     */
    @Override
    public void onBackPressed() {
    }
}
