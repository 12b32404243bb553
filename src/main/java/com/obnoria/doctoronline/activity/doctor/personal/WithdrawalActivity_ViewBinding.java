/*
 * Binds WithdrawalActivity's annotated view fields to views found under a root view and sends
 * clicks on linPlatform, btn_title_left and tvSubmit to its onClick, then undoes all of it in
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing id fails at bind time with the quoted field description in the message.
 * Clicks go through DebouncingOnClickListener, which filters rapid repeat taps before onClick sees
 * them.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * Kept only so unbind can detach their listeners; the title button and submit button have no
   * matching field in the activity.
   */
  private View linPlatformView;
  private View btnTitleLeftView;
  private View tvSubmitView;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.editPrice, "field 'editPrice'", EditText.class);
    // A single lookup serves both the click listener and the typed field, which is cast from the
    // same view.
    view = Utils.findRequiredView(source, R.id.linPlatform, "field 'linPlatform' and method 'onClick'");
    target.linPlatform = Utils.castView(view, R.id.linPlatform, "field 'linPlatform'", LinearLayout.class);
    linPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.editBankName = Utils.findRequiredViewAsType(source, R.id.editBankName, "field 'editBankName'", EditText.class);
    target.editCardNo = Utils.findRequiredViewAsType(source, R.id.editCardNo, "field 'editCardNo'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.linBank = Utils.findRequiredViewAsType(source, R.id.linBank, "field 'linBank'", LinearLayout.class);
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
    WithdrawalActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPrice = null;
    target.linPlatform = null;
    target.tvType = null;
    target.editBankName = null;
    target.editCardNo = null;
    target.editName = null;
    target.linBank = null;

    // Listeners are removed so these views stop holding the activity through the anonymous
    // listener classes.
    linPlatformView.setOnClickListener(null);
    linPlatformView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
