/*
 * Fills MsgCommentActivity's four view fields from the view tree and sends clicks on the title's
 * left button to myClick. The one-argument constructor searches the window's decor view. unbind
 * clears those fields and the click listener, and can run only once.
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

public class MsgCommentActivity_ViewBinding implements Unbinder {
  private MsgCommentActivity target;

  private View btnTitleLeftView;

  public MsgCommentActivity_ViewBinding(MsgCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgCommentActivity_ViewBinding(final MsgCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the tree or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debouncing listener drops repeated taps in quick succession, so finish is not called
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MsgCommentActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Removing the listener drops its reference to the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
