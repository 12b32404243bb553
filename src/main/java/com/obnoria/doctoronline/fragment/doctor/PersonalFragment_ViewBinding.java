/*
 * Binds the views of a PersonalFragment to its fields and sends clicks on five views to the
 * fragment's one onClick method, then undoes both in unbind. The constructor looks up each view by
 * id in the source hierarchy, and the lookup fails with an exception if a view is missing or has
 * another type. The clickable views are kept in this object's fields so that unbind can detach
 * their listeners after the target's fields are cleared. unbind can succeed only once, because a
 * second call finds target already null and throws.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * The click views are held here rather than on the target so that unbind can still reach them to
   * remove their listeners.
   */
  private View rlInfoClick;
  private View tvComplaintClick;
  private View tvAgreementClick;
  private View tvProblemClick;
  private View btnQuitClick;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    target.rvFun = Utils.findRequiredViewAsType(source, R.id.rvFun, "field 'rvFun'", RecyclerView.class);
    target.imgPersonBg = Utils.findRequiredViewAsType(source, R.id.imgPersonBg, "field 'imgPersonBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", RoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    // One local variable is reused for each clickable view, and each view is saved to its field
    // before its listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.rlInfo, "method 'onClick'");
    rlInfoClick = view;
    // The debouncing listener filters rapid repeated taps before it calls doClick, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick with the tapped view, so the fragment must tell
        // them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplaint, "method 'onClick'");
    tvComplaintClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClick'");
    tvAgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProblem, "method 'onClick'");
    tvProblemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuit, "method 'onClick'");
    btnQuitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A null target marks a binding that is already cleared, so a repeated unbind fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFun = null;
    target.imgPersonBg = null;
    target.imgHead = null;
    target.tvNickname = null;
    target.tvJobName = null;
    target.tvDepartment = null;
    target.switchBtn = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // fragment.
    rlInfoClick.setOnClickListener(null);
    rlInfoClick = null;
    tvComplaintClick.setOnClickListener(null);
    tvComplaintClick = null;
    tvAgreementClick.setOnClickListener(null);
    tvAgreementClick = null;
    tvProblemClick.setOnClickListener(null);
    tvProblemClick = null;
    btnQuitClick.setOnClickListener(null);
    btnQuitClick = null;
  }
}
