/*
 * Looks up the list, refresh layout and status view of a CollectionArticleFragment by id and
 * assigns them to its fields, throwing if any is missing or of another type. unbind sets them to
 * null, which is why the fragment's request callbacks check refreshLayout for null, and a second
 * unbind throws because target is already cleared.
 */
package com.obnoria.doctoronline.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class CollectionArticleFragment_ViewBinding implements Unbinder {
  private CollectionArticleFragment target;

  public CollectionArticleFragment_ViewBinding(CollectionArticleFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    CollectionArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;
  }
}
