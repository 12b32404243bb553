/*
 * Wires MaillistFragment's views: the constructor finds each required view in the source view and
 * casts it into the fragment's field. Clicks on the search and add buttons go to myClick through
 * debouncing listeners. Both buttons are kept so that unbind can detach their listeners after
 * nulling the fields; unbind works only once.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MaillistFragment_ViewBinding implements Unbinder {
    private MaillistFragment target;

    /**
     * Kept only so unbind can remove the search button's click listener.
     */
    private View view1041;

    /**
     * Kept only so unbind can remove the add button's click listener.
     */
    private View view104f;

    public MaillistFragment_ViewBinding(final MaillistFragment target, View source) {
        this.target = target;

        View view;
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'myClick'");
        target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
        view1041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerCompat.class);
        // Found first as a plain View, so the same reference both fills btnAdd and carries the
        // listener that calls myClick.
        view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'myClick'");
        target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", ImageView.class);
        view104f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MaillistFragment target = this.target;
        // The target is nulled first, so a second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.magicIndicator = null;
        target.btnSearch = null;
        target.viewpager = null;
        target.btnAdd = null;

        view1041.setOnClickListener(null);
        view1041 = null;
        view104f.setOnClickListener(null);
        view104f = null;
    }
}
