/*
 * Binds the outpatient screen's title bar and time view to the activity's fields and sends clicks
 * on the back and submit buttons to myClick; neither button has a field of its own. The two
 * clickable views are kept only so that unbind can remove their listeners. unbind clears
 * everything and throws if it is called twice.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.DepartmentTimeView;

public class OutpatientDepartmentActivity_ViewBinding implements Unbinder {
  private OutpatientDepartmentActivity target;

  private View btnTitleLeftView;
  private View btnSubmitView;

  public OutpatientDepartmentActivity_ViewBinding(OutpatientDepartmentActivity target) {
    // Lookups start at the window's decor view, so this form needs the activity's content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  public OutpatientDepartmentActivity_ViewBinding(final OutpatientDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.dpTime = Utils.findRequiredViewAsType(source, R.id.dpTime, "field 'dpTime'", DepartmentTimeView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // If btnSubmit is not in the layout, this throws IllegalStateException with the given
    // description.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'myClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OutpatientDepartmentActivity target = this.target;
    // The null target marks an earlier unbind, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.dpTime = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
