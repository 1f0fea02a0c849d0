/*
 * Parses and formats dates with a caller-given pattern, building a new SimpleDateFormat on each
 * call.
 */
package com.norribex.temconnect.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    /**
     * 按 pattern 解析, 无法解析时返回 null
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String formatDateTime(Date date, String pattern) {
        // Unlike parseDate, nothing here catches a null date or an invalid pattern.
        return new SimpleDateFormat(pattern).format(date);
    }
}
