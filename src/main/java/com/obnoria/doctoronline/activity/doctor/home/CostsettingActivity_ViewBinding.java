/*
 * Connects a CostsettingActivity to its layout: the constructor looks up the title bar, recycler,
 * submit button, status view and refresh layout by id and stores them in the activity's fields,
 * then routes clicks on the submit button and on the title bar's left button to the activity's
 * myClick. unbind reverses this by clearing those fields and both listeners, and it may run only
 * once per binding.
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

public class CostsettingActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields; unbind sets it to null, which marks the binding as
   * released.
   */
  private CostsettingActivity target;

  /**
   * Kept only so unbind can remove the listener installed on it.
   */
  private View btnSubmitView;
  private View btnTitleLeftView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public CostsettingActivity_ViewBinding(CostsettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CostsettingActivity_ViewBinding(final CostsettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and puts the quoted
    // description in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerCost = Utils.findRequiredViewAsType(source, R.id.recyclerCost, "field 'recyclerCost'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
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
    CostsettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerCost = null;
    target.btnSubmit = null;
    target.statusView = null;
    target.refresh = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
