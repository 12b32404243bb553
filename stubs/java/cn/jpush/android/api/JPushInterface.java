/*
 * In this stub, unlike the real SDK, nothing reaches a push server and nothing waits for one. Each
 * call writes the "jpush" preferences and answers with a broadcast limited to the app's own
 * package.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for JPush's JPushInterface. No push server here: registration, alias and tags are kept
 * in the "jpush" preferences (keys regId, alias, tags, resumed) and every result is broadcast with
 * {@link #ACTION} to the app's JPushMessageReceiver declared in the manifest.
 * {@link #receiveNotification} is the stand-in-only entry for a push arriving on this device.
 */
public class JPushInterface {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static boolean debug;
    private static int lastNotificationId;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            // The real SDK gets its registration ID from its server. Here it is 18 random hex
            // characters made on the first init and reused on later calls.
            regId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString("regId", regId).apply();
        }
        Bundle b = new Bundle();
        b.putString("regId", regId);
        send(context, "register", b);
        b = new Bundle();
        b.putBoolean("connected", true);
        send(context, "connected", b);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        sendAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        sendAlias(context, sequence, null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
        sendTags(context, sequence, tags);
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
        sendTags(context, sequence, new HashSet<String>());
    }

    /** Activity session reporting: remembers the activity in front. */
    public static void onResume(Context context) {
        prefs(context).edit().putString("resumed", context.getClass().getName()).apply();
    }

    public static void onPause(Context context) {
        prefs(context).edit().remove("resumed").apply();
    }

    /**
     * Stand-in only: a notification pushed to this device. It is shown in the status bar, reported
     * to the receiver's onNotifyMessageArrived, and tapping it reports onNotifyMessageOpened.
     */
    public static void receiveNotification(Context context, NotificationMessage message) {
        if (message.notificationId == 0) {
            message.notificationId = ++lastNotificationId;
        }
        Bundle b = new Bundle();
        b.putInt("id", message.notificationId);
        b.putString("title", message.notificationTitle);
        b.putString("content", message.notificationContent);
        b.putString("extras", message.notificationExtras);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("jpush", "推送", NotificationManager.IMPORTANCE_DEFAULT));
        int icon = context.getApplicationInfo().icon;
        PendingIntent open = PendingIntent.getBroadcast(context, message.notificationId, intent(context, "opened", b),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nm.notify(message.notificationId, new Notification.Builder(context, "jpush")
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build());
        send(context, "arrived", b);
    }

    private static void sendAlias(Context context, int sequence, String alias) {
        Bundle b = new Bundle();
        b.putInt("sequence", sequence);
        b.putString("alias", alias);
        send(context, "alias", b);
    }

    private static void sendTags(Context context, int sequence, Set<String> tags) {
        Bundle b = new Bundle();
        b.putInt("sequence", sequence);
        b.putStringArray("tags", tags.toArray(new String[0]));
        send(context, "tags", b);
    }

    private static Intent intent(Context context, String kind, Bundle extras) {
        return new Intent(ACTION).setPackage(context.getPackageName()).putExtra("kind", kind).putExtras(extras);
    }

    private static void send(Context context, String kind, Bundle extras) {
        if (debug) {
            Log.d("JPush", kind + " " + extras);
        }
        context.sendBroadcast(intent(context, kind, extras));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
