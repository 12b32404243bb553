/*
 * Binds the add-case screen's views to fields of an AddCaseActivity and routes clicks from eight
 * views to its single OnClick handler. The constructor looks up each view by id, and both lookup
 * helpers fail at bind time when a required id is missing from the layout. References to the
 * clickable views are kept here so that unbind can later detach their listeners and clear the
 * activity's fields. unbind may run only once.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.XfeiVoiceInputButton;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binding object whose lifetime runs from construction to unbind; it holds both the activity and
 * the clickable views.
 */
public class AddCaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AddCaseActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set; the activity itself never reads
   * these.
   */
  private View tvEditDiagonsiView;
  private View tvTreatCaseView;
  private View tvTargetView;
  private View tvSubmitView;
  private View layoutTimeView;
  private View layoutEditZdjlView;
  private View layoutEditZlfanView;
  private View layoutEditJczbView;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole activity layout;
   * the window content must already be set.
   */
  public AddCaseActivity_ViewBinding(AddCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Typed lookups cast to the declared class, so a layout change that turns an id into another
   * widget type fails at bind time and not at first use.
   */
  public AddCaseActivity_ViewBinding(final AddCaseActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tfLog = Utils.findRequiredViewAsType(source, R.id.tfLog, "field 'tfLog'", TagFlowLayout.class);
    target.rvProgramme = Utils.findRequiredViewAsType(source, R.id.rvProgramme, "field 'rvProgramme'", RecyclerView.class);
    target.tgJianCe = Utils.findRequiredViewAsType(source, R.id.tgJianCe, "field 'tgJianCe'", TagFlowLayout.class);
    target.liaoxiaoTag = Utils.findRequiredViewAsType(source, R.id.liaoxiaoTag, "field 'liaoxiaoTag'", TagFlowLayout.class);
    target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rvPatient, "field 'rvPatient'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.btnInput = Utils.findRequiredViewAsType(source, R.id.btnInput, "field 'btnInput'", XfeiVoiceInputButton.class);
    target.etInputRemarks = Utils.findRequiredViewAsType(source, R.id.etInputRemarks, "field 'etInputRemarks'", EditText.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAgeAndTel = Utils.findRequiredViewAsType(source, R.id.tvAgeAndTel, "field 'tvAgeAndTel'", TextView.class);
    // All eight clickable views go to the same target.OnClick, which must tell them apart by view
    // id; adding a clickable id here means adding a case there.
    view = Utils.findRequiredView(source, R.id.tvEditDiagonsi, "method 'OnClick'");
    tvEditDiagonsiView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled on the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTreatCase, "method 'OnClick'");
    tvTreatCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTarget, "method 'OnClick'");
    tvTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'OnClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTime, "method 'OnClick'");
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutEditZdjl, "method 'OnClick'");
    layoutEditZdjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutEditZlfan, "method 'OnClick'");
    layoutEditZlfanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutEditJczb, "method 'OnClick'");
    layoutEditJczbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local first so that this.target can be cleared before the activity's
    // fields are nulled.
    AddCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object outlives it.
    target.titleBar = null;
    target.tfLog = null;
    target.rvProgramme = null;
    target.tgJianCe = null;
    target.liaoxiaoTag = null;
    target.rvPatient = null;
    target.tvTime = null;
    target.btnInput = null;
    target.etInputRemarks = null;
    target.ivHead = null;
    target.tvUserName = null;
    target.tvAgeAndTel = null;

    // The anonymous listeners capture target, so each listener is removed before its view
    // reference is dropped; otherwise the views would keep the activity reachable.
    tvEditDiagonsiView.setOnClickListener(null);
    tvEditDiagonsiView = null;
    tvTreatCaseView.setOnClickListener(null);
    tvTreatCaseView = null;
    tvTargetView.setOnClickListener(null);
    tvTargetView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutEditZdjlView.setOnClickListener(null);
    layoutEditZdjlView = null;
    layoutEditZlfanView.setOnClickListener(null);
    layoutEditZlfanView = null;
    layoutEditJczbView.setOnClickListener(null);
    layoutEditJczbView = null;
  }
}
