/*
 * Connects a PatientDetailsActivity to the views of its layout. The constructor looks up each
 * required view under a root view, casts it to the declared type and stores it in a field of the
 * activity. For nine clickable views it also installs a debouncing listener that forwards every
 * click to target.myClick. The clickable views are also kept in this object's own fields so that
 * unbind can later detach their listeners. unbind may succeed only once: it clears the activity's
 * view fields and the listeners, and any later call throws IllegalStateException.
 */
package com.obnoria.doctoronline.activity.doctor.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class PatientDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released, and unbind uses it as its guard.
   */
  private PatientDetailsActivity target;

  /**
   * Each View field below keeps one clicked view so unbind can remove its listener. Two of them,
   * the title-bar back button and btnZzlisi, have no matching activity field and are reachable
   * only through this object.
   */
  private View view2131296966;

  private View view2131297574;

  private View view2131297146;

  private View view2131297142;

  private View view2131297145;

  private View view2131296309;

  private View view2131296815;

  private View view2131296541;

  private View view2131296940;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups in the next constructor fail.
   */
  public PatientDetailsActivity_ViewBinding(PatientDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is absent under source, and each cast throws when
   * the view has another type. The quoted description names the field or method in that error.
   * target is final so the anonymous listeners below can call it.
   */
  public PatientDetailsActivity_ViewBinding(final PatientDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerPince = Utils.findRequiredViewAsType(source, R.id.recyclerPince, "field 'recyclerPince'", MyRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
    // The lookup and the cast are split so the raw View can be kept for the listener and for
    // unbind. The cast result goes to the typed activity field.
    view = Utils.findRequiredView(source, R.id.btnZibiao, "field 'btnZibiao' and method 'myClick'");
    target.btnZibiao = Utils.castView(view, R.id.btnZibiao, "field 'btnZibiao'", ImageView.class);
    view2131296966 = view;
    // The debouncing base class drops a click that arrives before the previous one has been
    // handled, so quick repeat taps do not run myClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same myClick, so the activity has to tell the sources apart by
        // the view's id.
        target.myClick(p0);
      }
    });
    target.flowlayoutJczb = Utils.findRequiredViewAsType(source, R.id.flowlayoutJczb, "field 'flowlayoutJczb'", TagFlowLayout.class);
    target.flowlayoutZdjl = Utils.findRequiredViewAsType(source, R.id.flowlayoutZdjl, "field 'flowlayoutZdjl'", TagFlowLayout.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.tvBcjl = Utils.findRequiredViewAsType(source, R.id.tvBcjl, "field 'tvBcjl'", TextView.class);
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recyclerRecord, "field 'recyclerRecord'", MyRecyclerView.class);
    target.flowlayoutTag = Utils.findRequiredViewAsType(source, R.id.flowlayoutTag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.imSex = Utils.findRequiredViewAsType(source, R.id.imSex, "field 'imSex'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llFlow = Utils.findRequiredViewAsType(source, R.id.llFlow, "field 'llFlow'", LinearLayout.class);
    target.tvFollTime = Utils.findRequiredViewAsType(source, R.id.tvFollTime, "field 'tvFollTime'", TextView.class);
    target.tvFollContent = Utils.findRequiredViewAsType(source, R.id.tvFollContent, "field 'tvFollContent'", TextView.class);
    target.tvFollRemark = Utils.findRequiredViewAsType(source, R.id.tvFollRemark, "field 'tvFollRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imOrderBy, "field 'imOrderBy' and method 'myClick'");
    target.imOrderBy = Utils.castView(view, R.id.imOrderBy, "field 'imOrderBy'", ImageView.class);
    view2131297574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTag, "field 'btnTag' and method 'myClick'");
    target.btnTag = Utils.castView(view, R.id.btnTag, "field 'btnTag'", TextView.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLog, "field 'btnLog' and method 'myClick'");
    target.btnLog = Utils.castView(view, R.id.btnLog, "field 'btnLog'", TextView.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlan, "field 'btnPlan' and method 'myClick'");
    target.btnPlan = Utils.castView(view, R.id.btnPlan, "field 'btnPlan'", TextView.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addLog, "field 'addLog' and method 'myClick'");
    target.addLog = Utils.castView(view, R.id.addLog, "field 'addLog'", TextView.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reUserInfo, "field 'reUserInfo' and method 'myClick'");
    target.reUserInfo = Utils.castView(view, R.id.reUserInfo, "field 'reUserInfo'", RelativeLayout.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutLabel = Utils.findRequiredViewAsType(source, R.id.layoutLabel, "field 'layoutLabel'", LinearLayout.class);
    // The back button lives inside the title bar and is bound only for its click, with no field in
    // the activity.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Bound for its click only, like the back button, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.btnZzlisi, "method 'myClick'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    PatientDetailsActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity drop its references to the views once it is unbound.
    target.recyclerPince = null;
    target.titleBar = null;
    target.ivUserHead = null;
    target.tvUserNick = null;
    target.tvAge = null;
    target.tvUserTel = null;
    target.btnZibiao = null;
    target.flowlayoutJczb = null;
    target.flowlayoutZdjl = null;
    target.tvRemarks = null;
    target.tvBcjl = null;
    target.recyclerRecord = null;
    target.flowlayoutTag = null;
    target.imSex = null;
    target.refreshLayout = null;
    target.llFlow = null;
    target.tvFollTime = null;
    target.tvFollContent = null;
    target.tvFollRemark = null;
    target.imOrderBy = null;
    target.btnTag = null;
    target.btnLog = null;
    target.btnPlan = null;
    target.addLog = null;
    target.reUserInfo = null;
    target.layoutLabel = null;

    // Removing each listener breaks the view's link to the anonymous listener, which still refers
    // to the activity.
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
  }
}
