/*
 * Binds SearchDoctorActivity's annotated fields and its myClick handler to views found under a
 * root view, and unbind releases them.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qlh.dropdownmenu.DropDownMenu;
import com.obnoria.doctoronline.R;

public class SearchDoctorActivity_ViewBinding implements Unbinder {
  private SearchDoctorActivity target;

  private View view7f09009b;

  private View view7f0900eb;

  /**
   * With only the activity given, its window's decor view is the root searched for the views.
   */
  public SearchDoctorActivity_ViewBinding(SearchDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDoctorActivity_ViewBinding(final SearchDoctorActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the required view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'myClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    view7f09009b = view;
    // The debouncing listener drops a repeat tap that arrives before it resets, so a quick double
    // tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    // btnSearch has no field, only the click handler; keeping it in view7f0900eb lets unbind
    // detach that listener.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'myClick'");
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDoctorActivity target = this.target;
    // A second unbind throws instead of clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etSearch = null;
    target.layoutTitle = null;
    target.dropDownMenu = null;

    // Removing the listeners drops the views' references to the activity through target.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
  }
}
