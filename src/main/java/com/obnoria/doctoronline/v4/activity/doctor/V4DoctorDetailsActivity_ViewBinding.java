/*
 * Binds the eleven annotated view fields of V4DoctorDetailsActivity from the given root view. It
 * attaches debouncing click listeners to btnSendIm, btnAddFirend and btn_title_left, and each
 * listener calls target.myClick with the clicked view. The three clickable views are also kept
 * here, so unbind can remove their listeners after it has nulled the activity's fields.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class V4DoctorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second call to unbind throws.
   */
  private V4DoctorDetailsActivity target;

  private View view7f0900ee;

  private View view7f09008f;

  private View view7f09011d;

  public V4DoctorDetailsActivity_ViewBinding(V4DoctorDetailsActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  public V4DoctorDetailsActivity_ViewBinding(final V4DoctorDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so the layout and the fields must stay in step.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvGoodat = Utils.findRequiredViewAsType(source, R.id.tvGoodat, "field 'tvGoodat'", TextView.class);
    // This view serves both as a field and as a click target, so it is found once and then cast to
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.btnSendIm, "field 'btnSendIm' and method 'myClick'");
    target.btnSendIm = Utils.castView(view, R.id.btnSendIm, "field 'btnSendIm'", ImageButton.class);
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'tvTimes'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    target.recyclerCost = Utils.findRequiredViewAsType(source, R.id.recyclerCost, "field 'recyclerCost'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddFirend, "field 'btnAddFirend' and method 'myClick'");
    // Cast to TextView to match the field type in the activity; a different view type in the
    // layout fails here.
    target.btnAddFirend = Utils.castView(view, R.id.btnAddFirend, "field 'btnAddFirend'", TextView.class);
    view7f09008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button is only a click target, so no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    V4DoctorDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbind.
    target.titleBar = null;
    target.ivHead = null;
    target.tvDoctorName = null;
    target.tvJobName = null;
    target.tvHospitalName = null;
    target.tvGoodat = null;
    target.btnSendIm = null;
    target.tvTimes = null;
    target.tvDetails = null;
    target.recyclerCost = null;
    target.btnAddFirend = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
