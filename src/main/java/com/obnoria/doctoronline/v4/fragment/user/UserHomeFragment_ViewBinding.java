/*
 * Binds the views of a UserHomeFragment layout to the fragment's fields and sends taps on twelve
 * views to the fragment's single myClick method. The constructor looks up each view by id under
 * the given root and casts it to the field's type. For each clickable view it also keeps a private
 * reference, so that unbind can later detach that view's listener. unbind clears the fragment's
 * bound fields and every listener. It works once: a second call throws.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ViewPagerCompat;
import com.gigamole.library.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.VerticalTextview;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, and that null is how a repeated unbind
   * is detected.
   */
  private UserHomeFragment target;

  /**
   * Each *View field holds a clickable view only so unbind can remove its listener. For btnSearch,
   * btnReleasePost and btnLijizx this is the only reference, because the fragment has no field for
   * them.
   */
  private View btnZnsfView;

  private View btnKfjyView;

  private View btnKaiGuwenView;

  private View btnByqView;

  private View btnAssessView;

  private View btnSubmitReportView;

  private View btnXysView;

  private View layoutDoctorView;

  private View ivPatientHeadImgView;

  private View btnSearchView;

  private View btnReleasePostView;

  private View btnLijizxView;

  /**
   * source must contain every listed id. A missing id makes findRequiredView throw
   * IllegalStateException with the quoted description, and a view of another class makes castView
   * throw. The layout and the fragment's field types must therefore stay in step.
   */
  public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    // view is reused for each clickable lookup: it is found as a plain View, cast for the fragment
    // field, stored here, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnZnsf, "field 'btnZnsf' and method 'myClick'");
    target.btnZnsf = Utils.castView(view, R.id.btnZnsf, "field 'btnZnsf'", TextView.class);
    btnZnsfView = view;
    // Every listener passes the tapped view to myClick, so the fragment must tell buttons apart by
    // p0's id. The debouncing base class ignores further taps until the main thread resets it
    // after an accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKfjy, "field 'btnKfjy' and method 'myClick'");
    target.btnKfjy = Utils.castView(view, R.id.btnKfjy, "field 'btnKfjy'", TextView.class);
    btnKfjyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKaiGuwen, "field 'btnKaiGuwen' and method 'myClick'");
    target.btnKaiGuwen = Utils.castView(view, R.id.btnKaiGuwen, "field 'btnKaiGuwen'", TextView.class);
    btnKaiGuwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnByq, "field 'btnByq' and method 'myClick'");
    target.btnByq = Utils.castView(view, R.id.btnByq, "field 'btnByq'", TextView.class);
    btnByqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.xbZnsfVip = Utils.findRequiredViewAsType(source, R.id.xbZnsfVip, "field 'xbZnsfVip'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.btnAssess, "field 'btnAssess' and method 'myClick'");
    target.btnAssess = Utils.castView(view, R.id.btnAssess, "field 'btnAssess'", TextView.class);
    btnAssessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitReport, "field 'btnSubmitReport' and method 'myClick'");
    target.btnSubmitReport = Utils.castView(view, R.id.btnSubmitReport, "field 'btnSubmitReport'", TextView.class);
    btnSubmitReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.btnXys, "field 'btnXys' and method 'myClick'");
    // Unlike the other btn fields, btnXys is cast to ImageView, so its layout view must be an
    // ImageView or subclass.
    target.btnXys = Utils.castView(view, R.id.btnXys, "field 'btnXys'", ImageView.class);
    btnXysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The field name viewPager and the layout id id_stickynavlayout_viewpager differ. Renaming one
    // does not rename the other.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPagerCompat.class);
    target.tvNoTice = Utils.findRequiredViewAsType(source, R.id.tvNoTice, "field 'tvNoTice'", VerticalTextview.class);
    view = Utils.findRequiredView(source, R.id.layoutDoctor, "field 'layoutDoctor' and method 'myClick'");
    // The whole ShadowLayout card is clickable, not just a button inside it.
    target.layoutDoctor = Utils.castView(view, R.id.layoutDoctor, "field 'layoutDoctor'", ShadowLayout.class);
    layoutDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvDocVipTime = Utils.findRequiredViewAsType(source, R.id.tvDocVipTime, "field 'tvDocVipTime'", TextView.class);
    target.tvTejia = Utils.findRequiredViewAsType(source, R.id.tvTejia, "field 'tvTejia'", TextView.class);
    target.layoutSf = Utils.findRequiredViewAsType(source, R.id.layoutSf, "field 'layoutSf'", ShadowLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPatientHeadImg, "field 'ivPatientHeadImg' and method 'myClick'");
    target.ivPatientHeadImg = Utils.castView(view, R.id.ivPatientHeadImg, "field 'ivPatientHeadImg'", ImageView.class);
    ivPatientHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    // Here the description names only the method, because this view is wired for clicks and never
    // stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'myClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReleasePost, "method 'myClick'");
    btnReleasePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLijizx, "method 'myClick'");
    btnLijizxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is nulled, so the fields can still be
    // cleared. Nulling first makes any later call fail fast.
    UserHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views assigned to fragment fields in the constructor are nulled here. The three
    // click-only views have no field to clear.
    target.layoutTitle = null;
    target.banner = null;
    target.btnZnsf = null;
    target.btnKfjy = null;
    target.btnKaiGuwen = null;
    target.btnByq = null;
    target.ivStatus = null;
    target.tvTitle = null;
    target.xbZnsfVip = null;
    target.btnAssess = null;
    target.btnSubmitReport = null;
    target.magicIndicator = null;
    target.btnXys = null;
    target.viewPager = null;
    target.tvNoTice = null;
    target.layoutDoctor = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvDocVipTime = null;
    target.tvTejia = null;
    target.layoutSf = null;
    target.refreshLayout = null;
    target.ivPatientHeadImg = null;
    target.tvJobName = null;

    // Each listener is detached before its reference is dropped. The anonymous listener captures
    // target, so a view left with it would keep the fragment reachable.
    btnZnsfView.setOnClickListener(null);
    btnZnsfView = null;
    btnKfjyView.setOnClickListener(null);
    btnKfjyView = null;
    btnKaiGuwenView.setOnClickListener(null);
    btnKaiGuwenView = null;
    btnByqView.setOnClickListener(null);
    btnByqView = null;
    btnAssessView.setOnClickListener(null);
    btnAssessView = null;
    btnSubmitReportView.setOnClickListener(null);
    btnSubmitReportView = null;
    btnXysView.setOnClickListener(null);
    btnXysView = null;
    layoutDoctorView.setOnClickListener(null);
    layoutDoctorView = null;
    ivPatientHeadImgView.setOnClickListener(null);
    ivPatientHeadImgView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnReleasePostView.setOnClickListener(null);
    btnReleasePostView = null;
    btnLijizxView.setOnClickListener(null);
    btnLijizxView = null;
  }
}
