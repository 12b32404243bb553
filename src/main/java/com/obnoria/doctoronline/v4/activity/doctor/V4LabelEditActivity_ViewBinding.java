/*
 * Looks up each bound view by id, stores it in the activity's fields, and routes clicks on the
 * submit button and the two title buttons to myClick through debouncing listeners. The clickable
 * views are also kept in this object's fields so unbind can detach their listeners. unbind then
 * clears the activity's view references and can run only once.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class V4LabelEditActivity_ViewBinding implements Unbinder {
  private V4LabelEditActivity target;

  private View btnSubmitView;
  private View btnTitleLeftView;
  private View btnTitleRight2View;

  /**
   * Binds against the window's decor view, so the activity's content layout must already be set.
   */
  public V4LabelEditActivity_ViewBinding(V4LabelEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V4LabelEditActivity_ViewBinding(final V4LabelEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.etInputName, "field 'etInputName'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.recyclerHz = Utils.findRequiredViewAsType(source, R.id.recyclerHz, "field 'recyclerHz'", MyRecyclerView.class);
    View view;
    // The submit button needs both a field and a click handler, so it is looked up once, then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    // The title buttons are bound only for clicks and get no activity field.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    V4LabelEditActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etInputName = null;
    target.tvNumber = null;
    target.recyclerHz = null;
    target.btnSubmit = null;
    target.refresh = null;
    target.statusView = null;

    // Removes each click listener so these views no longer call back into the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;
  }
}
