/*
 * Connects MedicationActivity's view fields and its myClick handler to views found under a root
 * view, and undoes this in unbind. The constructor looks up each view by id and stores it in the
 * activity's field. For the back button and the two tabs, it also installs a debouncing listener
 * that forwards to myClick and keeps the view so the listener can be removed later. unbind clears
 * the target first, so a second call throws, then nulls the fields and detaches the listeners.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;

public class MedicationActivity_ViewBinding implements Unbinder {
    private MedicationActivity target;

    /**
     * Held here so unbind can remove the listeners even after the activity's own fields have been
     * nulled.
     */
    private View viewBtnTitleLeft;
    private View viewTabApply;
    private View viewTabHistory;

    public MedicationActivity_ViewBinding(MedicationActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public MedicationActivity_ViewBinding(final MedicationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'myClick'");
        target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageView.class);
        viewBtnTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabApply, "field 'tabApply' and method 'myClick'");
        target.tabApply = Utils.castView(view, R.id.tabApply, "field 'tabApply'", TextView.class);
        viewTabApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabHistory, "field 'tabHistory' and method 'myClick'");
        target.tabHistory = Utils.castView(view, R.id.tabHistory, "field 'tabHistory'", TextView.class);
        viewTabHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // These two views take no clicks, so they are only looked up, cast and assigned, with no
        // view kept for unbind.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
        target.pageContent = Utils.findRequiredViewAsType(source, R.id.pageContent, "field 'pageContent'", ViewPagerCompat.class);
    }

    @Override
    public void unbind() {
        MedicationActivity target = this.target;
        // A null target means unbind already ran; this makes a repeat call fail instead of
        // clearing the listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTitleLeft = null;
        target.tabApply = null;
        target.tabHistory = null;
        target.layoutTitle = null;
        target.pageContent = null;

        viewBtnTitleLeft.setOnClickListener(null);
        viewBtnTitleLeft = null;
        viewTabApply.setOnClickListener(null);
        viewTabApply = null;
        viewTabHistory.setOnClickListener(null);
        viewTabHistory = null;
    }
}
