/*
 * Converts between date strings and Date objects with a China locale, and builds display text from
 * strings in the full yyyy-MM-dd HH:mm:ss format. A parse failure turns into null, which each
 * caller maps to its own fallback: the raw string, null or "0".
 */
package com.obnoria.doctoronline.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class TimeFormatUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 pattern 解析, 解析失败返回 null
     */
    public static Date string2date(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // A new formatter on each call means no formatter is shared between threads; parse
            // reads from the start of the string, so trailing extra text is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2string(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 刚刚 / x分钟前 / x小时前 / x天前, 一个月以上显示日期
     */
    public static String conversionTime(String time) {
        Date date = string2date(time, FULL);
        if (date == null) {
            // Unparseable input is returned as given, and null becomes an empty string.
            return time == null ? "" : time;
        }
        // Whole minutes, truncated: e.g. 125 minutes ago gives 2 hours and 3000 minutes gives 2
        // days, while a future time gives a negative count and lands in the just-now case.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 30 days onward only the date is shown.
        return date2string(date, "yyyy-MM-dd");
    }

    /**
     * 拆成 {按 pattern 的日期, HH:mm}, 无法解析返回 null
     */
    public static String[] formerlytime(String time, String pattern) {
        // Tries the full format first and the caller's pattern second, so either input shape
        // works; the date part of the result always uses pattern.
        Date date = string2date(time, FULL);
        if (date == null) {
            date = string2date(time, pattern);
        }
        if (date == null) {
            return null;
        }
        return new String[]{date2string(date, pattern), date2string(date, "HH:mm")};
    }

    /**
     * 两个时间相差的天数 (不足一天按一天)
     */
    public static String getTimeDistance(Date start, Date end) {
        long ms = end.getTime() - start.getTime();
        long day = 24 * 60 * 60 * 1000L;
        // Rounds up: e.g. 25 hours gives 2 and exactly 24 hours gives 1, but integer division
        // truncates toward zero for negative gaps, so minus 25 hours gives 0.
        return String.valueOf((ms + day - 1) / day);
    }

    public static String getTimeDistance(String start, String end) {
        Date s = string2date(start, FULL);
        Date e = string2date(end, FULL);
        if (s == null || e == null) {
            // Returns "0" when either string is not in the full format.
            return "0";
        }
        return getTimeDistance(s, e);
    }
}
