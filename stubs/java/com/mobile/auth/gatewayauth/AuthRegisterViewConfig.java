package com.mobile.auth.gatewayauth;

import android.view.View;

/** Stand-in for the Aliyun one-click login AuthRegisterViewConfig: a view added to the login page. */
public class AuthRegisterViewConfig {
    View view;
    int rootViewId;
    CustomInterface customInterface;

    public static class Builder {
        private final AuthRegisterViewConfig c = new AuthRegisterViewConfig();

        public Builder setView(View view) {
            c.view = view;
            return this;
        }

        /** 0: the page body (the only container of this page). */
        public Builder setRootViewId(int rootViewId) {
            c.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            c.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return c;
        }
    }
}
