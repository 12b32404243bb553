/*
 * Connects PersonalFragment to its inflated layout. The constructor looks up the four required
 * views and assigns them to the fragment's fields, then attaches a debouncing click listener to
 * each of eight clickable views, all forwarding to myClick. unbind reverses this by nulling the
 * fragment fields and detaching every listener. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.obnoria.doctoronline.fragment.user;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private PersonalFragment target;

  /**
   * Each of the eight view fields keeps one clickable view found in the constructor, held only so
   * unbind can remove its listener without searching the layout again.
   */
  private View view7f09026e;

  private View view7f0900d1;

  private View view7f0900ce;

  private View view7f09009c;

  private View view7f0900f9;

  private View view7f09008d;

  private View view7f090109;

  private View view7f0900e4;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the view is missing or has
    // another type, so a layout mismatch fails at binding time instead of as a later null.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivInfo, "method 'myClick'");
    view7f09026e = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // current one; myClick applies its own FastDoubleClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyOrder, "method 'myClick'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyCollect, "method 'myClick'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBind, "method 'myClick'");
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSuggest, "method 'myClick'");
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAbout, "method 'myClick'");
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYinsi, "method 'myClick'");
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuit, "method 'myClick'");
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // The local copy lets the method clear this.target before nulling the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBtn = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvTel = null;

    // Clearing each listener drops the anonymous listener, which holds the fragment through the
    // captured target, so the views no longer keep the fragment alive.
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}
