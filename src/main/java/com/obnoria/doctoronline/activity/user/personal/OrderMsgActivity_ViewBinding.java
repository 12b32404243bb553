/*
 * Binds OrderMsgActivity's title bar, list, refresh layout and status view from its layout and
 * sends clicks on btn_title_left to myClick through a debouncing listener. unbind nulls those
 * fields and detaches the listener, and it can run once per binding.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class OrderMsgActivity_ViewBinding implements Unbinder {
  private OrderMsgActivity target;

  /**
   * Held so unbind can reach btn_title_left, which has no field in the activity.
   */
  private View view7f09011d;

  public OrderMsgActivity_ViewBinding(OrderMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required view that is missing or of another class makes its lookup throw, with the quoted
   * description in the message.
   */
  public OrderMsgActivity_ViewBinding(final OrderMsgActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;

    // The listener captures the activity, so it is removed before the reference is dropped.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
