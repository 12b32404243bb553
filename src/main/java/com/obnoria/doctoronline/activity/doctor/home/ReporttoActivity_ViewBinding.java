/*
 * Wires ReporttoActivity's four view fields and the back-button click by looking up each id in a
 * source view, then undoes this in unbind. The one-argument constructor uses the window's decor
 * view as the source. unbind clears target first, so a second call throws.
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

public class ReporttoActivity_ViewBinding implements Unbinder {
  private ReporttoActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewBtnTitleLeft;

  public ReporttoActivity_ViewBinding(ReporttoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReporttoActivity_ViewBinding(final ReporttoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    // The debouncing listener drops a second click that arrives before the first is handled, then
    // forwards to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReporttoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeat call hits the check above
    // instead of nulling twice.
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refresh = null;
    target.statusView = null;

    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
  }
}
