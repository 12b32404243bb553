/*
 * Connects EvaluationHomeActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each view by id under a root view and assigns it to the activity. It also
 * sends clicks on the answer button and the title-bar back button to myClick through debouncing
 * listeners. unbind reverses this by clearing the fields and removing both listeners, and it can
 * run only once.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.obnoria.doctoronline.R;

public class EvaluationHomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private EvaluationHomeActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View btnAnswerView;
  private View btnTitleLeftView;

  public EvaluationHomeActivity_ViewBinding(EvaluationHomeActivity target) {
    // Uses the window's decor view as the root, so the content layout must be set before
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationHomeActivity_ViewBinding(final EvaluationHomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layoutWeb'", LinearLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recyclerHistory, "field 'recyclerHistory'", MyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAnswer, "field 'btnAnswer' and method 'myClick'");
    target.btnAnswer = Utils.castView(view, R.id.btnAnswer, "field 'btnAnswer'", TextView.class);
    btnAnswerView = view;
    // Clicks on either bound view reach the same myClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layoutHistory, "field 'layoutHistory'", RelativeLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // This view is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationHomeActivity target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.layoutWeb = null;
    target.ivTitle = null;
    target.web_view = null;
    target.recyclerHistory = null;
    target.btnAnswer = null;
    target.layoutHistory = null;
    target.lineChart = null;

    btnAnswerView.setOnClickListener(null);
    btnAnswerView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
