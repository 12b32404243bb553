/*
 * Connects a MyWalletActivity to its views. It fills the list, balance text, status view and
 * refresh layout fields, then attaches debounced listeners to the back button and the withdrawal
 * image, and both forward to the activity's onClick. The two clicked views are kept so unbind can
 * detach their listeners. unbind nulls the four activity fields and throws if called twice.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

/**
 * Description: MyWalletActivity_ViewBinding
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View btnTitleLeftView;
  private View imgWithdrawalView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Binds against the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each of these four ids must exist in the layout with the stated type, or the lookup throws
    // at bind time.
    target.rvWithdrawals = Utils.findRequiredViewAsType(source, R.id.rvWithdrawals, "field 'rvWithdrawals'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The withdrawal image has no activity field; it is held only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.imgWithdrawal, "method 'onClick'");
    imgWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWithdrawals = null;
    target.tvPrice = null;
    target.statusView = null;
    target.refresh = null;

    // Detaching the listeners removes the references they hold to the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    imgWithdrawalView.setOnClickListener(null);
    imgWithdrawalView = null;
  }
}
