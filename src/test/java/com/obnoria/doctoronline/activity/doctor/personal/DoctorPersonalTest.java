package com.obnoria.doctoronline.activity.doctor.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DoctorPersonalTest extends AppTestCase {

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        idle();
    }

    static Activity me(String phone) {
        Activity main = login(true, phone);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(2).performClick();
        layout(main);
        return main;
    }

    @Test
    public void explore() {
        Activity main = me("13900000001");
        System.out.println("ME:\n" + screenText(main));
        click(main, R.id.rlInfo);
        Activity info = next(main);
        System.out.println("INFO:\n" + screenText(info));
        type(info, R.id.editDesc, "新简介");
        click(info, R.id.tvSubmit);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + info.isFinishing());
        click(main, R.id.btnUse);
        Activity faq = next(main);
        System.out.println("FAQ:\n" + screenText(faq));
        layout(faq);
        java.util.List<View> all = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
        q.add(faq.getWindow().getDecorView());
        while (!q.isEmpty()) { View v = q.poll(); if (v instanceof android.webkit.WebView) System.out.println("WV " + v.getVisibility() + " " + shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL() + " " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl()); if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) q.add(((ViewGroup) v).getChildAt(k)); }
        click(main, R.id.btnAgreement);
        Activity ag = next(main);
        System.out.println("AG:\n" + screenText(ag) + shadowOf((android.webkit.WebView) ag.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
        click(main, R.id.btnAbout);
        Activity about = next(main);
        System.out.println("ABOUT:\n" + screenText(about));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(about, R.id.tvServer);
        System.out.println("NEXT " + nextName(about));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DLG " + (d == null ? null : ((android.widget.TextView) d.findViewById(R.id.tvTel)).getText()));
        click(d.findViewById(R.id.btnCall));
        System.out.println("CALL " + shadowOf(about).getNextStartedActivity());
        click(main, R.id.tvLogout);
        d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.btnCall));
        System.out.println("NEXT " + nextName(main));
        com.common.myapplibrary.utils.SharedPreferencesUtils.setParam("url", "http://wap.clinic.example/doctor/");
        login(true, "13900000001");
        Activity old = start(com.obnoria.doctoronline.activity.doctor.MainDoctorActivity.class);
        while (shadowOf(old).getNextStartedActivity() != null) ;
        ((ViewGroup) old.findViewById(R.id.bbl)).getChildAt(3).performClick();
        layout(old);
        System.out.println("OLD:\n" + screenText(old));
        click(old, R.id.tvComplaint);
        Activity c = next(old);
        click(c, R.id.tvSubmit);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        type(c, R.id.editContent, "希望增加夜间模式");
        click(c, R.id.tvSubmit);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + c.isFinishing());
        RecyclerView fun = old.findViewById(R.id.rvFun);
        fun.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fun.layout(0, 0, 1080, 1920);
        click(fun.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linContent));
        Activity n = next(old);
        layout(n);
        System.out.println("NOTICE:\n" + screenText(n));
        click(fun.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linContent));
        Activity pwd = next(old);
        System.out.println("PWD:\n" + screenText(pwd));
        type(pwd, R.id.editPhone, "13900000001");
        click(pwd, R.id.tvGetValidCode);
        type(pwd, R.id.editPwd, "abc123");
        type(pwd, R.id.editPwd2, "abc123");
        click(pwd, R.id.tvSubmit);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + pwd.isFinishing());
        click(old, R.id.tvAgreement);
        System.out.println("NEXT " + nextName(old));
        shadowOf(old).getNextStartedActivity();
        click(old, R.id.btnQuit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCall));
        System.out.println("NEXT " + nextName(old));
    }
}
