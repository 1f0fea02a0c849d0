/*
 * Date arithmetic for chart ranges: the start and end of a day, week, month and year, neighbouring
 * days, and day or month gaps between two dates. Most methods share one Calendar whose week starts
 * on Monday. Each of them sets that Calendar from its argument before changing fields, so every
 * call overwrites the shared state. getStartTime, getEndTime and the two getDiffer methods use
 * their own Calendar instead. Apart from getStartTime and the private list builders, no method
 * clears milliseconds, so they carry over from the input.
 */
package com.norribex.temconnect.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ChartTimeTool {
    private Calendar cal;
    private ArrayList<Date> timeList, datalist;
    /**
     * Created lazily in the synchronized getInstance; the public constructor still allows separate
     * instances, each with its own Calendar.
     */
    private static ChartTimeTool instance;

    public ChartTimeTool() {
        cal = Calendar.getInstance();
        // The Sunday special cases in getWeekFirstDate and getWeekEndtDate depend on Monday being
        // the first day.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        datalist = new ArrayList<Date>();
        timeList = new ArrayList<Date>();
    }

    public static synchronized ChartTimeTool getInstance() {
        if (instance == null) {
            instance = new ChartTimeTool();
        }
        return instance;
    }

    //获取月份天数
    public int getDayCountOfMonth(Date date) {
        cal.setTime(date);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    //返回月份的数值
    public int getDayForMonth(Date date) {
        cal.setTime(date);
        // Calendar months are zero-based, so adding 1 gives 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 返回一周第一天
     */
    public Date getWeekFirstDate(Date date) {
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // With Monday first, Sunday (1) is treated as 8 so it falls at the end of the week.
        // Wednesday (4) steps back 4 - 2 = 2 days to Monday, and Sunday steps back 8 - 2 = 6 days.
        if (getFirstDayOfWeek() == Calendar.MONDAY && day == Calendar.SUNDAY) {
            day = 8;
        }
        int subtractDay = day - getFirstDayOfWeek();

        cal.add(Calendar.DATE, -subtractDay);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * 返回一周最后一天
     */
    public Date getWeekEndtDate(Date date) {
        cal.setTime(date);
        int setDay = 7;
        // With Monday first, Sunday stays put (1 - 1 = 0) and any other day moves forward to the
        // next Sunday; for example, Wednesday (4) moves 8 - 4 = 4 days. Without Monday first, the
        // target is Saturday (7).
        if (getFirstDayOfWeek() == Calendar.MONDAY) {
            //计算的结束日期恰好是周日，那么结束日期不用往后推一周
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                setDay = 1;
            } else {
                setDay = 8;
            }
        }
        int subtractDay = setDay - cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, subtractDay);

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    /**
     * 返回一月第一天
     */
    public Date getMonthFirstDate(Date date) {
        cal.setTime(date);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * 返回一月最后一天
     */
    public Date getMonthEndDate(Date date) {
        cal.setTime(date);
        // getActualMaximum gives 28 to 31 for the month now set, so short months and February end
        // on their real last day.
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    /**
     * 返回一年第一天
     */
    public Date getYearFirstDate(Date date) {
        cal.setTime(date);
        int currentMonth = 0;
        cal.set(Calendar.MONTH, currentMonth);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * 返回一年最后一天
     */
    public Date getYearEndDate(Date date) {
        cal.setTime(date);
        int currentMonth = Calendar.DECEMBER;
        cal.set(Calendar.MONTH, currentMonth);
        // December always has 31 days, so a fixed day is enough.
        cal.set(Calendar.DAY_OF_MONTH, 31);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    public int getFirstDayOfWeek() {
        return cal.getFirstDayOfWeek();
    }

    public int getDayForYear(Date date) {
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public int getDayForDay(Date date) {
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public Date getStartTime(Date d) {
        return getStartTime(d, null);
    }

    public Date getEndTime(Date d) {
        return getEndTime(d, null);
    }

    /**
     * A new Calendar leaves the shared one untouched, and a null timeZone means the default zone.
     * Milliseconds are cleared, so the result is exactly midnight.
     */
    public Date getStartTime(Date d, TimeZone timeZone) {
        Calendar todayStart;

        if (timeZone == null) {
            todayStart = Calendar.getInstance();
        } else {
            todayStart = Calendar.getInstance(timeZone);
        }
        todayStart.setTime(d);

        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        return todayStart.getTime();
    }

    /**
     * Unlike getStartTime, milliseconds are not set here, so they keep the input's value.
     */
    public Date getEndTime(Date d, TimeZone timeZone) {
        Calendar todayEnd;
        if (timeZone == null) {
            todayEnd = Calendar.getInstance();
        } else {
            todayEnd = Calendar.getInstance(timeZone);
        }
        todayEnd.setTime(d);

        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);

        return todayEnd.getTime();
    }

    /**
     * 获取昨天的时间
     */
    public Date getYesterday(Date date) {
        cal.setTime(date);
        // add carries across month and year boundaries, so the first day of a month gives the last
        // day of the previous month.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        return cal.getTime();
    }

    /**
     * 获取明天的时间
     */
    public Date getTomorrow(Date date) {
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, +1);
        return cal.getTime();
    }

    /**
     * 根据传入的时间，返回当月每一天的集合
     *
     * @param da
     * @param list
     */
    private void getMonthList(Date da, ArrayList<Date> list) {
        // getDayCountOfMonth sets cal to da as a side effect, and the field sets that follow rely
        // on it. The loop then adds one midnight per day, for example 30 entries for a 30-day
        // month.
        list.clear();
        int dayCount = getDayCountOfMonth(da);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        for (int i = 0; i < dayCount; i++) {
            list.add(cal.getTime());
            cal.add(Calendar.DAY_OF_YEAR, +1);
        }
    }

    /**
     * 根据传入的时间，返回一周时间的集合
     *
     * @param da
     * @param list
     */
    private void getWeekList(Date da, ArrayList<Date> list) {
        // Steps back from midnight by the current DAY_OF_WEEK number (one less when the week
        // starts on Sunday), then records seven consecutive midnights.
        list.clear();
        cal.setTime(da);// 设置当前日期
        int i = 7;

        int startDay = cal.getFirstDayOfWeek();
        boolean isFirstSunday = (startDay == Calendar.SUNDAY);
        int dayForWeek = cal.get(Calendar.DAY_OF_WEEK);
        int currentWeekDay = isFirstSunday ? dayForWeek - 1 : dayForWeek;

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.add(Calendar.DAY_OF_YEAR, -currentWeekDay);

        //处理周时间返回算法
        for (int j = 0; j < i; j++) {
            list.add(cal.getTime());
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * 将时间范围均分为4个时间点
     *
     * @param da
     * @param da2
     * @param list
     */
    private void getDayList(Date da, Date da2, ArrayList<Date> list) {
        list.clear();
        // With no end date, the range runs from that day's midnight to the next midnight;
        // setTimeInMillis(0) first clears the milliseconds.
        if (da2 == null) {
            cal.setTime(da);
            int y = cal.get(Calendar.YEAR);
            int mon = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTimeInMillis(0);
            cal.set(y, mon, day, 0, 0, 0);
            da = cal.getTime();

            cal.add(Calendar.DAY_OF_YEAR, 1);
            da2 = cal.getTime();
        }
        // The two dates are swapped so that da is always the earlier bound.
        if (da.after(da2)) {
            Date temp = da;
            da = da2;
            da2 = temp;
        }

        long timeRange = 4 * 1000;
        long timeType = 4;
        // The step is a quarter of the range, using at least 4000 ms. A 24-hour range gives 6-hour
        // steps (00, 06, 12, 18), and a 2-second range uses 1000 ms steps. da2 itself is never
        // added.
        long timeStep = (da2.getTime() - da.getTime() < timeRange ? timeRange : (da2.getTime() - da.getTime()))
                / timeType;

        for (int i = 0; i < timeType; i++) {
            Date date = new Date(timeStep * i + da.getTime());
            list.add(date);
        }
    }

    public int getDifferDay(Date da1, Date da2) {
        Calendar aCalendar = Calendar.getInstance();
        Calendar bCalendar = Calendar.getInstance();

        aCalendar.setTime(da1);
        bCalendar.setTime(da2);

        // Subtracts the two DAY_OF_YEAR numbers and takes the absolute value; for example, day 10
        // and day 34 give 24.
        int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
        int day2 = bCalendar.get(Calendar.DAY_OF_YEAR);
        int day = Math.abs(day2);
        return Math.abs(Math.abs(day1 - day));
    }

    public int getDifferMonth(Date date1, Date date2) {
        Calendar aCalendar = Calendar.getInstance();
        Calendar bCalendar = Calendar.getInstance();
        aCalendar.setTime(date1);
        bCalendar.setTime(date2);

        int year1 = aCalendar.get(Calendar.YEAR);
        int year2 = bCalendar.get(Calendar.YEAR);

        int month = 0;
        // In the same year, the result is the absolute difference of the zero-based months. Across
        // years, it is 12 for each full year between, plus the months left in the earlier year and
        // the months elapsed in the later one. November (10) to February (1) two years later gives
        // 1 × 12 + 12 - 11 + 1 + 1 = 15.
        if (year1 == year2) {
            month = aCalendar.get(Calendar.MONTH) - bCalendar.get(Calendar.MONTH);
        } else {
            //控制大小年换位置 计算公式相同
            Calendar early = year1 < year2 ? aCalendar : bCalendar;
            Calendar late = year1 < year2 ? bCalendar : aCalendar;
            int temp = (Math.abs(year2 - year1) - 1) * 12 + 12 - (early.get(Calendar.MONTH) + 1)
                    + late.get(Calendar.MONTH) + 1;
            month += temp;
        }
        return Math.abs(month);
    }
}
