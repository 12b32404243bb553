/*
 * Connects MedicationApplyFragment's bound fields to views in the inflated layout and wires the
 * apply button's click to myClick. The constructor looks up each required view by id and type, and
 * unbind reverses it by nulling the fields and removing the listener.
 */
package com.obnoria.doctoronline.fragment.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.R;

public class MedicationApplyFragment_ViewBinding implements Unbinder {
    private MedicationApplyFragment target;

    /**
     * Kept so that unbind can remove the click listener set on the button.
     */
    private View btnApplyView;

    public MedicationApplyFragment_ViewBinding(MedicationApplyFragment target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layoutWeb'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'myClick'");
        target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", LinearLayout.class);
        btnApplyView = view;
        // The DebouncingOnClickListener forwards each click to target.myClick and drops rapid
        // repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MedicationApplyFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.webView = null;
        target.layoutWeb = null;
        target.tvPrice = null;
        target.btnApply = null;
        target.layoutContent = null;

        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
    }
}
