/*
 * Connects a ComplaintActivity to its views. It finds editContent and attaches debounced listeners
 * to the back button and the submit view, and both forward to the activity's onClick. Those two
 * views are kept so unbind can detach their listeners. unbind also nulls the activity's field and
 * throws if it is called a second time.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

/**
 * Description: ComplaintActivity_ViewBinding
 */
public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  private View btnTitleLeftView;
  private View tvSubmitView;

  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw at bind time.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;

    // Detaching the listeners removes the references they hold to the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
