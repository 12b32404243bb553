/*
 * Runs the community post and comment-thread screens as two patient accounts through
 * CommunityTestCase helpers. One account posts and comments through the API; the other opens the
 * newest feed row and comments, replies, likes and deletes on screen. After each flow the test
 * reads the post's comments back from the server to confirm what the screens sent.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4entity.PostCommentEntity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CommunityPostTest extends CommunityTestCase {

    @Test
    public void postDetailsCommentReplyLikeAndDelete() {
        // The first account posts and comments; logging in as the second makes the new post row 0
        // of its feed.
        login(false, "13900000011");
        String postId = newPost("今天复查" + System.nanoTime());
        home().postComment(map("content", "王芳的评论", "level", "0", "momentsId", postId)).blockingFirst();
        Activity main = login(false, "13900000012");
        click(row(main.findViewById(R.id.recycler), 0).findViewById(R.id.layout));
        Activity details = next(main);
        RecyclerView comments = details.findViewById(R.id.recyList);
        assertEquals("王芳的评论", text(row(comments, 0), R.id.tvContent));
        // No delete button on another user's comment.
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.btnDel).getVisibility());
        click(details, R.id.btnCommit);
        typeInDialog("陈强的评论");
        // The new comment goes to row 0, pushing the first account's comment to row 1.
        assertEquals("陈强的评论", text(row(comments, 0), R.id.tvContent));
        // reply to 王芳's comment, like it
        click(row(comments, 1).findViewById(R.id.btnComment));
        typeInDialog("谢谢");
        // The reply shows in the comment's nested list as replier, 回复, author, then the text.
        assertEquals("陈强 回复 王芳:谢谢", text(row(row(comments, 1).findViewById(R.id.recyReply), 0), R.id.tvReply));
        click(row(comments, 1).findViewById(R.id.btnZan));
        assertEquals("1", text(row(comments, 1), R.id.btnZan));
        // delete own comment
        click(row(comments, 0).findViewById(R.id.btnDel));
        confirm();
        // Deleting the own comment leaves one. The server agrees, with its like and its reply
        // kept.
        assertEquals(1, comments.getAdapter().getItemCount());
        List<PostCommentEntity.ListBean> onServer = home().getPostCommentList(map("momentsId", postId)).blockingFirst().getData().getList();
        assertEquals(1, onServer.size());
        assertEquals(1, onServer.get(0).getLikeNum());
        assertEquals("谢谢", onServer.get(0).getList().get(0).getContent());

        // own post: no follow button; deleting it closes the screen and drops it from the feed
        String mine = newPost("我的说说" + System.nanoTime());
        // A fresh login shows the feed with the just-made post, owned by this account, at row 0.
        main = login(false, "13900000012");
        RecyclerView feed = main.findViewById(R.id.recycler);
        click(row(feed, 0).findViewById(R.id.layout));
        // The start intent is read before next so it can be handed back with the result, as the
        // system would.
        Intent open = shadowOf(main).peekNextStartedActivity();
        details = next(main);
        // Own post: the follow button is invisible.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.tvFollta).getVisibility());
        click(details, R.id.btnDel);
        confirm();
        assertTrue(details.isFinishing());
        // Delivering the result and idling lets the feed react to the deleted post.
        shadowOf(main).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle();
        assertTrue(!mine.equals(text(row(feed, 0), R.id.tvContent)));
        // The server no longer finds the deleted post.
        assertEquals("帖子不存在", home().getPostInfo(map("id", mine)).blockingFirst().getMsg());
    }

    @Test
    public void commentThreadReplyLikeAndDelete() {
        login(false, "13900000011");
        String postId = newPost("求助" + System.nanoTime());
        home().postComment(map("content", "楼主的问题", "level", "0", "momentsId", postId)).blockingFirst();
        Activity main = login(false, "13900000012");
        click(row(main.findViewById(R.id.recycler), 0).findViewById(R.id.layout));
        Activity details = next(main);
        // Tapping a comment opens its thread screen.
        click(row(details.findViewById(R.id.recyList), 0).findViewById(R.id.layout));
        Activity thread = next(details);
        assertEquals("楼主的问题", text(thread, R.id.tvContent));
        click(thread, R.id.btnCommit);
        typeInDialog("我来回答");
        click(thread, R.id.btnCommit);
        typeInDialog("补充一点");
        RecyclerView replies = thread.findViewById(R.id.recyReply);
        // The newer reply is at row 0, and the thread's counter reads 2.
        assertEquals("补充一点", text(row(replies, 0), R.id.tvContent));
        assertEquals("2", text(thread, R.id.tvComment));
        click(thread, R.id.btnZan);
        assertEquals("1", text(thread, R.id.tvZan));
        click(row(replies, 0).findViewById(R.id.btnDel));
        confirm();
        assertEquals(1, replies.getAdapter().getItemCount());
        // After deleting one reply, the server keeps one like, a reply count of 1 and the older
        // reply.
        PostCommentEntity.ListBean onServer = home().getPostCommentList(map("momentsId", postId)).blockingFirst().getData().getList().get(0);
        assertEquals(1, onServer.getLikeNum());
        assertEquals(1, onServer.getCommentNum());
        assertEquals("我来回答", onServer.getList().get(0).getContent());
    }
}
