/*
 * Attaches DangerMoreActivity's three view fields and its myClick handler to views found in a
 * layout, and detaches them in unbind. The one-argument constructor searches the activity window's
 * decor view. The two-argument one looks up each view by id, fails if one is missing, and keeps
 * the left button so its listener can be removed later.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DangerMoreActivity_ViewBinding implements Unbinder {
  private DangerMoreActivity target;

  private View btnTitleLeft;

  public DangerMoreActivity_ViewBinding(DangerMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DangerMoreActivity_ViewBinding(final DangerMoreActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DangerMoreActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewpager = null;

    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
