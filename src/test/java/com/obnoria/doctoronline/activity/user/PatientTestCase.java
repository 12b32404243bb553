package com.obnoria.doctoronline.activity.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.CostPriceEntity;
import com.obnoria.doctoronline.entity.UserInfoEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** What the patient screens' tests share: the app's API as the logged-in user, lists, pickers, the gallery. */
public abstract class PatientTestCase extends AppTestCase {

    /** A doctor of these tests' own ("用户0020"), offering the month package (vip 51) at 45.00; gives its id. */
    protected static String newDoctor() {
        login(true, "13911190020");
        CostPriceEntity price = new CostPriceEntity();
        price.setVipId("51");
        price.setPrice("45.00");
        api(ApiDoctorInterface.class).setCostsetPrice(Collections.singletonList(price)).blockingFirst();
        return (String) SharedPreferencesUtils.getParam("userId", "");
    }

    protected static UserInfoEntity me() {
        return api(UserPersonalInterface.class).getUserInfo().blockingFirst().getData();
    }

    protected static void tab(Activity main, int index) {
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(index));
    }

    /** The view of the main screen's tab fragment (tags "tag0".. in v4, "tag1".. in the old one). */
    protected static View tabView(Activity main, String tag) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The view of a page of the pager {@code pagerId}. */
    protected static View page(Activity a, int pagerId, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(pagerId)).getAdapter()).getItem(index).getView();
    }

    /** The row at {@code position} of the list {@code recyclerId} under {@code root}, laid out. */
    protected static View item(View root, int recyclerId, int position) {
        RecyclerView rv = root.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Turns the wheel of the picker on screen to {@code value} and confirms. */
    protected static void pick(int value) {
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(value);
        click(d.findViewById(R.id.select));
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    /** Puts a photo in the device's gallery and grants the camera and storage permissions. */
    protected static void putPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, "head.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** Picks the first photo in the gallery dialog on screen. */
    protected static void pickPhoto() {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle();
    }

    /** Waits for work the OSS client does on its own threads. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Whether {@code a} asked for the screen {@code cls} (every screen it asked for is taken). */
    protected static boolean started(Activity a, Class<?> cls) {
        boolean found = false;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            found |= i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName());
        }
        return found;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
