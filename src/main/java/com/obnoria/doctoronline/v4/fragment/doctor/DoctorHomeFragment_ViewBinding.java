/*
 * Binds the views of the doctor home layout into a DoctorHomeFragment, wires seven clickable views
 * to its myClick method, and undoes both in unbind. The constructor looks up each view by id in
 * the given root and stores typed references in the fragment's fields. For each clickable view it
 * also keeps the raw View here, so unbind can detach the listener later. unbind clears the
 * fragment's fields and removes every listener it set, and it rejects a second call.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.common.myapplibrary.view.StickyNavLayout;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.doctoronline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DoctorHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private DoctorHomeFragment target;

  /**
   * Each ...View field keeps a clicked view only so unbind can remove its listener without looking
   * the view up again.
   */
  private View btnBroadcastView;

  private View btnGroupView;

  private View btnArticleView;

  private View btnToolsView;

  /**
   * btnDangerMore, layoutInfo and btnMore have no field in the fragment, so these three fields are
   * the only references used to detach their listeners.
   */
  private View btnDangerMoreView;

  private View layoutInfoView;

  private View btnMoreView;

  public DoctorHomeFragment_ViewBinding(final DoctorHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws an exception naming the field when the id is missing from
    // the layout, so dropping one of these ids from the layout breaks binding at once instead of
    // leaving a null field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layoutHead, "field 'layoutHead'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tvHospital, "field 'tvHospital'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", TextView.class);
    // Views that are both a field and a click target are looked up once as a plain View and then
    // cast, so the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnBroadcast, "field 'btnBroadcast' and method 'myClick'");
    target.btnBroadcast = Utils.castView(view, R.id.btnBroadcast, "field 'btnBroadcast'", TextView.class);
    btnBroadcastView = view;
    // Every click listener forwards the tapped view to myClick, which has to tell the buttons
    // apart by id; the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGroup, "field 'btnGroup' and method 'myClick'");
    target.btnGroup = Utils.castView(view, R.id.btnGroup, "field 'btnGroup'", TextView.class);
    btnGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnArticle, "field 'btnArticle' and method 'myClick'");
    target.btnArticle = Utils.castView(view, R.id.btnArticle, "field 'btnArticle'", TextView.class);
    btnArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTools, "field 'btnTools' and method 'myClick'");
    target.btnTools = Utils.castView(view, R.id.btnTools, "field 'btnTools'", TextView.class);
    btnToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recyclerDanger = Utils.findRequiredViewAsType(source, R.id.recyclerDanger, "field 'recyclerDanger'", MyRecyclerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewpager'", ViewPagerCompat.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", TextView.class);
    target.stickLayout = Utils.findRequiredViewAsType(source, R.id.stickLayout, "field 'stickLayout'", StickyNavLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    // These three views are only click targets, so the description names the method alone and no
    // cast is done.
    view = Utils.findRequiredView(source, R.id.btnDangerMore, "method 'myClick'");
    btnDangerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutInfo, "method 'myClick'");
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'myClick'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so the lines below still reach
    // the fragment while a repeated call sees null and throws.
    DoctorHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment no longer references the bound views.
    target.ivHead = null;
    target.layoutHead = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvHospital = null;
    target.tvTotalNum = null;
    target.btnBroadcast = null;
    target.btnGroup = null;
    target.btnArticle = null;
    target.btnTools = null;
    target.recyclerDanger = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.tvFollowNum = null;
    target.stickLayout = null;
    target.refreshLayout = null;
    target.banner = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it tied to the views.
    btnBroadcastView.setOnClickListener(null);
    btnBroadcastView = null;
    btnGroupView.setOnClickListener(null);
    btnGroupView = null;
    btnArticleView.setOnClickListener(null);
    btnArticleView = null;
    btnToolsView.setOnClickListener(null);
    btnToolsView = null;
    btnDangerMoreView.setOnClickListener(null);
    btnDangerMoreView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
