/*
 * Looks up the question title and option list views of an AnswerFragment by id and assigns them to
 * its fields, throwing if either is missing or of another type; unbind clears both fields.
 */
package com.obnoria.doctoronline.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.recyclerOption = Utils.findRequiredViewAsType(source, R.id.recyclerOption, "field 'recyclerOption'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.recyclerOption = null;
  }
}
