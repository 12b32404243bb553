/*
 * Binds the quick-reply list screen's title bar, list, submit button, refresh layout and status
 * view to the activity's fields, and sends clicks on the submit and back buttons to myClick. The
 * submit button is both a field and a click source, so its view is looked up once and then cast;
 * the back button has no field. unbind clears the fields and both listeners and may run only once.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class QuickreplyActivity_ViewBinding implements Unbinder {
  private QuickreplyActivity target;

  private View btnSubmitView;
  private View btnTitleLeftView;

  public QuickreplyActivity_ViewBinding(QuickreplyActivity target) {
    // Lookups start at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public QuickreplyActivity_ViewBinding(final QuickreplyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerReply = Utils.findRequiredViewAsType(source, R.id.recyclerReply, "field 'recyclerReply'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    // castView checks that the view already found is a TextView and throws IllegalStateException
    // if it is not, so the layout and the field type must agree.
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuickreplyActivity target = this.target;
    // The null target marks an earlier unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerReply = null;
    target.btnSubmit = null;
    target.refresh = null;
    target.statusView = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
