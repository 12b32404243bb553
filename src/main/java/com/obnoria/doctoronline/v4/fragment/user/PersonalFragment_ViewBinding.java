/*
 * Wires PersonalFragment's layout to its fields and click handler. The constructor looks up the
 * avatar, nickname and VIP views, and gives each of the nine clickable views a debouncing listener
 * that forwards to target.onClick. The clickable views are kept in fields so that unbind can
 * remove their listeners and drop every reference. After unbind, this binding cannot be used
 * again. A required id that is missing from the layout makes its lookup throw, and the error names
 * the field or method given in the description string.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * cleared.
   */
  private PersonalFragment target;

  /**
   * These view fields exist only so that unbind can remove the listener set on each view.
   */
  private View llVipView;
  private View tvMyOrderView;
  private View tvBindSetView;
  private View linInfoView;
  private View tvInformationView;
  private View tvFollowView;
  private View tvCollectView;
  private View tvAboutView;
  private View tvLogoutView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvNickname'", TextView.class);
    // llVip is both a field and a click source. It is found once as a plain View, cast to
    // ImageView for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.llVip, "field 'llVip' and method 'onClick'");
    target.llVip = Utils.castView(view, R.id.llVip, "field 'llVip'", ImageView.class);
    llVipView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread message. This keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are click sources only, and no fragment field refers to them.
    view = Utils.findRequiredView(source, R.id.tvMyOrder, "method 'onClick'");
    tvMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindSet, "method 'onClick'");
    tvBindSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linInfo, "method 'onClick'");
    linInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInformation, "method 'onClick'");
    tvInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFollow, "method 'onClick'");
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCollect, "method 'onClick'");
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAbout, "method 'onClick'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call has already set target to
   * null.
   */
  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it holds no views after its layout is gone.
    target.ivHead = null;
    target.tvNickname = null;
    target.llVip = null;

    // Each listener is removed before its view is dropped, so later clicks cannot reach onClick on
    // the unbound fragment.
    llVipView.setOnClickListener(null);
    llVipView = null;
    tvMyOrderView.setOnClickListener(null);
    tvMyOrderView = null;
    tvBindSetView.setOnClickListener(null);
    tvBindSetView = null;
    linInfoView.setOnClickListener(null);
    linInfoView = null;
    tvInformationView.setOnClickListener(null);
    tvInformationView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
