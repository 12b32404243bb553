/*
 * Binds SelectRoleActivity's welcome text view and sends clicks on its back, doctor and patient
 * buttons to the activity's myClick method, then undoes all of this in unbind. The constructor
 * looks up each view by id in the source view and fails if one is missing. It keeps the three
 * buttons in fields so unbind can detach their listeners later. unbind can run only once: it
 * clears the target first, so a second call throws IllegalStateException.
 */
package com.obnoria.doctoronline.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private SelectRoleActivity target;

    private View view2131296385;
    private View view2131296388;
    private View view2131296389;

    public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
        // With no explicit source, the activity's window decor view is searched, so the ids must
        // be present in the activity's own content.
        this(target, target.getWindow().getDecorView());
    }

    public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
        this.target = target;

        View view;
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tvWelcome, "field 'tvWelcome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'myClick'");
        view2131296385 = view;
        // The debouncing listener drops further clicks until the current one has been dispatched.
        // All three buttons share myClick, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDoctor, "method 'myClick'");
        view2131296388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPatient, "method 'myClick'");
        view2131296389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectRoleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcome = null;

        // Each stored button gets its listener removed before the reference is dropped, so the
        // views no longer hold the activity through the listener.
        view2131296385.setOnClickListener(null);
        view2131296385 = null;
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
        view2131296389.setOnClickListener(null);
        view2131296389 = null;
    }
}
