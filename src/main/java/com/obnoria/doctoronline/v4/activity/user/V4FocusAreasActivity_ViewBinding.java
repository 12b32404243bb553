/*
 * Wires a V4FocusAreasActivity to its layout: the list view is looked up and stored on the
 * activity, and the back button and the tvComplete view both forward clicks to the activity's
 * onClick. unbind undoes this and can run only once per binding.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class V4FocusAreasActivity_ViewBinding implements Unbinder {
  private V4FocusAreasActivity target;

  /**
   * Kept so unbind can detach the back button's listener; view7f09051b does the same for
   * tvComplete.
   */
  private View view7f09011d;

  private View view7f09051b;

  @UiThread
  public V4FocusAreasActivity_ViewBinding(V4FocusAreasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V4FocusAreasActivity_ViewBinding(final V4FocusAreasActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or is not a
    // RecyclerView, so a layout change shows up here, when the binding is made.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
    view7f09051b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    V4FocusAreasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f09051b.setOnClickListener(null);
    view7f09051b = null;
  }
}
