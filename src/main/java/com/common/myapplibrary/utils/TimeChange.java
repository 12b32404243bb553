/*
 * Formats a Date or a millisecond timestamp with a caller's pattern in the China locale. Each call
 * creates its own SimpleDateFormat, so no instance is shared between threads.
 */
package com.common.myapplibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。
 */
public class TimeChange {

    public static String getFormatTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** millis 为毫秒时间戳 */
    public static String formatTime(long millis, String pattern) {
        return getFormatTime(new Date(millis), pattern);
    }
}
