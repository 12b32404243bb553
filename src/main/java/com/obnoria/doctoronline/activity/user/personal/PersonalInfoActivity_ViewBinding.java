/*
 * Binds the views of PersonalInfoActivity's layout to its fields and sends clicks on the head
 * image, sex row, birth row, commit button and title-bar left button to its one myClick handler.
 * The constructor looks each view up by id in the source view and casts it to the field's type. It
 * also keeps the five clickable views in fields so that unbind can detach their listeners later.
 * unbind clears the activity's fields and those listeners, and it may be called only once.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * were already cleared.
   */
  private PersonalInfoActivity target;

  /**
   * The five View fields hold the clickable views only so that unbind can remove their listeners,
   * because each listener captures target.
   */
  private View view2131296459;

  private View view2131296464;

  private View view2131296457;

  private View view2131297251;

  private View view2131296541;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // findRequiredView throws if no view has this id; the description text names the field and
    // method, so that failure points at the binding that needs the view.
    view = Utils.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead' and method 'myClick'");
    // castView turns a wrong view type into a described failure at bind time instead of a later
    // ClassCastException.
    target.ivUserHead = Utils.castView(view, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    view2131296459 = view;
    // The debouncing listener ignores a repeat click until it re-enables itself on the main
    // thread, so a quick double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSex, "field 'btnSex' and method 'myClick'");
    target.btnSex = Utils.castView(view, R.id.btnSex, "field 'btnSex'", LinearLayout.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBirth, "field 'btnBirth' and method 'myClick'");
    target.btnBirth = Utils.castView(view, R.id.btnBirth, "field 'btnBirth'", LinearLayout.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.etIdcard, "field 'etIdcard'", EditText.class);
    target.etJjcontact = Utils.findRequiredViewAsType(source, R.id.etJjcontact, "field 'etJjcontact'", EditText.class);
    target.etJjtel = Utils.findRequiredViewAsType(source, R.id.etJjtel, "field 'etJjtel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'myClick'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btn_title_left has no field in the activity; it is looked up only to attach the click, and
    // view2131296541 is its only reference here.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws rather than passing silently, because target was already nulled by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivUserHead = null;
    target.etName = null;
    target.tvSex = null;
    target.btnSex = null;
    target.tvBirth = null;
    target.btnBirth = null;
    target.etTel = null;
    target.etIdcard = null;
    target.etJjcontact = null;
    target.etJjtel = null;
    target.btnCommit = null;

    // Each anonymous listener holds target, so removing them keeps the views from holding the
    // activity reachable after unbind.
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
