/*
 * Connects LoginDoctorActivity's login screen views to its fields and its myClick handler, and
 * later detaches them. The constructor looks up each view by id under one root view and stores the
 * ones the activity has fields for. It routes clicks on four views to myClick through debouncing
 * listeners, and keeps its own reference to each clickable view so unbind can remove those
 * listeners. unbind may run only once; afterwards the activity fields are null and no view keeps a
 * listener from here.
 */
package com.obnoria.doctoronline.activity.doctor.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class LoginDoctorActivity_ViewBinding implements Unbinder {
  private LoginDoctorActivity target;

  private View btnLoginView;

  private View tvAgreementView;

  private View btnRegView;

  private View btnForgetPswView;

  /**
   * Binds against the window's decor view, so every id below must exist somewhere in the
   * activity's content.
   */
  public LoginDoctorActivity_ViewBinding(LoginDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginDoctorActivity_ViewBinding(final LoginDoctorActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    // findRequiredView fails with this description text if the id is missing; the same view is
    // then cast for the field and also kept in btnLoginView for unbind.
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
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btnReg and btnForgetPsw have no activity field; they are held only here so that unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.btnReg, "method 'myClick'");
    btnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgetPsw, "method 'myClick'");
    btnForgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginDoctorActivity target = this.target;
    // A second unbind throws, because target is set to null before any cleanup, so the check trips
    // on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etPsw = null;
    target.btnLogin = null;
    target.tvAgreement = null;

    // Clearing each listener drops the anonymous listener's captured reference to the activity,
    // which the views would otherwise keep alive.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnRegView.setOnClickListener(null);
    btnRegView = null;
    btnForgetPswView.setOnClickListener(null);
    btnForgetPswView = null;
  }
}
