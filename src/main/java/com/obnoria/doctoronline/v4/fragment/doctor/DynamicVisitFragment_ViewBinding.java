/*
 * Binds two views of a DynamicVisitFragment: the constructor looks each one up in the source view
 * and stores it in the fragment's field, and unbind clears those fields. Unbind works once,
 * because it nulls the target before clearing and throws if the target is already null.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class DynamicVisitFragment_ViewBinding implements Unbinder {
    private DynamicVisitFragment target;

    public DynamicVisitFragment_ViewBinding(DynamicVisitFragment target, View source) {
        this.target = target;

        // The recycler is looked up under the inner scroll view id, not an id matching the field
        // name.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recycler'", MyRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DynamicVisitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refreshLayout = null;
    }
}
