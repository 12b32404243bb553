/*
 * Assigns MemberIntrdrouctFragment's four view fields from the inflated layout by id and type, and
 * clears them again in unbind. No listeners are attached, so unbind only nulls those fields and
 * the stored target.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.view.CustomNestScrollView;

public class MemberIntrdrouctFragment_ViewBinding implements Unbinder {
  private MemberIntrdrouctFragment target;

  public MemberIntrdrouctFragment_ViewBinding(MemberIntrdrouctFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.tvMemberPush = Utils.findRequiredViewAsType(source, R.id.tvMemberPush, "field 'tvMemberPush'", TextView.class);
    // The layout id is lowercase scrollview while the field is scrollView; the lookup goes by the
    // id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", CustomNestScrollView.class);
  }

  @Override
  public void unbind() {
    MemberIntrdrouctFragment target = this.target;
    // A second unbind throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.videoPlayer = null;
    target.tvMemberPush = null;
    target.scrollView = null;
  }
}
