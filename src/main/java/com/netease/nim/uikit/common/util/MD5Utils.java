/*
 * Computes MD5 digests from a string or a byte array, either as a 32-character lowercase hex
 * string or as the raw 16 bytes.
 */
package com.netease.nim.uikit.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Hashes the text in the platform's default encoding, so non-ASCII input may hash differently
     * on different devices. Any exception, including a NullPointerException for null input, is
     * printed and null is returned.
     */
    public static String MD5(String inputStr) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(inputStr.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuffer md5Buffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int keepNum = 0;
                keepNum = digest[i];
                // Java bytes are signed, so a byte of -1 becomes 255 here and is written as "ff".
                if (keepNum < 0)
                    keepNum += 256;
                // Values below 16 get a leading zero, so 10 becomes "0a" and every byte takes
                // exactly two hex digits.
                if (keepNum < 16)
                    md5Buffer.append("0");
                md5Buffer.append(Integer.toHexString(keepNum));
            }
            return md5Buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike MD5(String), this always hashes the UTF-8 bytes and rethrows failures as unchecked
     * exceptions. Null input throws NullPointerException.
     */
    public static byte[] Encrypt5ToByte(String _source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] temp;
            temp = _source.getBytes("UTF-8");
            //如果处理中文加UTF-8
            md.update(temp);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5出错", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("String 转换成 Byte 编码出错", e);
        }
    }

    public static byte[] Encrypt5ToByte(byte[] _source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(_source);//这里不用处理中文
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5出错", e);
        }
    }
}
