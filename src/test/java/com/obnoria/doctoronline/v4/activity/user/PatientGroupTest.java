/*
 * Drives the patient group screens under Robolectric against the backend: browsing, joining from
 * the list and from search, opening the group chat, reading group info, muting and leaving. The
 * static helpers read the server's group list through home() and leave groups through the API.
 * Each test therefore first puts the join state of groups 401 and 402 where its UI assertions
 * expect it. Each check of a button label is paired with a check of the server's joined flag, read
 * again through group(id).
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4entity.GroupListEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PatientGroupTest extends CommunityTestCase {

    /** The group as the server lists it for the user logged in now. */
    static GroupListEntity.ListBean group(String id) {
        // Lists the groups with an empty name filter and scans them for the id. A missing id fails
        // the test with an AssertionError rather than returning null.
        for (GroupListEntity.ListBean g : home().getGroupList(map("name", "")).blockingFirst().getData().getList()) {
            if (g.getId().equals(id)) return g;
        }
        throw new AssertionError("no group " + id);
    }

    static void leave(String id) {
        // Leaves only when joined is "1", so a run after an earlier failed one still starts with
        // both groups unjoined and the "+ 加入" label below holds.
        if ("1".equals(group(id).getJoined())) home().postExitGroup(map("id", id)).blockingFirst();
    }

    @Test
    public void groupsBrowsedSearchedJoinedChattedAndLeft() {
        Activity main = login(false, "13900000012");
        leave("401");
        leave("402");
        // Read before joining so the count can be checked to grow by one: a num of "12" must show
        // as "13人" after the tap.
        int members = Integer.parseInt(group("401").getNum());
        click(main, R.id.btnByq);
        Activity groups = next(main);
        RecyclerView list = groups.findViewById(R.id.recycler);
        View row = row(list, 0);
        assertEquals("乳腺癌病友群", text(row, R.id.tvTitle));
        assertEquals("+ 加入", text(row, R.id.tvAddGroup));
        click(row.findViewById(R.id.tvAddGroup));
        // Taken again so the labels are read from the row as it stands after the join.
        row = row(list, 0);
        assertEquals("进入群聊", text(row, R.id.tvAddGroup));
        assertEquals((members + 1) + "人", text(row, R.id.tvNum));
        assertEquals("1", group("401").getJoined());
        // Tapping the body of a joined row opens a dialog whose button leads into the chat, whose
        // session id is the group id.
        click(row.findViewById(R.id.layout));
        click(inDialog(R.id.btnAddGroup));
        Activity chat = next(groups);
        assertEquals(MessageActivity.class, chat.getClass());
        assertEquals("401", ((MessageActivity) chat).getSessionId());

        // The title's right button opens the search screen, and the search term must match exactly
        // one group, 402.
        click(groups, R.id.btn_title_right);
        Activity search = next(groups);
        type(search, R.id.etSearch, "肺癌");
        click(search, R.id.btnSearch);
        RecyclerView found = search.findViewById(R.id.recycler);
        assertEquals(1, found.getAdapter().getItemCount());
        click(row(found, 0).findViewById(R.id.tvAddGroup));
        assertEquals("进入群聊", text(row(found, 0), R.id.tvAddGroup));
        assertEquals("1", group("402").getJoined());

        // This is the list on the group screen, not the search screen; its delete button leaves
        // group 401 and the label returns to the join text.
        click(row(list, 0).findViewById(R.id.btnDel));
        assertEquals("+ 加入", text(row(list, 0), R.id.tvAddGroup));
        assertEquals("0", group("401").getJoined());
    }

    @Test
    public void groupInfoMembersMuteAndLeave() {
        login(false, "13900000012");
        // Joins through the API when needed, so the row's button below goes straight into the chat
        // instead of through the dialog.
        if (!"1".equals(group("401").getJoined())) home().postAddGroup(map("id", "401")).blockingFirst();
        // Logged in again to get a main screen built after the join.
        Activity main = login(false, "13900000012");
        click(main, R.id.btnByq);
        Activity groups = next(main);
        click(row(groups.findViewById(R.id.recycler), 0).findViewById(R.id.tvAddGroup));
        Activity chat = next(groups);
        send(chat, "大家好");
        // The sent text must appear on screen followed by the sender's name.
        assertTrue(screenText(chat).contains("大家好\n陈强\n"));
        msgTab(main);
        // The message list row shows the session id and the last message; its parent is the view
        // that takes the click.
        click((View) withText(main, "401\n大家好").getParent());
        assertEquals("401", ((MessageActivity) next(main)).getSessionId());
        click(withText(chat, "···"));
        Activity info = next(chat);
        assertEquals("乳腺癌病友群", text(info, R.id.tvGroupName));
        String shown = screenText(info);
        assertTrue(shown, shown.contains("王芳") && shown.contains("陈强"));
        CheckedTextView mute = info.findViewById(R.id.switchBtn);
        // The starting mute state depends on earlier runs, so the toggle is checked against
        // whatever is read here.
        boolean muted = mute.isChecked();
        click(mute);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(!muted, mute.isChecked());
        // A fresh info screen started from the same intent must show the new state too, so more
        // than the tapped view has changed.
        assertEquals(!muted, ((CheckedTextView) start(UserGroupInfoActivity.class, info.getIntent()).findViewById(R.id.switchBtn)).isChecked());
        click(row(info.findViewById(R.id.recycler), 0).findViewById(R.id.layout));
        assertEquals(PostUserInfoActivity.class.getName(), nextName(info));
        // Leaving needs the confirmation; the screen then finishes and the server reports the
        // group unjoined.
        click(info, R.id.btnEixt);
        confirm();
        assertEquals("退群成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals("0", group("401").getJoined());
    }
}
