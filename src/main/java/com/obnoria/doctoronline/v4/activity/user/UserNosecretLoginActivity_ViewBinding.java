// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obnoria.doctoronline.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Injects six fields into UserNosecretLoginActivity and sends clicks from four of its views to
 * myClick; unbind undoes both steps.
 */
public class UserNosecretLoginActivity_ViewBinding implements Unbinder {
  private UserNosecretLoginActivity target;

  /**
   * These four fields hold the clickable views so unbind can remove their listeners later.
   */
  private View view7f090170;

  private View view7f090232;

  private View view7f090200;

  private View view7f0901fd;

  @UiThread
  public UserNosecretLoginActivity_ViewBinding(UserNosecretLoginActivity target) {
    // Uses the decor view as the search root, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNosecretLoginActivity_ViewBinding(final UserNosecretLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // A single lookup both fills btnLogin, through the cast, and receives the click listener; a
    // missing id or a wrong type throws during binding.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'myClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f090170 = view;
    // The debouncing listener ignores a click that comes while another is still being handled, so
    // one tap runs myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same myClick, which has to branch on the clicked view's id.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginDoc, "field 'btnLoginDoc' and method 'myClick'");
    target.btnLoginDoc = Utils.castView(view, R.id.btnLoginDoc, "field 'btnLoginDoc'", TextView.class);
    view7f090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTelLogin, "field 'btnTelLogin' and method 'myClick'");
    target.btnTelLogin = Utils.castView(view, R.id.btnTelLogin, "field 'btnTelLogin'", TextView.class);
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWxLogin, "field 'btnWxLogin' and method 'myClick'");
    target.btnWxLogin = Utils.castView(view, R.id.btnWxLogin, "field 'btnWxLogin'", ImageView.class);
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These two views are bound as fields only and receive no listener.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNosecretLoginActivity target = this.target;
    // Nulling the target makes a repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnLoginDoc = null;
    target.btnTelLogin = null;
    target.btnWxLogin = null;
    target.tvAgreement = null;
    target.tvTel = null;

    // The listeners are removed because each anonymous listener keeps a reference to the activity.
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
  }
}
