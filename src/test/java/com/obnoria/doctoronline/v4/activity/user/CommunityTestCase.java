package com.obnoria.doctoronline.v4.activity.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.doctoronline.AppTestCase;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Helpers of the community, group and message tests: the app's API as the logged-in user, list rows, dialogs. */
public abstract class CommunityTestCase extends AppTestCase {

    /** The main screens ask for these at start. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    protected static V4UserHomeInterface home() {
        return api(V4UserHomeInterface.class);
    }

    protected static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Posts as the user logged in now and returns the new post's id. */
    protected static String newPost(String content) {
        home().releasePost(map("content", content, "imgs", "")).blockingFirst();
        return home().getPostList(map("type", "0")).blockingFirst().getData().getList().get(0).getId();
    }

    /** The n-th view with this id under root, depth first (id -2: any view). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, int id, int n) {
        List<View> l = new ArrayList<>();
        all(root, id, l);
        return (T) l.get(n);
    }

    private static void all(View v, int id, List<View> l) {
        if (v.getId() == id || id == -2) l.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, l);
    }

    /** The shown text view with exactly this text. */
    protected static TextView withText(Activity activity, String text) {
        List<View> l = new ArrayList<>();
        all(activity.getWindow().getDecorView(), -2, l);
        for (View v : l) if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        throw new AssertionError("no text " + text);
    }

    /** Opens the message tab of the patient's main screen and returns its view. */
    protected static View msgTab(Activity main) {
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1));
        return ((UserMainActivity) main).getSupportFragmentManager().findFragmentByTag("tag1").getView();
    }

    /** Types into the chat screen's input and sends. */
    protected static void send(Activity chat, String text) {
        EditText input = null;
        for (int i = 0; input == null; i++) {
            View v = find(chat.getWindow().getDecorView(), -2, i);
            if (v instanceof EditText) input = (EditText) v;
        }
        input.setText(text);
        click(withText(chat, "发送"));
    }

    /** The texts shown under the view, one per line. */
    protected static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        List<View> l = new ArrayList<>();
        all(root, -2, l);
        for (View v : l) if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        return sb.toString();
    }

    protected static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The view of the latest dialog shown that has one with this id (the update check may show a dialog of its own). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) return (T) v;
        }
        throw new AssertionError("no dialog with the view");
    }

    /** Types into the latest dialog's input and presses its submit button. */
    protected static void typeInDialog(String text) {
        ((EditText) inDialog(R.id.etInput)).setText(text);
        click(inDialog(R.id.btnSubmit));
    }

    /** Puts a picture where the gallery finds it. */
    protected static void picture(String name) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The latest list dialog shown (the update check may show a dialog of its own). */
    protected static AlertDialog listDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog && ((AlertDialog) shown.get(i)).getListView() != null) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no list dialog");
    }

    protected static void chooseItem(int index) {
        shadowOf(listDialog()).clickOnItem(index);
        idle();
    }

    /** Presses OK on the latest confirm dialog (layout_dialog). */
    protected static void confirm() {
        click(inDialog(R.id.btn_ok));
    }
}
