/*
 * Connects PersonaCollectionActivity to its layout. The constructor looks up each bound view by
 * id, casts it into the matching activity field, and routes clicks on the back button and both
 * tabs to myClick. unbind reverses this by nulling the fields and detaching the listeners.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;

public class PersonaCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonaCollectionActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View btnTitleLeftView;
  private View tabDoctorView;
  private View tabArticleView;

  public PersonaCollectionActivity_ViewBinding(PersonaCollectionActivity target) {
    // With no explicit root, every lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonaCollectionActivity_ViewBinding(final PersonaCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with an error whose text names this field and
    // method.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'myClick'");
    target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageView.class);
    btnTitleLeftView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap reaches myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabDoctor, "field 'tabDoctor' and method 'myClick'");
    target.tabDoctor = Utils.castView(view, R.id.tabDoctor, "field 'tabDoctor'", TextView.class);
    tabDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabArticle, "field 'tabArticle' and method 'myClick'");
    target.tabArticle = Utils.castView(view, R.id.tabArticle, "field 'tabArticle'", TextView.class);
    tabArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.pageContent, "field 'pageContent'", ViewPagerCompat.class);
  }

  @Override
  public void unbind() {
    PersonaCollectionActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.tabDoctor = null;
    target.tabArticle = null;
    target.layoutTitle = null;
    target.pageContent = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tabDoctorView.setOnClickListener(null);
    tabDoctorView = null;
    tabArticleView.setOnClickListener(null);
    tabArticleView = null;
  }
}
