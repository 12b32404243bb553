/*
 * Robolectric tests of the patient's message tab: the badge total, likes and comments received,
 * system notices and chat entries. chenWritesToWang seeds a shared scenario. User 2001 posts, then
 * user 2002 likes the post, comments on it and sends an IM message, so the tests that call it
 * start with unread items for 2001. Counts are read from the app's message API and from the NIM
 * SDK's unread total. The tests check that opening a list or a chat clears the matching count.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.v4.activity.SysMsginfoActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserMsgInterface;
import com.obnoria.doctoronline.v4.v4entity.UserMsgnumEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessageCentreTest extends CommunityTestCase {

    /** 陈强 likes and comments a new post of 王芳 and writes to her; returns the post's text. */
    static String chenWritesToWang() {
        // Posts as account 13900000011 (user 2001).
        login(false, "13900000011");
        String content = "晴天" + System.nanoTime();
        String postId = newPost(content);
        Activity chen = login(false, "13900000012");
        // A type-0 like and a level-0 comment on the post, sent directly through the API.
        home().postZan(map("fkId", postId, "type", "0")).blockingFirst();
        home().postComment(map("content", "一起晒太阳", "level", "0", "momentsId", postId)).blockingFirst();
        // Opens the chat with 2001, and send types into the first EditText found and presses "发送"
        // (send).
        SessionHelper.startP2PSession(chen, "2001");
        send(next(chen), "王姐好");
        return content;
    }

    @Test
    public void messageTabBadgesAndConversations() {
        String content = chenWritesToWang();
        Activity main = login(false, "13900000011");
        UserMsgnumEntity n = api(V4UserMsgInterface.class).getMsgNum().blockingFirst().getData();
        int im = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // All three counts must be nonzero, or the badge sum below could pass without showing
        // anything.
        assertTrue(im > 0 && n.getLikeNum() > 0 && n.getCommentNum() > 0);
        ViewGroup tabs = main.findViewById(R.id.bbl);
        // The badge is the sum of four counts followed by the tab label, e.g. 1 IM + 0 notices + 1
        // like + 1 comment reads "3\n消息\n".
        assertEquals((im + n.getSysNum() + n.getLikeNum() + n.getCommentNum()) + "\n消息\n", shownText(tabs.getChildAt(1)));
        click(msgTab(main).findViewById(R.id.btnMyzan));
        Activity likes = next(main);
        View like = row(likes.findViewById(R.id.recycler), 0);
        assertEquals("陈强", text(like, R.id.tvUserName));
        assertEquals(content, text(like, R.id.tvZanContent));
        // Opening the likes list marks the likes read, so the server's like count drops to 0.
        assertEquals(0, api(V4UserMsgInterface.class).getMsgNum().blockingFirst().getData().getLikeNum());
        // The conversation row is matched by its name and last message joined by a newline; its
        // parent is clicked because the text view sits inside the row.
        click((View) withText(main, "陈强\n王姐好").getParent());
        Activity chat = next(main);
        assertEquals("2002", ((MessageActivity) chat).getSessionId());
        assertTrue(screenText(chat).contains("王姐好"));
        // Reading the chat clears exactly the one unread message.
        assertEquals(im - 1, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        // a main-screen tab: no back arrow to close the app with
        assertFalse(msgTab(main).findViewById(R.id.btn_title_left).isShown());
        // The right title button opens the community circle screen ("病友圈").
        click(msgTab(main).findViewById(R.id.btn_title_right2));
        assertEquals("病友圈", text(next(main), R.id.lib_tv_title));
    }

    @Test
    public void noticesReadOpenedAndDeleted() {
        // a patient whose notices other tests don't push off the first page
        Activity main = login(false, "13900000013");
        click(msgTab(main).findViewById(R.id.btnNotice));
        Activity notices = next(main);
        // Opening the notice list resets the unread system-notice count to 0.
        assertEquals(0, api(V4UserMsgInterface.class).getMsgNum().blockingFirst().getData().getSysNum());
        RecyclerView list = notices.findViewById(R.id.recycler);
        // Scans every row for the announcement and the post-recommendation titles; if a title
        // appears more than once, the last matching row is kept.
        int count = list.getAdapter().getItemCount(), announce = -1, post = -1;
        for (int i = 0; i < count; i++) {
            String title = text(row(list, i), R.id.tvTitle);
            if (title.equals("系统公告")) announce = i;
            if (title.equals("热门说说推荐")) post = i;
        }
        click(row(list, announce).findViewById(R.id.layout));
        Activity info = next(notices);
        assertEquals(SysMsginfoActivity.class, info.getClass());
        assertEquals("公告详情", text(info, R.id.lib_tv_title));
        // the page is in the AgentWeb view, below the layout's own (empty) web_view
        WebView page = null;
        for (int i = 0; page == null; i++) {
            View v = find(info.findViewById(R.id.layout_web), -2, i);
            // Skips the view with the layout's own web_view id, so the first shown WebView left is
            // the one holding the page.
            if (v instanceof WebView && v.isShown() && v.getId() != R.id.web_view) page = (WebView) v;
        }
        // The announcement HTML is loaded with loadDataWithBaseURL and must contain the follow-up
        // text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("医生为您安排随访后"));
        click(row(list, post).findViewById(R.id.layout));
        // The post-recommendation notice opens post 701.
        assertEquals("701", next(notices).getIntent().getStringExtra("id"));
        String deleted = text(row(list, 0), R.id.tvContent);
        click(row(list, 0).findViewById(R.id.tv_del));
        // Deleting row 0 shrinks the adapter by one, and the server list (pageSize 100 to fetch it
        // in one page) matches.
        assertEquals(count - 1, list.getAdapter().getItemCount());
        int left = api(V4UserMsgInterface.class).getMsgNotice(map("pageSize", "100")).blockingFirst().getData().getList().size();
        assertEquals(count - 1, left);
    }

    @Test
    public void likesAndCommentsReceivedAndReplied() {
        String content = chenWritesToWang();
        Activity main = login(false, "13900000011");
        click(msgTab(main).findViewById(R.id.btnComment));
        Activity comments = next(main);
        View comment = row(comments.findViewById(R.id.recycler), 0);
        // Row 0 is the newest comment received, labelled "commenter 回复 我" (replies to me).
        assertEquals("陈强 回复 我", text(comment, R.id.tvUserName));
        assertEquals("一起晒太阳", text(comment, R.id.tvContent));
        assertEquals(content, text(comment, R.id.tvZanContent));
        click(comment.findViewById(R.id.btnReply));
        // Replies through the dialog's input and submit button; success is the "操作成功" toast.
        typeInDialog("欢迎");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        click(comment.findViewById(R.id.layout));
        Activity post = next(comments);
        assertEquals(content, text(post, R.id.tvContent));
        // Reply lists are nested: row 0 of the post's comments holds its own list of replies.
        View reply = row(row(post.findViewById(R.id.recyList), 0).findViewById(R.id.recyReply), 0);
        assertEquals("王芳 回复 陈强:欢迎", text(reply, R.id.tvReply));
        // 陈强 sees the reply among his comments received, shown under his own comment
        main = login(false, "13900000012");
        click(msgTab(main).findViewById(R.id.btnComment));
        comment = row(next(main).findViewById(R.id.recycler), 0);
        // In the commenter's own view, the post block is hidden, his comment is shown as a quote,
        // and the reply is the row's content.
        assertEquals(View.GONE, comment.findViewById(R.id.layoutPostContent).getVisibility());
        assertEquals("陈强： 一起晒太阳", text(comment, R.id.tvPostComment));
        assertEquals("欢迎", text(comment, R.id.tvContent));
    }
}
