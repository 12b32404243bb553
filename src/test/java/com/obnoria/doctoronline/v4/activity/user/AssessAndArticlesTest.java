/*
 * Runs two patient-home flows through PatientHomeCase helpers: the cancer-risk questionnaire and
 * the rehab article list with its detail screen. The questionnaire test walks answers, skips and
 * back steps, submits, and reads the stored risk counts from the home-data API. The article test
 * checks the read mark, video, collect state on the server, next/previous wrap-around and the
 * share dialog.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;

import org.junit.Test;

public class AssessAndArticlesTest extends PatientHomeCase {

    /**
     * Checks the "第 n 题" title and that the question text is on screen.
     */
    private static void at(Activity quiz, int number, String question) {
        assertEquals("第 " + number + " 题", text(quiz, R.id.tvTitleNumber));
        assertTrue(find(quiz.getWindow().getDecorView(), question) != null);
    }

    @Test
    public void riskQuestionnaireSkipsAndScores() throws Exception {
        Activity main = home(newPhone());
        click(main, R.id.btnAssess);
        Activity quiz = open(main);
        at(quiz, 1, "您是否吸烟？");
        // Next without an answer, and back on question 1, each toast rather than move.
        click(quiz, R.id.btnNext);
        assertEquals("当前题目还没有做答", toast());
        click(quiz, R.id.btnLast);
        assertEquals("当前已经是第一题了！", toast());
        // an amount answered on a path left later is not sent
        tap(quiz, "是");
        // Answering the amount moves on to question 3. Back from there returns to question 1, not
        // to the amount question.
        tap(quiz, "10支及以上");
        at(quiz, 3, "您的饮食是否规律均衡？");
        click(quiz, R.id.btnLast);
        at(quiz, 1, "您是否吸烟？");
        // "no" skips the smoking amount; back retraces the skip
        tap(quiz, "否");
        at(quiz, 3, "您的饮食是否规律均衡？");
        click(quiz, R.id.btnLast);
        at(quiz, 1, "您是否吸烟？");
        // Next keeps the 否 already chosen and skips question 2 again.
        click(quiz, R.id.btnNext);
        at(quiz, 3, "您的饮食是否规律均衡？");
        tap(quiz, "偏油腻或不规律");
        tap(quiz, "很少运动");
        tap(quiz, "良好");
        // Question 6 is the last, so the next button reads 提交.
        at(quiz, 6, "直系亲属是否有肿瘤病史？");
        assertEquals("提交", text(quiz, R.id.btnNext));
        tap(quiz, "有");
        // Started intents are cleared first, so the check after submit sees only what submit
        // started.
        forgetStarted(quiz);
        click(quiz, R.id.btnNext);
        assertTrue(forgetStarted(quiz).toString().contains(MemberIntrdrouctVipActivity.class.getName()));
        assertTrue(quiz.isFinishing());
        UserHomeInfoEntity.RiskLogBean risk = api(V4UserHomeInterface.class).getUserHomeData().blockingFirst().getData().getRiskLog();
        // Five answers are sent (questions 1, 3, 4, 5, 6), so the counts sum to 5. The smoking
        // amount from the abandoned path is not among them.
        assertEquals("1,2,2", risk.getHighNum() + "," + risk.getMiddleNum() + "," + risk.getLowNum());
        assertEquals(2, risk.getRiskLevel());
    }

    @Test
    public void articlesListDetailVideoNeighboursCollectAndShare() throws Exception {
        Activity main = home("13900000011");
        click(main, R.id.btnKfjy);
        Activity list = open(main);
        assertTrue(screenText(list).contains("化疗期间如何吃得好"));
        View row = row(list.getWindow().getDecorView(), "术后康复操");
        // The read mark is gone before the tap and shown after it, on the same row view.
        assertEquals(View.GONE, row.findViewById(R.id.viewRead).getVisibility());
        tap(list, "术后康复操");
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewRead).getVisibility());
        Activity article = open(list);
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertEquals("术后康复操", text(article, R.id.tvTitleName));
        assertTrue(text(article, R.id.tvLookNum).startsWith("浏览 "));
        // Article 603 has a video; the next article has none, so the player is hidden there.
        assertTrue(article.findViewById(R.id.videoPlayer).isShown());
        // collect, seen again by the server
        CheckedTextView collect = article.findViewById(R.id.btnCollect);
        click(collect);
        assertTrue(collect.isChecked());
        // Each toggle is read back from the article-details API: 1 when collected, 0 after.
        assertEquals(1, api(UserHomeInterface.class).getArticleDetails("603").blockingFirst().getData().getIsCollect());
        click(collect);
        assertFalse(collect.isChecked());
        assertEquals(0, api(UserHomeInterface.class).getArticleDetails("603").blockingFirst().getData().getIsCollect());
        // next and previous go round the list
        click(article, R.id.btnNext);
        assertEquals("认识焦虑：放松训练", text(article, R.id.tvTitleName));
        assertFalse(article.findViewById(R.id.videoPlayer).isShown());
        click(article, R.id.btnNext);
        // Next from the last article wraps to the first; back returns to it.
        assertEquals("化疗期间如何吃得好", text(article, R.id.tvTitleName));
        click(article, R.id.btnLast);
        assertEquals("认识焦虑：放松训练", text(article, R.id.tvTitleName));
        click(article, R.id.btnShare);
        // The share dialog lists four targets, and picking one closes it.
        assertTrue(texts(dialog()).contains("微信\n朋友圈\nQQ\nQQ空间"));
        click(dialog().findViewById(R.id.ll_weixin));
        assertFalse(dialog().isShowing());
    }
}
