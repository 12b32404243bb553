package cn.jpush.android.api;

/** Stand-in for JPush's CustomMessage (in-app message); the app only hands it back to the base receiver. */
public class CustomMessage {
}
