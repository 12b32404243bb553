/*
 * Binds the views of a user record screen onto fields of a UserRecordFragment and sends clicks on
 * four of them to its myClick method, then undoes all of it in unbind. The constructor looks up
 * each view by id in source and casts it to the field's type. For each clickable view it also
 * keeps the View in a private field, so that unbind can later detach the listener. unbind may run
 * only once, because a second call finds target already null and throws IllegalStateException.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as cleared.
   */
  private UserRecordFragment target;

  /**
   * These four fields hold the clickable views in order of assignment (btnInfo, btnZibiao,
   * imOrderBy, btnShare), so unbind can remove each listener after the fragment's own fields are
   * nulled.
   */
  private View view7f0900c2;

  private View view7f09010c;

  private View view7f09022e;

  private View view7f0900f2;

  public UserRecordFragment_ViewBinding(final UserRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
    target.imSex = Utils.findRequiredViewAsType(source, R.id.imSex, "field 'imSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
    target.flowlayoutZdjl = Utils.findRequiredViewAsType(source, R.id.flowlayoutZdjl, "field 'flowlayoutZdjl'", TagFlowLayout.class);
    // A view that is both a field and a click target is found once, then cast into the field and
    // given a listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'myClick'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", FrameLayout.class);
    view7f0900c2 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // one being handled, so a fast double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same myClick, which must tell the views apart by the
        // id of the view it receives.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZibiao, "field 'btnZibiao' and method 'myClick'");
    target.btnZibiao = Utils.castView(view, R.id.btnZibiao, "field 'btnZibiao'", ImageView.class);
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.recyclerJczb = Utils.findRequiredViewAsType(source, R.id.recyclerJczb, "field 'recyclerJczb'", MyRecyclerView.class);
    target.tvBcjl = Utils.findRequiredViewAsType(source, R.id.tvBcjl, "field 'tvBcjl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imOrderBy, "field 'imOrderBy' and method 'myClick'");
    target.imOrderBy = Utils.castView(view, R.id.imOrderBy, "field 'imOrderBy'", ImageView.class);
    view7f09022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recyclerRecordHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerRecordHorizontal, "field 'recyclerRecordHorizontal'", MyRecyclerView.class);
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recyclerRecord, "field 'recyclerRecord'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // btnShare has no field on the fragment, so only view7f0900f2 refers to it and it is only ever
    // bound for the click.
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'myClick'");
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.ivUserHead = null;
    target.tvUserNick = null;
    target.imSex = null;
    target.tvAge = null;
    target.tvUserTel = null;
    target.flowlayoutZdjl = null;
    target.btnInfo = null;
    target.btnZibiao = null;
    target.lineChart = null;
    target.recyclerJczb = null;
    target.tvBcjl = null;
    target.imOrderBy = null;
    target.recyclerRecordHorizontal = null;
    target.recyclerRecord = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer hold inner classes that capture the fragment.
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    view7f09022e.setOnClickListener(null);
    view7f09022e = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
  }
}
