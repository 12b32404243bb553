// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.chaychan.library.BottomBarLayout;
import com.obnoria.doctoronline.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Injects UserMainActivity's bbl BottomBarLayout field and clears it again in unbind; each
 * instance covers one bind–unbind cycle.
 */
public class UserMainActivity_ViewBinding implements Unbinder {
  private UserMainActivity target;

  @UiThread
  public UserMainActivity_ViewBinding(UserMainActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMainActivity_ViewBinding(UserMainActivity target, View source) {
    this.target = target;

    // Throws if no bbl view exists or if it is not a BottomBarLayout, so a layout mismatch shows
    // up at bind time.
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMainActivity target = this.target;
    // Calling unbind a second time finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bbl = null;
  }
}
