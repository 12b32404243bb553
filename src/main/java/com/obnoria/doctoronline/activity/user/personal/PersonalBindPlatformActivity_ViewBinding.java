// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views of a PersonalBindPlatformActivity. The constructor finds the title bar and three
 * status text views, and stores each in a field of the activity. It handles three row buttons in
 * two steps: it first looks each one up, then stores it in a field and gives it a debounced click
 * listener that calls the activity's myClick. The back button gets only a listener. unbind nulls
 * the seven activity fields, detaches all four listeners, and throws IllegalStateException if it
 * is called a second time.
 */
public class PersonalBindPlatformActivity_ViewBinding implements Unbinder {
  private PersonalBindPlatformActivity target;

  private View view7f0901cf;

  private View view7f0901cd;

  private View view7f0901d1;

  private View view7f090117;

  @UiThread
  public PersonalBindPlatformActivity_ViewBinding(PersonalBindPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalBindPlatformActivity_ViewBinding(final PersonalBindPlatformActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Each row is looked up once and the same view is used for both the field and the click
    // listener. The description names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btnBindQQ, "field 'btnBindQQ' and method 'myClick'");
    // castView checks that the found view really is a RelativeLayout and throws with the field
    // description if it is not.
    target.btnBindQQ = Utils.castView(view, R.id.btnBindQQ, "field 'btnBindQQ'", RelativeLayout.class);
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBindWX, "field 'btnBindWX' and method 'myClick'");
    target.btnBindWX = Utils.castView(view, R.id.btnBindWX, "field 'btnBindWX'", RelativeLayout.class);
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBindAlipay, "field 'btnBindAlipay' and method 'myClick'");
    target.btnBindAlipay = Utils.castView(view, R.id.btnBindAlipay, "field 'btnBindAlipay'", RelativeLayout.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These three status texts are display-only and get no listener.
    target.tvStateWX = Utils.findRequiredViewAsType(source, R.id.tvStateWX, "field 'tvStateWX'", TextView.class);
    target.tvStateQQ = Utils.findRequiredViewAsType(source, R.id.tvStateQQ, "field 'tvStateQQ'", TextView.class);
    target.tvStateAlipay = Utils.findRequiredViewAsType(source, R.id.tvStateAlipay, "field 'tvStateAlipay'", TextView.class);
    // btn_title_left is not kept on the activity; the reference in view7f090117 exists only so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalBindPlatformActivity target = this.target;
    // Guards against a double unbind; target is cleared at once so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnBindQQ = null;
    target.btnBindWX = null;
    target.btnBindAlipay = null;
    target.tvStateWX = null;
    target.tvStateQQ = null;
    target.tvStateAlipay = null;

    // Each row and the back button lose their listeners, so the views no longer reference the
    // activity after unbinding.
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
  }
}
