/*
 * Assigns NewFriendsActivity's three bound fields through ButterKnife's required-view lookup,
 * which fails when an id is missing or the view has another type. The one-argument constructor
 * uses the window's decor view as the search root. unbind nulls the fields, and a second call
 * throws IllegalStateException because target is already cleared.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
  private NewFriendsActivity target;

  public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewFriendsActivity_ViewBinding(NewFriendsActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rvFriends, "field 'rvFriends'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    NewFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvFriends = null;
    target.statusView = null;
  }
}
