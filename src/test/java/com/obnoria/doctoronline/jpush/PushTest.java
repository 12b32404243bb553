/*
 * Feeds JPush notifications into a logged-in patient's main screen and checks how the records tab
 * and the home screen react. push builds a notification with a fixed title and content and the
 * given extras, then hands it to JPushInterface.receiveNotification. The single test depends on
 * its order: mark the tab, clear the mark by tapping, confirm other payloads leave it cleared,
 * then clear the followed areas so the home reload opens the follow-domain screen. At the end it
 * sets the tags back to "12".
 */
package com.obnoria.doctoronline.jpush;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.activity.user.CommunityTestCase;
import com.obnoria.doctoronline.v4.activity.user.FollowDomainActivity;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public class PushTest extends CommunityTestCase {

    static void push(Activity activity, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "医生在线";
        message.notificationContent = "您有新的消息";
        message.notificationExtras = extras;
        JPushInterface.receiveNotification(activity, message);
        // idle lets the work queued by the receive call run before the caller asserts.
        idle();
    }

    @Test
    public void pushesMarkTheRecordAndReloadTheHome() {
        Activity main = login(false, "13900000012");
        ViewGroup tabs = main.findViewById(R.id.bbl);
        // The extras nest a JSON string under "msg". Type "6" as a string adds the leading " \n"
        // line that the tab text loses once it is clicked.
        push(main, "{\"msg\":\"{\\\"type\\\":\\\"6\\\"}\"}");
        assertEquals(" \n档案\n", shownText(tabs.getChildAt(2)));
        click(tabs.getChildAt(2));
        assertEquals("档案\n", shownText(tabs.getChildAt(2)));
        // The same type as the number 6, sent after the click, is expected to leave the tab text
        // unchanged.
        push(main, "{\"msg\":\"{\\\"type\\\":6}\"}");
        assertEquals("档案\n", shownText(tabs.getChildAt(2)));
        // other types, broken extras: nothing
        push(main, "{\"msg\":\"{\\\"type\\\":\\\"1\\\"}\"}");
        push(main, "not json");
        assertEquals("档案\n", shownText(tabs.getChildAt(2)));

        // the home reloads on "followLogV4": with the followed areas cleared meanwhile, it asks for them again
        api(V4CommonInterface.class).setTag(map("tagIds", "")).blockingFirst();
        push(main, "{\"msg\":\"{\\\"type\\\":\\\"followLogV4\\\"}\"}");
        assertEquals(FollowDomainActivity.class.getName(), nextName(main));
        api(V4CommonInterface.class).setTag(map("tagIds", "12")).blockingFirst();
    }
}
