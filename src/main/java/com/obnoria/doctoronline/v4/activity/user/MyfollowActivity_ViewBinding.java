package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class MyfollowActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that to reject a second call.
   */
  private MyfollowActivity target;

  private View btnTitleLeft;

  public MyfollowActivity_ViewBinding(MyfollowActivity target) {
    // Resolves views from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyfollowActivity_ViewBinding(final MyfollowActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Binds recyclerView to id_stickynavlayout_innerscrollview. The required lookup throws if the
    // view is missing or is not a MyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recyclerView'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    // The debouncing wrapper drops a repeat click that lands before the previous one is handled,
    // then calls the activity's myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyfollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw instead of running
    // twice.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the click listener releases the activity held by the anonymous class.
    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
