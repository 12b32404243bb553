/*
 * Binds views in DoctorDetailsActivity's layout to its fields, sends clicks from six views to its
 * myClick method, and undoes both in unbind. Both constructors look up every view by id under a
 * root view, so the layout must already be inflated; the one-argument form uses the window's decor
 * view as that root. Views that need both a field and a listener are looked up once and then cast,
 * while three views get only a listener. unbind clears the target's fields and listeners, and
 * succeeds only once per binding.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.WeekTimeView;

/**
 * Holds the target and the clickable views so that unbind can detach exactly the listeners it
 * attached.
 */
public class DoctorDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private DoctorDetailsActivity target;

    private View viewBtnFollow;
    private View viewBtnSendIm;
    private View viewBtnBuy;
    private View viewSwitchBtn;
    private View viewBtnTitleLeft;
    private View viewBtnTitleRight2;

    public DoctorDetailsActivity_ViewBinding(DoctorDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DoctorDetailsActivity_ViewBinding(final DoctorDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not in the layout, or, for the typed forms, if
        // the view has another class, so a layout change shows up here rather than as a later null
        // field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
        target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
        target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
        target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tvVipTime, "field 'tvVipTime'", TextView.class);
        // The view is found once and then cast, so the field, the saved reference and the listener
        // all refer to the same instance.
        view = Utils.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'myClick'");
        target.btnFollow = Utils.castView(view, R.id.btnFollow, "field 'btnFollow'", ImageView.class);
        viewBtnFollow = view;
        // Debounced listeners forward the clicked view to myClick, which lets one method tell the
        // buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSendIm, "field 'btnSendIm' and method 'myClick'");
        target.btnSendIm = Utils.castView(view, R.id.btnSendIm, "field 'btnSendIm'", ImageButton.class);
        viewBtnSendIm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'myClick'");
        target.switchBtn = Utils.castView(view, R.id.switchBtn, "field 'switchBtn'", CheckedTextView.class);
        viewSwitchBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.recyclerCost = Utils.findRequiredViewAsType(source, R.id.recyclerCost, "field 'recyclerCost'", MyRecyclerView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.weekTime = Utils.findRequiredViewAsType(source, R.id.weekTime, "field 'weekTime'", WeekTimeView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
        // Only a listener is attached here because the activity has no field for this button; the
        // reference is kept just so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btnBuy, "method 'myClick'");
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        viewBtnTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
        viewBtnTitleRight2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DoctorDetailsActivity target = this.target;
        // A second unbind call fails here instead of touching views that the first call released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer holds the activity.
        this.target = null;

        target.titleBar = null;
        target.ivHead = null;
        target.tvDoctorName = null;
        target.tvJobName = null;
        target.tvHospitalName = null;
        target.tvVipTime = null;
        target.btnFollow = null;
        target.btnSendIm = null;
        target.switchBtn = null;
        target.recyclerCost = null;
        target.tvTips = null;
        target.weekTime = null;
        target.tvDetails = null;

        // Listeners are removed because the anonymous classes capture target and would otherwise
        // keep referencing the activity.
        viewBtnFollow.setOnClickListener(null);
        viewBtnFollow = null;
        viewBtnSendIm.setOnClickListener(null);
        viewBtnSendIm = null;
        viewSwitchBtn.setOnClickListener(null);
        viewSwitchBtn = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
        viewBtnTitleLeft.setOnClickListener(null);
        viewBtnTitleLeft = null;
        viewBtnTitleRight2.setOnClickListener(null);
        viewBtnTitleRight2 = null;
    }
}
