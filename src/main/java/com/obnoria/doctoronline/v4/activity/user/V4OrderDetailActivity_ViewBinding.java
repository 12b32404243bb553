/*
 * Binds V4OrderDetailActivity to a view tree. It stores the type icon, type name, split line,
 * doctor info, price, time and order number views on the activity and forwards back-button clicks
 * to onClick through a debouncing listener. unbind nulls these fields, detaches the listener, and
 * throws IllegalStateException on a second call.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class V4OrderDetailActivity_ViewBinding implements Unbinder {
  private V4OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view7f09011d;

  @UiThread
  public V4OrderDetailActivity_ViewBinding(V4OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V4OrderDetailActivity_ViewBinding(final V4OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or has the wrong type, so the detail
    // layout must contain all seven views.
    target.imgType = Utils.findRequiredViewAsType(source, R.id.imgType, "field 'imgType'", ImageView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
    target.tvDocInfo = Utils.findRequiredViewAsType(source, R.id.tvDocInfo, "field 'tvDocInfo'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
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
  @CallSuper
  public void unbind() {
    V4OrderDetailActivity target = this.target;
    // Nulling target first makes unbind single-use; clearing the activity's fields means it stops
    // holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgType = null;
    target.tvTypeName = null;
    target.vSplit = null;
    target.tvDocInfo = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvOrderNum = null;

    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
