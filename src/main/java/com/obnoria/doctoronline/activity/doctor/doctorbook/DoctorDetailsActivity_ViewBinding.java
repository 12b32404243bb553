/*
 * Connects DoctorDetailsActivity's nine view fields to their views by id and sends clicks on
 * btn_title_left and btnIM to myClick. The two click views are kept so that unbind can remove
 * their listeners, after which every field and reference is set to null. Clicks use
 * DebouncingOnClickListener, which ignores taps that follow too closely on another.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.WeekTimeView;

public class DoctorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null means the bindings were already released, and another unbind
   * throws.
   */
  private DoctorDetailsActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View btnTitleLeft;

  private View btnIM;

  public DoctorDetailsActivity_ViewBinding(DoctorDetailsActivity target) {
    // Binding against the decor view needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorDetailsActivity_ViewBinding(final DoctorDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes these lookups throw, with the field name in
    // the message.
    target.weekTime = Utils.findRequiredViewAsType(source, R.id.weekTime, "field 'weekTime'", WeekTimeView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    target.recyclerCost = Utils.findRequiredViewAsType(source, R.id.recyclerCost, "field 'recyclerCost'", MyRecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    // Both buttons share myClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIM, "method 'myClick'");
    btnIM = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields read null, so any later use of them in the activity must
    // allow for that.
    target.weekTime = null;
    target.titleBar = null;
    target.ivHead = null;
    target.tvDoctorName = null;
    target.tvJobName = null;
    target.tvHospitalName = null;
    target.recyclerCost = null;
    target.tvTips = null;
    target.tvInfo = null;

    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
    btnIM.setOnClickListener(null);
    btnIM = null;
  }
}
