/*
 * Connects DoctorBookFragment's view fields and click handling to the views under a given root,
 * and undoes that in unbind. The constructor looks up each view by id, stores it in the fragment's
 * package-visible fields, and routes clicks on imgAdd, llNewFriends and llGroup to the fragment's
 * onClick. unbind nulls those fields and removes the listeners; a second call throws
 * IllegalStateException.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.R;

public class DoctorBookFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DoctorBookFragment target;

    /**
     * The click sources are kept only so unbind can remove their listeners.
     */
    private View view2131296829;
    private View view2131297009;
    private View view2131297008;

    public DoctorBookFragment_ViewBinding(final DoctorBookFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type fails here, and the quoted text names the field
        // in the error.
        target.rvDoctors = Utils.findRequiredViewAsType(source, R.id.rvDoctors, "field 'rvDoctors'", RecyclerView.class);
        // imgAdd is both a field and a click source, so it is found once, then cast and stored.
        view = Utils.findRequiredView(source, R.id.imgAdd, "field 'imgAdd' and method 'onClick'");
        target.imgAdd = Utils.castView(view, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
        view2131296829 = view;
        // The debouncing listener drops further clicks until the current one is handled, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
        target.reTitleBar = Utils.findRequiredViewAsType(source, R.id.reTitleBar, "field 'reTitleBar'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivNewFriends = Utils.findRequiredViewAsType(source, R.id.ivNewFriends, "field 'ivNewFriends'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llNewFriends, "field 'llNewFriends' and method 'onClick'");
        target.llNewFriends = Utils.castView(view, R.id.llNewFriends, "field 'llNewFriends'", LinearLayout.class);
        view2131297009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
        // llGroup only takes clicks and has no field on the fragment, so it is found but not cast.
        view = Utils.findRequiredView(source, R.id.llGroup, "method 'onClick'");
        view2131297008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DoctorBookFragment target = this.target;
        // Guards against clearing twice; the target is nulled first so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDoctors = null;
        target.imgAdd = null;
        target.etInput = null;
        target.reTitleBar = null;
        target.refreshLayout = null;
        target.ivNewFriends = null;
        target.llNewFriends = null;
        target.statusView = null;

        // Removing the listeners breaks the link from the views back to the fragment held by the
        // anonymous listeners.
        view2131296829.setOnClickListener(null);
        view2131296829 = null;
        view2131297009.setOnClickListener(null);
        view2131297009 = null;
        view2131297008.setOnClickListener(null);
        view2131297008 = null;
    }
}
