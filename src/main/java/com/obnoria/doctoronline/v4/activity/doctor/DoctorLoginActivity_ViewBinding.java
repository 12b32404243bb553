// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obnoria.doctoronline.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the login activity's fields and click handling to views in a layout: the constructor
 * looks up each view, stores it on the activity and routes clicks on eight views to the activity's
 * myClick, and unbind undoes both.
 */
public class DoctorLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so a second unbind call fails fast.
   */
  private DoctorLoginActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can detach its listener; they are kept
   * apart from the activity's fields because one of the clickable views has no activity field.
   */
  private View view7f090167;

  private View view7f090170;

  private View view7f0901fc;

  private View view7f090173;

  private View view7f0901fd;

  private View view7f0901fe;

  private View view7f0901ff;

  private View view7f0901fb;

  @UiThread
  public DoctorLoginActivity_ViewBinding(DoctorLoginActivity target) {
    // Binds against the window's decor view, so this has to run after the activity's content view
    // is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorLoginActivity_ViewBinding(final DoctorLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the string names the field for that error message.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.layotCode = Utils.findRequiredViewAsType(source, R.id.layotCode, "field 'layotCode'", LinearLayout.class);
    // One lookup serves both the field and the click listener; castView then checks the type, here
    // TextView.
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'myClick'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", TextView.class);
    view7f090167 = view;
    // DebouncingOnClickListener drops rapid repeat clicks; every handler calls the same myClick,
    // which receives the clicked view and has to branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'myClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginUser, "field 'btnLoginUser' and method 'myClick'");
    target.btnLoginUser = Utils.castView(view, R.id.btnLoginUser, "field 'btnLoginUser'", TextView.class);
    view7f0901fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'myClick'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWxLogin, "field 'btnWxLogin' and method 'myClick'");
    // The three social login buttons are ImageViews, not TextViews; a different type in the layout
    // or the activity makes this cast throw.
    target.btnWxLogin = Utils.castView(view, R.id.btnWxLogin, "field 'btnWxLogin'", ImageView.class);
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQQLogin, "field 'btnQQLogin' and method 'myClick'");
    target.btnQQLogin = Utils.castView(view, R.id.btnQQLogin, "field 'btnQQLogin'", ImageView.class);
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAliLogin, "field 'btnAliLogin' and method 'myClick'");
    target.btnAliLogin = Utils.castView(view, R.id.btnAliLogin, "field 'btnAliLogin'", ImageView.class);
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // This view only gets a click listener and has no activity field, so unbind clears its
    // listener but resets no field for it.
    view = Utils.findRequiredView(source, R.id.btnNosecretLogin, "method 'myClick'");
    view7f0901fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorLoginActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no references to views after unbinding.
    target.etCode = null;
    target.etTel = null;
    target.layotCode = null;
    target.btnSendCode = null;
    target.btnLogin = null;
    target.btnLoginUser = null;
    target.tvAgreement = null;
    target.btnWxLogin = null;
    target.btnQQLogin = null;
    target.btnAliLogin = null;

    // Removes each click listener so detached views no longer call into the activity, then drops
    // the reference.
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
  }
}
