/*
 * Connects a UserInfoActivity to the views of its layout: the constructor looks up every required
 * view by id, assigns the typed ones to the activity's fields and sends clicks on seven views to
 * the activity's myClick method, while unbind undoes all of it. The seven click sources are also
 * kept in this class's fields so their listeners can be removed later. Binding must happen after
 * the activity's layout is in the window, and unbind may be called once per binding.
 */
package com.obnoria.doctoronline.activity.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and treats that null as the sign that the
   * bindings are already cleared.
   */
  private UserInfoActivity target;

  /**
   * This field and the six below keep the views that got a click listener so unbind can remove
   * each one; btn_title_left, btnSex, btnBirth, layoutDoctor and btnRelation are reachable only
   * through these fields.
   */
  private View view7f090279;

  private View view7f0900ac;

  private View view7f0900f1;

  private View view7f0900a0;

  private View view7f090291;

  private View view7f09011d;

  private View view7f0900e6;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required-view lookups fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not of the given class, and the
    // quoted description names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Looked up as a plain View because it is both a field and a click source; the cast to
    // RoundedImageView follows separately.
    view = Utils.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead' and method 'myClick'");
    target.ivUserHead = Utils.castView(view, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    view7f090279 = view;
    // Clicks pass through a debouncing listener to myClick, which has to tell the sources apart by
    // view id because all seven share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.ivBindDoctor = Utils.findRequiredViewAsType(source, R.id.ivBindDoctor, "field 'ivBindDoctor'", ImageView.class);
    target.ivDocHead = Utils.findRequiredViewAsType(source, R.id.ivDocHead, "field 'ivDocHead'", RoundedImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tvDocName, "field 'tvDocName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    // btnCommit follows the same field-plus-click pattern as ivUserHead.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'myClick'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    view7f0900ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.etIdcard, "field 'etIdcard'", EditText.class);
    target.etJjcontact = Utils.findRequiredViewAsType(source, R.id.etJjcontact, "field 'etJjcontact'", EditText.class);
    target.etJjtel = Utils.findRequiredViewAsType(source, R.id.etJjtel, "field 'etJjtel'", EditText.class);
    target.re_content = Utils.findRequiredViewAsType(source, R.id.re_content, "field 're_content'", RelativeLayout.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    // This and the next four click sources have no field in the activity, so only the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSex, "method 'myClick'");
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBirth, "method 'myClick'");
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDoctor, "method 'myClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRelation, "method 'myClick'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind on the same binding throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so the view tree can be released with the
    // activity.
    target.titleBar = null;
    target.ivUserHead = null;
    target.etName = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.etTel = null;
    target.ivBindDoctor = null;
    target.ivDocHead = null;
    target.tvDocName = null;
    target.tvJob = null;
    target.tvHospitalName = null;
    target.btnCommit = null;
    target.etIdcard = null;
    target.etJjcontact = null;
    target.etJjtel = null;
    target.re_content = null;
    target.tvRelation = null;

    // Each anonymous listener captures the activity, so the listeners are detached before this
    // class drops its view references.
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
  }
}
