/*
 * Connects PatientBookFragment to its layout. The constructor looks up each required view by id
 * and stores it in the fragment's bound fields. It also wires imgAdd to the fragment's OnClick
 * through a debouncing listener. unbind releases these references and may run only once; the click
 * view is kept in its own field so its listener can be detached at that point.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class PatientBookFragment_ViewBinding implements Unbinder {
  private PatientBookFragment target;

  private View view2131296829;

  @UiThread
  public PatientBookFragment_ViewBinding(final PatientBookFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rvPatient, "field 'rvPatient'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.reTitleBar = Utils.findRequiredViewAsType(source, R.id.reTitleBar, "field 'reTitleBar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.imgAdd, "method 'OnClick'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientBookFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPatient = null;
    target.etInput = null;
    target.reTitleBar = null;
    target.refreshLayout = null;
    target.tvNumber = null;
    target.statusView = null;

    // The listener is removed so the view no longer calls into the fragment after unbinding.
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
