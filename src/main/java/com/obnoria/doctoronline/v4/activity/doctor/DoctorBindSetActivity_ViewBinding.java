package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

/**
 * Attaches DoctorBindSetActivity's two text fields and its onClick handler to views found in a
 * layout, and detaches them in unbind. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each view by id and fails if one is missing. The back button
 * and the WeChat row both go to the same onClick, which tells them apart by view id. Both views
 * are kept so unbind can clear their listeners.
 */
public class DoctorBindSetActivity_ViewBinding implements Unbinder {
  private DoctorBindSetActivity target;

  private View btnTitleLeft;

  private View linWX;

  public DoctorBindSetActivity_ViewBinding(DoctorBindSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorBindSetActivity_ViewBinding(final DoctorBindSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvStateWX = Utils.findRequiredViewAsType(source, R.id.tvStateWX, "field 'tvStateWX'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    btnTitleLeft = view;
    // The debouncing listener drops a click that follows right after another, which helps prevent
    // starting WeChat authorization twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linWX, "method 'onClick'");
    linWX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorBindSetActivity target = this.target;
    // A null target means unbind already ran; calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStateWX = null;
    target.tvTel = null;

    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
    linWX.setOnClickListener(null);
    linWX = null;
  }
}
