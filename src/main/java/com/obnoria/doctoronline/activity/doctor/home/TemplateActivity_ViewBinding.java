/*
 * Connects TemplateActivity's layout views to its fields and sends clicks on the submit and
 * title-bar back buttons to myClick. The constructor looks up each view under a root and keeps the
 * two clickable views in fields. unbind releases the fields and the listeners and may run only
 * once.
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

public class TemplateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set. Clearing it in unbind marks the binding as released.
   */
  private TemplateActivity target;

  private View view2131296501;

  private View view2131296541;

  /**
   * Searches from the window's decor view, so the activity's layout must already be in place.
   */
  public TemplateActivity_ViewBinding(TemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.recyclerTemplate = Utils.findRequiredViewAsType(source, R.id.recyclerTemplate, "field 'recyclerTemplate'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The submit button is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    view2131296501 = view;
    // Each click is debounced and then passed on to myClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button has no field, so it is only looked up to attach its listener.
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
    TemplateActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.statusView = null;
    target.recyclerTemplate = null;
    target.refresh = null;
    target.btnSubmit = null;

    // Clears the listeners so the views no longer refer back to the activity.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
