/*
 * Binds NoticeActivity's list, status view and refresh layout from a root view, and routes the
 * title-bar back button to the activity's onClick through a listener that filters rapid repeat
 * clicks. unbind clears those fields and that listener.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View view7f09011d;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rvMsg, "field 'rvMsg'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsg = null;
    target.statusView = null;
    target.refresh = null;

    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
