/*
 * Connects SysMsginfoActivity's annotated fields and click handler to views. The constructor looks
 * up web_view, titleBar and layout_web by id in the given root, and the one-argument form uses the
 * window's decor view as that root. It also wires btn_title_left to the activity's OnClick through
 * a debouncing listener. unbind clears those fields and the listener, and only the first call
 * succeeds; a second one throws IllegalStateException.
 */
package com.obnoria.doctoronline.v4.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class SysMsginfoActivity_ViewBinding implements Unbinder {
  private SysMsginfoActivity target;

  private View view7f090189;

  public SysMsginfoActivity_ViewBinding(SysMsginfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysMsginfoActivity_ViewBinding(final SysMsginfoActivity target, View source) {
    this.target = target;

    View view;
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.layout_web = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layout_web'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'OnClick'");
    // The button is kept so that unbind can remove its listener later.
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SysMsginfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.titleBar = null;
    target.layout_web = null;

    view7f090189.setOnClickListener(null);
    view7f090189 = null;
  }
}
