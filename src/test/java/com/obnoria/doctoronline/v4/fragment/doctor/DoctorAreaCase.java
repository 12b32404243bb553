package com.obnoria.doctoronline.v4.fragment.doctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obnoria.doctoronline.AppTestCase;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** View helpers shared by the doctor home and tools tests. */
public abstract class DoctorAreaCase extends AppTestCase {

    /** Lays the screen out and clicks the nearest clickable holder of the first visible text equal to {@code text}. */
    protected static void clickText(Activity a, String text) {
        clickText(layout(a), text);
    }

    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Clicks the view {@code id} in the row (the clickable holder) that shows {@code text}. */
    protected static void clickInRow(Activity a, String text, int id) {
        View v = find(layout(a), text);
        assertNotNull("no row shows " + text, v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        click(v.findViewById(id));
    }

    protected static View layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 8000);
        return d;
    }

    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Every text under {@code v}, one per line. */
    protected static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return text(d.getWindow().getDecorView());
    }

    /** The page the pager {@code pagerId} inside {@code root} shows. */
    protected static View page(View root, int pagerId) {
        ViewPager vp = root.findViewById(pagerId);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).requireView();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> findAll(View v, Class<T> cls) {
        List<T> l = new ArrayList<>();
        if (cls.isInstance(v)) l.add((T) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(findAll(((ViewGroup) v).getChildAt(i), cls));
        return l;
    }

    /** Hands the result of the finished {@code child} back to {@code parent}, as the system would. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
