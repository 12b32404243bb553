package com.obnoria.doctoronline.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * 数字输入
 */
public class NumUtils {

    /**
     * 限制为小数, 小数点后最多 digits 位
     */
    public static void setDecimalFilter(EditText editText, final int digits) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            int dot = result.indexOf('.');
            if (result.startsWith(".") || (dot >= 0 && (result.length() - dot - 1 > digits
                    || result.indexOf('.', dot + 1) >= 0))) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }});
    }
}
