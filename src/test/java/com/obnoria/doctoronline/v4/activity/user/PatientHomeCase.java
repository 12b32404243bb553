package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.doctoronline.AppTestCase;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the patient-home tests. */
public abstract class PatientHomeCase extends AppTestCase {
    private static int phones = (int) (System.nanoTime() % 90000), pictures;

    /** A phone no account has yet. */
    static String newPhone() {
        return "1355" + String.format("%07d", ++phones);
    }

    /** Logs a patient in and returns the main screen (new accounts skip the profile screen). */
    static Activity home(String phone) throws Exception {
        dropScreens();
        Activity a = login(false, phone);
        return a instanceof UserMainActivity ? a : start(UserMainActivity.class);
    }

    /** The next screen {@code from} asked for, past the system's permission requests. */
    static String nextScreen(Activity from) {
        Intent i;
        while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Takes the screens asked for so far (one queue for the whole app). */
    static List<String> forgetStarted(Activity any) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(any).getNextStartedActivity()) != null; ) names.add(String.valueOf(i.getComponent()));
        return names;
    }

    /** The intent of the next screen {@code from} asked for (past permission requests). */
    static Intent started(Activity from) {
        nextScreen(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the next screen {@code from} asked for (past permission requests). */
    static Activity open(Activity from) {
        nextScreen(from);
        return next(from);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The shown TextView whose text is exactly {@code text}, or null. */
    static TextView find(View v, String text) {
        List<TextView> all = findAll(v, text, new ArrayList<>());
        return all.isEmpty() ? null : all.get(0);
    }

    static List<TextView> findAll(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAll(((ViewGroup) v).getChildAt(i), text, out);
        }
        return out;
    }

    /** Taps the text's nearest clickable view. */
    static void tap(View root, String text) {
        tap(find(root, text));
    }

    static void tap(View v) {
        assertNotNull("no such text", v);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The list row showing {@code text}. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no text " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /** Puts a new picture in the gallery; it is listed first. */
    static void newPicture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File f = new File(dir, "p" + System.nanoTime() + ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        f.setLastModified(System.currentTimeMillis() + ++pictures * 1000L);
    }

    /** In the open gallery picker: checks the newest picture and confirms. */
    static void pickNewest() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getListView().performItemClick(null, 0, 0);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Runs the main looper until {@code done} holds (uploads answer from other threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
