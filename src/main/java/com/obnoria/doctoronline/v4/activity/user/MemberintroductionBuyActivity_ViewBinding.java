/*
 * Binds MemberintroductionBuyActivity's title button, title layout, video player, benefit list and
 * the three price and notice labels into its fields. Clicks on the title-left button and the buy
 * button both go to myClick. unbind nulls those fields and removes both listeners. Every lookup is
 * required, so any id missing from the layout fails the binding at once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.R;

public class MemberintroductionBuyActivity_ViewBinding implements Unbinder {
  private MemberintroductionBuyActivity target;

  private View btnTitleLeftView;

  private View btnBuyView;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's content are found.
   */
  public MemberintroductionBuyActivity_ViewBinding(MemberintroductionBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberintroductionBuyActivity_ViewBinding(final MemberintroductionBuyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'myClick'");
    target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageView.class);
    btnTitleLeftView = view;
    // Both listeners below forward to the same myClick, which tells the buttons apart by view id.
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvMemberPush = Utils.findRequiredViewAsType(source, R.id.tvMemberPush, "field 'tvMemberPush'", TextView.class);
    // The activity has no field for btnBuy; only its view is held here so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnBuy, "method 'myClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberintroductionBuyActivity target = this.target;
    // A second unbind fails here instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.layoutTitle = null;
    target.videoPlayer = null;
    target.recycler = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvMemberPush = null;

    // Listeners are removed so the views no longer hold the released activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
