/*
 * Connects a V4SubmitReportActivity to its views. The constructor looks up seventeen views by
 * resource id and stores them in the activity's fields. It then attaches debounced click listeners
 * to three more views, and each listener forwards to the activity's myClick. Those three views are
 * kept in this object's fields only so that unbind can later detach their listeners. unbind clears
 * every field and listener, and it may run only once, because a second call finds target already
 * null and throws.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.QyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class V4SubmitReportActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private V4SubmitReportActivity target;

  /**
   * The title bar's left button, kept only so unbind can remove its click listener.
   */
  private View view2131296893;

  /**
   * The submit button, held for the same reason as the field above.
   */
  private View view2131296397;

  /**
   * The look button, held for the same reason as the two fields above.
   */
  private View view2131296406;

  /**
   * Searches the window's decor view, so the activity must have set its content before this runs;
   * a missing id makes a required lookup throw.
   */
  public V4SubmitReportActivity_ViewBinding(V4SubmitReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V4SubmitReportActivity_ViewBinding(final V4SubmitReportActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding it until its listener is attached and it is saved in
    // a field.
    View view;
    // Each required lookup throws if the id is absent or the view is of another type, and the
    // message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", QyRecyclerView.class);
    target.reTiXin = Utils.findRequiredViewAsType(source, R.id.reTiXin, "field 'reTiXin'", RelativeLayout.class);
    target.llTiXin = Utils.findRequiredViewAsType(source, R.id.llTiXin, "field 'llTiXin'", LinearLayout.class);
    target.im_tip_status = Utils.findRequiredViewAsType(source, R.id.im_tip_status, "field 'im_tip_status'", ImageView.class);
    target.tv_fizheng_time = Utils.findRequiredViewAsType(source, R.id.tv_fizheng_time, "field 'tv_fizheng_time'", TextView.class);
    target.tv_tixing_content = Utils.findRequiredViewAsType(source, R.id.tv_tixing_content, "field 'tv_tixing_content'", TextView.class);
    target.tv_tixing_remark = Utils.findRequiredViewAsType(source, R.id.tv_tixing_remark, "field 'tv_tixing_remark'", TextView.class);
    target.tv_tishi1 = Utils.findRequiredViewAsType(source, R.id.tv_tishi1, "field 'tv_tishi1'", TextView.class);
    target.tv_tishi2 = Utils.findRequiredViewAsType(source, R.id.tv_tishi2, "field 'tv_tishi2'", TextView.class);
    target.tv_not_case = Utils.findRequiredViewAsType(source, R.id.tv_not_case, "field 'tv_not_case'", TextView.class);
    target.ll_submit_tip = Utils.findRequiredViewAsType(source, R.id.ll_submit_tip, "field 'll_submit_tip'", LinearLayout.class);
    target.btnSubmitPeport1 = Utils.findRequiredViewAsType(source, R.id.btnSubmitPeport1, "field 'btnSubmitPeport1'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.layoutMedicine = Utils.findRequiredViewAsType(source, R.id.layoutMedicine, "field 'layoutMedicine'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvCommitTime = Utils.findRequiredViewAsType(source, R.id.tvCommitTime, "field 'tvCommitTime'", TextView.class);
    // None of the three clickable views is stored on the activity; all of them reach the same
    // myClick, which gets the clicked view so it can tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296893 = view;
    // A DebouncingOnClickListener drops a click that comes too soon after a previous one, so a
    // rapid double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'myClick'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLook, "method 'myClick'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the instance field before anything else, so a repeated
    // unbind hits the null check.
    V4SubmitReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object stays
    // reachable.
    target.titleBar = null;
    target.rvContent = null;
    target.reTiXin = null;
    target.llTiXin = null;
    target.im_tip_status = null;
    target.tv_fizheng_time = null;
    target.tv_tixing_content = null;
    target.tv_tixing_remark = null;
    target.tv_tishi1 = null;
    target.tv_tishi2 = null;
    target.tv_not_case = null;
    target.ll_submit_tip = null;
    target.btnSubmitPeport1 = null;
    target.tagFlowLayout = null;
    target.layoutMedicine = null;
    target.ivImg = null;
    target.tvCommitTime = null;

    // Each listener holds the target, so it is removed to stop myClick from being called on an
    // activity that has been released.
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
