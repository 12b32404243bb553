package com.obnoria.doctoronline.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.MemberListEntity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Helpers for the doctor's colleague and personal screens. */
public abstract class DoctorTestCase extends AppTestCase {

    /** The permissions the main screens ask for are granted beforehand, as by a user who answered before. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    protected static DoctorBookInterface book() {
        return api(DoctorBookInterface.class);
    }

    protected static String userId() {
        return (String) SharedPreferencesUtils.getParam("userId", "");
    }

    /** A new doctor through the app's SMS login, its profile completed through the app's API; returns its id. */
    protected static String newDoctor(String phone, String name) {
        login(true, phone);
        Map<String, String> m = new HashMap<>();
        m.put("nickname", name);
        m.put("hospital", "1");
        assertEquals("200", api(ApiDoctorInterface.class).postDoctorInfo(m).blockingFirst().getState());
        return userId();
    }

    /** fromPhone asks toPhone's doctor (id toId) to be a friend and that doctor accepts, all through the API. */
    protected static void befriend(String fromPhone, String toId, String toPhone) {
        login(true, fromPhone);
        book().addFriends(toId).blockingFirst();
        login(true, toPhone);
        Map<String, String> m = new HashMap<>();
        m.put("state", "0");
        for (MemberListEntity e : book().queryDoctorFriends(m).blockingFirst().getData().getList()) {
            book().upadateApplyFriend(e.getId(), "1").blockingFirst();
        }
    }

    /** The doctor's main screen with the given bottom tab shown. */
    protected static Activity tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(index).performClick();
        layout(main);
        return main;
    }

    protected static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        idle();
    }

    protected static View row(Activity a, int recyclerId, int pos) {
        return row((RecyclerView) a.findViewById(recyclerId), pos);
    }

    protected static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** The row of the list that shows the text. */
    protected static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            ArrayList<View> found = new ArrayList<>();
            r.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return r;
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static View row(Activity a, int recyclerId, String text) {
        return row((RecyclerView) a.findViewById(recyclerId), text);
    }

    protected static int rows(Activity a, int recyclerId) {
        return ((RecyclerView) a.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** The open dialog (the newest one first) that holds the view. */
    protected static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog shows the view");
    }

    protected static String dialogText(int id) {
        return ((TextView) dialog(id).findViewById(id)).getText().toString();
    }

    protected static void clickInDialog(int id) {
        click(dialog(id).findViewById(id));
    }

    /** Puts a picture in the gallery, taps the view that opens the app's picker and picks it. */
    protected static void pickPicture(View trigger) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, "photo.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        click(trigger);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog && ((AlertDialog) shown.get(i)).getListView() != null) {
                shadowOf((AlertDialog) shown.get(i)).clickOnItem(0);
                break;
            }
        }
        idle();
    }

    /** Waits for work done on the OSS SDK's own threads to come back to the main looper. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
