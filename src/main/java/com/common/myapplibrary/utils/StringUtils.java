/*
 * Styles text. setHtml renders an HTML string into a TextView, treating null as empty. The span
 * helpers wrap the text in a SpannableStringBuilder and style the range from start, inclusive, to
 * end, exclusive; the size helper builds on the color helper.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字样式：HTML 文本，部分文字改色、改字号（sp）。
 */
public class StringUtils {

    public static void setHtml(TextView textView, String html) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }

    public static SpannableStringBuilder changePartTextColor(Context context, String text, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge stays unstyled. start and
        // end must lie within the text, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder changePartTextSizeAndColor(Context context, String text, int sizeSp, int color, int start, int end) {
        SpannableStringBuilder builder = changePartTextColor(context, text, color, start, end);
        // The one-argument AbsoluteSizeSpan takes pixels, so the sp size is converted first. For
        // example, 16sp at scaledDensity 3 becomes 48px.
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, sizeSp)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
