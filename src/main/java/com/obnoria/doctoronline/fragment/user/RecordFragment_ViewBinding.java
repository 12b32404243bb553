/*
 * Binds RecordFragment's views from a root view with ButterKnife. The constructor looks up each id
 * under source, stores the view in the fragment's fields, and gives four views debounced click
 * listeners that all forward to target.myClick. unbind clears every field and detaches those
 * listeners, and a second call throws.
 */
package com.obnoria.doctoronline.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RecordFragment target;

  /**
   * Views with click listeners are kept here, like the three fields below, so that unbind can
   * remove their listeners.
   */
  private View view2131296357;

  private View view2131296358;

  private View view2131296489;

  private View view2131296322;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // class, so a layout change fails at bind time instead of leaving a null field.
    target.recyclerPince = Utils.findRequiredViewAsType(source, R.id.recyclerPince, "field 'recyclerPince'", MyRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
    target.imSex = Utils.findRequiredViewAsType(source, R.id.imSex, "field 'imSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
    // A clickable view is found once as a plain View and then cast for the field, so the field and
    // the listener share one instance.
    view = Utils.findRequiredView(source, R.id.btnZibiao, "field 'btnZibiao' and method 'myClick'");
    target.btnZibiao = Utils.castView(view, R.id.btnZibiao, "field 'btnZibiao'", ImageView.class);
    view2131296357 = view;
    // The debounced listener drops clicks that follow too quickly. It captures target, which is
    // why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.flowlayoutJczb = Utils.findRequiredViewAsType(source, R.id.flowlayoutJczb, "field 'flowlayoutJczb'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btnZzlisi, "field 'btnZzlisi' and method 'myClick'");
    target.btnZzlisi = Utils.castView(view, R.id.btnZzlisi, "field 'btnZzlisi'", ImageView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.flowlayoutZdjl = Utils.findRequiredViewAsType(source, R.id.flowlayoutZdjl, "field 'flowlayoutZdjl'", TagFlowLayout.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.tvBcjl = Utils.findRequiredViewAsType(source, R.id.tvBcjl, "field 'tvBcjl'", TextView.class);
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recyclerRecord, "field 'recyclerRecord'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.imOrderBy, "field 'imOrderBy' and method 'myClick'");
    target.imOrderBy = Utils.castView(view, R.id.imOrderBy, "field 'imOrderBy'", ImageView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    // btnInfo has no field in the fragment, so this private reference is the only handle unbind
    // has on it.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'myClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before any other work, so a second call hits the null check and throws.
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPince = null;
    target.titleBar = null;
    target.ivUserHead = null;
    target.tvUserNick = null;
    target.imSex = null;
    target.tvAge = null;
    target.tvUserTel = null;
    target.btnZibiao = null;
    target.flowlayoutJczb = null;
    target.btnZzlisi = null;
    target.flowlayoutZdjl = null;
    target.tvRemarks = null;
    target.tvBcjl = null;
    target.recyclerRecord = null;
    target.refreshLayout = null;
    target.imOrderBy = null;

    // Each listener holds the fragment, so the listeners are detached before the view references
    // are dropped.
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
