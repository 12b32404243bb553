/*
 * Connects PersonalFragment's annotated fields to the views of its inflated layout and sends taps
 * on eight of them to the fragment's myClick method. The constructor looks up each view by id,
 * casts it to the field's type and, for clickable ones, keeps a reference and sets a debouncing
 * listener. unbind reverses this once: it clears the fragment's fields and the listeners, and a
 * second call fails.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null in unbind and serves as the marker that unbinding
   * has already happened.
   */
  private PersonalFragment target;

  /**
   * One field per clickable view, kept only so unbind can remove the listener that was set on that
   * exact view.
   */
  private View viewRlInfo;
  private View viewBtnMyWallet;
  private View viewBtnPsw;
  private View viewBtnUse;
  private View viewBtnAgreement;
  private View viewBtnAbout;
  private View viewTvLogout;
  private View viewIvQrcode;

  /**
   * Every lookup uses a required-view helper, so a layout missing any of these ids fails during
   * binding instead of leaving a null field.
   */
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layoutHead, "field 'layoutHead'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tvHospital, "field 'tvHospital'", TextView.class);
    // Clickable views are found as plain Views first so the same reference can be stored and given
    // a listener, then cast separately for the fragment's field.
    view = Utils.findRequiredView(source, R.id.rlInfo, "field 'rlInfo' and method 'myClick'");
    target.rlInfo = Utils.castView(view, R.id.rlInfo, "field 'rlInfo'", RelativeLayout.class);
    viewRlInfo = view;
    // Butter Knife's debouncing listener drops a click that comes right after another one, before
    // myClick even runs its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyWallet, "field 'btnMyWallet' and method 'myClick'");
    target.btnMyWallet = Utils.castView(view, R.id.btnMyWallet, "field 'btnMyWallet'", TextView.class);
    viewBtnMyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPsw, "field 'btnPsw' and method 'myClick'");
    target.btnPsw = Utils.castView(view, R.id.btnPsw, "field 'btnPsw'", TextView.class);
    viewBtnPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUse, "field 'btnUse' and method 'myClick'");
    target.btnUse = Utils.castView(view, R.id.btnUse, "field 'btnUse'", TextView.class);
    viewBtnUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgreement, "field 'btnAgreement' and method 'myClick'");
    target.btnAgreement = Utils.castView(view, R.id.btnAgreement, "field 'btnAgreement'", TextView.class);
    viewBtnAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAbout, "field 'btnAbout' and method 'myClick'");
    target.btnAbout = Utils.castView(view, R.id.btnAbout, "field 'btnAbout'", TextView.class);
    viewBtnAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'myClick'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", RelativeLayout.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The same id is used in the QR dialog layout, but only the page's view is bound here; the
    // dialog's copy is looked up inside qrcodeDialog.
    view = Utils.findRequiredView(source, R.id.ivQrcode, "field 'ivQrcode' and method 'myClick'");
    target.ivQrcode = Utils.castView(view, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
    viewIvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a failure partway through still marks the
    // bindings as released.
    this.target = null;

    target.ivHead = null;
    target.layoutHead = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvHospital = null;
    target.rlInfo = null;
    target.btnMyWallet = null;
    target.btnPsw = null;
    target.btnUse = null;
    target.btnAgreement = null;
    target.btnAbout = null;
    target.tvLogout = null;
    target.ivQrcode = null;

    // Listeners are removed from the stored views so the released views no longer route taps into
    // the fragment.
    viewRlInfo.setOnClickListener(null);
    viewRlInfo = null;
    viewBtnMyWallet.setOnClickListener(null);
    viewBtnMyWallet = null;
    viewBtnPsw.setOnClickListener(null);
    viewBtnPsw = null;
    viewBtnUse.setOnClickListener(null);
    viewBtnUse = null;
    viewBtnAgreement.setOnClickListener(null);
    viewBtnAgreement = null;
    viewBtnAbout.setOnClickListener(null);
    viewBtnAbout = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewIvQrcode.setOnClickListener(null);
    viewIvQrcode = null;
  }
}
