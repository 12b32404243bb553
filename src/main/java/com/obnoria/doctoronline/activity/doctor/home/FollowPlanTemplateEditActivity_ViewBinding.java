/*
 * Binds the template edit screen's views to the fields of FollowPlanTemplateEditActivity and sends
 * clicks on the add, save and title-left buttons to its myClick method. The constructor finds each
 * required view in the given root, casts it to the field's type and keeps each clickable view for
 * unbind. unbind clears the fields and listeners, and it throws if called twice.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class FollowPlanTemplateEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is set to null by unbind, which marks the binding
   * as cleared.
   */
  private FollowPlanTemplateEditActivity target;

  private View viewBtnAdd;

  private View viewBtnSave;

  private View viewBtnTitleLeft;

  public FollowPlanTemplateEditActivity_ViewBinding(FollowPlanTemplateEditActivity target) {
    // Searches from the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FollowPlanTemplateEditActivity_ViewBinding(final FollowPlanTemplateEditActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // The template name input is bound as a field only, with no click handling.
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.etInputName, "field 'etInputName'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'myClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", ImageButton.class);
    viewBtnAdd = view;
    // Each click is debounced and then passed to myClick, which branches on the view id.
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
    // The title-left button has no activity field, so it is held only here so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowPlanTemplateEditActivity target = this.target;
    // Rejects a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etInputName = null;
    target.recycler = null;
    target.btnAdd = null;
    target.btnSave = null;
    target.scrollView = null;

    // Listeners are detached before the references are cleared, so the views stop calling back
    // into the activity.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
  }
}
