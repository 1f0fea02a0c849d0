/*
 * Builds a new SimpleDateFormat with the fixed PATTERN on each call, so the two methods round-trip
 * each other's strings to the second.
 */
package com.norribex.temconnect.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 测量时间与字符串互转, 格式 yyyy/MM/dd HH:mm:ss
 */
public class DateUtils {
    private static final String PATTERN = "yyyy/MM/dd HH:mm:ss";

    public static String dateToString(Date date) {
        // A null date becomes an empty string rather than an exception.
        return date == null ? "" : new SimpleDateFormat(PATTERN).format(date);
    }

    /**
     * 无法解析时返回 null
     */
    public static Date stringToDate(String time) {
        try {
            return new SimpleDateFormat(PATTERN).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
