/*
 * Limits decimal input in an EditText by appending one InputFilter to the filters it already has.
 */
package com.obnoria.doctoronline.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 数字输入
 */
public class NumUtils {

    /**
     * 追加过滤: 只允许一个小数点, 小数点后最多 digits 位
     */
    public static void setDecimalFilter(EditText editText, final int digits) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        // Builds the text as it would be after the edit; a second dot or more than digits
        // characters after the first dot rejects the edit by returning the replaced range
        // unchanged, e.g. with digits 2, typing 5 after 1.23 gives 1.235 and is refused, while
        // returning null accepts it.
        filters[old.length] = (source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            int dot = result.indexOf('.');
            if (dot >= 0 && (result.length() - dot - 1 > digits || result.indexOf('.', dot + 1) >= 0)) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        };
        editText.setFilters(filters);
    }
}
