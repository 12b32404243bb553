/*
 * Connects AboutActivity to its layout: it looks up tvGzh and seven clickable views by ID, stores
 * tvGzh in the activity's field, and forwards each click to AboutActivity.onClick through
 * butterknife's DebouncingOnClickListener, which drops clicks that come too close together. The
 * private View fields keep the clickable views only so unbind can detach their listeners. Binding
 * must happen after the layout is set, since every lookup is required and fails on a missing ID;
 * unbind may run once, clearing the activity field and all listeners.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is what makes a second unbind fail.
   */
  private AboutActivity target;

  private View btnTitleLeft;

  private View tvCopy;

  private View linWeb;

  private View tvServer;

  private View tvReport;

  private View tvPrivacy;

  private View tvIntroduce;

  public AboutActivity_ViewBinding(AboutActivity activity) {
    // With only the activity given, the window's decor view is the root searched for every ID, so
    // the layout must already be in place.
    this(activity, activity.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tvGzh = Utils.findRequiredViewAsType(source, R.id.tvGzh, "field 'tvGzh'", TextView.class);
    View view;
    // Click-only views are kept in this class's own fields rather than on the activity, because
    // AboutActivity declares no field for them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    btnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIntroduce, "method 'onClick'");
    tvIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCopy, "method 'onClick'");
    tvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linWeb, "method 'onClick'");
    linWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvServer, "method 'onClick'");
    tvServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReport, "method 'onClick'");
    tvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onClick'");
    tvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call finds target null and throws, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGzh = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer reference it.
    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
    tvIntroduce.setOnClickListener(null);
    tvIntroduce = null;
    tvCopy.setOnClickListener(null);
    tvCopy = null;
    linWeb.setOnClickListener(null);
    linWeb = null;
    tvServer.setOnClickListener(null);
    tvServer = null;
    tvReport.setOnClickListener(null);
    tvReport = null;
    tvPrivacy.setOnClickListener(null);
    tvPrivacy = null;
  }
}
