package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Stand-in for Aliyun's one-click carrier login (PhoneNumberAuthHelper). No carrier gateway here:
 * the number is this device's line number (TelephonyManager.getLine1Number, digits only, a leading
 * 86 of a 13-digit number dropped) and the token is {@link #TOKEN_PREFIX} + that number, which the
 * replacement server maps back to the phone. getLoginToken shows the authorization page (a dialog
 * over the calling activity, built from the AuthUIConfig and the registered xml/view configs) and
 * answers through the TokenResultListener with TokenRet JSON: 600001 page shown, 600000 token (login
 * button), 700000 cancelled (back), 600007 no number (no SIM), 600017 no SDK secret set.
 */
public class PhoneNumberAuthHelper {
    public static final String TOKEN_PREFIX = "pnstoken-";
    private static PhoneNumberAuthHelper instance;
    private Context context;
    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig = new AuthUIConfig();
    private final LinkedHashMap<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private final ArrayList<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private Dialog page;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String secretInfo) {
        sdkInfo = secretInfo;
    }

    public void setAuthListener(TokenResultListener l) {
        listener = l;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        viewConfigs.put(viewId, config);
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** Pre-fetches the number: succeeds with the carrier name when this device has one. */
    public void accelerateLoginPage(int timeout, PreLoginResultListener l) {
        // The timeout is ignored and no secret is checked. The listener is called before this
        // method returns, on the caller's thread, whereas the SDK pre-fetches the number
        // asynchronously.
        String vendor = operator(context);
        if (phone(context) != null) {
            l.onTokenSuccess(vendor);
        } else {
            l.onTokenFailed(vendor, TokenRet.toJson("600007", "未检测到sim卡", null));
        }
    }

    public void getLoginToken(Context context, int timeout) {
        // The timeout is ignored. Every answer, including 600001, reaches the listener before this
        // method returns, and the missing-secret check comes before the SIM check.
        String phone = phone(context);
        if (sdkInfo == null) {
            failed("600017", "未设置秘钥");
        } else if (phone == null) {
            failed("600007", "未检测到sim卡");
        } else {
            showPage(context, phone);
            if (listener != null) {
                listener.onTokenSuccess(TokenRet.toJson("600001", "唤起授权页成功", null));
            }
        }
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }

    private void failed(String code, String msg) {
        if (listener != null) {
            listener.onTokenFailed(TokenRet.toJson(code, msg, null));
        }
    }

    private void showPage(Context ctx, final String phone) {
        quitLoginPage();
        AuthUIConfig c = uiConfig;
        int height = c.get("dialogHeight", 0);
        boolean dialog = c.get("dialogBottom", false) || height > 0;
        final Dialog d = new Dialog(ctx, dialog ? android.R.style.Theme_Material_Light_Dialog_NoActionBar
                : android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        RelativeLayout root = new RelativeLayout(ctx);
        int bg = res(ctx, c.get("pageBackgroundPath", null));
        if (bg != 0) {
            root.setBackgroundResource(bg);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        for (AuthRegisterXmlConfig x : xmlConfigs) {
            View v = LayoutInflater.from(ctx).inflate(x.layoutId, root, false);
            root.addView(v);
            if (x.delegate != null) {
                x.delegate.attach(v);
            }
        }
        int logo = res(ctx, c.get("logoImgPath", null));
        if (!c.get("logoHidden", false) && logo != 0) {
            ImageView iv = new ImageView(ctx);
            iv.setImageResource(logo);
            add(root, iv, dp(ctx, c.get("logoWidth", 90)), dp(ctx, c.get("logoHeight", 90)), c.get("logoOffsetY", 40), 0);
        }
        TextView number = text(ctx, phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"),
                c.get("numberSize", 24), c.get("numberColor", Color.BLACK));
        add(root, number, -2, -2, c.get("numFieldOffsetY", 140), 0);
        if (!c.get("sloganHidden", false)) {
            add(root, text(ctx, c.get("sloganText", operator(ctx) + "提供认证服务"), c.get("sloganTextSize", 13), Color.GRAY),
                    -2, -2, c.get("sloganOffsetY", 180), 0);
        }
        Button login = new Button(ctx);
        login.setText(c.get("logBtnText", "本机号码一键登录"));
        login.setTextSize(c.get("logBtnTextSize", 18));
        login.setTextColor(Color.WHITE);
        login.setPadding(0, 0, 0, 0);
        int btnBg = res(ctx, c.get("logBtnBackgroundPath", null));
        if (btnBg != 0) {
            login.setBackgroundResource(btnBg);
        }
        add(root, login, -1, dp(ctx, c.get("logBtnHeight", 50)), c.get("logBtnOffsetY", 230),
                dp(ctx, c.get("logBtnMarginLeftAndRight", 28)));
        // A tap hands out the token at once, with no privacy checkbox to tick, because this page
        // has none. The page stays open until quitLoginPage is called.
        login.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTokenSuccess(TokenRet.toJson("600000", "获取token成功", TOKEN_PREFIX + phone));
            }
        });
        // This is plain coloured text. Unlike on the SDK's page, the terms are not a link and
        // tapping them opens nothing.
        String terms = c.get("vendorPrivacyPrefix", "《") + operator(ctx) + "认证服务条款" + c.get("vendorPrivacySuffix", "》");
        SpannableString privacy = new SpannableString("登录即同意" + terms);
        privacy.setSpan(new ForegroundColorSpan(c.get("appPrivacyColor2", Color.BLUE)), 5, privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView pv = text(ctx, "", 12, c.get("appPrivacyColor", Color.GRAY));
        pv.setText(privacy);
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(-2, -2);
        plp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        plp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        plp.bottomMargin = dp(ctx, 16);
        root.addView(pv, plp);
        // rootViewId is never read. Each registered view goes straight into the page root in
        // registration order, and the root sets no layout rules for it, so it is not placed by
        // container.
        for (AuthRegisterViewConfig vc : viewConfigs.values()) {
            if (vc.view.getParent() != null) {
                ((ViewGroup) vc.view.getParent()).removeView(vc.view);
            }
            root.addView(vc.view);
            final CustomInterface ci = vc.customInterface;
            if (ci != null) {
                vc.view.setOnClickListener(v -> ci.onClick(v.getContext()));
            }
        }
        d.setContentView(root);
        Window w = d.getWindow();
        if (dialog) {
            w.setGravity(c.get("dialogBottom", false) ? Gravity.BOTTOM : Gravity.CENTER);
            w.setLayout(-1, height > 0 ? dp(ctx, height) : -2);
        } else {
            w.setStatusBarColor(c.get("statusBarColor", w.getStatusBarColor()));
            w.getDecorView().setSystemUiVisibility(c.get("statusBarUIFlag", 0)
                    | (c.get("lightColor", false) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        }
        d.setOnCancelListener(di -> {
            page = null;
            failed("700000", "用户取消登录");
        });
        page = d;
        d.show();
    }

    private static TextView text(Context ctx, String s, int sizeSp, int color) {
        TextView t = new TextView(ctx);
        t.setText(s);
        t.setTextSize(sizeSp);
        t.setTextColor(color);
        return t;
    }

    private static void add(RelativeLayout root, View v, int w, int h, int offsetYDp, int marginLR) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = dp(root.getContext(), offsetYDp);
        lp.leftMargin = lp.rightMargin = marginLR;
        root.addView(v, lp);
    }

    private static int dp(Context ctx, float v) {
        return (int) (v * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int res(Context ctx, String name) {
        for (String type : new String[]{"drawable", "mipmap", "color"}) {
            int id = name == null ? 0 : ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    private static TelephonyManager tm(Context ctx) {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String operator(Context ctx) {
        String name = tm(ctx).getSimOperatorName();
        return name == null || name.isEmpty() ? "运营商" : name;
    }

    private static String phone(Context ctx) {
        String n;
        try {
            n = tm(ctx).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        n = n == null ? "" : n.replaceAll("\\D", "");
        if (n.length() == 13 && n.startsWith("86")) {
            n = n.substring(2);
        }
        return n.isEmpty() ? null : n;
    }
}
