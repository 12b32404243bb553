/*
 * Binds the label-management screen's views to the activity's fields and sends clicks on the
 * add-label button and the title bar's back button to the activity's myClick. The constructor
 * looks up each view once under a root view and stores it in a field of the target. It also keeps
 * the two clickable views so that unbind can detach their listeners. unbind may run only once; it
 * clears the activity's fields and both listeners.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class LabelManageActivity_ViewBinding implements Unbinder {
  private LabelManageActivity target;

  private View btnAddLabelView;
  private View btnTitleLeftView;

  public LabelManageActivity_ViewBinding(LabelManageActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LabelManageActivity_ViewBinding(final LabelManageActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // findRequiredView throws IllegalStateException with this description when the id is not in
    // the layout, so a layout without btnAddLabel fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btnAddLabel, "field 'btnAddLabel' and method 'myClick'");
    target.btnAddLabel = Utils.castView(view, R.id.btnAddLabel, "field 'btnAddLabel'", TextView.class);
    btnAddLabelView = view;
    // The debouncing listener drops rapid repeat clicks, so myClick is not run several times for
    // one quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recyclerLabel, "field 'recyclerLabel'", MyRecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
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
    LabelManageActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnAddLabel = null;
    target.recyclerLabel = null;
    target.statusView = null;
    target.refresh = null;

    btnAddLabelView.setOnClickListener(null);
    btnAddLabelView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
