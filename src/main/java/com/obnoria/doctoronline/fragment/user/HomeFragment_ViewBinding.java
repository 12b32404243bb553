/*
 * Connects HomeFragment's view fields to the views in source and routes clicks from a set of views
 * to target.myClick. Views that are only click targets are kept in this binding's own fields, so
 * unbind can strip their listeners after the fragment's fields are cleared. The constructor runs
 * once with the inflated layout; unbind may run once and leaves both the fragment fields and the
 * held views null.
 */
package com.obnoria.doctoronline.fragment.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.view.DragFloatActionButton;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.VerticalTextview;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeated unbind.
   */
  private HomeFragment target;

  /**
   * Views that carry a click listener, held so unbind can remove each listener; some of them are
   * not fields of HomeFragment at all.
   */
  private View btnCallView;
  private View btnDaibanView;
  private View btnImView;
  private View btnSubmitPeport1View;
  private View btnSendImView;
  private View btnTibaogaoView;
  private View btnBusfuView;
  private View btnYongyaoView;
  private View btnSearchView;
  private View btnSubmitPeportView;
  private View reDoctorView;
  private View layoutLeavingView;
  private View layoutDaibanView;

  /**
   * Looks up each required view, failing with the quoted description if an id is missing or has
   * the wrong type, then attaches click listeners that all pass the clicked view to the same
   * target.myClick.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.tvNoTice = Utils.findRequiredViewAsType(source, R.id.tvNoTice, "field 'tvNoTice'", VerticalTextview.class);
    target.recyclerPince = Utils.findRequiredViewAsType(source, R.id.recyclerPince, "field 'recyclerPince'", MyRecyclerView.class);
    target.recyclerArticle = Utils.findRequiredViewAsType(source, R.id.recyclerArticle, "field 'recyclerArticle'", MyRecyclerView.class);
    // Reused for each clickable view; it holds the plain View until castView narrows it for the
    // fields that need a type.
    View view;
    // btnCall is both a field and a click target, so it is found once as a View and then cast, and
    // the same object is stored in the field and in btnCallView.
    view = Utils.findRequiredView(source, R.id.btnCall, "field 'btnCall' and method 'myClick'");
    target.btnCall = Utils.castView(view, R.id.btnCall, "field 'btnCall'", DragFloatActionButton.class);
    btnCallView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tvVipTime, "field 'tvVipTime'", TextView.class);
    target.tvDoctorTime = Utils.findRequiredViewAsType(source, R.id.tvDoctorTime, "field 'tvDoctorTime'", TextView.class);
    target.reTiXin = Utils.findRequiredViewAsType(source, R.id.reTiXin, "field 'reTiXin'", RelativeLayout.class);
    target.llTiXin = Utils.findRequiredViewAsType(source, R.id.llTiXin, "field 'llTiXin'", LinearLayout.class);
    target.tv_not_case = Utils.findRequiredViewAsType(source, R.id.tv_not_case, "field 'tv_not_case'", TextView.class);
    target.ll_submit_tip = Utils.findRequiredViewAsType(source, R.id.ll_submit_tip, "field 'll_submit_tip'", LinearLayout.class);
    target.im_tip_status = Utils.findRequiredViewAsType(source, R.id.im_tip_status, "field 'im_tip_status'", ImageView.class);
    target.tv_fizheng_time = Utils.findRequiredViewAsType(source, R.id.tv_fizheng_time, "field 'tv_fizheng_time'", TextView.class);
    target.tv_tixing_content = Utils.findRequiredViewAsType(source, R.id.tv_tixing_content, "field 'tv_tixing_content'", TextView.class);
    target.tv_tixing_remark = Utils.findRequiredViewAsType(source, R.id.tv_tixing_remark, "field 'tv_tixing_remark'", TextView.class);
    target.tv_tishi1 = Utils.findRequiredViewAsType(source, R.id.tv_tishi1, "field 'tv_tishi1'", TextView.class);
    target.tv_tishi2 = Utils.findRequiredViewAsType(source, R.id.tv_tishi2, "field 'tv_tishi2'", TextView.class);
    // Same find, cast and listen steps as btnCall; the description names both the field and
    // myClick for the error message.
    view = Utils.findRequiredView(source, R.id.btnDaiban, "field 'btnDaiban' and method 'myClick'");
    target.btnDaiban = Utils.castView(view, R.id.btnDaiban, "field 'btnDaiban'", TextView.class);
    btnDaibanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    // The field is typed ImageButton here, so castView fails if the layout's btnIM view is some
    // other type.
    view = Utils.findRequiredView(source, R.id.btnIM, "field 'btnIM' and method 'myClick'");
    target.btnIM = Utils.castView(view, R.id.btnIM, "field 'btnIM'", ImageButton.class);
    btnImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Last of the views that are both a fragment field and a click target.
    view = Utils.findRequiredView(source, R.id.btnSubmitPeport1, "field 'btnSubmitPeport1' and method 'myClick'");
    target.btnSubmitPeport1 = Utils.castView(view, R.id.btnSubmitPeport1, "field 'btnSubmitPeport1'", TextView.class);
    btnSubmitPeport1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // From here on the views are only click targets: no HomeFragment field receives them, and this
    // binding's own field is what unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.btnSendIm, "method 'myClick'");
    btnSendImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTibaogao, "method 'myClick'");
    btnTibaogaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBusfu, "method 'myClick'");
    btnBusfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYongyao, "method 'myClick'");
    btnYongyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'myClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitPeport, "method 'myClick'");
    btnSubmitPeportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Click targets include layouts as well as buttons; reDoctor and the two layouts below are
    // wired the same way.
    view = Utils.findRequiredView(source, R.id.reDoctor, "method 'myClick'");
    reDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLeaving, "method 'myClick'");
    layoutLeavingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDaiban, "method 'myClick'");
    layoutDaibanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields first, then removes each held view's listener and drops the
   * reference, so no listener keeps target reachable through the view hierarchy.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are nulled; the click-only views were never
    // fields of the fragment.
    target.layoutTitle = null;
    target.tvNoTice = null;
    target.recyclerPince = null;
    target.recyclerArticle = null;
    target.btnCall = null;
    target.refreshLayout = null;
    target.ivHead = null;
    target.tvDoctorName = null;
    target.tvJobName = null;
    target.tvHospitalName = null;
    target.tvVipTime = null;
    target.tvDoctorTime = null;
    target.reTiXin = null;
    target.llTiXin = null;
    target.tv_not_case = null;
    target.ll_submit_tip = null;
    target.im_tip_status = null;
    target.tv_fizheng_time = null;
    target.tv_tixing_content = null;
    target.tv_tixing_remark = null;
    target.tv_tishi1 = null;
    target.tv_tishi2 = null;
    target.btnDaiban = null;
    target.lottieAnimationView = null;
    target.btnIM = null;
    target.btnSubmitPeport1 = null;

    // Each listener captures target, so removing it lets the fragment be collected even if the
    // view outlives the binding.
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnDaibanView.setOnClickListener(null);
    btnDaibanView = null;
    btnImView.setOnClickListener(null);
    btnImView = null;
    btnSubmitPeport1View.setOnClickListener(null);
    btnSubmitPeport1View = null;
    btnSendImView.setOnClickListener(null);
    btnSendImView = null;
    btnTibaogaoView.setOnClickListener(null);
    btnTibaogaoView = null;
    btnBusfuView.setOnClickListener(null);
    btnBusfuView = null;
    btnYongyaoView.setOnClickListener(null);
    btnYongyaoView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnSubmitPeportView.setOnClickListener(null);
    btnSubmitPeportView = null;
    reDoctorView.setOnClickListener(null);
    reDoctorView = null;
    layoutLeavingView.setOnClickListener(null);
    layoutLeavingView = null;
    layoutDaibanView.setOnClickListener(null);
    layoutDaibanView = null;
  }
}
