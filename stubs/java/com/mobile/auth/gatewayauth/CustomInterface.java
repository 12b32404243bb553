package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Stand-in for the Aliyun one-click login CustomInterface: click on a view added to the login page. */
public interface CustomInterface {
    void onClick(Context context);
}
