// Generated code from Butter Knife. Do not modify!
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.StickyNavLayout;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Injects fifteen fields into PostUserInfoActivity and routes clicks from eight views to its
 * myClick method; unbind clears the fields, detaches the listeners and drops the kept views.
 */
public class PostUserInfoActivity_ViewBinding implements Unbinder {
  private PostUserInfoActivity target;

  /**
   * The eight View fields hold each view that got a click listener, so unbind can remove the
   * listeners without looking the views up again.
   */
  private View view7f0901a9;

  private View view7f09024e;

  private View view7f090237;

  private View view7f090238;

  private View view7f090117;

  private View view7f090067;

  private View view7f090249;

  private View view7f09024b;

  @UiThread
  public PostUserInfoActivity_ViewBinding(PostUserInfoActivity target) {
    // Binding from the decor view requires the content layout to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostUserInfoActivity_ViewBinding(final PostUserInfoActivity target, View source) {
    // Kept so unbind can clear the same activity and detect being called twice.
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, during binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layoutHead, "field 'layoutHead'", FrameLayout.class);
    target.tvFollnum = Utils.findRequiredViewAsType(source, R.id.tvFollnum, "field 'tvFollnum'", TextView.class);
    target.tvFansnum = Utils.findRequiredViewAsType(source, R.id.tvFansnum, "field 'tvFansnum'", TextView.class);
    // Looked up once and then used twice: cast into the btnFollow field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'myClick'");
    target.btnFollow = Utils.castView(view, R.id.btnFollow, "field 'btnFollow'", TextView.class);
    view7f0901a9 = view;
    // The debouncing listener lets only one click through until the current one finishes, so a
    // double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls myClick, which must branch on the clicked view's id.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnP2pIm, "field 'btnP2pIm' and method 'myClick'");
    target.btnP2pIm = Utils.castView(view, R.id.btnP2pIm, "field 'btnP2pIm'", TextView.class);
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layoutNum, "field 'layoutNum'", LinearLayout.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layoutButton, "field 'layoutButton'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    // The field name and the layout id differ here, so renaming either one needs this line changed
    // to match.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    // The field viewpager is filled from a view whose id differs from the field's name.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewpager'", ViewPagerCompat.class);
    target.navLayout = Utils.findRequiredViewAsType(source, R.id.navLayout, "field 'navLayout'", StickyNavLayout.class);
    view = Utils.findRequiredView(source, R.id.rivHead, "field 'rivHead' and method 'myClick'");
    target.rivHead = Utils.castView(view, R.id.rivHead, "field 'rivHead'", ImageView.class);
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'myClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The title-bar back button and the following three views get listeners only and no activity
    // fields, so only the kept references below let unbind reach them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyFoll, "method 'myClick'");
    view7f090249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyFans, "method 'myClick'");
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostUserInfoActivity target = this.target;
    // Throws when bindings were already cleared, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field so the activity no longer points at views from the discarded
    // layout.
    target.titleBar = null;
    target.layoutHead = null;
    target.tvFollnum = null;
    target.tvFansnum = null;
    target.btnFollow = null;
    target.btnP2pIm = null;
    target.layoutNum = null;
    target.layoutButton = null;
    target.bgView = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.navLayout = null;
    target.rivHead = null;
    target.tvName = null;
    target.refreshLayout = null;

    // Detaching each listener removes the views' reference to the activity, since each anonymous
    // listener captures it.
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
  }
}
