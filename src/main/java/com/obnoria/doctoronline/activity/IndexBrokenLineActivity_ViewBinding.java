/*
 * Binds IndexBrokenLineActivity's titleBar and recycler views and sends clicks on btn_title_left
 * to myClick through a debouncing listener. unbind undoes each of these steps.
 */
package com.obnoria.doctoronline.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class IndexBrokenLineActivity_ViewBinding implements Unbinder {
  private IndexBrokenLineActivity target;

  private View view7f09011d;

  public IndexBrokenLineActivity_ViewBinding(IndexBrokenLineActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IndexBrokenLineActivity_ViewBinding(final IndexBrokenLineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and the error
    // message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexBrokenLineActivity target = this.target;
    // target doubles as the bound flag: it becomes null after the first unbind, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;

    // Removing the listener releases the activity it captured.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
