/*
 * Receives JPush callbacks and turns the arrival of a notification into EventBus events. The
 * extras carry a JSON object whose "msg" field is itself a JSON string holding a "type".
 * onNotifyMessageArrived maps that type to an EventBusMsg code and posts it to the default bus,
 * and onNotifyMessageOpened parses the same nested layout. The other overrides only call the base
 * class.
 */
package com.obnoria.doctoronline.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.common.myapplibrary.utils.LogUtil;
import com.obnoria.doctoronline.entity.EventBusMsg;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends JPushMessageReceiver {

    /**
     * The results of tag and alias operations are left to the base receiver.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);

        // Extras can be null or empty, and such notifications are logged and then ignored.
        String json = message.notificationExtras;
        LogUtil.v("TAG--", "json=" + json);

        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // msg is encoded twice: getString returns the inner JSON text, which is parsed again.
            // A missing key or bad text throws JSONException, which is caught below, so nothing is
            // posted.
            String msg = new JSONObject(json).getString("msg");
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.getString("type");
            // For example, extras {"msg":"{\"type\":\"6\"}"} post EventBusMsg(1011), a type of
            // followLogV4 posts 100, and any other type posts nothing.
            if ("6".equals(type)) {
                EventBus.getDefault().post(new EventBusMsg(1011));
            } else if ("followLogV4".equals(type)) {
                EventBus.getDefault().post(new EventBusMsg(100));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);

        String json = message.notificationExtras;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // This uses the same nested msg/type parsing as on arrival, and parse failures are
            // caught and printed.
            String msg = new JSONObject(json).getString("msg");
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.getString("type");
            int itemId = -1;
            switch (type) {
                case "1":
                    itemId = 0;
                    break;
                case "2":
                    itemId = 1;
                    break;
                case "3":
                    itemId = 2;
                    break;
                case "4":
                    itemId = 3;
                    break;
                case "5":
                    itemId = 4;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);

    }
}
