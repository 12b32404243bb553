package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Stand-in for the Aliyun one-click login AbstractPnsViewDelegate: wires a layout added to the login page. */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** Called by the login page once the layout is inflated. */
    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }
}
