/*
 * Static date helpers: one parses compact day strings into Date values, the other tells whether
 * two dates fall on the same calendar day.
 */
package com.norribex.health.mqtt.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTools {
    private static SimpleDateFormat formatDay = new SimpleDateFormat("yyyyMMdd");

    public static Date TimeFormatDay(String time) {
        try {
            // The formatter is shared by every call; on a ParseException the trace is printed and
            // null is returned, so callers must check for null.
            return formatDay.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Compares era, year and day of year in the default time zone, so the time of day is ignored;
     * both dates must be non-null because Calendar.setTime reads them.
     */
    public static boolean isSameDay(Date date1,Date date2){
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        boolean isSameDay=false;
        if(calendar1!=null&&calendar2!=null){
            isSameDay=( calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) &&
                    calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
        }
        return isSameDay;
    }
}
