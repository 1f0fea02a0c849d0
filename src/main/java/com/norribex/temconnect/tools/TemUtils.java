/*
 * Temperature helpers: Fahrenheit/Celsius conversion rounded to one decimal through
 * flotToStringTwo, fever classification of a Celsius reading into codes or labels, GMT offset
 * strings for the default time zone, and regular-expression checks for phone numbers and email
 * addresses. The static tempUnit is a mutable app-wide setting that starts as Fahrenheit.
 */
package com.norribex.temconnect.tools;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemUtils {
    public static TempUnit tempUnit  = TempUnit.FUnit;
    public static final double highAlarm  = 37.5;
    public static boolean isValidMobile(String mobile) {
        // Eleven digits in all: 1, then one of the listed second digits, then eight more digits
        // (after 15 the third digit may be any digit but 4). matches() requires the whole string
        // to fit.
        String pattern = "^((13[0-9])|(14[0-9])|(16[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]|19[89]))\\d{8}$";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher=p.matcher(mobile);
        return matcher.matches();
    }

    public static boolean isValidEmail(String email) {
        // A local part of word characters and listed symbols in dot-separated runs, an @, then one
        // or more labels each followed by a dot, then a final label; labels can't start or end
        // with a hyphen.
        String pattern = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher=p.matcher(email);
        return matcher.matches();
    }

    public enum TempUnit {
        FUnit("℉"), CUnit("℃");
        private final String mName;
        private TempUnit(String name) {
            mName = name;
        }

        public String getUnitName() {
            return mName;
        }
    }
    public static String  getTimeZone() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
       // A zone without a short name shows as e.g. GMT+08:00 and becomes GMT+08, while GMT+05:30
       // keeps its minutes.
       return  tz.getDisplayName(false, TimeZone.SHORT).replace(":00","");
    }

    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Integer division drops partial hours: a +5:30 offset of 19800000 ms becomes 5, giving
        // GMT+05. The offset includes daylight saving at the current instant.
        return creatGmtString(true, true, tz.getOffset(System.currentTimeMillis()) / 3600000);
    }

    public static String createGmtOffsetString(boolean includeGmt,
                                               boolean includeMinuteSeparator, int offsetMillis)
    {

        // Example: 19800000 ms is 330 minutes, giving GMT+05:30 with both flags set; -12600000
        // gives sign - and 210 minutes, so GMT-03:30.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt)
        {
            builder.append("GMT");
        }
        builder.append(sign);

        appendNumber(builder, 2, offsetMinutes / 60);
        if(includeMinuteSeparator)
            builder.append(':');
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    public static String creatGmtString(boolean includeGmt,
                                                boolean includeMinuteSeparator, int h)
    {

        // Despite the name, the value is whole hours: -8 gives GMT-08.
        int offsetMinutes = h ;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt)
        {
            builder.append("GMT");
        }
        builder.append(sign);

        appendNumber(builder, 2, offsetMinutes);
        return builder.toString();
    }

    private static void appendNumber(StringBuilder builder, int count, int value)
    {
        String string = Integer.toString(value);
        // Left-pads with zeros up to count digits; a longer value is appended whole.
        for (int i = 0; i < count - string.length(); ++i)
        {
            builder.append('0');
        }
        builder.append(string);
    }

    public static double fToC(double tem) {
            double c = (tem - 32) / 1.8;
            // 98.6 gives 37.0; the one-decimal text is parsed back into a number.
            return Double.valueOf(flotToStringTwo(c, 1));
    }

    public static double cToF(double tem) {
            double f = tem * 1.8 + 32;
            // 37.5 gives 99.5.
            return Double.valueOf(flotToStringTwo(f, 1));
    }

    public static float fToC(float tem) {
            // The float is widened to double before converting and rounding.
            double c = (tem - 32) / 1.8;
            return Float.valueOf(flotToStringTwo(c, 1));

    }

    public static float cToF(float tem) {
            double f = tem * 1.8 + 32;
            return Float.valueOf(flotToStringTwo(f, 1));

    }

    public static String flotToStringTwo(Double f, int placeNumber) {
        String val = "";
        if (f != null) {
            // new BigDecimal(double) keeps the exact binary value, so half-up applies to that
            // value: 0.15 is stored slightly below 0.15 and rounds to 0.1.
            BigDecimal bigDecimal = new BigDecimal(f).setScale(placeNumber, BigDecimal.ROUND_HALF_UP);
            float rounded = bigDecimal.floatValue();
            // Built into %.1f when placeNumber is 1.
            String formatter = "%%.%df";
            if ((formatter = String.format(formatter, placeNumber)) != null) {
                // Locale.US forces a dot as the decimal separator, so fToC and cToF can parse the
                // text back.
                val = String.format(Locale.US, formatter, rounded);
            }
        }
        return val;
    }

    /**
     * C
     * @param bodyTem
     * @return
     */
    public static String getFeverStatus(double bodyTem) {
        // Celsius bands: below 35 gives 99, 35 up to 37.3 gives 2, 37.3 up to 38 gives 4, 38 up to
        // 38.5 gives 5, and 38.5 through 42 gives 6. Anything above 42, or NaN, falls through to
        // 3.
        String state = "";
        if (bodyTem < 35.0) {
            state = "99";
        } else if (bodyTem >= 35.0 && bodyTem < 37.3) {
            state = "2";
        }else  if (bodyTem >= 37.3 && bodyTem < 38) {
            state = "4";
        }else  if (bodyTem >= 38 && bodyTem < 38.5) {
            state = "5";
        }
        else if(bodyTem >= 38.5 && bodyTem<40.5){
            state = "6";
        }else if(bodyTem >= 40.5 && bodyTem<=42){
            state = "6";
        }else {
            state = "3";
        }
        return state;
    }

    /**
     * C
     * @param bodyTem
     * @return
     */
    public static String getFeverStatusStr(double bodyTem) {
        // Same bands as getFeverStatus, returning labels instead of codes; both branches from 38.5
        // through 42 give the same label.
        String state = "";
        if (bodyTem < 35.0) {
            state = "温度过低";
        } else if (bodyTem >= 35.0 && bodyTem < 37.3) {
            state = "正常";
        }else  if (bodyTem >= 37.3 && bodyTem < 38) {
            state = "低烧";
        }else  if (bodyTem >= 38 && bodyTem < 38.5) {
            state = "中烧";
        }
        else if(bodyTem >= 38.5 && bodyTem<40.5){
            state = "高烧";
        }else if(bodyTem >= 40.5 && bodyTem<=42){
            state = "高烧";
        }else {
            state = "温度过高";
        }
        return state;
    }
}
