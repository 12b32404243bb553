/*
 * Binds the views of QuickreplyEditActivity into its fields and sends clicks on the submit button
 * and on the title bar's left button to its myClick method. The constructor finds every view under
 * one root, which is the window's decor view by default. unbind() undoes this by clearing the
 * fields and listeners, and it can run only once per binding.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class QuickreplyEditActivity_ViewBinding implements Unbinder {
  private QuickreplyEditActivity target;

  private View btnSubmitView;

  private View btnTitleLeftView;

  public QuickreplyEditActivity_ViewBinding(QuickreplyEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickreplyEditActivity_ViewBinding(final QuickreplyEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    // The submit button is both a field on the activity and a click source, so it is looked up
    // once and cast, and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The left title button is not a field on the activity, so this binding is the only holder of
    // its view.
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
    QuickreplyEditActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etInput = null;
    target.btnSubmit = null;

    // Listeners are removed so the views no longer refer back to the activity through myClick.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
