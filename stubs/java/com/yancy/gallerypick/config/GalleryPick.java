// Stand-in for GalleryPick's GalleryPick: open() lists the image files under the device's DCIM and
// Pictures folders (newest first) in a dialog. With single choice a tap picks the file; with
// multiple choice the files already in pathList start checked, at most maxSize can be checked and
// OK hands them back. With crop each chosen image is cut to the aspect ratio around its centre,
// scaled to the output size and saved in the cache folder. The paths go to onSuccess, then
// onFinish; Cancel or back gives onCancel, then onFinish; an image that can't be read, onError.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        GalleryConfig c = config;
        IHandlerCallBack cb = c.callBack;
        cb.onStart();
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] names = new String[files.size()];
        boolean[] checked = new boolean[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
            checked[i] = c.pathList != null && c.pathList.contains(files.get(i).getPath());
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle("选择图片");
        if (c.multiSelect) {
            b.setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                int n = 0;
                for (boolean k : checked) if (k) n++;
                if (n > c.maxSize) {
                    checked[which] = false;
                    ((AlertDialog) d).getListView().setItemChecked(which, false);
                }
            }).setPositiveButton(android.R.string.ok, (d, w) -> {
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < checked.length; i++) if (checked[i]) paths.add(files.get(i).getPath());
                finish(activity, c, paths);
            });
        } else {
            b.setItems(names, (d, which) -> finish(activity, c, Collections.singletonList(files.get(which).getPath())));
        }
        b.setNegativeButton(android.R.string.cancel, (d, w) -> d.cancel())
                .setOnCancelListener(d -> {
                    cb.onCancel();
                    cb.onFinish();
                }).show();
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) out.add(f);
        }
    }

    private static void finish(Activity activity, GalleryConfig c, List<String> paths) {
        try {
            if (c.crop) {
                List<String> cropped = new ArrayList<>();
                for (String p : paths) cropped.add(crop(activity, c, p));
                paths = cropped;
            }
            c.callBack.onSuccess(paths);
        } catch (IOException e) {
            c.callBack.onError();
        }
        c.callBack.onFinish();
    }

    private static String crop(Activity activity, GalleryConfig c, String path) throws IOException {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) throw new IOException("not an image: " + path);
        float ratio = c.aspectX / c.aspectY;
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.max(1, Math.min(w, Math.round(h * ratio))), ch = Math.max(1, Math.min(h, Math.round(cw / ratio)));
        Bitmap out = Bitmap.createScaledBitmap(Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch),
                c.outputX, c.outputY, true);
        File file = new File(activity.getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file.getPath();
    }
}
