/*
 * Checks input with regular expressions and a length test, and null always fails. For example,
 * "13812345678" is accepted as a mobile number and "12812345678" is rejected at the second digit.
 */
package com.common.myapplibrary.utils;

/**
 * 输入校验。
 */
public class Verify {

    /** 11 位大陆手机号 */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 只含数字和字母 */
    public static boolean checkLoginNameTwo(String text) {
        return text != null && text.matches("^[A-Za-z0-9]+$");
    }

    /** 密码至少 6 位 */
    public static boolean checkPassWord(String password) {
        return password != null && password.length() >= 6;
    }
}
