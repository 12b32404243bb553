/*
 * Connects MemberIntrdrouctContentFragment's annotated fields to views in an inflated layout and
 * wires the three tab containers to its onClick, then undoes all of it in unbind. The constructor
 * looks up each required view by id, casting it where the field has a specific type. It also keeps
 * its own references to the clickable views so unbind can detach their listeners later. unbind
 * works once per binding; a second call throws.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.doctoronline.R;

public class MemberIntrdrouctContentFragment_ViewBinding implements Unbinder {
  private MemberIntrdrouctContentFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those fields before it clears these
   * listeners.
   */
  private View linOrderSfView;
  private View linOrderAdviserView;
  private View linOrderConsultView;

  public MemberIntrdrouctContentFragment_ViewBinding(
      final MemberIntrdrouctContentFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the failure Utils raises when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.linOrderSf, "field 'linOrderSf' and method 'onClick'");
    target.linOrderSf = Utils.castView(view, R.id.linOrderSf, "field 'linOrderSf'", LinearLayout.class);
    linOrderSfView = view;
    // The debouncing listener ignores clicks that arrive in quick succession and forwards the
    // others to the fragment's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linOrderAdviser, "field 'linOrderAdviser' and method 'onClick'");
    target.linOrderAdviser = Utils.castView(view, R.id.linOrderAdviser, "field 'linOrderAdviser'", LinearLayout.class);
    linOrderAdviserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linOrderConsult, "field 'linOrderConsult' and method 'onClick'");
    target.linOrderConsult = Utils.castView(view, R.id.linOrderConsult, "field 'linOrderConsult'", LinearLayout.class);
    linOrderConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed lookups cast to the field's class, so a layout view of a different type fails here
    // rather than later.
    target.tvOrderSf = Utils.findRequiredViewAsType(source, R.id.tvOrderSf, "field 'tvOrderSf'", TextView.class);
    target.tvOrderAdviser = Utils.findRequiredViewAsType(source, R.id.tvOrderAdviser, "field 'tvOrderAdviser'", TextView.class);
    target.tvOrderConsult = Utils.findRequiredViewAsType(source, R.id.tvOrderConsult, "field 'tvOrderConsult'", TextView.class);
    // v2 to v4 are plain View fields, so no cast is needed.
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.vPager2 = Utils.findRequiredViewAsType(source, R.id.vPager2, "field 'vPager2'", ViewPager.class);
    target.tvMemberPull = Utils.findRequiredViewAsType(source, R.id.tvMemberPull, "field 'tvMemberPull'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberIntrdrouctContentFragment target = this.target;
    // Because target is cleared below, a second unbind fails here instead of nulling fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linOrderSf = null;
    target.linOrderAdviser = null;
    target.linOrderConsult = null;
    target.tvOrderSf = null;
    target.tvOrderAdviser = null;
    target.tvOrderConsult = null;
    target.v2 = null;
    target.v3 = null;
    target.v4 = null;
    target.vPager2 = null;
    target.tvMemberPull = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    linOrderSfView.setOnClickListener(null);
    linOrderSfView = null;
    linOrderAdviserView.setOnClickListener(null);
    linOrderAdviserView = null;
    linOrderConsultView.setOnClickListener(null);
    linOrderConsultView = null;
  }
}
