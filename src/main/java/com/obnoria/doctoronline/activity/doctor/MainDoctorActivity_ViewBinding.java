/*
 * Binds the view with id bbl into MainDoctorActivity.bbl, searching the window's decor view by
 * default. unbind clears that field and throws IllegalStateException if it is called a second
 * time.
 */
package com.obnoria.doctoronline.activity.doctor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.obnoria.doctoronline.R;

public class MainDoctorActivity_ViewBinding implements Unbinder {
  private MainDoctorActivity target;

  @UiThread
  public MainDoctorActivity_ViewBinding(MainDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDoctorActivity_ViewBinding(MainDoctorActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a BottomBarLayout.
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bbl = null;
  }
}
