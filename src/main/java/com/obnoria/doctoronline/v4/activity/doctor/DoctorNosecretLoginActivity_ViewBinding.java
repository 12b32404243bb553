/*
 * Finds the activity's six view fields in a root view and sends clicks on four of them to myClick;
 * unbind undoes both. Each clickable view is kept in its own field so unbind can remove its
 * listener later. unbind may run only once.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class DoctorNosecretLoginActivity_ViewBinding implements Unbinder {
  private DoctorNosecretLoginActivity target;

  /**
   * Holds the btnLogin view so unbind can clear its listener.
   */
  private View view7f0900c9;

  /**
   * Holds the btnLoginUser view for unbind.
   */
  private View view7f0900cb;

  /**
   * Holds the btnTelLogin view for unbind.
   */
  private View view7f0900fd;

  /**
   * Holds the btnWxLogin view for unbind.
   */
  private View view7f090105;

  @UiThread
  public DoctorNosecretLoginActivity_ViewBinding(DoctorNosecretLoginActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorNosecretLoginActivity_ViewBinding(final DoctorNosecretLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the id is absent or the view has the wrong type.
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'myClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f0900c9 = view;
    // The debouncing listener ignores a second click that arrives before the main loop has handled
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTelLogin, "field 'btnTelLogin' and method 'myClick'");
    target.btnTelLogin = Utils.castView(view, R.id.btnTelLogin, "field 'btnTelLogin'", TextView.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWxLogin, "field 'btnWxLogin' and method 'myClick'");
    target.btnWxLogin = Utils.castView(view, R.id.btnWxLogin, "field 'btnWxLogin'", ImageView.class);
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLoginUser, "field 'btnLoginUser' and method 'myClick'");
    target.btnLoginUser = Utils.castView(view, R.id.btnLoginUser, "field 'btnLoginUser'", TextView.class);
    view7f0900cb = view;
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
    DoctorNosecretLoginActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.tvTel = null;
    target.btnLogin = null;
    target.btnTelLogin = null;
    target.btnWxLogin = null;
    target.tvAgreement = null;
    target.btnLoginUser = null;

    // Clearing each listener drops the inner class that holds the activity.
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
