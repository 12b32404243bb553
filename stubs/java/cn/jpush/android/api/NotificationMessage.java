package cn.jpush.android.api;

/** Stand-in for JPush's NotificationMessage: a push notification with its title, text and extras JSON. */
public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
