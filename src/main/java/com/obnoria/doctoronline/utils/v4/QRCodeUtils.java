/*
 * Renders a string as a QR code bitmap. createQRCodeBitmap builds optional ZXing encode hints and
 * has QRCodeWriter produce a module matrix at the requested pixel size. It then paints each cell
 * into an ARGB pixel array, using either a solid dark color or the matching pixel of a background
 * image stretched to the same size. When a logo is given, addLogo copies the finished code onto a
 * new canvas and draws the logo scaled about its center. Empty content, a negative size or an
 * encoding failure yields null instead of a bitmap.
 */
package com.obnoria.doctoronline.utils.v4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码 生成 大小 图片 log
 */
public class QRCodeUtils {
    /**
     * @param content                 实际内容
     * @param widthPix                二维码的宽度
     * @param heightPix               二维码的高度
     * @param characterset            指定字符编码，为空时不设置
     * @param error_correction_level  指定二维码的纠错等级，为空时不设置
     * @param margin                  宽高边框，为空时不设置
     * @param colorBlack              指定二维码黑色区域颜色 Color.BLACK
     * @param colorWhite              指定二维码白色区域颜色 Color.WHITE or Color.TRANSPARENT
     * @param logo                    二维码中间的logo
     * @param logoPercent             二维码中间的logo的占比，范围 0~1
     * @param bgBitmap                二维码背景图
     * @return 生成的二维码位图，内容为空、尺寸为负或编码失败时为 null
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                            String characterset, String error_correction_level,
                                            String margin, int colorBlack, int colorWhite,
                                            Bitmap logo, float logoPercent, Bitmap bgBitmap) {
        // Null and "" content both return null before any encoding is attempted.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Zero passes this check, while a negative width or height falls to the final else and
        // returns null.
        if (widthPix >= 0 && heightPix >= 0) {
            try {
                //配置参数
                Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
                if (!TextUtils.isEmpty(characterset)) {
                    hst.put(EncodeHintType.CHARACTER_SET, characterset);
                }
                if (!TextUtils.isEmpty(error_correction_level)) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction_level);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hst.put(EncodeHintType.MARGIN, margin);
                }

                //生成二维码矩阵信息
                QRCodeWriter writer = new QRCodeWriter();
                // ZXing sizes the matrix to at least the requested dimensions, so every coordinate
                // read in the loops below is inside it. A WriterException skips the rest and
                // returns null from the catch.
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

                // Scaling the background to exactly widthPix by heightPix lets getPixel use the
                // same coordinates as the matrix; filter false means unfiltered sampling.
                if (bgBitmap != null) {
                    // 自动调整背底图大小
                    bgBitmap = Bitmap.createScaledBitmap(bgBitmap,widthPix, heightPix, false);
                }
                //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
                int[] pixels = new int[widthPix * heightPix];
                int bitsHeight, bitsWidth;
                for (bitsHeight = 0; bitsHeight < heightPix; bitsHeight++) {
                    for (bitsWidth = 0; bitsWidth < widthPix; bitsWidth++) {
                        // A set bit is a dark module and takes the background's color at that
                        // spot, or colorBlack when there is no background. Unset bits take
                        // colorWhite, which may be transparent.
                        if (matrix.get(bitsWidth, bitsHeight)) {
                            // 添加背景图
                            if (bgBitmap != null){
                                pixels[bitsHeight * widthPix + bitsWidth] = bgBitmap.getPixel(bitsWidth, bitsHeight);
                            }else {
                                pixels[bitsHeight * widthPix + bitsWidth] = colorBlack;
                            }
                        } else {
                            pixels[bitsHeight * widthPix + bitsWidth] = colorWhite;
                        }
                    }
                }
                //创建一个矩阵位图，编码框为指定高度和宽度，像素数组上面已着色
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                // The stride of widthPix matches the row-major indexing used to fill the array.
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
                //中间添加logo
                if (logo != null) {
                    // logoPercent is passed through unchecked because addLogo replaces
                    // out-of-range values itself.
                    return addLogo(bitmap, logo, logoPercent);
                }
                return bitmap;
            } catch (WriterException e) {
                // The failure is only printed to stderr; callers see null.
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 在二维码中间添加logo图案
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo, float logoPercent) {
        if (qrBitmap == null) {
            return null;
        }
        if (logo == null) {
            return qrBitmap;
        }
        // logo大小为二维码整体大小的 0 ~ 1
        if (logoPercent < 0 || logoPercent > 1) {
            logoPercent = 0.2F;
        }
        //获取原二维码图片的宽高
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        //获取logo图片的宽高
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        //创建画布
        Bitmap temBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temBitmap);

        //canvas画原二维码、
        canvas.drawBitmap(qrBitmap, 0, 0, null);

        //在画布中心放logo
        float sx = qrWidth * logoPercent / logoWidth;
        float sy = qrHeight * logoPercent / logoHeight;
        //改变logo的大小、根据二维码的大小调控logo在二维码中的比例大小
        canvas.scale(sx, sy, qrWidth / 2, qrHeight / 2);
        canvas.drawBitmap(logo, qrWidth / 2 - logoWidth / 2, qrHeight / 2 - logoHeight / 2, null);
        return temBitmap;
    }
}
