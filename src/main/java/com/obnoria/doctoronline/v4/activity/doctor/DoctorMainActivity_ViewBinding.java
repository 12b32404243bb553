// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.v4.activity.doctor;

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
 * Injects the activity's bbl field with its BottomBarLayout and clears it again in unbind; each
 * instance covers a single bind–unbind cycle.
 */
public class DoctorMainActivity_ViewBinding implements Unbinder {
  private DoctorMainActivity target;

  @UiThread
  public DoctorMainActivity_ViewBinding(DoctorMainActivity target) {
    // Searches from the window's decor view, so the activity's content must already be inflated
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorMainActivity_ViewBinding(DoctorMainActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a BottomBarLayout, so a layout
    // mismatch fails at bind time and not at first use.
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorMainActivity target = this.target;
    // The target is nulled below, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bbl = null;
  }
}
