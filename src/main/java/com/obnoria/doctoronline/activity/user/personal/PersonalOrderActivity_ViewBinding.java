/*
 * Binds PersonalOrderActivity's title bar, recycler, refresh layout, read label and status view to
 * its fields. Clicks on the title-bar left button and on the reMsg view go to the activity's
 * myClick. All lookups happen once in the constructor. unbind clears the fields and the two
 * listeners, and it may be called only once.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class PersonalOrderActivity_ViewBinding implements Unbinder {
  private PersonalOrderActivity target;

  private View view2131296541;

  private View view2131296919;

  public PersonalOrderActivity_ViewBinding(PersonalOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalOrderActivity_ViewBinding(final PersonalOrderActivity target, View source) {
    this.target = target;

    // titleBar is cast to RelativeLayout here, so the layout's titleBar view must be that type or
    // a subclass, or binding fails at once.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'tvRead'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Like btn_title_left, reMsg is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.reMsg, "method 'myClick'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalOrderActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refresh = null;
    target.tvRead = null;
    target.statusView = null;

    // The listeners capture target, so they are removed to keep the views from holding the
    // activity.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
  }
}
