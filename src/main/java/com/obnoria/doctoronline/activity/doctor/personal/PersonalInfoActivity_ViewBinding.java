/*
 * Connects PersonalInfoActivity's fields to the views in a root view and routes clicks on nine
 * views to the activity's single onClick. Each lookup is required, so a missing id fails with an
 * exception that names the field or method. Views that take clicks are kept in private fields so
 * unbind can detach their listeners later. unbind clears all fifteen bound fields of the activity
 * and those nine listeners. It works only once.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Each of these nine fields holds a clickable view, so unbind can remove its listener after the
   * activity's fields are cleared.
   */
  private View view7f09059b;

  private View view7f090511;

  private View view7f090545;

  private View view7f090524;

  private View view7f090555;

  private View view7f090241;

  private View view7f090244;

  private View view7f09011d;

  private View view7f0905a3;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every listener calls the same target.onClick, so that method has to tell the views apart by
   * their id.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // Sex, birth, hospital name, department and job are each found once, cast into the activity
    // field, kept for unbind, and given a click listener.
    view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
    view7f09059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirth, "field 'tvBirth' and method 'onClick'");
    target.tvBirth = Utils.castView(view, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    view7f090511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHospitalName, "field 'tvHospitalName' and method 'onClick'");
    target.tvHospitalName = Utils.castView(view, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    view7f090545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment' and method 'onClick'");
    target.tvDepartment = Utils.castView(view, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    view7f090524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJobs, "field 'tvJobs' and method 'onClick'");
    target.tvJobs = Utils.castView(view, R.id.tvJobs, "field 'tvJobs'", TextView.class);
    view7f090555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three edit fields are only bound as fields. Clicking them does not reach onClick.
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.editContact, "field 'editContact'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'editDesc'", EditText.class);
    // The two rounded images are both activity fields and click targets, wired like the text rows
    // above.
    view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", RoundedImageView.class);
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPic, "field 'imgPic' and method 'onClick'");
    target.imgPic = Utils.castView(view, R.id.imgPic, "field 'imgPic'", RoundedImageView.class);
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tips layout and the recycler view are bound as fields only, with no click handling.
    target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layoutTips, "field 'layoutTips'", FrameLayout.class);
    target.rcdomain = Utils.findRequiredViewAsType(source, R.id.rcdomain, "field 'rcdomain'", MyRecyclerView.class);
    // The back button and the submit text have click handlers but no activity field. Their views
    // live only in this binding.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    view7f0905a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches and drops each stored click view. Only
   * views that were given listeners in the constructor need the second step.
   */
  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // target is nulled right after this check, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgStatus = null;
    target.tvStatus = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.tvHospitalName = null;
    target.tvDepartment = null;
    target.tvJobs = null;
    target.editName = null;
    target.editContact = null;
    target.editDesc = null;
    target.imgHead = null;
    target.imgPic = null;
    target.layoutTips = null;
    target.rcdomain = null;

    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
    view7f090511.setOnClickListener(null);
    view7f090511 = null;
    view7f090545.setOnClickListener(null);
    view7f090545 = null;
    view7f090524.setOnClickListener(null);
    view7f090524 = null;
    view7f090555.setOnClickListener(null);
    view7f090555 = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f0905a3.setOnClickListener(null);
    view7f0905a3 = null;
  }
}
