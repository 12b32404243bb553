/*
 * Connects an IndexManageActivity to its layout. The constructor looks up each required view by id
 * and writes it into the activity's fields. It also wires the submit button and the title bar's
 * left button to the activity's myClick through a debouncing listener. unbind undoes this once: it
 * nulls the activity's fields and detaches both listeners, using its own saved references to the
 * clickable views.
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

public class IndexManageActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear it; it becomes null after unbind, which is how a second call is
   * detected.
   */
  private IndexManageActivity target;

  /**
   * Kept apart from target.btnSubmit so its listener can still be detached after the activity's
   * field is nulled.
   */
  private View btnSubmitView;

  private View btnTitleLeftView;

  public IndexManageActivity_ViewBinding(IndexManageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IndexManageActivity_ViewBinding(final IndexManageActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerIndex = Utils.findRequiredViewAsType(source, R.id.recyclerIndex, "field 'recyclerIndex'", MyRecyclerView.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both uses.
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
    // The activity has no field for this button, so only its click listener is bound.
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
    IndexManageActivity target = this.target;
    // A second unbind throws here instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerIndex = null;
    target.btnSubmit = null;
    target.statusView = null;
    target.refresh = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
