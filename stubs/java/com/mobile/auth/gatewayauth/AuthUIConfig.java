package com.mobile.auth.gatewayauth;

import java.util.HashMap;

/**
 * Stand-in for the Aliyun one-click login AuthUIConfig: every builder value is kept under the
 * setter's name without "set" (second value of a pair under name + "2"); the login page reads them.
 */
public class AuthUIConfig {
    final HashMap<String, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    <T> T get(String key, T dflt) {
        return values.containsKey(key) ? (T) values.get(key) : dflt;
    }

    public static class Builder {
        private final AuthUIConfig c = new AuthUIConfig();

        private Builder put(String key, Object v) {
            c.values.put(key, v);
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) { put("appPrivacyColor", a); return put("appPrivacyColor2", b); }
        /**
         * Some values are only stored: navHidden, switchAccHidden, privacyState, checkboxHidden,
         * webNavTextSize, the authPageActIn/Out animations, screenOrientation,
         * webViewStatusBarColor and the switch-account text colour and size. The page that
         * PhoneNumberAuthHelper builds reads none of them, so they change nothing here, unlike in
         * the SDK.
         */
        public Builder setNavHidden(boolean v) { return put("navHidden", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setSloganHidden(boolean v) { return put("sloganHidden", v); }
        public Builder setSwitchAccHidden(boolean v) { return put("switchAccHidden", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setCheckboxHidden(boolean v) { return put("checkboxHidden", v); }
        public Builder setLightColor(boolean v) { return put("lightColor", v); }
        public Builder setStatusBarColor(int v) { return put("statusBarColor", v); }
        public Builder setStatusBarUIFlag(int v) { return put("statusBarUIFlag", v); }
        public Builder setWebNavTextSize(int v) { return put("webNavTextSize", v); }
        public Builder setNumberSize(int v) { return put("numberSize", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setAuthPageActIn(String a, String b) { put("authPageActIn", a); return put("authPageActIn2", b); }
        public Builder setAuthPageActOut(String a, String b) { put("authPageActOut", a); return put("authPageActOut2", b); }
        public Builder setVendorPrivacyPrefix(String v) { return put("vendorPrivacyPrefix", v); }
        public Builder setVendorPrivacySuffix(String v) { return put("vendorPrivacySuffix", v); }
        public Builder setPageBackgroundPath(String v) { return put("pageBackgroundPath", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnBackgroundPath(String v) { return put("logBtnBackgroundPath", v); }
        public Builder setScreenOrientation(int v) { return put("screenOrientation", v); }
        public Builder setWebViewStatusBarColor(int v) { return put("webViewStatusBarColor", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setSloganText(String v) { return put("sloganText", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setSloganTextSize(int v) { return put("sloganTextSize", v); }
        public Builder setSwitchAccTextColor(int v) { return put("switchAccTextColor", v); }
        public Builder setSwitchAccTextSize(int v) { return put("switchAccTextSize", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setLogBtnMarginLeftAndRight(int v) { return put("logBtnMarginLeftAndRight", v); }
        public Builder setLogBtnTextSize(int v) { return put("logBtnTextSize", v); }
        public Builder setDialogHeight(int v) { return put("dialogHeight", v); }
        public Builder setDialogBottom(boolean v) { return put("dialogBottom", v); }

        public AuthUIConfig create() {
            return c;
        }
    }
}
