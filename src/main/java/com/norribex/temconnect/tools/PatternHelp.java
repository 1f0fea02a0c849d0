/*
 * Regex checks for email addresses and 11-digit mobile numbers; null input is false.
 */
package com.norribex.temconnect.tools;

import java.util.regex.Pattern;

public class PatternHelp {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * First digit 1, second 3 to 9, then nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmailAddress(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * 11 位手机号
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
