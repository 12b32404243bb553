/*
 * Connects PatientgroupActivity's annotated view fields and its myClick handler to the views of a
 * layout, and undoes those links in unbind. The one-argument constructor binds against the
 * activity window's decor view. The two-argument constructor looks up each view by id and fails if
 * any view is missing or has the wrong type. Both title buttons reach myClick through a debouncing
 * listener.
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

public class PatientgroupActivity_ViewBinding implements Unbinder {
  private PatientgroupActivity target;

  /**
   * Kept so that unbind can remove the click listeners set on these two buttons.
   */
  private View viewBtnTitleLeft;
  private View viewBtnTitleRight;

  public PatientgroupActivity_ViewBinding(PatientgroupActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public PatientgroupActivity_ViewBinding(final PatientgroupActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    viewBtnTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PatientgroupActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Clearing the listeners means the buttons no longer hold a reference back to the activity.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;
  }
}
