/*
 * Connects SelectPatientActivity's fields to the views in its layout and sends clicks on the
 * title-bar back button and the submit button to its myClick method. The constructor looks up each
 * view under a root view, and it keeps the two clickable views in fields. unbind later releases
 * all of them and may run only once.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class SelectPatientActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private SelectPatientActivity target;

  private View view2131296501;

  private View view2131296541;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public SelectPatientActivity_ViewBinding(SelectPatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPatientActivity_ViewBinding(final SelectPatientActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // missing field or method in that error.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'myClick'");
    target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageView.class);
    // Kept so unbind can later detach the click listener from this exact view.
    view2131296541 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, then passes the view on to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.reTitleBar = Utils.findRequiredViewAsType(source, R.id.reTitleBar, "field 'reTitleBar'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.recyclerSelect = Utils.findRequiredViewAsType(source, R.id.recyclerSelect, "field 'recyclerSelect'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'myClick'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPatientActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.etInput = null;
    target.reTitleBar = null;
    target.recycler = null;
    target.recyclerSelect = null;
    target.refresh = null;
    target.statusView = null;

    // Removing the listeners drops their references to the activity, so the views stop holding it.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
