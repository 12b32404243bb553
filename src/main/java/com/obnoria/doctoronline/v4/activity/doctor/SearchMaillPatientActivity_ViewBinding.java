/*
 * Connects SearchMaillPatientActivity's annotated fields and its click handler to views in its
 * layout, and later disconnects them. The constructor finds each view by id, casts it to the
 * field's type and stores it on the activity. The back and search buttons also get listeners that
 * call myClick. unbind undoes this, and a binding allows only one call to it.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class SearchMaillPatientActivity_ViewBinding implements Unbinder {
  private SearchMaillPatientActivity target;

  private View btnBackView;
  private View btnSearchView;

  public SearchMaillPatientActivity_ViewBinding(SearchMaillPatientActivity target) {
    // With only the activity given, views are searched from its window's decor view, which holds
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMaillPatientActivity_ViewBinding(final SearchMaillPatientActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup throws with a message naming the field and method,
    // so the field is never left null.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'myClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    // The view is kept here so unbind can remove its listener after the activity's field has been
    // cleared.
    btnBackView = view;
    // The debouncing listener filters rapid repeat clicks before they reach myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'myClick'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    SearchMaillPatientActivity target = this.target;
    // A second call fails, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.btnBack = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.layoutTitle = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Removing the listeners drops the buttons' references back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
