/*
 * Binds MemberIntrdrouctVipActivity's pager, title-left button and title layout to its fields, and
 * sends clicks on that button to the activity's onClick. unbind clears those fields and removes
 * the listener. Each lookup is required, so the binding fails at once if the activity's layout
 * lacks any of these ids.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class MemberIntrdrouctVipActivity_ViewBinding implements Unbinder {
  private MemberIntrdrouctVipActivity target;

  private View btnTitleLeftView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  public MemberIntrdrouctVipActivity_ViewBinding(MemberIntrdrouctVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberIntrdrouctVipActivity_ViewBinding(final MemberIntrdrouctVipActivity target,
      View source) {
    this.target = target;

    View view;
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'onClick'");
    target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageView.class);
    // The view is kept here so that unbind can remove its listener after the target is released.
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MemberIntrdrouctVipActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPager = null;
    target.btnTitleLeft = null;
    target.layoutTitle = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
