/*
 * Binds the views of the DoctorInfoActivity layout into the activity's fields, routes clicks on
 * seven views to the activity's myClick method, and undoes both in unbind. The constructor looks
 * up each view by id under a root view, casts it to the field's type and stores it on the target.
 * Clickable views are also kept in this object's own fields, because unbind needs them to detach
 * the listeners after the target's fields are cleared. Construction must come after the layout is
 * set, and unbind may run only once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.PileLayout;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DoctorInfoActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners; the title and send views
   * have no field on the activity, so these fields are their only reference.
   */
  private View btnBuyView;
  private View btnGroupImView;
  private View switchBtnView;
  private View btnTitleLeftView;
  private View btnTitleRightView;
  private View btnSendImView;
  private View btnTitleRight2View;

  public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target) {
    // Uses the window's decor view as the lookup root, so a view anywhere in the window with a
    // matching id can be bound.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorInfoActivity_ViewBinding(final DoctorInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under the source view or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    target.rivGroupHead = Utils.findRequiredViewAsType(source, R.id.rivGroupHead, "field 'rivGroupHead'", RoundedImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tvGroupNum, "field 'tvGroupNum'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'tvTimes'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    target.recyclerCost = Utils.findRequiredViewAsType(source, R.id.recyclerCost, "field 'recyclerCost'", MyRecyclerView.class);
    // For views that are both a field and a click target, the view is found once, then cast for
    // the field and reused for the listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'myClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", TextView.class);
    btnBuyView = view;
    // The debouncing listener drops any click that arrives before the re-enable it posts has run,
    // so rapid repeat taps reach myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same myClick, so the activity must tell them apart by the
        // view's id.
        target.myClick(p0);
      }
    });
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tvVipTime, "field 'tvVipTime'", TextView.class);
    target.tvGoodat = Utils.findRequiredViewAsType(source, R.id.tvGoodat, "field 'tvGoodat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGroupIm, "field 'btnGroupIm' and method 'myClick'");
    target.btnGroupIm = Utils.castView(view, R.id.btnGroupIm, "field 'btnGroupIm'", TextView.class);
    btnGroupImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutGroup = Utils.findRequiredViewAsType(source, R.id.layoutGroup, "field 'layoutGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'myClick'");
    target.switchBtn = Utils.castView(view, R.id.switchBtn, "field 'switchBtn'", CheckedTextView.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These views are bound only for clicks, yet a missing id still fails construction even though
    // no field receives the view.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    btnTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendIm, "method 'myClick'");
    btnSendImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorInfoActivity target = this.target;
    // A second unbind fails here instead of clearing fields on an activity that is no longer
    // tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field on the activity; any later access to them from the activity sees
    // null.
    target.titleBar = null;
    target.ivHead = null;
    target.tvDoctorName = null;
    target.tvJobName = null;
    target.tvHospitalName = null;
    target.rivGroupHead = null;
    target.tvGroupName = null;
    target.pileLayout = null;
    target.tvGroupNum = null;
    target.tvTimes = null;
    target.tvDetails = null;
    target.recyclerCost = null;
    target.btnBuy = null;
    target.tvVipTime = null;
    target.tvGoodat = null;
    target.btnGroupIm = null;
    target.layoutGroup = null;
    target.switchBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, each of which captures the activity.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnGroupImView.setOnClickListener(null);
    btnGroupImView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRightView.setOnClickListener(null);
    btnTitleRightView = null;
    btnSendImView.setOnClickListener(null);
    btnSendImView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;
  }
}
