/*
 * Connects PostCommentInfoActivity's annotated fields to views in its layout and sends four clicks
 * to its myClick method. The constructor looks up each view id, casts the view to the field's type
 * and stores it in the activity. Clicks from the close, commit and like buttons and from the root
 * layout go through DebouncingOnClickListener. unbind clears the fields and listeners and can run
 * only once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class PostCommentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PostCommentInfoActivity target;

  /**
   * The views that have click listeners are kept here so unbind can detach those listeners later.
   */
  private View btnCloseView;
  private View btnCommitView;
  private View btnZanView;
  private View layoutView;

  public PostCommentInfoActivity_ViewBinding(PostCommentInfoActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public PostCommentInfoActivity_ViewBinding(final PostCommentInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent; the text names the field and the method bound to the view, for
    // use in the error message.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'myClick'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    // A DebouncingOnClickListener drops a click that comes right after another one, before the
    // click that was already handled reaches myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.rivHead, "field 'rivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
    target.layoutOps = Utils.findRequiredViewAsType(source, R.id.layoutOps, "field 'layoutOps'", LinearLayout.class);
    target.recyReply = Utils.findRequiredViewAsType(source, R.id.recyReply, "field 'recyReply'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'myClick'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZan, "field 'btnZan' and method 'myClick'");
    target.btnZan = Utils.castView(view, R.id.btnZan, "field 'btnZan'", TextView.class);
    btnZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    // The root layout has no field in the activity, so it is only found for its click and kept in
    // layoutView.
    view = Utils.findRequiredView(source, R.id.layout, "method 'myClick'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PostCommentInfoActivity target = this.target;
    // A second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the view fields to null lets code that runs later in the activity see that the
    // bindings were cleared.
    target.btnClose = null;
    target.rivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivVip = null;
    target.tvContent = null;
    target.tvComment = null;
    target.tvZan = null;
    target.layoutOps = null;
    target.recyReply = null;
    target.btnCommit = null;
    target.btnZan = null;
    target.refreshLayout = null;
    target.animationView = null;

    // The listeners are removed because each one refers to the activity through target.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnZanView.setOnClickListener(null);
    btnZanView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
