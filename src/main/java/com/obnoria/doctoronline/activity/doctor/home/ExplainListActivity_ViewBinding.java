/*
 * Connects ExplainListActivity's bound fields and its myClick handler to views in the given
 * layout, and undoes this in unbind. The constructor looks up each required view by id, and the
 * lookup fails if a view is missing or of the wrong type. Back-button clicks go through a
 * DebouncingOnClickListener to myClick. unbind nulls the fields, detaches the listener, and may
 * run only once.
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

public class ExplainListActivity_ViewBinding implements Unbinder {
  private ExplainListActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131296541;

  public ExplainListActivity_ViewBinding(ExplainListActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ExplainListActivity_ViewBinding(final ExplainListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerArticle = Utils.findRequiredViewAsType(source, R.id.recyclerArticle, "field 'recyclerArticle'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExplainListActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerArticle = null;
    target.refresh = null;
    target.statusView = null;

    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
