/*
 * Connects a PostDetailsActivity to the views in its layout. The constructor looks up each
 * required view by resource id and stores it in the activity's fields. It also routes clicks on
 * six of those views to the activity's myClick method through debouncing listeners. This object
 * keeps its own references to the six clickable views so unbind can detach their listeners later.
 * unbind clears the activity's view fields and those listeners, and may be called only once per
 * binding.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class PostDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PostDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listeners; btn_title_left, btnCommit and btnZan have
   * no matching field on the activity.
   */
  private View rivHeadView;
  private View tvFolltaView;
  private View btnDelView;
  private View btnTitleLeftView;
  private View btnCommitView;
  private View btnZanView;

  public PostDetailsActivity_ViewBinding(PostDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public PostDetailsActivity_ViewBinding(final PostDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted description names the field in the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Fetched as a plain View first because the same object both fills the field and receives the
    // listener; the cast to RoundedImageView follows.
    View viwView = Utils.findRequiredView(source, R.id.rivHead, "field 'rivHead' and method 'myClick'");
    target.rivHead = Utils.castView(viwView, R.id.rivHead, "field 'rivHead'", RoundedImageView.class);
    rivHeadView = viwView;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // dispatched. All six listeners call the same myClick, which must tell the views apart by the
    // View it is passed.
    viwView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    View viwView1 = Utils.findRequiredView(source, R.id.tvFollta, "field 'tvFollta' and method 'myClick'");
    target.tvFollta = Utils.castView(viwView1, R.id.tvFollta, "field 'tvFollta'", TextView.class);
    tvFolltaView = viwView1;
    viwView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.nineImgs = Utils.findRequiredViewAsType(source, R.id.nineImgs, "field 'nineImgs'", NineGridView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recyList, "field 'recyList'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    View viw = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'myClick'");
    target.btnDel = Utils.castView(viw, R.id.btnDel, "field 'btnDel'", TextView.class);
    btnDelView = viw;
    viw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    // Bound for its click only; the activity holds no field for this view.
    View view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    View vw = Utils.findRequiredView(source, R.id.btnCommit, "method 'myClick'");
    btnCommitView = vw;
    vw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    View vie = Utils.findRequiredView(source, R.id.btnZan, "method 'myClick'");
    btnZanView = vie;
    vie.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailsActivity target = this.target;
    // A second unbind call fails here instead of silently clearing references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvFollta = null;
    target.tvContent = null;
    target.nineImgs = null;
    target.recyList = null;
    target.refreshLayout = null;
    target.animationView = null;
    target.ivVip = null;
    target.btnDel = null;

    // Listeners are removed because each anonymous listener captures target; leaving them attached
    // would keep the activity reachable from its views.
    rivHeadView.setOnClickListener(null);
    rivHeadView = null;
    tvFolltaView.setOnClickListener(null);
    tvFolltaView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnZanView.setOnClickListener(null);
    btnZanView = null;
  }
}
