/*
 * Connects a ChangePwdActivity to its views. The constructor looks up four edit fields and the
 * verification-code TextView by id and stores them in the activity. It then attaches debounced
 * click listeners to the code view, the title back button and the submit view, and all three
 * forward to the activity's single onClick. The three clicked views are kept in fields so that
 * unbind can later detach their listeners. unbind may run only once; a second call throws.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

/**
 * Description: ChangePwdActivity_ViewBinding
 */
public class ChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChangePwdActivity target;

  private View tvGetValidCodeView;
  private View btnTitleLeftView;
  private View tvSubmitView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editValidCode = Utils.findRequiredViewAsType(source, R.id.editValidCode, "field 'editValidCode'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", EditText.class);
    target.editPwd2 = Utils.findRequiredViewAsType(source, R.id.editPwd2, "field 'editPwd2'", EditText.class);
    // The code view is found once as a plain View and then cast, so the same reference fills the
    // activity field and receives the listener.
    view = Utils.findRequiredView(source, R.id.tvGetValidCode, "field 'tvGetValidCode' and method 'onClick'");
    target.tvGetValidCode = Utils.castView(view, R.id.tvGetValidCode, "field 'tvGetValidCode'", TextView.class);
    tvGetValidCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no activity field; it is held here only so unbind can remove its
    // listener.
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
    ChangePwdActivity target = this.target;
    // The target is cleared before any field is touched, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editValidCode = null;
    target.editPwd = null;
    target.editPwd2 = null;
    target.tvGetValidCode = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity
    // through target.
    tvGetValidCodeView.setOnClickListener(null);
    tvGetValidCodeView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
