/*
 * Binds LogoActivity's four view fields to required views found under a root view, with the decor
 * view as the default root, and clears them again in unbind. No click listeners are attached here.
 */
package com.obnoria.doctoronline.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class LogoActivity_ViewBinding implements Unbinder {
  private LogoActivity target;

  public LogoActivity_ViewBinding(LogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoActivity_ViewBinding(LogoActivity target, View source) {
    this.target = target;

    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.welcome_ad, "field 'iv_logo'", ImageView.class);
    target.start_logo = Utils.findRequiredViewAsType(source, R.id.start_logo, "field 'start_logo'", ImageView.class);
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", RelativeLayout.class);
    target.btn_skip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btn_skip'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_logo = null;
    target.start_logo = null;
    target.layout_banner = null;
    target.btn_skip = null;
  }
}
