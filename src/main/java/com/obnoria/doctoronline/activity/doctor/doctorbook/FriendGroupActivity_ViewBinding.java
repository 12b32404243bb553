/*
 * Connects FriendGroupActivity's bound fields and its click method to views, using ButterKnife's
 * helpers. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each required view by id and stores it in the target's field,
 * then attaches a debouncing listener to btn_title_right2 that forwards taps to myClick. unbind
 * clears those fields and that listener. It can run only once.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class FriendGroupActivity_ViewBinding implements Unbinder {
  private FriendGroupActivity target;

  /**
   * Holds the title-bar button so that unbind can remove its click listener.
   */
  private View view7f09011f;

  public FriendGroupActivity_ViewBinding(FriendGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendGroupActivity_ViewBinding(final FriendGroupActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rvFriends, "field 'rvFriends'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    view7f09011f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendGroupActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws here and does not
    // clear anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvFriends = null;
    target.refreshLayout = null;
    target.statusView = null;

    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
  }
}
