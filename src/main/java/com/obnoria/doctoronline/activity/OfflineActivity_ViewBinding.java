/*
 * Binds OfflineActivity's dialog title, text and two buttons, and sends btn_ok clicks to myClick
 * through a debouncing listener. btn_cancel gets a field but no listener.
 */
package com.obnoria.doctoronline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  private OfflineActivity target;

  private View view7f090119;

  public OfflineActivity_ViewBinding(OfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineActivity_ViewBinding(final OfflineActivity target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContext = Utils.findRequiredViewAsType(source, R.id.tv_dialog_context, "field 'tvDialogContext'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    // btn_ok is looked up once and used both for the btnOk field and as the click source, so the
    // error description names both.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'myClick'");
    // castView checks that the found view is a Button and fails with the field name if it is not.
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineActivity target = this.target;
    // A cleared target marks the bindings as gone, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogContext = null;
    target.btnCancel = null;
    target.btnOk = null;

    // btn_ok is the only view that got a listener, so it is the only one detached here.
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
  }
}
