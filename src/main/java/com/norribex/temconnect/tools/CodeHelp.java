/*
 * Computes MD5 digests of UTF-8 text as hex strings.
 */
package com.norribex.temconnect.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeHelp {

    /**
     * 32 位小写十六进制 md5, 空字符串原样返回
     */
    public static String md5(String text) {
        // Null is returned as null, matching the empty case.
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending: byte -1 becomes 255
                // and prints "ff", and 10 prints "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
