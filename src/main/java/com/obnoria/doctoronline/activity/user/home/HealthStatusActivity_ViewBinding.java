/*
 * Connects HealthStatusActivity's view fields and click handler to its layout. Views are looked up
 * by id in the given source (the window's decor view by default) and cast to each field's type.
 * btnSubmit and btn_title_left get debouncing listeners that call myClick. unbind nulls the six
 * fields, detaches both listeners and refuses a second call.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HealthStatusActivity_ViewBinding implements Unbinder {
  private HealthStatusActivity target;

  private View btnSubmitView;
  private View btnTitleLeftView;

  public HealthStatusActivity_ViewBinding(HealthStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthStatusActivity_ViewBinding(final HealthStatusActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    // line is bound as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.flowlayoutZz = Utils.findRequiredViewAsType(source, R.id.flowlayoutZz, "field 'flowlayoutZz'", TagFlowLayout.class);
    // btnSubmit is looked up once and used both for the field and for the listener. The view is
    // also kept in btnSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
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
    HealthStatusActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching fields that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.line = null;
    target.flowlayoutZz = null;
    target.btnSubmit = null;

    // Both listeners capture target, so they are removed here.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
