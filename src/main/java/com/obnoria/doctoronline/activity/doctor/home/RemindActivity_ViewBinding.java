/*
 * Binds RemindActivity's title bar, list, refresh layout and status view into its fields, and
 * sends clicks on the title bar's left button and second right button to its myClick method. Views
 * are found under the window's decor view unless another root is passed. unbind() clears the four
 * fields, detaches both listeners and throws if called a second time.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class RemindActivity_ViewBinding implements Unbinder {
  private RemindActivity target;

  private View btnTitleLeftView;

  private View btnTitleRight2View;

  public RemindActivity_ViewBinding(RemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if its id is missing from the layout, so every field is set before
   * the activity's initView runs.
   */
  public RemindActivity_ViewBinding(final RemindActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    // Neither title button is a field on the activity, so their views are kept here only so unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // Both listeners call the same myClick, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemindActivity target = this.target;
    // The first unbind sets target to null, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refresh = null;
    target.statusView = null;

    // Removing the listeners stops either button from reaching the activity once it is unbound.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;
  }
}
