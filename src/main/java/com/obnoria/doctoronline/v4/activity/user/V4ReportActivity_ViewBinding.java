/*
 * Binds V4ReportActivity's title bar, input field and submit button by resource id, and routes
 * clicks on the submit button and both title buttons to myClick. The one-argument constructor
 * searches the activity's decor view. Each clickable view is kept in a field so that unbind can
 * remove its listener. unbind clears the activity's fields and listeners and throws if it is
 * called a second time.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class V4ReportActivity_ViewBinding implements Unbinder {
  private V4ReportActivity target;

  private View view2131296400;

  private View view2131296425;

  private View view2131296426;

  public V4ReportActivity_ViewBinding(V4ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V4ReportActivity_ViewBinding(final V4ReportActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    // btnSubmit is both a field and a click target, so it is fetched once, cast to TextView, and
    // then given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The two title buttons are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before anything else is what makes a repeated call fail with
    // IllegalStateException instead of clearing the fields twice.
    V4ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etInput = null;
    target.btnSubmit = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
