/*
 * Looks up the subject text view and option list of a V4AnswerFragment by id and assigns them to
 * its fields; unbind clears them again.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class V4AnswerFragment_ViewBinding implements Unbinder {
  private V4AnswerFragment target;

  public V4AnswerFragment_ViewBinding(V4AnswerFragment target, View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.recyclerOption = Utils.findRequiredViewAsType(source, R.id.recyclerOption, "field 'recyclerOption'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    V4AnswerFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.recyclerOption = null;
  }
}
