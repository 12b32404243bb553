/*
 * Shrinks a list of images on one background thread. For each path it reads only the bounds, picks
 * a power-of-two sample size so the long side ends up at most MAX_SIDE, decodes, turns the bitmap
 * upright from its EXIF tag and writes a JPEG into the activity's cache directory. Results keep
 * the input order. The listener receives the whole list on the UI thread once every image has been
 * handled.
 */
package com.common.myapplibrary.selectimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：长边缩到 1280 像素以内，存为质量 80 的 JPEG（缓存目录），在后台线程进行，完成后在主线程回调。
 * 无法解码的图片保留原路径。
 */
public class CompressImgUtils {

    private static final int MAX_SIDE = 1280;
    private final Activity activity;

    private CompressImgUtils(Activity activity) {
        this.activity = activity;
    }

    public static CompressImgUtils getInstance(Activity activity) {
        return new CompressImgUtils(activity);
    }

    public void compressImg(final List<String> paths, final CompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> files = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    // The index becomes part of the output file name, so two images written in the
                    // same millisecond still get different files.
                    files.add(compress(paths.get(i), i));
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The second argument is the file name of the first result, or an empty
                        // string when paths was empty.
                        listener.onSuccess(files, files.isEmpty() ? "" : new File(files.get(0)).getName());
                    }
                });
            }
        }).start();
    }

    private String compress(String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling stops at the first sample that brings the long side to 1280 or less. For
        // example, a 4000x3000 image gives 4000/2 = 2000 and then 4000/4 = 1000, so sample is 4
        // and the decode is about 1000x750. If the bounds cannot be read, the loop does not run
        // and the null check below returns the original path.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Rotation runs on the already reduced bitmap, so the matrix copy stays within the 1280
        // limit.
        bitmap = rotateByExif(path, bitmap);
        File file = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        // The result path is returned only after compress has written into the stream. A failed
        // open or write gives back the original path instead.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            // The bitmap is recycled on success and on failure alike; the return value is fixed
            // before this block runs.
            bitmap.recycle();
        }
    }

    /**
     * Reads the EXIF orientation and rotates by 90, 180 or 270 degrees. The normal value, mirrored
     * or other values, and a failed read all return the input bitmap untouched.
     */
    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 and 270 degrees the copy has width and height swapped; the filter flag smooths
        // the resampling.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same object when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public interface CompressListener {
        void onSuccess(List<String> files, String name);
    }
}
