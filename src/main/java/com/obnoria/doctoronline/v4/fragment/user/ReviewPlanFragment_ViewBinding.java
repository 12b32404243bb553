/*
 * Wires ReviewPlanFragment's five text view fields to views found in the root view, failing if any
 * id is missing. Taps on tvUpload and btnInfo go to the fragment's onClick through
 * DebouncingOnClickListener, which drops repeated rapid clicks. The two clickable views are kept
 * in fields so unbind can clear the fragment fields and remove those listeners. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class ReviewPlanFragment_ViewBinding implements Unbinder {
  private ReviewPlanFragment target;

  private View tvUploadView;

  private View btnInfoView;

  public ReviewPlanFragment_ViewBinding(final ReviewPlanFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    // These views are found and cast in two steps because the same view also needs a click
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'onClick'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", TextView.class);
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.tvRemark = null;
    target.tvUpload = null;
    target.btnInfo = null;

    // Detaching the listeners stops later clicks from calling onClick on a fragment whose view
    // fields are now null.
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
  }
}
