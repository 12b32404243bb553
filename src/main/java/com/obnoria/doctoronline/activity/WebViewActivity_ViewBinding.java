/*
 * Fills WebViewActivity's web_view, titleBar and layout_web fields from the view tree and sends
 * clicks on the title bar's left button to the activity's OnClick. Each lookup fails if the id is
 * absent or the view has the wrong type. unbind sets the fields to null and detaches the listener.
 * A second unbind throws IllegalStateException because the target has already been cleared.
 */
package com.obnoria.doctoronline.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.doctoronline.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View view2131296541;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Searches the window's decor view, so binding must happen after the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.layout_web = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layout_web'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'OnClick'");
        view2131296541 = view;
        // Debounced, so clicks arriving before the current one is dispatched are dropped, and
        // onBackPressed is not triggered twice by the same burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web_view = null;
        target.titleBar = null;
        target.layout_web = null;

        // The button reference is kept only so its listener can be removed here, which breaks the
        // link from the view back to the activity.
        view2131296541.setOnClickListener(null);
        view2131296541 = null;
    }
}
