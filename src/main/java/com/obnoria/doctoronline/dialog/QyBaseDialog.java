/*
 * Base dialog that inflates the subclass's layout in onCreate and sizes and positions the window.
 * It then calls onBindView with a QyViewHolder over the inflated root. gravity and fullScreen are
 * read only in onCreate, so they must be set before the dialog is first shown.
 */
package com.obnoria.doctoronline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 弹窗基类：子类给出主题和布局，在onBindView里绑定内容；gravity为弹窗位置，
 * 全屏宽(setFullScreen(true))时宽度铺满屏幕，否则为屏幕宽的85%。
 */
public abstract class QyBaseDialog extends Dialog {
    private final int layoutId;
    /**
     * Protected so subclasses can change the position; it takes effect only if set before onCreate
     * runs.
     */
    protected int gravity = Gravity.CENTER;
    private boolean fullScreen;

    public QyBaseDialog(@NonNull Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.layoutId = layoutId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public abstract void onBindView(QyViewHolder holder);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A non-full-screen dialog takes 85% of the screen width; e.g. 1080 px gives 918 px.
            // The height always wraps the content.
            lp.width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Called after the window is sized, with the same view that was set as the content.
        onBindView(new QyViewHolder(getContext(), view));
    }
}
