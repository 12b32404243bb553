/*
 * Connects the views of BindActivity's layout to its fields and routes clicks on send-code, bind
 * and back to its myClick method. The constructor looks up each view by id under the given root,
 * and unbind reverses every assignment so the activity no longer holds the views.
 */
package com.obnoria.doctoronline.activity.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View btnSendCodeView;
  private View btnBindView;
  private View btnBackView;

  /**
   * Uses the window's decor view as the lookup root, so every id must be somewhere in the
   * activity's window.
   */
  public BindActivity_ViewBinding(BindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'myClick'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", TextView.class);
    btnSendCodeView = view;
    // The debouncing listener ignores clicks that come too close after one already handled, so a
    // quick double tap does not fire myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'myClick'");
    target.btnBind = Utils.castView(view, R.id.btnBind, "field 'btnBind'", TextView.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Back is bound only for its click, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'myClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btnBind = null;

    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
