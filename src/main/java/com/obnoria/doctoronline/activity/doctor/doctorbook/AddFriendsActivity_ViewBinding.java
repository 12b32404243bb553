/*
 * Binds AddFriendsActivity's title bar, list, input, refresh layout and status view, and wires its
 * two click targets to OnClick, looking up every view from the given source view or, by default,
 * from the window's decor view.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class AddFriendsActivity_ViewBinding implements Unbinder {
  private AddFriendsActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View tvCancelView;

  private View delImageView;

  @UiThread
  public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so every field here must exist in the bound layout.
    target.reTitleBar = Utils.findRequiredViewAsType(source, R.id.reTitleBar, "field 'reTitleBar'", RelativeLayout.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rvMember, "field 'rvMember'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'OnClick'");
    tvCancelView = view;
    // DebouncingOnClickListener forwards a click only through doClick. Both views send their
    // clicks to the same OnClick method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delImage, "method 'OnClick'");
    delImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsActivity target = this.target;
    // unbind may run only once. target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reTitleBar = null;
    target.rvMember = null;
    target.etInput = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Listeners are removed before the references are dropped, so those views stop calling back
    // into the activity after unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    delImageView.setOnClickListener(null);
    delImageView = null;
  }
}
