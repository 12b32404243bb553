/*
 * Connects TemplateDetailsActivity's title bar and list to its fields and sends back-button clicks
 * to myClick. unbind clears them and detaches the listener, and may run only once.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class TemplateDetailsActivity_ViewBinding implements Unbinder {
  private TemplateDetailsActivity target;

  private View view2131296541;

  public TemplateDetailsActivity_ViewBinding(TemplateDetailsActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TemplateDetailsActivity_ViewBinding(final TemplateDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerTemplate = Utils.findRequiredViewAsType(source, R.id.recyclerTemplate, "field 'recyclerTemplate'", MyRecyclerView.class);
    // The back button is only looked up to attach its debounced listener.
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
    TemplateDetailsActivity target = this.target;
    // Throws if unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerTemplate = null;

    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
