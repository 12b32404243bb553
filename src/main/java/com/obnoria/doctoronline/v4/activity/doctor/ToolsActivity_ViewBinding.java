/*
 * Wires ToolsActivity to its layout: it looks up the title bar into target.titleBar and gives five
 * views a debouncing click listener that passes the clicked view to target.myClick. unbind undoes
 * all of this and may run once.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class ToolsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private ToolsActivity target;

  /**
   * Each view field here is kept only so unbind can remove the listener set on that view.
   */
  private View view7f09011d;

  private View view7f09029a;

  private View view7f09029c;

  private View view7f09028b;

  private View view7f0902ae;

  public ToolsActivity_ViewBinding(ToolsActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  public ToolsActivity_ViewBinding(final ToolsActivity target, View source) {
    this.target = target;

    View view;
    // Throws rather than returning null when the id is missing or the view is not a BaseTitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHf, "method 'myClick'");
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHy, "method 'myClick'");
    view7f09029c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBq, "method 'myClick'");
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSj, "method 'myClick'");
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolsActivity target = this.target;
    // Clearing target first makes any later unbind call throw here instead of reaching the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Removing the listeners drops the views' references to the activity.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f09029c.setOnClickListener(null);
    view7f09029c = null;
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
  }
}
