/*
 * Links SubmitHealthFinishActivity's annotated fields and its click method to views found under a
 * root view. The one-argument constructor uses the activity's decor view as that root. Each
 * required lookup fails with an error naming the field or method if its view is missing. The send
 * button and the title bar's back button both route clicks to myClick through debouncing
 * listeners. unbind clears the fields and the listeners, and it may run only once.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class SubmitHealthFinishActivity_ViewBinding implements Unbinder {
    private SubmitHealthFinishActivity target;

    /**
     * Kept so unbind can remove their click listeners.
     */
    private View viewBtnSendMsg;
    private View viewBtnTitleLeft;

    public SubmitHealthFinishActivity_ViewBinding(SubmitHealthFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubmitHealthFinishActivity_ViewBinding(final SubmitHealthFinishActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        // This view is both a field and a click target, so its lookup message names both.
        view = Utils.findRequiredView(source, R.id.btnSendMsg, "field 'btnSendMsg' and method 'myClick'");
        target.btnSendMsg = Utils.castView(view, R.id.btnSendMsg, "field 'btnSendMsg'", TextView.class);
        viewBtnSendMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        target.recyclerArticle = Utils.findRequiredViewAsType(source, R.id.recyclerArticle, "field 'recyclerArticle'", MyRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The back button is bound only for clicks and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        viewBtnTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SubmitHealthFinishActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.btnSendMsg = null;
        target.recyclerArticle = null;
        target.refresh = null;

        viewBtnSendMsg.setOnClickListener(null);
        viewBtnSendMsg = null;
        viewBtnTitleLeft.setOnClickListener(null);
        viewBtnTitleLeft = null;
    }
}
