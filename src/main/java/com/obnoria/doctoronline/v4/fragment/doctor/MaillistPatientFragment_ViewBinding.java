/*
 * Connects MaillistPatientFragment to its layout: the constructor finds each required view, casts
 * it and stores it in the fragment's field, and it sends clicks on four buttons to myClick. unbind
 * reverses this by setting the fields to null and removing the click listeners, and a second call
 * to unbind throws. After unbind, refreshLayout and the other fields are null, which the
 * fragment's request callbacks check for.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MaillistPatientFragment_ViewBinding implements Unbinder {
  private MaillistPatientFragment target;

  /**
   * The four clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields have been cleared.
   */
  private View btnCancelView;
  private View btnSortAzView;
  private View btnSortTimeView;
  private View btnOpenView;

  /**
   * Each findRequired lookup fails with an exception when the id is missing from the layout or the
   * view has the wrong type, so errors show up at bind time, not on first use.
   */
  public MaillistPatientFragment_ViewBinding(final MaillistPatientFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'myClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another such click,
    // so a double tap runs myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
    target.tvPatientNum = Utils.findRequiredViewAsType(source, R.id.tvPatientNum, "field 'tvPatientNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSortAz, "field 'btnSortAz' and method 'myClick'");
    target.btnSortAz = Utils.castView(view, R.id.btnSortAz, "field 'btnSortAz'", TextView.class);
    btnSortAzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSortTime, "field 'btnSortTime' and method 'myClick'");
    target.btnSortTime = Utils.castView(view, R.id.btnSortTime, "field 'btnSortTime'", ImageView.class);
    btnSortTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen' and method 'myClick'");
    target.btnOpen = Utils.castView(view, R.id.btnOpen, "field 'btnOpen'", TextView.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaillistPatientFragment target = this.target;
    // A cleared target means unbind has already run; the target is set to null before the fields
    // are cleared, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.tagLayout = null;
    target.tvPatientNum = null;
    target.btnSortAz = null;
    target.btnSortTime = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.btnOpen = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSortAzView.setOnClickListener(null);
    btnSortAzView = null;
    btnSortTimeView.setOnClickListener(null);
    btnSortTimeView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
