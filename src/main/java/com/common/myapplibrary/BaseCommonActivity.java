/*
 * Base activity that registers itself with ActivityCollector when created and removes itself when
 * destroyed. In between it sets the subclass layout if there is one, binds views with ButterKnife,
 * and then runs the subclass hooks initView, initData and addListener in that order. It owns one
 * loading dialog, built lazily, which startLoading shows and stopLoading hides; onDestroy
 * dismisses it before the activity goes away. The static createLoadingDialog and intent helpers
 * are package-visible and are also used by BaseFrament, so both base classes build the same dialog
 * and the same Intent.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.obnoria.doctoronline.R;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：布局由 findViewByLayout 给出（0 为无界面的页面），绑定控件后依次调用 initView、initData、addListener。
 */
public abstract class BaseCommonActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first and removed in onDestroy, so this pair brackets the activity's whole
        // lifetime in the collector.
        ActivityCollector.addActivity(this);
        int layout = findViewByLayout();
        // A layout of 0 skips setContentView, for pages that have no UI of their own;
        // ButterKnife.bind and the three hooks still run.
        if (layout != 0) {
            setContentView(layout);
        }
        // Binding must come after setContentView and before initView, because the hooks read the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /** 沉浸式状态栏，isDark 为 true 时状态栏文字为深色 */
    public void setImmerseLayout(boolean isDark) {
        StatuBarUtils.setImmerseLayout(this, isDark);
    }

    /** 沉浸式状态栏，view 顶部让出状态栏的高度 */
    public void setImmerseLayout(View view, boolean isDark) {
        StatuBarUtils.setImmerseLayout(this, view, isDark);
    }

    /** 状态栏着色为 color */
    public void setImmerseLayout(boolean isDark, int color) {
        StatuBarUtils.setStatusBarColor(this, isDark, color);
    }

    public void startLoading() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }
        // Nothing is shown once the activity is finishing, so no dialog appears over a closing
        // page; calling again while the dialog is visible does nothing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Outside touches do not close the dialog; setCancelable is left unchanged, so the back key
     * still can.
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.lib_LoadingDialog);
        dialog.setContentView(R.layout.lib_dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void mystartActivity(Class<? extends Activity> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<? extends Activity> cls, Bundle bundle) {
        startActivity(intent(this, cls, bundle));
    }

    public void mystartActivityForResult(Class<? extends Activity> cls, int requestCode) {
        mystartActivityForResult(cls, null, requestCode);
    }

    public void mystartActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(this, cls, bundle), requestCode);
    }

    /**
     * A null bundle means no extras are added to the Intent.
     */
    static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down, so a visible dialog is not left attached to
        // a destroyed window.
        stopLoading();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
