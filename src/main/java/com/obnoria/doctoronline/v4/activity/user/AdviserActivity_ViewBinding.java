/*
 * Connects AdviserActivity to its layout: titleBar and webView are found and stored by type,
 * btnBuy is stored as a Button and also sends clicks to myClick, and btn_title_left only sends
 * clicks. Each click goes through butterknife's DebouncingOnClickListener, which ignores clicks
 * that come too close together. unbind clears the three activity fields and both listeners and may
 * run only once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class AdviserActivity_ViewBinding implements Unbinder {
  private AdviserActivity target;

  private View btnBuy;

  private View btnTitleLeft;

  public AdviserActivity_ViewBinding(AdviserActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public AdviserActivity_ViewBinding(final AdviserActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    // btnBuy is looked up once for both the field and the click, so castView checks that it is a
    // Button; the quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'myClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    btnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviserActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
    target.btnBuy = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    btnBuy.setOnClickListener(null);
    btnBuy = null;
    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
