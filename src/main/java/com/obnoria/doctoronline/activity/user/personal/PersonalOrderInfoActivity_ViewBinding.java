/*
 * Connects the order-detail screen's views to fields of PersonalOrderInfoActivity and sends taps
 * on the title bar's left button to the activity's myClick; unbind reverses both. The constructor
 * looks up each view by id under the given root and throws at once if a required view is missing
 * or has the wrong class. unbind nulls every bound field and detaches the listener. The binding is
 * single-use: construct it once, unbind once, and a second unbind throws.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class PersonalOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterward is what marks the binding as cleared.
   */
  private PersonalOrderInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View view7f09011d;

  /**
   * Searches the activity's whole window, so the content view must already be set or every
   * required lookup fails.
   */
  public PersonalOrderInfoActivity_ViewBinding(PersonalOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalOrderInfoActivity_ViewBinding(final PersonalOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not the requested class;
    // the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    target.ivDocHead = Utils.findRequiredViewAsType(source, R.id.ivDocHead, "field 'ivDocHead'", RoundedImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tvDepartmentName, "field 'tvDepartmentName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvHowTime = Utils.findRequiredViewAsType(source, R.id.tvHowTime, "field 'tvHowTime'", TextView.class);
    target.ivDocHead2 = Utils.findRequiredViewAsType(source, R.id.ivDocHead2, "field 'ivDocHead2'", RoundedImageView.class);
    target.tvOrdNo = Utils.findRequiredViewAsType(source, R.id.tvOrdNo, "field 'tvOrdNo'", TextView.class);
    target.tvByTime = Utils.findRequiredViewAsType(source, R.id.tvByTime, "field 'tvByTime'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // This view gets no field; it is looked up only to attach the click handler, and the
    // description names the method in any failure message.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the view to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    PersonalOrderInfoActivity target = this.target;
    // Reached on a second unbind call, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding ends.
    target.titleBar = null;
    target.ivInfo = null;
    target.ivDocHead = null;
    target.tvDoctorName = null;
    target.tvHospitalName = null;
    target.tvDepartmentName = null;
    target.tvMoney = null;
    target.tvHowTime = null;
    target.ivDocHead2 = null;
    target.tvOrdNo = null;
    target.tvByTime = null;
    target.tvPayWay = null;
    target.tvStatus = null;

    // Removes the listener, which captures the activity, so the view no longer refers to it.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
