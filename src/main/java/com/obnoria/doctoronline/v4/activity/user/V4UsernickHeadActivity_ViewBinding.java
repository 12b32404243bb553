/*
 * Binds a V4UsernickHeadActivity to its layout. The close button, the avatar and the OK button are
 * each stored in a field and given a debounced listener, the name field is only stored, and the
 * outer layout view only gets a listener. All four listeners call myClick with the tapped view.
 * unbind releases the fields and listeners, and it throws if it is called a second time.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class V4UsernickHeadActivity_ViewBinding implements Unbinder {
  private V4UsernickHeadActivity target;

  /**
   * The close button, held so unbind can detach its listener; the three fields below serve the
   * same purpose.
   */
  private View view2131296426;

  private View view2131296873;

  private View view2131296476;

  private View view2131296905;

  public V4UsernickHeadActivity_ViewBinding(V4UsernickHeadActivity target) {
    // Uses the decor view as the search root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public V4UsernickHeadActivity_ViewBinding(final V4UsernickHeadActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once as a plain View and then cast, so a wrong view type fails here with
    // the field named in the message.
    view = Utils.findRequiredView(source, R.id.btnColse, "field 'btnColse' and method 'myClick'");
    target.btnColse = Utils.castView(view, R.id.btnColse, "field 'btnColse'", ImageView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'myClick'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'myClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", TextView.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Only a listener is attached here; myClick's R.id.layout case finishes the activity when it
    // fires.
    view = Utils.findRequiredView(source, R.id.layout, "method 'myClick'");
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a repeated call sees null and throws instead of clearing
    // the fields twice.
    V4UsernickHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnColse = null;
    target.ivHead = null;
    target.etName = null;
    target.btnOk = null;

    // Removing the listeners drops their reference to the activity, so taps stop reaching myClick
    // once unbind has run.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
  }
}
