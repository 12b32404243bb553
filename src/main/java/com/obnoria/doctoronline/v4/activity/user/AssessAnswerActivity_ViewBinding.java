/*
 * Connects AssessAnswerActivity's views and its three click targets, and undoes both in unbind.
 * The constructor finds each view by id in the root and writes it into the activity's fields.
 * btnNext is both a field and a click target, so its view is looked up once and then cast. The
 * next, back and previous buttons all call myClick, which tells them apart by id. unbind nulls the
 * fields and detaches each listener, and throws if called a second time.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.NoScrollViewPager;

public class AssessAnswerActivity_ViewBinding implements Unbinder {
  private AssessAnswerActivity target;

  private View view2131296473;

  private View view2131296541;

  private View view2131296454;

  /**
   * Searches the ids in the window's decor view, which covers the whole activity layout.
   */
  public AssessAnswerActivity_ViewBinding(AssessAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessAnswerActivity_ViewBinding(final AssessAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvTitleNumber = Utils.findRequiredViewAsType(source, R.id.tvTitleNumber, "field 'tvTitleNumber'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'myClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    view2131296473 = view;
    // Debounced, so a fast double tap on next does not reach myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLast, "method 'myClick'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssessAnswerActivity target = this.target;
    // target is nulled just below, so a second call fails here instead of working on fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTitleNumber = null;
    target.progress = null;
    target.viewpager = null;
    target.btnNext = null;

    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
