/*
 * Connects HomeFragment's view fields and click handling to the views under a given root, and
 * undoes that in unbind. The constructor finds every required view by id, casts it to the field's
 * type, and stores it on the fragment. tvType and btnCall are both fields and click sources;
 * btnHzbd, btnYctx, btnHzxx, ivInfo and layoutLeaving only take clicks. Every click goes through a
 * debouncing listener to target.myClick with the tapped view, so myClick must tell the sources
 * apart by id. unbind nulls the fields and removes each listener, and a second call throws
 * IllegalStateException.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.DragFloatActionButton;
import com.common.myapplibrary.view.MyRecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.VerticalTextview;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * The seven click sources are kept only so unbind can remove their listeners; those that are
   * also fields are nulled on the fragment separately.
   */
  private View view2131297720;

  private View view2131296421;

  private View view2131296446;

  private View view2131296520;

  private View view2131296447;

  private View view2131296878;

  private View view2131296928;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the view is missing or of another
    // type.
    target.tvNoTice = Utils.findRequiredViewAsType(source, R.id.tvNoTice, "field 'tvNoTice'", VerticalTextview.class);
    target.recyclerModular = Utils.findRequiredViewAsType(source, R.id.recyclerModular, "field 'recyclerModular'", MyRecyclerView.class);
    // This field is filled from the mBarChartLx id, so the id and the field name differ here.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.mBarChartLx, "field 'barChart'", BarChart.class);
    target.mBarChartZdjl = Utils.findRequiredViewAsType(source, R.id.mBarChartZdjl, "field 'mBarChartZdjl'", BarChart.class);
    target.mPieChartSuifang = Utils.findRequiredViewAsType(source, R.id.mPieChartSuifang, "field 'mPieChartSuifang'", PieChart.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvHzbd = Utils.findRequiredViewAsType(source, R.id.tvHzbd, "field 'tvHzbd'", TextView.class);
    target.tvYctx = Utils.findRequiredViewAsType(source, R.id.tvYctx, "field 'tvYctx'", TextView.class);
    target.tvHzxx = Utils.findRequiredViewAsType(source, R.id.tvHzxx, "field 'tvHzxx'", TextView.class);
    target.tvHztotal = Utils.findRequiredViewAsType(source, R.id.tvHztotal, "field 'tvHztotal'", TextView.class);
    target.tvHznew = Utils.findRequiredViewAsType(source, R.id.tvHznew, "field 'tvHznew'", TextView.class);
    target.tvBctotal = Utils.findRequiredViewAsType(source, R.id.tvBctotal, "field 'tvBctotal'", TextView.class);
    target.tvBcnew = Utils.findRequiredViewAsType(source, R.id.tvBcnew, "field 'tvBcnew'", TextView.class);
    target.tvZxtotal = Utils.findRequiredViewAsType(source, R.id.tvZxtotal, "field 'tvZxtotal'", TextView.class);
    target.tvZxnew = Utils.findRequiredViewAsType(source, R.id.tvZxnew, "field 'tvZxnew'", TextView.class);
    target.tvJhtotal = Utils.findRequiredViewAsType(source, R.id.tvJhtotal, "field 'tvJhtotal'", TextView.class);
    target.tvJhnew = Utils.findRequiredViewAsType(source, R.id.tvJhnew, "field 'tvJhnew'", TextView.class);
    // tvType is both a field and a click source, so it is found once, cast and stored, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'myClick'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    view2131297720 = view;
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap does not call myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.legendList = Utils.findRequiredViewAsType(source, R.id.legendList, "field 'legendList'", MyRecyclerView.class);
    // btnCall is found as a plain view and cast to DragFloatActionButton, and its clicks go to
    // myClick like the others.
    view = Utils.findRequiredView(source, R.id.btnCall, "field 'btnCall' and method 'myClick'");
    target.btnCall = Utils.castView(view, R.id.btnCall, "field 'btnCall'", DragFloatActionButton.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The next five views only take clicks and have no field on the fragment, so they are found
    // but not cast.
    view = Utils.findRequiredView(source, R.id.btnHzbd, "method 'myClick'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYctx, "method 'myClick'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHzxx, "method 'myClick'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInfo, "method 'myClick'");
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLeaving, "method 'myClick'");
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set up; any use of the fragment's view fields after this
   * finds null.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against clearing twice; the target is nulled first so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the fragment instance lives on.
    target.tvNoTice = null;
    target.recyclerModular = null;
    target.barChart = null;
    target.mBarChartZdjl = null;
    target.mPieChartSuifang = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvHospitalName = null;
    target.tvHzbd = null;
    target.tvYctx = null;
    target.tvHzxx = null;
    target.tvHztotal = null;
    target.tvHznew = null;
    target.tvBctotal = null;
    target.tvBcnew = null;
    target.tvZxtotal = null;
    target.tvZxnew = null;
    target.tvJhtotal = null;
    target.tvJhnew = null;
    target.tvType = null;
    target.refresh = null;
    target.legendList = null;
    target.btnCall = null;

    // Removing each listener breaks the link from the views back to the fragment held by the
    // anonymous listeners.
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
  }
}
