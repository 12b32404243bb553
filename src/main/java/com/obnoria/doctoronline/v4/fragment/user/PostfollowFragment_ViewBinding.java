/*
 * Sets PostfollowFragment's recycler field from R.id.recycler in the given root view, failing if
 * that view is absent, and clears the field on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class PostfollowFragment_ViewBinding implements Unbinder {
  private PostfollowFragment target;

  public PostfollowFragment_ViewBinding(PostfollowFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    PostfollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
