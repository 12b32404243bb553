/*
 * Binds the report-interpretation fragment's view fields to views in its inflated layout and sends
 * clicks from two of those views to the fragment's onClick. The constructor looks up each required
 * view in source by id, checks its type and stores it in the matching field of target. The two
 * clickable views are also kept here, so that unbind can detach their listeners. unbind then nulls
 * every field and listener, and it may run only once per binding.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;
import com.obnoria.doctoronline.R;

public class V4ReportInterpretationFragment_ViewBinding implements Unbinder {
  private V4ReportInterpretationFragment target;

  private View btninfoView;

  private View tvParseView;

  public V4ReportInterpretationFragment_ViewBinding(final V4ReportInterpretationFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvFangAn = Utils.findRequiredViewAsType(source, R.id.tvFangAn, "field 'tvFangAn'", TextView.class);
    target.tvJiLu = Utils.findRequiredViewAsType(source, R.id.tvJiLu, "field 'tvJiLu'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.nineImgs = Utils.findRequiredViewAsType(source, R.id.nineImgs, "field 'nineImgs'", NineGridView.class);
    target.tvjxContent = Utils.findRequiredViewAsType(source, R.id.tvjxContent, "field 'tvjxContent'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    // btninfo is fetched as a plain View first, so one reference can be cast into the field and
    // also kept in btninfoView for clearing its listener later.
    view = Utils.findRequiredView(source, R.id.btninfo, "field 'btninfo' and method 'onClick'");
    target.btninfo = Utils.castView(view, R.id.btninfo, "field 'btninfo'", TextView.class);
    btninfoView = view;
    // The debouncing listener drops clicks that come in rapid succession before passing the view
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvParse has no field on the target; only its click is bound, so this reference exists just
    // to remove the listener on unbind.
    view = Utils.findRequiredView(source, R.id.tvParse, "method 'onClick'");
    tvParseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    V4ReportInterpretationFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind call fails here
    // instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFangAn = null;
    target.tvJiLu = null;
    target.tvRemark = null;
    target.nineImgs = null;
    target.tvjxContent = null;
    target.tvLevel = null;
    target.btninfo = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    btninfoView.setOnClickListener(null);
    btninfoView = null;
    tvParseView.setOnClickListener(null);
    tvParseView = null;
  }
}
