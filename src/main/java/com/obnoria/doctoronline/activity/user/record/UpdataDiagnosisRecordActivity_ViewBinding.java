/*
 * Wires UpdataDiagnosisRecordActivity's annotated view fields and its back-button handler to views
 * in the layout, and undoes that wiring in unbind. Each lookup is required, so construction needs
 * the layout already set.
 */
package com.obnoria.doctoronline.activity.user.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class UpdataDiagnosisRecordActivity_ViewBinding implements Unbinder {
  private UpdataDiagnosisRecordActivity target;

  private View viewBtnTitleLeft;

  public UpdataDiagnosisRecordActivity_ViewBinding(UpdataDiagnosisRecordActivity target) {
    // With no source view given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdataDiagnosisRecordActivity_ViewBinding(final UpdataDiagnosisRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    // Rapid repeat clicks are dropped here before myClick runs its own FastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdataDiagnosisRecordActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refresh = null;

    // Detaching the listener drops its reference to the activity.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
  }
}
