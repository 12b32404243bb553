/*
 * Binds the follow-up plan edit screen's views to the fields of FollowPlanEditActivity and routes
 * clicks on five buttons to its myClick method. The constructor looks up each required view in the
 * given root, casts it to the field's type and assigns it to the activity. It also keeps each
 * clickable view in a field of its own, so that unbind can later detach the listeners and clear
 * every reference. A binding can be unbound only once.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class FollowPlanEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is set to null by unbind, which is how a repeated
   * unbind call is detected.
   */
  private FollowPlanEditActivity target;

  private View viewBtnAdd;

  private View viewBtnSavePlan;

  private View viewBtnSave;

  private View viewBtnTitleLeft;

  private View viewBtnTitleRight;

  /**
   * Uses the activity's window decor view as the root to search, so it has to be called after the
   * activity's content view is set.
   */
  public FollowPlanEditActivity_ViewBinding(FollowPlanEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowPlanEditActivity_ViewBinding(final FollowPlanEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    // This local is reused for every clickable lookup. Each result is also saved in its own field,
    // because unbind needs it to remove the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'myClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", ImageButton.class);
    viewBtnAdd = view;
    // Each click passes through a debouncing listener into myClick, which tells the buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSavePlan, "field 'btnSavePlan' and method 'myClick'");
    target.btnSavePlan = Utils.castView(view, R.id.btnSavePlan, "field 'btnSavePlan'", TextView.class);
    viewBtnSavePlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'myClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The title bar buttons are bound only for clicks and have no activity field, so this binding
    // holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    viewBtnTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowPlanEditActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.btnAdd = null;
    target.btnSavePlan = null;
    target.btnSave = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnSavePlan.setOnClickListener(null);
    viewBtnSavePlan = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;
  }
}
