package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's Platform. There is no QQ or WeChat account here: signing in gives this
 * device a fixed local identity per platform (userID = 32 hex digits of a name UUID of
 * "platform name/ANDROID_ID"), and sharing hands the content to the system share sheet. Results
 * reach the listener on the main thread.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final PlatformDb db;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean sso = true;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
        db = new PlatformDb(context, name);
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.sp.contains("token");
    }

    public void removeAccount(boolean removeCookie) {
        db.sp.edit().clear().apply();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** false asks for web authorization instead of the client app's (kept, nothing differs here). */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    /** Signs in if needed, then reports the account's user info. */
    public void showUser(String account) {
        if (!isAuthValid()) {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String id = UUID.nameUUIDFromBytes((name + "/" + device).getBytes()).toString().replace("-", "");
            db.sp.edit().putString("userID", id)
                    .putString("nickname", name + "用户" + id.substring(0, 4))
                    .putString("icon", "")
                    .putString("token", UUID.randomUUID().toString().replace("-", ""))
                    .apply();
        }
        final HashMap<String, Object> res = db.map();
        res.remove("token");
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams sp) {
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"title", "text", "url", "titleUrl", "imageUrl"}) {
            String v = sp.values.get(k);
            if (v != null && text.indexOf(v) < 0) {
                text.append(text.length() > 0 ? "\n" : "").append(v);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, sp.values.get("title"))
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(send, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** What to share; shareType is one of the SHARE_ constants. */
    public static class ShareParams {
        final HashMap<String, String> values = new HashMap<>();
        int shareType;

        public void setTitle(String title) { values.put("title", title); }
        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
        public void setText(String text) { values.put("text", text); }
        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
        public void setUrl(String url) { values.put("url", url); }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
