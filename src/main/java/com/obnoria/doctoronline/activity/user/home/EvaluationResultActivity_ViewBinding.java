/*
 * Connects EvaluationResultActivity's view fields and click handler to its layout. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * in source, casts it to the field's type and stores it. It also sends taps on btnIM and
 * btn_title_left to myClick through debouncing listeners. unbind clears the fields and both
 * listeners and may run only once.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class EvaluationResultActivity_ViewBinding implements Unbinder {
  private EvaluationResultActivity target;

  private View btnIMView;
  private View btnTitleLeftView;

  public EvaluationResultActivity_ViewBinding(EvaluationResultActivity target) {
    // The decor view contains the whole content layout, so every bound id is searched there.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationResultActivity_ViewBinding(final EvaluationResultActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RingProgressBar.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    // btnIM is both a field and a click target, so the view is found once, cast for the field and
    // kept in btnIMView for unbind.
    view = Utils.findRequiredView(source, R.id.btnIM, "field 'btnIM' and method 'myClick'");
    target.btnIM = Utils.castView(view, R.id.btnIM, "field 'btnIM'", TextView.class);
    btnIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recyclerArticle = Utils.findRequiredViewAsType(source, R.id.recyclerArticle, "field 'recyclerArticle'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    // The back button has no field; its view is kept only so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationResultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progress = null;
    target.tvResult = null;
    target.btnIM = null;
    target.recyclerArticle = null;
    target.refreshLayout = null;
    target.tvScore = null;

    // The listeners capture target, so removing them stops the views from pointing back at the
    // activity.
    btnIMView.setOnClickListener(null);
    btnIMView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
