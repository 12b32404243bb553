/*
 * Connects PerfectInfoActivity's profile form views to its fields and its onClick handler, and
 * later detaches them. The constructor resolves fourteen field views by id under one root view;
 * seven of them also send clicks to onClick, and two further views send clicks without being
 * stored on the activity. Each clickable view is kept in a private field of this class so that
 * unbind can clear its listener. unbind may run only once: it nulls the activity's fields, then
 * removes and drops all nine listeners.
 */
package com.obnoria.doctoronline.activity.doctor.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  private PerfectInfoActivity target;

  private View imgHeadView;

  private View imgPicView;

  private View tvSexView;

  private View tvBirthView;

  private View tvHospitalNameView;

  private View tvDepartmentView;

  private View tvJobsView;

  private View btnTitleLeftView;

  private View tvSubmitView;

  /**
   * Uses the window decor view as the lookup root, so every id must be present in the activity's
   * content.
   */
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written; the first missing or wrongly typed view ends binding with an
   * exception, and the fields after it stay unset.
   */
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // One lookup serves both the field and the listener: the view is cast for imgHead and also
    // remembered in imgHeadView.
    view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", RoundedImageView.class);
    imgHeadView = view;
    // Clicks pass through a debouncing listener before reaching onClick, so a single handler
    // receives every clickable view here and gets the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPic, "field 'imgPic' and method 'onClick'");
    target.imgPic = Utils.castView(view, R.id.imgPic, "field 'imgPic'", RoundedImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgStatus and tvStatus are bound as fields only and get no click listener.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirth, "field 'tvBirth' and method 'onClick'");
    target.tvBirth = Utils.castView(view, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    tvBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHospitalName, "field 'tvHospitalName' and method 'onClick'");
    target.tvHospitalName = Utils.castView(view, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    tvHospitalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment' and method 'onClick'");
    target.tvDepartment = Utils.castView(view, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    tvDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJobs, "field 'tvJobs' and method 'onClick'");
    target.tvJobs = Utils.castView(view, R.id.tvJobs, "field 'tvJobs'", TextView.class);
    tvJobsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text inputs and rcdomain are bound as plain fields with no click binding.
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.editContact, "field 'editContact'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'editDesc'", EditText.class);
    target.rcdomain = Utils.findRequiredViewAsType(source, R.id.rcdomain, "field 'rcdomain'", MyRecyclerView.class);
    // The title bar's left button and tvSubmit have no activity field; only the references needed
    // to clear their listeners are kept here.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInfoActivity target = this.target;
    // Nulling target before the cleanup makes a repeated unbind fail at once instead of clearing
    // the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgHead = null;
    target.imgPic = null;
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
    target.rcdomain = null;

    // Listeners are removed from the views themselves; nulling the fields alone would leave the
    // views holding listeners that capture the activity.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    imgPicView.setOnClickListener(null);
    imgPicView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBirthView.setOnClickListener(null);
    tvBirthView = null;
    tvHospitalNameView.setOnClickListener(null);
    tvHospitalNameView = null;
    tvDepartmentView.setOnClickListener(null);
    tvDepartmentView = null;
    tvJobsView.setOnClickListener(null);
    tvJobsView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
