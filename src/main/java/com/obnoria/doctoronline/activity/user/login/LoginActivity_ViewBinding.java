/*
 * Connects LoginActivity's layout views to its fields and sends every click on its eight clickable
 * views to a single myClick method, which has to tell them apart by view id. The constructor finds
 * each view under the given root, casts it to the field's declared type, and keeps a reference to
 * each clickable view so unbind can remove its listener. unbind clears the ten fields and eight
 * listeners, and a second call throws.
 */
package com.obnoria.doctoronline.activity.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnSendCodeView;
  private View btnLoginView;
  private View tvAgreementView;
  private View btnAliLoginView;
  private View btnWxLoginView;
  private View btnQQLoginView;
  private View btnLoginDocView;
  private View btnNosecretLoginView;

  /**
   * The one-argument form searches the whole activity window.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw at binding time instead of
    // leaving a null field.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'myClick'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", TextView.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'myClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'myClick'");
    // tvAgreement is bound both as a field and as a click source.
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAliLogin, "field 'btnAliLogin' and method 'myClick'");
    // The three icon buttons are cast to ImageView, unlike the TextView buttons above.
    target.btnAliLogin = Utils.castView(view, R.id.btnAliLogin, "field 'btnAliLogin'", ImageView.class);
    btnAliLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWxLogin, "field 'btnWxLogin' and method 'myClick'");
    target.btnWxLogin = Utils.castView(view, R.id.btnWxLogin, "field 'btnWxLogin'", ImageView.class);
    btnWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQQLogin, "field 'btnQQLogin' and method 'myClick'");
    target.btnQQLogin = Utils.castView(view, R.id.btnQQLogin, "field 'btnQQLogin'", ImageView.class);
    btnQQLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // layotCode is bound only as a field and gets no click listener.
    target.layotCode = Utils.findRequiredViewAsType(source, R.id.layotCode, "field 'layotCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLoginDoc, "field 'btnLoginDoc' and method 'myClick'");
    target.btnLoginDoc = Utils.castView(view, R.id.btnLoginDoc, "field 'btnLoginDoc'", TextView.class);
    btnLoginDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btnNosecretLogin is bound only for clicks, so LoginActivity needs no field for it.
    view = Utils.findRequiredView(source, R.id.btnNosecretLogin, "method 'myClick'");
    btnNosecretLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and the check throws on
    // a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btnLogin = null;
    target.tvAgreement = null;
    target.btnAliLogin = null;
    target.btnWxLogin = null;
    target.btnQQLogin = null;
    target.layotCode = null;
    target.btnLoginDoc = null;

    // Removing each listener drops the reference to the activity that the anonymous listeners hold
    // through the final target parameter.
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnAliLoginView.setOnClickListener(null);
    btnAliLoginView = null;
    btnWxLoginView.setOnClickListener(null);
    btnWxLoginView = null;
    btnQQLoginView.setOnClickListener(null);
    btnQQLoginView = null;
    btnLoginDocView.setOnClickListener(null);
    btnLoginDocView = null;
    btnNosecretLoginView.setOnClickListener(null);
    btnNosecretLoginView = null;
  }
}
