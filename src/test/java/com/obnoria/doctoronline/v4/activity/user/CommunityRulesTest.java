/*
 * Robolectric tests of guard rules in the community screens. Screens opened without data refuse
 * each action with a toast, and empty input is rejected without reaching the server. A like or
 * follow pressed twice returns to its starting state, both on screen and on the server.
 * assertToast clicks several buttons on one screen and expects the same toast after each one.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.doctoronline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommunityRulesTest extends CommunityTestCase {

    /**
     * Resets the toast shadow before each click, so a toast from an earlier button cannot satisfy
     * a later check; with no ids nothing is checked.
     */
    private static void assertToast(String toast, Activity activity, int... buttons) {
        for (int id : buttons) {
            ShadowToast.reset();
            click(activity, id);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void missingPostsGroupsAndEmptyInput() {
        login(false, "13900000012");
        // Started with no intent extras, so the details screen holds no post; every listed button
        // must answer with the "no post data, refresh and retry" toast.
        assertToast("暂无帖子数据请刷新重试", start(PostDetailsActivity.class), R.id.btnCommit, R.id.btnZan, R.id.tvFollta, R.id.btnDel, R.id.rivHead);
        // With id "0" the screen reports that the post does not exist, and its comment button
        // still refuses.
        Activity gone = start(PostDetailsActivity.class, new Intent().putExtra("id", "0"));
        assertTrue(ShadowToast.showedToast("帖子不存在"));
        assertToast("暂无帖子数据请刷新重试", gone, R.id.btnCommit);
        assertToast("暂无帖子数据请刷新重试", start(PostCommentInfoActivity.class), R.id.btnCommit, R.id.btnZan);
        // The group info screen with no group refuses both the switch and the exit button.
        assertToast("当前群不存在", start(UserGroupInfoActivity.class), R.id.switchBtn, R.id.btnEixt);

        String postId = newPost("空评论检查" + System.nanoTime());
        Activity details = start(PostDetailsActivity.class, new Intent().putExtra("id", postId));
        click(details, R.id.btnCommit);
        // For an empty comment, the dialog stays open and the post's comment count stays 0,
        // showing nothing was sent.
        typeInDialog("");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertTrue(inDialog(R.id.etInput).isShown());
        assertEquals(0, home().getPostInfo(map("id", postId)).blockingFirst().getData().getCommentNum());

        // User 2002 is the logged-in patient, so this is the own profile, where tapping the name
        // opens the nickname dialog.
        Activity me = start(PostUserInfoActivity.class, new Intent().putExtra("userId", "2002"));
        click(me, R.id.tvName);
        CommunityTestCase.<android.widget.EditText>inDialog(R.id.etInput).setText("");
        click(inDialog(R.id.btnCommit));
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        // After the empty-nickname refusal, the shown name is unchanged.
        assertEquals("陈强", text(me, R.id.tvName));
    }

    @Test
    public void likesAndFollowsToggleBack() {
        login(false, "13900000011");
        String postId = newPost("点两次" + System.nanoTime());
        Activity main = login(false, "13900000012");
        RecyclerView feed = main.findViewById(R.id.recycler);
        // Two presses on the like area like and then unlike, so both the shown and the stored
        // count return to 0.
        click(row(feed, 0).findViewById(R.id.layoutZan));
        click(row(feed, 0).findViewById(R.id.layoutZan));
        assertEquals("0", text(row(feed, 0), R.id.tvZanNum));
        assertEquals(0, home().getPostInfo(map("id", postId)).blockingFirst().getData().getLikeNum());

        click(row(feed, 0).findViewById(R.id.rivHead));
        Activity user = next(main);
        // The fan count and the button label are captured before the two presses, so the check
        // holds whatever the starting follow state was.
        String fans = text(user, R.id.tvFansnum), label = text(user, R.id.btnFollow);
        click(user, R.id.btnFollow);
        click(user, R.id.btnFollow);
        assertEquals(fans, text(user, R.id.tvFansnum));
        assertEquals(label, text(user, R.id.btnFollow));
        // The server's fan count for 2001 must equal the text shown on the profile.
        assertEquals(Integer.parseInt(fans), home().getUserInfo(map("userId", "2001")).blockingFirst().getData().getFansNum());
    }
}
