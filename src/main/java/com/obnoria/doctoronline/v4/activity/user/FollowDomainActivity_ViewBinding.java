/*
 * Binds FollowDomainActivity's recycler view and commit button and sends debounced commit clicks
 * to its onClick. unbind clears both fields and detaches the listener, and throws if called a
 * second time.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class FollowDomainActivity_ViewBinding implements Unbinder {
  private FollowDomainActivity target;

  private View btnCommitView;

  public FollowDomainActivity_ViewBinding(FollowDomainActivity target) {
    // The decor view is the lookup root, so the ids are searched for across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FollowDomainActivity_ViewBinding(final FollowDomainActivity target, View source) {
    this.target = target;

    View view;
    target.rcdomain = Utils.findRequiredViewAsType(source, R.id.rcdomain, "field 'rcdomain'", MyRecyclerView.class);
    // The button is found once and serves both as the field and as the click source; a missing id
    // or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowDomainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcdomain = null;
    target.btnCommit = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
