/*
 * Finds the content frame and bottom bar in a view tree and stores them in the activity's fields,
 * then nulls them on unbind; unbinding works only once.
 */
package com.obnoria.doctoronline.activity.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.obnoria.doctoronline.R;

public class MainUserActivity_ViewBinding implements Unbinder {
  private MainUserActivity target;

  public MainUserActivity_ViewBinding(MainUserActivity target) {
    // With no source given, views are searched from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainUserActivity_ViewBinding(MainUserActivity target, View source) {
    this.target = target;

    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
  }

  @Override
  public void unbind() {
    MainUserActivity target = this.target;
    // Nulling the target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContent = null;
    target.bbl = null;
  }
}
