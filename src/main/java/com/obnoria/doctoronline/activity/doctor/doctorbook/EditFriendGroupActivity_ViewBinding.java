/*
 * Connects EditFriendGroupActivity's annotated fields and its OnClick handler to the views under a
 * given root; the one-argument constructor uses the window's decor view as that root. Each
 * required view is looked up by id and cast to the field's type, and three views get debounced
 * click listeners that call the activity's OnClick. unbind undoes all of this and may run only
 * once.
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

public class EditFriendGroupActivity_ViewBinding implements Unbinder {
  private EditFriendGroupActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View viewImgHead;

  private View viewTvSubmit;

  private View viewBtnTitleRight2;

  public EditFriendGroupActivity_ViewBinding(EditFriendGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditFriendGroupActivity_ViewBinding(final EditFriendGroupActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rvMember, "field 'rvMember'", RecyclerView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
    // imgHead is both a bound field and a click source, so it is looked up once and reused for
    // both.
    View view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'OnClick'");
    target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", RoundedImageView.class);
    viewImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'OnClick'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'OnClick'");
    viewBtnTitleRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditFriendGroupActivity target = this.target;
    // A second call finds target already null and throws, which makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvMember = null;
    target.tvMemberCount = null;
    target.imgHead = null;
    target.etName = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewBtnTitleRight2.setOnClickListener(null);
    viewBtnTitleRight2 = null;
  }
}
