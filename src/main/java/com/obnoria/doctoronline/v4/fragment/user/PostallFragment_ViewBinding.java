/*
 * Binds PostallFragment's recycler field to the R.id.recycler view and sets it to null on unbind.
 * A repeated unbind throws IllegalStateException.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class PostallFragment_ViewBinding implements Unbinder {
  private PostallFragment target;

  public PostallFragment_ViewBinding(PostallFragment target, View source) {
    this.target = target;

    // Fails with an error naming field 'recycler' if the layout lacks this id or the view is not a
    // MyRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    PostallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
