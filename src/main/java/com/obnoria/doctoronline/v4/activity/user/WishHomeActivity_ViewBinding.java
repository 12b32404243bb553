/*
 * Binds WishHomeActivity's views and clicks. The constructor looks up each required view in
 * source, assigns it to the activity's field, and routes clicks on the history, wish and
 * title-left buttons through DebouncingOnClickListener to myClick. It keeps the clicked views so
 * that unbind can remove their listeners. unbind then clears the activity's fields and can run
 * only once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class WishHomeActivity_ViewBinding implements Unbinder {
  private WishHomeActivity target;

  private View btnHistoryView;
  private View btnWishView;
  private View btnTitleLeftView;

  public WishHomeActivity_ViewBinding(WishHomeActivity target) {
    // Uses the window's decor view as source, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public WishHomeActivity_ViewBinding(final WishHomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btnHistory, "field 'btnHistory' and method 'myClick'");
    target.btnHistory = Utils.castView(view, R.id.btnHistory, "field 'btnHistory'", ImageButton.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmuView, "field 'mDanmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.btnWish, "field 'btnWish' and method 'myClick'");
    target.btnWish = Utils.castView(view, R.id.btnWish, "field 'btnWish'", ImageButton.class);
    btnWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    // The title-left button has no field in the activity, only a click handler, so it is kept here
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WishHomeActivity target = this.target;
    // target is nulled right after this check, so a second unbind call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnHistory = null;
    target.mDanmakuView = null;
    target.btnWish = null;
    target.animationView = null;

    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    btnWishView.setOnClickListener(null);
    btnWishView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
