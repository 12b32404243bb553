/*
 * Connects CreateGroupActivity's five view fields to the views in its layout and routes clicks on
 * imgHead and tvSubmit to its OnClick method. The constructor looks up each view by id, assigns
 * it, and keeps the two clicked views so that unbind can detach their listeners and null every
 * field. Clicks go through DebouncingOnClickListener, which drops taps that follow too closely on
 * another.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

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

public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released.
   */
  private CreateGroupActivity target;

  private View imgHeadClick;

  private View submitClick;

  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in its message if the id is missing or the view has
    // the wrong class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rvMember, "field 'rvMember'", RecyclerView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
    // imgHead is both a bound field and a click source, so the raw view is cast for the field and
    // also kept in imgHeadClick.
    view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'OnClick'");
    target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", RoundedImageView.class);
    imgHeadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'OnClick'");
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvMember = null;
    target.tvMemberCount = null;
    target.imgHead = null;
    target.etName = null;

    imgHeadClick.setOnClickListener(null);
    imgHeadClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
