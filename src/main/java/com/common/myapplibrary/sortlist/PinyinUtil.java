/*
 * Maps the first non-blank character of a name to an index letter. ASCII letters become upper
 * case. Any other character is encoded in GB2312, and its two-byte code is compared with the codes
 * of the boundary characters to find its range. Everything else, including null or blank names,
 * yields "#".
 */
package com.common.myapplibrary.sortlist;

import java.io.UnsupportedEncodingException;

/**
 * 取名字首字母（A-Z）用于通讯录排序：字母取大写，汉字按 GB2312 一级汉字（按拼音排序）的分界字判断，其余为 "#"。
 */
public class PinyinUtil {

    /** 每个声母在 GB2312 中的第一个汉字，与 LETTERS 一一对应 */
    private static final String BOUNDARY = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** 一级汉字的结束编码（“座”之后） */
    private static final int LEVEL1_END = 0xD7FA;

    public static String getTerm(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
            return String.valueOf(Character.toUpperCase(c));
        }
        int code = gbCode(c);
        // Codes below the first boundary or at or past the level-1 end are not sorted by pinyin,
        // so they fall through to "#".
        if (code >= gbCode(BOUNDARY.charAt(0)) && code < LEVEL1_END) {
            // Scanning from the last boundary down, the first boundary whose code is not above the
            // character's code marks the range it lies in.
            for (int i = BOUNDARY.length() - 1; i >= 0; i--) {
                if (code >= gbCode(BOUNDARY.charAt(i))) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }

    private static int gbCode(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // Only a two-byte result forms a code. A one-byte result, such as the replacement for
            // an unmappable character, gives -1, which lies below every boundary.
            return bytes.length == 2 ? (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff) : -1;
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }
}
