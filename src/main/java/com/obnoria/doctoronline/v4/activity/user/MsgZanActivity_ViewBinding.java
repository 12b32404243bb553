/*
 * Binds MsgZanActivity's title bar, list, refresh layout and status view from a view tree, and
 * sends back-button clicks to myClick. unbind releases those references and the listener, and may
 * be called only once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class MsgZanActivity_ViewBinding implements Unbinder {
  private MsgZanActivity target;

  private View btnTitleLeft;

  /**
   * Uses the window's decor view as the root, so the activity's content must be set before this
   * runs or the required lookups fail.
   */
  public MsgZanActivity_ViewBinding(MsgZanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgZanActivity_ViewBinding(final MsgZanActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    // ButterKnife's debouncing listener drops a repeat click that lands before the previous one is
    // handled, then forwards the view to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MsgZanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the IllegalStateException above instead
    // of clearing again.
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // cannot keep it alive.
    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
