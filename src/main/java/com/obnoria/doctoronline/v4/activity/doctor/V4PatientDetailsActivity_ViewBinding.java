// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Injects sixteen fields into V4PatientDetailsActivity and wires five clickable views to its
 * single myClick handler; unbind reverses both steps.
 */
public class V4PatientDetailsActivity_ViewBinding implements Unbinder {
  private V4PatientDetailsActivity target;

  /**
   * These five fields keep the clickable views so that unbind can detach their listeners,
   * including the two title buttons that have no field on the activity.
   */
  private View view7f09019f;

  private View view7f090194;

  private View view7f09020e;

  private View view7f090117;

  private View view7f090066;

  @UiThread
  public V4PatientDetailsActivity_ViewBinding(V4PatientDetailsActivity target) {
    // Uses the decor view as the search root, which needs the activity's content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V4PatientDetailsActivity_ViewBinding(final V4PatientDetailsActivity target, View source) {
    // Stored before any lookup so that unbind can later find and clear the same activity.
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so bind fails as soon as the layout and the activity disagree.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.imSex = Utils.findRequiredViewAsType(source, R.id.imSex, "field 'imSex'", ImageView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
    // The lookup and the cast are separate steps because the same view must both fill the field
    // and receive the listener; the description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.imOrderBy, "field 'imOrderBy' and method 'myClick'");
    target.imOrderBy = Utils.castView(view, R.id.imOrderBy, "field 'imOrderBy'", ImageView.class);
    view7f09019f = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so fast repeated taps reach myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same myClick, so the activity has to tell the sources apart
        // by the id of the view passed in.
        target.myClick(p0);
      }
    });
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recyclerRecord, "field 'recyclerRecord'", MyRecyclerView.class);
    target.flowlayoutTag = Utils.findRequiredViewAsType(source, R.id.flowlayoutTag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.recyclerJczb = Utils.findRequiredViewAsType(source, R.id.recyclerJczb, "field 'recyclerJczb'", MyRecyclerView.class);
    target.flowlayoutZdjl = Utils.findRequiredViewAsType(source, R.id.flowlayoutZdjl, "field 'flowlayoutZdjl'", TagFlowLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.btnZibiao, "field 'btnZibiao' and method 'myClick'");
    target.btnZibiao = Utils.castView(view, R.id.btnZibiao, "field 'btnZibiao'", ImageView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recyclerRecordHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerRecordHorizontal, "field 'recyclerRecordHorizontal'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'myClick'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", RelativeLayout.class);
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvBcjl = Utils.findRequiredViewAsType(source, R.id.tvBcjl, "field 'tvBcjl'", TextView.class);
    // Bound only for its click; the activity has no field for this view, so the reference kept
    // here is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    V4PatientDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise run into nulls below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops them from pointing at views that belong to a torn-down
    // layout.
    target.refreshLayout = null;
    target.titleBar = null;
    target.tvAge = null;
    target.imSex = null;
    target.tvUserTel = null;
    target.ivUserHead = null;
    target.tvUserNick = null;
    target.imOrderBy = null;
    target.recyclerRecord = null;
    target.flowlayoutTag = null;
    target.recyclerJczb = null;
    target.flowlayoutZdjl = null;
    target.lineChart = null;
    target.btnZibiao = null;
    target.recyclerRecordHorizontal = null;
    target.btnInfo = null;
    target.tvBcjl = null;

    // Removing each listener matters because the anonymous listeners hold the activity; a view
    // that outlives it would otherwise keep it alive.
    view7f09019f.setOnClickListener(null);
    view7f09019f = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
  }
}
