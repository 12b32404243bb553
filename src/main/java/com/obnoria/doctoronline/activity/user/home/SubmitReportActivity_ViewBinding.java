// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.QyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views of a SubmitReportActivity. The constructor looks up fourteen required views by
 * id and stores each in a field of the activity. It then gives three more views debounced click
 * listeners, and each listener forwards the click to the activity's myClick. The one-argument
 * constructor searches the window's decor view, so the ids must be in the activity's content.
 * unbind undoes all of this: it nulls the fields and detaches the listeners. It can run only once,
 * because it clears target first and a second call finds it null and throws IllegalStateException.
 */
public class SubmitReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means unbind has already run.
   */
  private SubmitReportActivity target;

  /**
   * btnLook is not stored on the activity; this reference exists only so unbind can remove its
   * listener. The other two view fields below serve the same purpose.
   */
  private View view7f0901f4;

  private View view7f090150;

  private View view7f090117;

  @UiThread
  public SubmitReportActivity_ViewBinding(SubmitReportActivity target) {
    // Searches from the decor view, so every id below must be in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitReportActivity_ViewBinding(final SubmitReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its description string, if the id is
    // absent or the view has another type. Binding therefore fails fast instead of leaving a null
    // field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", QyRecyclerView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.tv_fizheng_time = Utils.findRequiredViewAsType(source, R.id.tv_fizheng_time, "field 'tv_fizheng_time'", TextView.class);
    target.tv_tixing_content = Utils.findRequiredViewAsType(source, R.id.tv_tixing_content, "field 'tv_tixing_content'", TextView.class);
    target.tv_tixing_remark = Utils.findRequiredViewAsType(source, R.id.tv_tixing_remark, "field 'tv_tixing_remark'", TextView.class);
    target.tv_tishi1 = Utils.findRequiredViewAsType(source, R.id.tv_tishi1, "field 'tv_tishi1'", TextView.class);
    target.tv_tishi2 = Utils.findRequiredViewAsType(source, R.id.tv_tishi2, "field 'tv_tishi2'", TextView.class);
    target.llTiXin = Utils.findRequiredViewAsType(source, R.id.llTiXin, "field 'llTiXin'", LinearLayout.class);
    target.reTiXin = Utils.findRequiredViewAsType(source, R.id.reTiXin, "field 'reTiXin'", RelativeLayout.class);
    target.btnSubmitPeport1 = Utils.findRequiredViewAsType(source, R.id.btnSubmitPeport1, "field 'btnSubmitPeport1'", TextView.class);
    target.tv_not_case = Utils.findRequiredViewAsType(source, R.id.tv_not_case, "field 'tv_not_case'", TextView.class);
    target.im_tip_status = Utils.findRequiredViewAsType(source, R.id.im_tip_status, "field 'im_tip_status'", ImageView.class);
    target.ll_submit_tip = Utils.findRequiredViewAsType(source, R.id.ll_submit_tip, "field 'll_submit_tip'", LinearLayout.class);
    // This view is looked up only to attach a listener, so nothing is written to the activity
    // here.
    view = Utils.findRequiredView(source, R.id.btnLook, "method 'myClick'");
    view7f0901f4 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap reaches
    // myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'myClick'");
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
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
    SubmitReportActivity target = this.target;
    // A second unbind finds target already null and throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.tagFlowLayout = null;
    target.tv_fizheng_time = null;
    target.tv_tixing_content = null;
    target.tv_tixing_remark = null;
    target.tv_tishi1 = null;
    target.tv_tishi2 = null;
    target.llTiXin = null;
    target.reTiXin = null;
    target.btnSubmitPeport1 = null;
    target.tv_not_case = null;
    target.im_tip_status = null;
    target.ll_submit_tip = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous listener and, through it, the activity.
    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
  }
}
