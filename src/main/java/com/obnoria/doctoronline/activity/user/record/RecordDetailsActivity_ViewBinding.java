/*
 * Connects RecordDetailsActivity's title, time, text and image-grid views to its fields, and sends
 * taps on the history button and the title bar's left button to the activity's myClick. Every
 * lookup is required, so a missing or mistyped view makes the constructor throw. unbind nulls all
 * bound fields and removes both listeners. A second unbind throws.
 */
package com.obnoria.doctoronline.activity.user.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.doctoronline.R;

public class RecordDetailsActivity_ViewBinding implements Unbinder {
  private RecordDetailsActivity target;

  /**
   * View fields kept only so unbind can detach the listeners set on the history and title-left
   * views.
   */
  private View view7f0900bd;

  private View view7f09011d;

  /**
   * Searches the whole window, so the content view must already be set for the lookups to succeed.
   */
  public RecordDetailsActivity_ViewBinding(RecordDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordDetailsActivity_ViewBinding(final RecordDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // line is bound as a plain View, so the lookup only checks that it exists, not what class it
    // is.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    // btnHistory is both a field and a click target: it is found once, cast to TextView for the
    // field, and then kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btnHistory, "field 'btnHistory' and method 'myClick'");
    target.btnHistory = Utils.castView(view, R.id.btnHistory, "field 'btnHistory'", TextView.class);
    view7f0900bd = view;
    // The debouncing listener filters repeat taps here, and myClick checks FastDoubleClick as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tvFinishTime, "field 'tvFinishTime'", TextView.class);
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tvSubmitTime, "field 'tvSubmitTime'", TextView.class);
    target.tvUpdataTime = Utils.findRequiredViewAsType(source, R.id.tvUpdataTime, "field 'tvUpdataTime'", TextView.class);
    // All four grids must exist when binding; a missing one fails here instead of later when
    // addImage sets an adapter.
    target.ngvYxImg = Utils.findRequiredViewAsType(source, R.id.ngvYxImg, "field 'ngvYxImg'", NineGridView.class);
    target.ngvXjImg = Utils.findRequiredViewAsType(source, R.id.ngvXjImg, "field 'ngvXjImg'", NineGridView.class);
    target.ngvJcImg = Utils.findRequiredViewAsType(source, R.id.ngvJcImg, "field 'ngvJcImg'", NineGridView.class);
    target.ngvOtherImg = Utils.findRequiredViewAsType(source, R.id.ngvOtherImg, "field 'ngvOtherImg'", NineGridView.class);
    target.tvZhengDuanLog = Utils.findRequiredViewAsType(source, R.id.tvZhengDuanLog, "field 'tvZhengDuanLog'", TextView.class);
    target.tvZhiLiaoCase = Utils.findRequiredViewAsType(source, R.id.tvZhiLiaoCase, "field 'tvZhiLiaoCase'", TextView.class);
    target.tvLiaoXiaoLog = Utils.findRequiredViewAsType(source, R.id.tvLiaoXiaoLog, "field 'tvLiaoXiaoLog'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    // The title-left view gets no field, only the click handler that lets myClick call finish().
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy so the fields can still be cleared after target is nulled; a null target
    // means unbind already ran.
    RecordDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set so the activity stops referring to its views.
    target.titleBar = null;
    target.tvTitle = null;
    target.line = null;
    target.tvTitle2 = null;
    target.btnHistory = null;
    target.tvFinishTime = null;
    target.tvSubmitTime = null;
    target.tvUpdataTime = null;
    target.ngvYxImg = null;
    target.ngvXjImg = null;
    target.ngvJcImg = null;
    target.ngvOtherImg = null;
    target.tvZhengDuanLog = null;
    target.tvZhiLiaoCase = null;
    target.tvLiaoXiaoLog = null;
    target.tvRemark = null;

    // Removes both listeners; each captures the activity, so leaving them in place would keep it
    // reachable from its views.
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
