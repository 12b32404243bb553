/*
 * Connects UserGroupInfoActivity's view fields to views found under a source view and routes
 * clicks on four views to its myClick, then undoes all of it in unbind. The one-argument
 * constructor uses the activity window's decor view as the source. Clickable views are held in
 * their own fields so unbind can remove their listeners, including the title-bar back button,
 * which has no field on the activity.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class UserGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target means the bindings are already released.
   */
  private UserGroupInfoActivity target;

  private View btnMoreView;
  private View switchBtnView;
  private View btnEixtView;
  private View btnTitleLeftView;

  public UserGroupInfoActivity_ViewBinding(UserGroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings name the field or method each lookup serves, so a missing view can be
   * traced to its binding.
   */
  public UserGroupInfoActivity_ViewBinding(final UserGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.ivImageHead = Utils.findRequiredViewAsType(source, R.id.ivImageHead, "field 'ivImageHead'", RoundedImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'myClick'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", TextView.class);
    btnMoreView = view;
    // Every listener forwards to the same myClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'myClick'");
    target.switchBtn = Utils.castView(view, R.id.switchBtn, "field 'switchBtn'", CheckedTextView.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEixt, "field 'btnEixt' and method 'myClick'");
    target.btnEixt = Utils.castView(view, R.id.btnEixt, "field 'btnEixt'", TextView.class);
    btnEixtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button is only wired for clicks; no activity field holds it.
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
    UserGroupInfoActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivImageHead = null;
    target.tvGroupName = null;
    target.tvMemberCount = null;
    target.line = null;
    target.recycler = null;
    target.btnMore = null;
    target.switchBtn = null;
    target.btnEixt = null;

    // Listeners are removed from the held views so those views no longer call into the activity
    // after unbinding.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    btnEixtView.setOnClickListener(null);
    btnEixtView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
