/*
 * Binds the list and the refresh layout of a DynamicNewsFragment from the given root view, and
 * clears both fields in unbind, which throws if it is called a second time.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class DynamicNewsFragment_ViewBinding implements Unbinder {
  private DynamicNewsFragment target;

  public DynamicNewsFragment_ViewBinding(DynamicNewsFragment target, View source) {
    this.target = target;

    // A missing id fails binding immediately with an exception that names the field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
