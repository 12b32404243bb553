/*
 * Binds the risk-estimate fragment's fields to views in its inflated layout by id, checking each
 * view's type, and sends debounced clicks on tvReset to the fragment's onClick. unbind nulls every
 * bound field and removes the click listener, and it may run only once.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.RadarChart;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.DialProgress;

public class V4RiskEstimateFragment_ViewBinding implements Unbinder {
  private V4RiskEstimateFragment target;

  private View tvResetView;

  public V4RiskEstimateFragment_ViewBinding(final V4RiskEstimateFragment target, View source) {
    this.target = target;

    View view;
    target.dialProgress = Utils.findRequiredViewAsType(source, R.id.dialProgress, "field 'dialProgress'", DialProgress.class);
    target.tvRiskitem = Utils.findRequiredViewAsType(source, R.id.tvRiskitem, "field 'tvRiskitem'", TextView.class);
    target.tvRiskContent = Utils.findRequiredViewAsType(source, R.id.tvRiskContent, "field 'tvRiskContent'", TextView.class);
    // tvReset is fetched as a plain View so the same reference can be cast into the field and kept
    // in tvResetView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id radarChart is stored in the field named chart; the id and the field name
    // differ.
    target.chart = Utils.findRequiredViewAsType(source, R.id.radarChart, "field 'chart'", RadarChart.class);
    target.ivFxLevel = Utils.findRequiredViewAsType(source, R.id.ivFxLevel, "field 'ivFxLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.layoutFxLevel = Utils.findRequiredViewAsType(source, R.id.layoutFxLevel, "field 'layoutFxLevel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    V4RiskEstimateFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialProgress = null;
    target.tvRiskitem = null;
    target.tvRiskContent = null;
    target.tvReset = null;
    target.chart = null;
    target.ivFxLevel = null;
    target.tvLevel = null;
    target.layoutFxLevel = null;

    // Dropping the listener stops the view from holding the anonymous listener, which captures the
    // fragment.
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
