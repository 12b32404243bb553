/*
 * Connects a DoctorLeavingEditActivity to its layout: the title bar, input field and submit button
 * go into the activity's fields, and the submit and title bar left buttons both call myClick.
 * unbind nulls the fields, removes both listeners and can run only once.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class DoctorLeavingEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DoctorLeavingEditActivity target;

  private View btnSubmitView;
  private View btnTitleLeftView;

  /**
   * Uses the window decor view as the search root, so the content view must be in place first.
   */
  public DoctorLeavingEditActivity_ViewBinding(DoctorLeavingEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorLeavingEditActivity_ViewBinding(final DoctorLeavingEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The left button has no field in the activity; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorLeavingEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etInput = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
