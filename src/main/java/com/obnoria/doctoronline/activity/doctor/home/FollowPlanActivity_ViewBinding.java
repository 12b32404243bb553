/*
 * Connects FollowPlanActivity's bound fields and its myClick handler to views in the given layout,
 * and undoes this in unbind. Each required view is looked up by id, and the lookup fails if the
 * view is missing or of the wrong type. The back button, the edit button and the submit button
 * each get a DebouncingOnClickListener that calls myClick. unbind nulls every field, detaches the
 * three listeners, and may run only once.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class FollowPlanActivity_ViewBinding implements Unbinder {
  private FollowPlanActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131296541;

  private View view2131296436;

  private View view2131297699;

  public FollowPlanActivity_ViewBinding(FollowPlanActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FollowPlanActivity_ViewBinding(final FollowPlanActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.btnSex = Utils.findRequiredViewAsType(source, R.id.btnSex, "field 'btnSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    // btnEditPlan is both a bound field and a click target, so one lookup serves both:
    // findRequiredView first, then castView to TextView.
    view = Utils.findRequiredView(source, R.id.btnEditPlan, "field 'btnEditPlan' and method 'myClick'");
    target.btnEditPlan = Utils.castView(view, R.id.btnEditPlan, "field 'btnEditPlan'", TextView.class);
    view2131296436 = view;
    // Each click passes through the debouncing listener and then reaches myClick, which makes its
    // own FastDoubleClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recyclerPlan = Utils.findRequiredViewAsType(source, R.id.recyclerPlan, "field 'recyclerPlan'", MyRecyclerView.class);
    // tvSubmit is handled like btnEditPlan: one lookup gives both the field and the click target.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'myClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view2131297699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The back button is only a click target, with no field, so only the listener reference is
    // stored.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowPlanActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.btnSex = null;
    target.tvAge = null;
    target.tvTel = null;
    target.btnEditPlan = null;
    target.recyclerPlan = null;
    target.tvSubmit = null;
    target.statusView = null;
    target.refresh = null;

    // Removes each stored listener so the views no longer call into the activity.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131297699.setOnClickListener(null);
    view2131297699 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
