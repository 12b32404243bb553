/*
 * Binds the activity's views and button clicks by resource id. The constructor assigns each
 * required view to the activity's annotated field and attaches debouncing click listeners on the
 * back and search buttons, both calling myClick. It keeps those two button views so that unbind
 * can detach the listeners and clear every bound field.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class PatientgroupSearchActivity_ViewBinding implements Unbinder {
  private PatientgroupSearchActivity target;

  /**
   * Back button kept so that unbind can remove its listener.
   */
  private View view7f09009b;

  private View view7f0900eb;

  public PatientgroupSearchActivity_ViewBinding(PatientgroupSearchActivity target) {
    // Uses the window's decor view as the root when searching for views.
    this(target, target.getWindow().getDecorView());
  }

  public PatientgroupSearchActivity_ViewBinding(final PatientgroupSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type throws, and the description string names the
    // field in that error.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'myClick'");
    view7f09009b = view;
    // Debouncing wrapper ignores further clicks that arrive in quick succession before forwarding
    // to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'myClick'");
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PatientgroupSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.etSearch = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Removing the listeners drops their references to the activity held by the buttons.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
  }
}
