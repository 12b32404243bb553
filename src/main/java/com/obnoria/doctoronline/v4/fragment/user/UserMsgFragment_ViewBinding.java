/*
 * Binds UserMsgFragment's title bar and three text views to its fields and sends taps on five
 * other views to its myClick method. None of the five clicked views is stored in a fragment field.
 * Their references live only here so that unbind can detach the listeners. unbind clears fields
 * and listeners once, and a second call throws IllegalStateException.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class UserMsgFragment_ViewBinding implements Unbinder {
  private UserMsgFragment target;

  private View btnTitleRightView;

  private View btnNoticeView;

  private View btnMyzanView;

  private View btnCommentView;

  private View btnTitleRight2View;

  /**
   * Every id, including btn_title_right and btn_title_right2, must exist under source, or
   * findRequiredView throws IllegalStateException naming myClick.
   */
  public UserMsgFragment_ViewBinding(final UserMsgFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvMyzan = Utils.findRequiredViewAsType(source, R.id.tvMyzan, "field 'tvMyzan'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    btnTitleRightView = view;
    // All five listeners call the same myClick, so the fragment must branch on p0's id. Debouncing
    // drops a repeat tap made before the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNotice, "method 'myClick'");
    btnNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyzan, "method 'myClick'");
    btnMyzanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComment, "method 'myClick'");
    btnCommentView = view;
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
    // The local copy lets the fields be cleared after this.target is nulled, and the null check
    // makes a second unbind throw.
    UserMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields set in the constructor are cleared. Clicked views have no fragment
    // field.
    target.titleBar = null;
    target.tvNotice = null;
    target.tvMyzan = null;
    target.tvComment = null;

    // Removing each listener releases the anonymous class that captures target, so the views no
    // longer keep the fragment reachable.
    btnTitleRightView.setOnClickListener(null);
    btnTitleRightView = null;
    btnNoticeView.setOnClickListener(null);
    btnNoticeView = null;
    btnMyzanView.setOnClickListener(null);
    btnMyzanView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;
  }
}
