/*
 * Assigns MedicationHistoryFragment's expandable list and refresh layout from the inflated view by
 * id and type, and clears both fields again on unbind.
 */
package com.obnoria.doctoronline.fragment.user;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class MedicationHistoryFragment_ViewBinding implements Unbinder {
    private MedicationHistoryFragment target;

    public MedicationHistoryFragment_ViewBinding(MedicationHistoryFragment target, View source) {
        this.target = target;

        target.expandList = Utils.findRequiredViewAsType(source, R.id.expandList, "field 'expandList'", ExpandableListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MedicationHistoryFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandList = null;
        target.refreshLayout = null;
    }
}
