/*
 * Robolectric tests of the community profile screens. Each test drives the real activities and
 * also calls the same API interfaces directly to confirm what the server stored. A test logs in as
 * one patient to seed a post, a comment or a follow, then logs in as the other patient. From there
 * it walks from the feed or its own avatar into the profile, follow lists, chat and report
 * screens. Follow state is set to a known value before each check, so the result does not depend
 * on what earlier tests left behind.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.v4.v4entity.PostUserInfoEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class CommunityProfileTest extends CommunityTestCase {

    /**
     * Reads userId's profile as seen by whoever logged in last, so getFollow() is that viewer's
     * follow flag; the tests treat 1 as following and 0 as not.
     */
    private static PostUserInfoEntity profile(String userId) {
        return home().getUserInfo(map("userId", userId)).blockingFirst().getData();
    }

    @Test
    public void memberProfileTabsFollowAndChat() {
        login(false, "13900000011");
        // The nanoTime suffix makes the text unique, so the row matched later is this run's post
        // and not an older one with the same text.
        String post = "分享食谱" + System.nanoTime();
        String postId = newPost(post);
        // The author comments on its own post at level 0; this comment later appears in the
        // profile's second list, linked to the post.
        home().postComment(map("content", "王芳自己的评论", "level", "0", "momentsId", postId)).blockingFirst();
        Activity main = login(false, "13900000012");
        // Unfollow first if already following, so that the single click below goes from not
        // following to following and the fan count rises by exactly one.
        if (profile("2001").getFollow() == 1) home().postFollow(map("userId", "2001")).blockingFirst();
        int fans = profile("2001").getFansNum();
        // Row 0 of the feed is the post just made because it is the newest; tapping its avatar
        // opens user 2001's profile.
        click(row(main.findViewById(R.id.recycler), 0).findViewById(R.id.rivHead));
        Activity user = next(main);
        assertEquals("王芳", text(user, R.id.tvName));
        // The follow and chat buttons show only on another user's profile; the own-profile test
        // expects GONE for the same layout.
        assertEquals(View.VISIBLE, user.findViewById(R.id.layoutButton).getVisibility());
        click(user, R.id.btnFollow);
        assertEquals("取消关注", text(user, R.id.btnFollow));
        // The count is checked as text, e.g. 5 fans before the click must read "6" after it.
        assertEquals("" + (fans + 1), text(user, R.id.tvFansnum));
        assertEquals(1, profile("2001").getFollow());
        // Two views carry the inner-scroll id, one per tab; in depth-first order, index 0 is the
        // posts list and index 1 is the comments list.
        RecyclerView posts = find(user.getWindow().getDecorView(), R.id.id_stickynavlayout_innerscrollview, 0);
        assertEquals(post, text(row(posts, 0), R.id.tvContent));
        RecyclerView comments = find(user.getWindow().getDecorView(), R.id.id_stickynavlayout_innerscrollview, 1);
        View comment = row(comments, 0);
        assertEquals("王芳自己的评论", text(comment, R.id.tvComment));
        assertEquals(post, text(comment, R.id.tvContent));
        // Tapping a comment opens the post it was written under, so that screen shows the post
        // text.
        click(comment.findViewById(R.id.layout));
        assertEquals(post, text(next(user), R.id.tvContent));
        click(user, R.id.btnP2pIm);
        Activity chat = next(user);
        assertEquals(MessageActivity.class, chat.getClass());
        assertEquals("2001", ((MessageActivity) chat).getSessionId());
    }

    @Test
    public void ownProfileNicknameAndAvatar() throws Exception {
        Activity main = login(false, "13900000012");
        click(main, R.id.ivPatientHeadImg);
        Activity me = next(main);
        assertEquals(View.GONE, me.findViewById(R.id.layoutButton).getVisibility());
        click(me, R.id.tvName);
        // The explicit type argument lets setText be called on the generic result without a cast.
        CommunityTestCase.<android.widget.EditText>inDialog(R.id.etInput).setText("强哥");
        click(inDialog(R.id.btnCommit));
        assertEquals("强哥", text(me, R.id.tvName));
        UserPersonalInterface personal = api(UserPersonalInterface.class);
        assertEquals("强哥", personal.getUserInfo().blockingFirst().getData().getPatientNickname());
        // Restores the nickname through the API, so tests that expect the original name still
        // pass.
        personal.saveUserInfo(map("patientNickname", "陈强")).blockingFirst();

        picture("head.png");
        click(me, R.id.rivHead);
        click(inDialog(R.id.btnUpdataimg));
        chooseItem(0);
        // head starts empty so the loop runs at least once; each pass sleeps 50 ms, runs queued
        // main-looper work, and re-reads the avatar URL, giving up after 100 passes (about 5 s).
        String head = "";
        // the OSS client uploads on its own thread
        for (int i = 0; i < 100 && !head.contains("/images/"); i++) {
            Thread.sleep(50);
            idle();
            head = personal.getUserInfo().blockingFirst().getData().getPatientHeadImg();
        }
        // The message argument shows the last URL read if this fails; the uploaded PNG must come
        // back as a .jpg under the images path.
        assertTrue(head, head.startsWith("https://oss-bucket.example/images/") && head.endsWith(".jpg"));
    }

    @Test
    public void followersFollowingsAndReport() {
        login(false, "13900000011");
        // Patient 13900000011 follows user 2002, so 2002's "follows me" list has a row.
        if (profile("2002").getFollow() == 0) home().postFollow(map("userId", "2002")).blockingFirst();
        Activity main = login(false, "13900000012");
        if (profile("2001").getFollow() == 0) home().postFollow(map("userId", "2001")).blockingFirst();
        click(main, R.id.ivPatientHeadImg);
        Activity me = next(main);
        click(me, R.id.btnMyFoll);
        Activity fans = next(me);
        assertEquals("关注我的", text(fans, R.id.lib_tv_title));
        assertTrue(screenText(fans).contains("王芳"));
        click(fans, R.id.btn_title_left);
        // The back arrow finishes the list screen.
        assertTrue(fans.isFinishing());
        click(me, R.id.btnMyFans);
        Activity follows = next(me);
        assertEquals("我关注的", text(follows, R.id.lib_tv_title));
        // Row 0 of the following list is user 2001, as the name check on the opened profile
        // confirms.
        click(row(follows.findViewById(R.id.id_stickynavlayout_innerscrollview), 0).findViewById(R.id.layout));
        Activity user = next(follows);
        assertEquals("王芳", text(user, R.id.tvName));

        click(user, R.id.btn_title_right2);
        Activity report = next(user);
        assertEquals("举报", text(report, R.id.lib_tv_title));
        // An empty report is refused with a "content cannot be empty" toast, and the screen stays
        // open.
        click(report, R.id.btnSubmit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(report, R.id.etInput, "发布广告");
        click(report, R.id.btnSubmit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // A successful report comes back as a reply in the feedback list, with the typed text
        // after the colon.
        Activity replies = start(com.obnoria.doctoronline.activity.user.personal.FeedBackListActivity.class);
        assertTrue(screenText(replies).contains("您的举报已提交，我们会尽快处理：发布广告"));
    }
}
