/*
 * Connects PostUserFragment's recycler and refresh-layout fields to views in the inflated layout,
 * and sets them to null again on unbind.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class PostUserFragment_ViewBinding implements Unbinder {
  private PostUserFragment target;

  public PostUserFragment_ViewBinding(PostUserFragment target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing or the view has another
    // type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostUserFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
