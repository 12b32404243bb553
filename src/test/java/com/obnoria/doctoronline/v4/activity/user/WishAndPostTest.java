/*
 * Drives two patient flows through the screens. In the first, a wish is written in the wish dialog
 * and then found in the history dialog. In the second, a community post with a picture is
 * released, then checked on the home screen and through the post list API. Each test starts from
 * home() with the same patient number and goes on click by click, so each step relies on the state
 * the one before it left.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.PostListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

public class WishAndPostTest extends PatientHomeCase {

    @Test
    public void wishIsMadeAndListedInTheHistory() throws Exception {
        Activity main = home("13900000011");
        click(main, R.id.btnXys);
        // kept to destroy it: its feed keeps adding wishes until then
        ActivityController<WishHomeActivity> c = Robolectric.buildActivity(WishHomeActivity.class, started(main)).setup();
        try {
            Activity tree = c.get();
            idle();
            click(tree, R.id.btnWish);
            Dialog write = dialog();
            click(write.findViewById(R.id.btnWish));
            // An empty wish is refused with a toast.
            assertEquals("请输入心愿", toast());
            ((EditText) write.findViewById(R.id.etInput)).setText("\n\t");
            // Input of only a newline and a tab must also be refused: the dialog stays open.
            click(write.findViewById(R.id.btnWish));
            assertTrue(write.isShowing());
            ((EditText) write.findViewById(R.id.etInput)).setText("明年\n带孩子去看海");
            click(write.findViewById(R.id.btnWish));
            assertFalse(write.isShowing());
            click(tree, R.id.btnHistory);
            // The history shows the wish on one line, with the typed newline removed, under the
            // 我的心愿 heading.
            assertTrue(texts(dialog()).contains("我的心愿\n明年带孩子去看海\n"));
        } finally {
            // This runs in finally, so the activity is destroyed and its feed stops even when an
            // assertion above fails.
            c.destroy();
        }
    }

    @Test
    public void postWithAPictureJoinsTheCommunity() throws Exception {
        Activity main = home("13900000011");
        click(main, R.id.btnReleasePost);
        Activity write = open(main);
        assertEquals(ReleasePostActivity.class, write.getClass());
        click(write, R.id.btn_title_right2);
        assertEquals("请输入内容", toast());
        // The text is typed with surrounding spaces, and the server copy must hold it trimmed.
        type(write, R.id.etInput, "  今天复查结果很好  ");
        newPicture();
        click(write, R.id.ivAdd);
        pickNewest();
        LinearLayout imgs = write.findViewById(R.id.layoutImgs);
        // One picked picture gives two children in layoutImgs. Further down, tapping the first
        // child brings the count back to one.
        assertEquals(2, imgs.getChildCount());
        click(write, R.id.btn_title_right2);
        waitFor(write::isFinishing);
        assertTrue(screenText(main).contains("今天复查结果很好"));
        HashMap<String, String> q = new HashMap<>();
        q.put("pageNum", "1");
        // The new post is expected first on page 1 of the list.
        PostListEntity.ListBean post = api(V4UserHomeInterface.class).getPostList(q).blockingFirst().getData().getList().get(0);
        assertEquals("今天复查结果很好", post.getContent());
        // The actual imgs value is the assertion message, so a failed match prints it. The pattern
        // requires an eight-digit folder and a word-character PNG name.
        assertTrue(post.getImgs(), post.getImgs().matches("https://oss-bucket\\.example/images/\\d{8}/\\w+\\.png"));
        // a picture tapped again is taken off
        Activity again = start(ReleasePostActivity.class);
        click(again, R.id.ivAdd);
        pickNewest();
        click(((LinearLayout) again.findViewById(R.id.layoutImgs)).getChildAt(0));
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.layoutImgs)).getChildCount());
    }
}
