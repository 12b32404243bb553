/*
 * Connects an ArticleDetailsActivity to the views of its layout and sends clicks on five of them
 * to the activity's myClick. The constructor finds each view by id under a root view, stores the
 * typed views in the activity's fields, and keeps each clickable view in its own view… field so
 * that unbind can detach its listener later. After construction, unbind may run once: it clears
 * the activity's view fields and removes every click listener, and a second call throws.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.R;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null until unbind runs, and unbind treats null as a
   * sign that the bindings were already cleared.
   */
  private ArticleDetailsActivity target;

  /**
   * Holds the back button so unbind can remove its listener. The next four view… fields do the
   * same for the collect, share, btnLast and btnNext views.
   */
  private View view2131296329;

  private View view2131296342;

  private View view2131296359;

  private View view2131296424;

  private View view2131296425;

  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
    // Uses the activity's window decor view as the lookup root, so any view in the activity's
    // window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source. The description string is used
    // only to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'myClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    view2131296329 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick forwards the view
    // to the activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCollect, "field 'btnCollect' and method 'myClick'");
    target.btnCollect = Utils.castView(view, R.id.btnCollect, "field 'btnCollect'", CheckedTextView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'myClick'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.layout_web = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layout_web'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tvLookNum, "field 'tvLookNum'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    // btnLast and btnNext have no field on the activity. They are looked up only to attach the
    // click handler, so unbind only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.btnLast, "method 'myClick'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'myClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailsActivity target = this.target;
    // Guards against a second unbind, because the activity reference is already gone at that
    // point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnCollect = null;
    target.btnShare = null;
    target.layoutTitle = null;
    target.videoPlayer = null;
    target.layout_web = null;
    target.tvTime = null;
    target.tvLookNum = null;
    target.web_view = null;
    target.appbar = null;
    target.scrollView = null;
    target.layoutBottom = null;
    target.tvTitleName = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable after unbind.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
