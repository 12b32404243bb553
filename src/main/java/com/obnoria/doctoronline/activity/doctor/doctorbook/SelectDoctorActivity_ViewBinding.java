/*
 * Connects SelectDoctorActivity's annotated fields and click method to views found under a root
 * view, and later disconnects them. The constructor finds each required view by id, casts it to
 * the field's type, and attaches debouncing click listeners on the title-left and submit buttons
 * that forward to myClick. The two clicked views are kept in fields so that unbind can detach
 * their listeners. unbind may run only once.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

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

public class SelectDoctorActivity_ViewBinding implements Unbinder {
  private SelectDoctorActivity target;

  /**
   * Holds the title-left button so unbind can remove its listener.
   */
  private View view7f09011d;

  /**
   * Holds the submit button, which has no field on the activity, only a click method, so its
   * listener can be removed on unbind.
   */
  private View view7f0900f5;

  public SelectDoctorActivity_ViewBinding(SelectDoctorActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDoctorActivity_ViewBinding(final SelectDoctorActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails with a message naming the field and method
    // described here.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'myClick'");
    target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageView.class);
    view7f09011d = view;
    // Clicks pass through DebouncingOnClickListener before reaching myClick, in addition to the
    // activity's own FastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.reTitleBar = Utils.findRequiredViewAsType(source, R.id.reTitleBar, "field 'reTitleBar'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.recyclerSelect = Utils.findRequiredViewAsType(source, R.id.recyclerSelect, "field 'recyclerSelect'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'myClick'");
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDoctorActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.etInput = null;
    target.reTitleBar = null;
    target.recycler = null;
    target.recyclerSelect = null;
    target.refresh = null;
    target.statusView = null;

    // Removing the listeners means the buttons no longer reference the activity after unbinding.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
