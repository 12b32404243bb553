/*
 * Checks the community feed as a second patient sees it. Patient 13900000011 posts a text made
 * unique by System.nanoTime(), and 13900000012 likes and comments on it from the feed. The counts
 * are compared on the row and on the server. Following the author from the post's details screen
 * must then bring the post into the following list.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.activity.user.CommunityTestCase;
import com.obnoria.doctoronline.v4.v4entity.PostListEntity;

import org.junit.Test;

public class CommunityFeedTest extends CommunityTestCase {

    @Test
    public void feedsLikeCommentAndFollow() {
        login(false, "13900000011");
        String content = "康复第" + System.nanoTime() + "天";
        String postId = newPost(content);
        Activity main = login(false, "13900000012");
        // postFollow is called only when getFollow() is 1. This way the tap on tvFollta below
        // starts from not following and must show 取消关注.
        if (home().getPostInfo(map("id", postId)).blockingFirst().getData().getFollow() == 1) {
            home().postFollow(map("userId", "2001")).blockingFirst();
        }
        RecyclerView all = main.findViewById(R.id.recycler);
        View post = row(all, 0);
        assertEquals(content, text(post, R.id.tvContent));
        click(post.findViewById(R.id.layoutZan));
        assertEquals("1", text(row(all, 0), R.id.tvZanNum));
        click(row(all, 0).findViewById(R.id.btnComment));
        typeInDialog("说得好");
        post = row(all, 0);
        assertEquals("1", text(post, R.id.tvCommentNum));
        assertEquals("陈强：", text(post, R.id.tvCommNickname));
        assertEquals("说得好", text(post, R.id.tvComment));
        PostListEntity.ListBean onServer = home().getPostInfo(map("id", postId)).blockingFirst().getData();
        assertEquals(1, onServer.getLike());
        assertEquals(1, onServer.getCommentNum());

        // following the author from the post makes it show in the "following" feed
        click(post.findViewById(R.id.layout));
        Activity details = next(main);
        click(details, R.id.tvFollta);
        assertEquals("取消关注", text(details, R.id.tvFollta));
        RecyclerView following = find(main.getWindow().getDecorView(), R.id.recycler, 1);
        assertEquals(content, text(row(following, 0), R.id.tvContent));
    }
}
