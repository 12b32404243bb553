package cn.jpush.android.api;

/** Stand-in for JPush's CmdMessage (SDK command result); the app only hands it back to the base receiver. */
public class CmdMessage {
}
