/*
 * Binds EvaluationAnswerActivity's title bar, question counter, progress bar, pager and both
 * navigation buttons to its fields. It also sends clicks on those two buttons and on the title
 * bar's left button to myClick. The lookups need the layout already in place under the given root,
 * which is the decor view in the one-argument form. unbind clears the fields and listeners, and
 * throws if it is called a second time.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;

/**
 * Keeps the three clickable views so that unbind can remove the listeners it set.
 */
public class EvaluationAnswerActivity_ViewBinding implements Unbinder {
    private EvaluationAnswerActivity target;

    private View viewBtnLast;
    private View viewBtnNext;
    private View viewBtnTitleLeft;

    public EvaluationAnswerActivity_ViewBinding(EvaluationAnswerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluationAnswerActivity_ViewBinding(final EvaluationAnswerActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.tvTitleNumber = Utils.findRequiredViewAsType(source, R.id.tvTitleNumber, "field 'tvTitleNumber'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerCompat.class);
        // Found once and then cast, so the field and the listener refer to the same view; the
        // lookup throws if the id is missing or the view has another class.
        view = Utils.findRequiredView(source, R.id.btnLast, "field 'btnLast' and method 'myClick'");
        target.btnLast = Utils.castView(view, R.id.btnLast, "field 'btnLast'", TextView.class);
        viewBtnLast = view;
        // Each debounced listener passes the clicked view to myClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'myClick'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvProgressBar = Utils.findRequiredViewAsType(source, R.id.tvProgressBar, "field 'tvProgressBar'", TextView.class);
        // The title bar's left button has no field in the activity, only this listener.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        viewBtnTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluationAnswerActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvTitleNumber = null;
        target.progress = null;
        target.viewpager = null;
        target.btnLast = null;
        target.btnNext = null;
        target.tvProgressBar = null;

        // Removing the listeners drops their captured reference to the activity.
        viewBtnLast.setOnClickListener(null);
        viewBtnLast = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewBtnTitleLeft.setOnClickListener(null);
        viewBtnTitleLeft = null;
    }
}
