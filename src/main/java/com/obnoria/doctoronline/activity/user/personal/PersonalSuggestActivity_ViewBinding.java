/*
 * Connects PersonalSuggestActivity's title bar, input and submit views to its fields, and sends
 * taps on the submit button and on both title buttons to the activity's myClick. Missing or
 * mistyped views make the constructor throw. unbind nulls the fields and removes all three
 * listeners, and a second unbind throws.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class PersonalSuggestActivity_ViewBinding implements Unbinder {
  private PersonalSuggestActivity target;

  /**
   * Each of these three view fields exists only so unbind can detach the listener set on that
   * view.
   */
  private View view7f0900f5;

  private View view7f09011d;

  private View view7f09011e;

  public PersonalSuggestActivity_ViewBinding(PersonalSuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSuggestActivity_ViewBinding(final PersonalSuggestActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    // The submit view is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and then kept for its listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    // castView throws if the view found for btnSubmit is not a TextView.
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The local view is reused for each lookup; each result is saved to its own field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    view7f09011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against double unbind the same way as the other bindings: a null target means already
    // cleared.
    PersonalSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etInput = null;
    target.btnSubmit = null;

    // Removes each listener attached in the constructor so the views no longer hold the activity.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
  }
}
