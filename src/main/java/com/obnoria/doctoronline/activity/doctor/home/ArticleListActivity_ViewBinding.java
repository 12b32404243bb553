/*
 * Binds the article list screen's title bar, list, refresh layout and status view, and sends
 * clicks on the title's left button to myClick. unbind clears those fields and the listener, and
 * throws if called a second time.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;

  /**
   * Kept only so unbind can detach the back button's listener, which captures the activity.
   */
  private View btnTitleLeftView;

  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleListActivity_ViewBinding(final ArticleListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerArticle = Utils.findRequiredViewAsType(source, R.id.recyclerArticle, "field 'recyclerArticle'", MyRecyclerView.class);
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
    ArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerArticle = null;
    target.refresh = null;
    target.statusView = null;

    // Removing the listener drops the captured activity reference before the view field is
    // cleared.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
