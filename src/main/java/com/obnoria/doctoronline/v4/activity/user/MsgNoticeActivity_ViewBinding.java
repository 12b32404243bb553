/*
 * Connects MsgNoticeActivity's annotated view fields and its back-button click to views found
 * under a root view, and clears these links again in unbind. Create it after the activity's layout
 * is set; unbind can run only once.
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

public class MsgNoticeActivity_ViewBinding implements Unbinder {
  private MsgNoticeActivity target;

  /**
   * Keeps the clicked view so that unbind can remove its listener later.
   */
  private View view7f09011d;

  public MsgNoticeActivity_ViewBinding(MsgNoticeActivity target) {
    // Looks up views in the activity window's decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgNoticeActivity_ViewBinding(final MsgNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables, then calls
    // the activity's myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MsgNoticeActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Removes the click listener so the view no longer holds a reference to the activity.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
