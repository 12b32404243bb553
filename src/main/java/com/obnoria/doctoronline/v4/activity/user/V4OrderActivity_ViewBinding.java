/*
 * Binds V4OrderActivity to a view tree. It stores the four tab rows, four tab labels, four
 * indicator views and the ViewPager on the activity, and routes clicks from the tab rows and the
 * back button to onClick through debouncing listeners. unbind clears every stored field, detaches
 * all five listeners, and throws if it is called a second time.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class V4OrderActivity_ViewBinding implements Unbinder {
  private V4OrderActivity target;

  /**
   * Hold the clicked views so unbind can remove their listeners; view7f0902d6, view7f0902d8,
   * view7f0902d5 and view7f0902d7 are the All, Sf, Adviser and Consult rows, and view7f09011d is
   * the back button.
   */
  private View view7f0902d6;
  private View view7f0902d8;
  private View view7f0902d5;
  private View view7f0902d7;
  private View view7f09011d;

  @UiThread
  public V4OrderActivity_ViewBinding(V4OrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V4OrderActivity_ViewBinding(final V4OrderActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView then throws
    // IllegalStateException if the view is not a LinearLayout, and the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.linOrderAll, "field 'linOrderAll' and method 'onClick'");
    target.linOrderAll = Utils.castView(view, R.id.linOrderAll, "field 'linOrderAll'", LinearLayout.class);
    view7f0902d6 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a burst of
    // taps on a tab does not run onClick for each of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linOrderSf, "field 'linOrderSf' and method 'onClick'");
    target.linOrderSf = Utils.castView(view, R.id.linOrderSf, "field 'linOrderSf'", LinearLayout.class);
    view7f0902d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linOrderAdviser, "field 'linOrderAdviser' and method 'onClick'");
    target.linOrderAdviser = Utils.castView(view, R.id.linOrderAdviser, "field 'linOrderAdviser'", LinearLayout.class);
    view7f0902d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linOrderConsult, "field 'linOrderConsult' and method 'onClick'");
    target.linOrderConsult = Utils.castView(view, R.id.linOrderConsult, "field 'linOrderConsult'", LinearLayout.class);
    view7f0902d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderAll = Utils.findRequiredViewAsType(source, R.id.tvOrderAll, "field 'tvOrderAll'", TextView.class);
    target.tvOrderSf = Utils.findRequiredViewAsType(source, R.id.tvOrderSf, "field 'tvOrderSf'", TextView.class);
    target.tvOrderAdviser = Utils.findRequiredViewAsType(source, R.id.tvOrderAdviser, "field 'tvOrderAdviser'", TextView.class);
    target.tvOrderConsult = Utils.findRequiredViewAsType(source, R.id.tvOrderConsult, "field 'tvOrderConsult'", TextView.class);
    // The indicators are only switched between VISIBLE and GONE, so they are bound as plain View
    // with no type check.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    V4OrderActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linOrderAll = null;
    target.linOrderSf = null;
    target.linOrderAdviser = null;
    target.linOrderConsult = null;
    target.tvOrderAll = null;
    target.tvOrderSf = null;
    target.tvOrderAdviser = null;
    target.tvOrderConsult = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.v4 = null;
    target.vPager = null;

    view7f0902d6.setOnClickListener(null);
    view7f0902d6 = null;
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
