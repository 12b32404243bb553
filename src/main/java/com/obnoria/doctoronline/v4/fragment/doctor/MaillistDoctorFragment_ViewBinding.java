/*
 * Wires MaillistDoctorFragment's views: the constructor finds each required view in the source
 * view and casts it into the fragment's field. Clicks on the new-friends and group rows go to
 * myClick through debouncing listeners. The two clickable views are kept so that unbind can detach
 * their listeners; unbind nulls the fields and works only once.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class MaillistDoctorFragment_ViewBinding implements Unbinder {
    private MaillistDoctorFragment target;

    /**
     * Kept only so unbind can remove the new-friends row's click listener.
     */
    private View view107f;

    /**
     * Kept only so unbind can remove the group row's click listener.
     */
    private View view1053;

    public MaillistDoctorFragment_ViewBinding(final MaillistDoctorFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
        target.ivNewFriends = Utils.findRequiredViewAsType(source, R.id.ivNewFriends, "field 'ivNewFriends'", ImageView.class);
        // Found first as a plain View, so the same reference can hold the click listener after the
        // typed cast into the field.
        view = Utils.findRequiredView(source, R.id.llNewFriends, "field 'llNewFriends' and method 'myClick'");
        target.llNewFriends = Utils.castView(view, R.id.llNewFriends, "field 'llNewFriends'", LinearLayout.class);
        view107f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llGroup, "field 'llGroup' and method 'myClick'");
        target.llGroup = Utils.castView(view, R.id.llGroup, "field 'llGroup'", LinearLayout.class);
        view1053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvDoctorNum = Utils.findRequiredViewAsType(source, R.id.tvDoctorNum, "field 'tvDoctorNum'", TextView.class);
    }

    @Override
    public void unbind() {
        MaillistDoctorFragment target = this.target;
        // The target is nulled first, so a second unbind call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recycler = null;
        target.ivNewFriends = null;
        target.llNewFriends = null;
        target.llGroup = null;
        target.tvDoctorNum = null;

        view107f.setOnClickListener(null);
        view107f = null;
        view1053.setOnClickListener(null);
        view1053 = null;
    }
}
