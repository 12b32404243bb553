/*
 * Assigns the recycler, refresh layout and status view of a V4OrderListFragment by id with a type
 * check, and unbind nulls them again.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class V4OrderListFragment_ViewBinding implements Unbinder {
  private V4OrderListFragment target;

  public V4OrderListFragment_ViewBinding(V4OrderListFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    V4OrderListFragment target = this.target;
    // target is null only after an earlier unbind, so calling it twice throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;
  }
}
