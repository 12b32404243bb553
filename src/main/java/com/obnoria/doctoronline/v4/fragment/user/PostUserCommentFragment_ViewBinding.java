/*
 * Finds PostUserCommentFragment's recycler and refresh views in its layout and assigns them to the
 * fragment's fields. unbind clears both fields and throws if it is called twice. Each lookup
 * throws when its id is missing, so the layout must contain both views.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class PostUserCommentFragment_ViewBinding implements Unbinder {
  private PostUserCommentFragment target;

  public PostUserCommentFragment_ViewBinding(PostUserCommentFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostUserCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
