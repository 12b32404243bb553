/*
 * Uploads an examination report and a review report from two screens and checks what the server
 * saved. Each test adds a fresh picture to the gallery, checks it in the picker and submits. It
 * then uses waitFor, since the upload answers from other threads, and reads the report back
 * through the API.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.user.home.SubmitReportActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.MemberReportEntity;
import com.obnoria.doctoronline.v4.v4entity.ReportInfoEntity;

import org.junit.Test;

import java.util.ArrayList;

public class ReportsTest extends PatientHomeCase {

    @Test
    public void examinationReportIsUploadedWithMedicinesForInterpretation() throws Exception {
        Activity main = home(newPhone());
        // A new account has already asked for other screens. Clearing them lets open(main) reach
        // the report screen.
        forgetStarted(main);
        click(main, R.id.btnSubmitReport);
        Activity report = open(main);
        assertEquals(V4SubmitReportActivity.class, report.getClass());
        assertTrue(screenText(report).contains("提交报告"));
        // The example button opens a web page keyed reportDemo; started then takes that request
        // off the queue.
        click(report, R.id.btnLook);
        assertEquals(WebViewActivity.class.getName(), nextScreen(report));
        assertEquals("reportDemo", started(report).getStringExtra("key"));
        click(report, R.id.btnSubmit);
        assertEquals("至少传一种类型的图片", toast());
        newPicture();
        // The "+" tile opens the picker, where the newest picture is checked.
        tap(report, "+");
        pickNewest();
        // Marking this medicine saves its id, "82", with the report.
        tap(report, "来曲唑");
        click(report, R.id.btnSubmit);
        waitFor(report::isFinishing);
        assertEquals("提交成功", toast());
        ReportInfoEntity.MemberReportBean saved = api(UserHomeInterface.class).getNewsPeport().blockingFirst().getData().getMemberReport();
        assertTrue(saved.getReport1(), saved.getReport1().matches("https://report-bucket\\.oss\\.example/images/\\d{8}/\\w+\\.png"));
        assertEquals("82", saved.getDrugIds());
        // reopened, the saved medicine is marked and a second submit keeps it
        click(main, R.id.btnSubmitReport);
        Activity again = open(main);
        // Submitting the reopened screen unchanged must keep the saved medicine id.
        click(again, R.id.btnSubmit);
        waitFor(again::isFinishing);
        assertEquals("82", api(UserHomeInterface.class).getNewsPeport().blockingFirst().getData().getMemberReport().getDrugIds());
    }

    @Test
    public void reviewResultsAreUploadedFromTheReviewPlan() throws Exception {
        Activity main = home("13900000013");
        click(main, R.id.btnZnsf);
        Activity centre = open(main);
        tap(centre, "在线咨询");
        click(centre, R.id.tvUpload);
        Activity review = open(centre);
        assertEquals(SubmitReportActivity.class, review.getClass());
        // With no picture the submit is refused.
        click(review, R.id.btnSubmit);
        assertEquals("至少传一种类型的图片", toast());
        newPicture();
        // the second group: other reports
        tap(findAll(review.getWindow().getDecorView(), "+", new ArrayList<>()).get(1));
        pickNewest();
        click(review, R.id.btnSubmit);
        waitFor(review::isFinishing);
        assertEquals("提交成功", toast());
        MemberReportEntity saved = api(UserHomeInterface.class).memberReport().blockingFirst().getData();
        // Only the second group was filled, so the first report stays empty.
        assertEquals("", saved.getReport1());
        assertTrue(saved.getReport2(), saved.getReport2().startsWith("https://oss-bucket.example/images/"));
    }
}
