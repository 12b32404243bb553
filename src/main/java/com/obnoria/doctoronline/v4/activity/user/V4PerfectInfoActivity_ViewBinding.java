/*
 * Binds V4PerfectInfoActivity's views to its fields by resource id and routes clicks on six views
 * to its onClick method. The constructor looks up each view under the given root and fails if one
 * is missing or of the wrong type. It keeps every clickable view in its own field so that unbind
 * can later detach its listener. Each listener is a DebouncingOnClickListener, which passes the
 * clicked view on to onClick. unbind clears the activity's view fields and listeners and may be
 * called only once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class V4PerfectInfoActivity_ViewBinding implements Unbinder {
  private V4PerfectInfoActivity target;

  private View view2131296435;

  private View view2131296936;

  private View view2131296829;

  private View view2131296403;

  private View view2131296425;

  private View view2131297092;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  public V4PerfectInfoActivity_ViewBinding(V4PerfectInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V4PerfectInfoActivity_ViewBinding(final V4PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    // A view that is both a field and a click target is fetched once, cast to the field type, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirth, "field 'tvBirth' and method 'onClick'");
    target.tvBirth = Utils.castView(view, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", RoundedImageView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvRelation is only a field; clicks for choosing a relation come from btnRelation below.
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    // The title back button and the complete and relation buttons are only click targets, so they
    // get no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRelation, "method 'onClick'");
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's references first, then removes and drops each stored listener view; a
   * second call finds target null and throws.
   */
  @Override
  public void unbind() {
    V4PerfectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserName = null;
    target.editPhone = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.imgHead = null;
    target.tvRelation = null;

    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
