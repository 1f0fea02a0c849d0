/*
 * Shows one month as a seven-column grid in a popup, with arrow buttons that step the shown month
 * back or forward. The shared Calendar month holds the shown month, and showMonth rebuilds the
 * whole grid from it, the notes map and currentDate. For that reason every setter that changes one
 * of these calls showMonth again. Notes are keyed by the day's yyyy-MM-dd text and hold a
 * background resource id. Tapping a day stores it as currentDate and reports a ClendarInfo plus
 * the day's zero-based index in the month.
 */
package com.example.cem.cemview.DatePopWindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日历弹框: 一个月的日期, 可前后翻月; 有备注的日期用备注的图标做背景; 点击日期回调 onItemClick(ClendarInfo, 日期在月中的位置)
 */
public class DatePopWindow extends PopupWindow {
    /**
     * Header labels with Sunday first, matching Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Activity activity;
    private final TextView title;
    private final GridLayout grid;
    /**
     * Day key used by both notes and the currentDate match, so two dates on the same day compare
     * equal whatever their time.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Maps a day key to a drawable resource id; a second note on the same day replaces the first.
     */
    private final Map<String, Integer> notes = new HashMap<>();
    /**
     * Month being shown; showMonth pins it to day 1 so that its DAY_OF_WEEK gives the weekday the
     * month starts on.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Day drawn in bold when the grid is rebuilt.
     */
    private Date currentDate = new Date();
    private onItemClickListenner listenner;

    public interface onItemClickListenner {
        /**
         * item is a ClendarInfo and position is the day of the month minus one.
         */
        void onItemClick(Object item, int position);
    }

    public DatePopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER);
        // The arrows shift month by -1 or +1, and Calendar carries the year, so stepping back from
        // January shows December of the year before.
        TextView previous = button("<", -1);
        title = new TextView(activity);
        title.setPadding(40, 20, 40, 20);
        TextView next = button(">", 1);
        header.addView(previous);
        header.addView(title);
        header.addView(next);
        content.addView(header);
        grid = new GridLayout(activity);
        grid.setColumnCount(7);
        content.addView(grid);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Draws the current month at once, so the popup has content before any setter is called.
        showMonth();
    }

    private TextView button(String text, final int step) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setPadding(40, 20, 40, 20);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                showMonth();
            }
        });
        return button;
    }

    public void setCurrentDate(Date date) {
        // A null date is ignored, which leaves the shown month and the bold day unchanged.
        if (date != null) {
            currentDate = date;
            month.setTime(date);
            showMonth();
        }
    }

    public void setOnItemClickListenner(onItemClickListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * 给某天加备注, drawable 为该天的背景图标
     */
    public void addNote(Date date, String note, boolean important, int drawable) {
        // Only the drawable is stored, and the key drops the time of day.
        notes.put(dayFormat.format(date), drawable);
        showMonth();
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    private void showMonth() {
        // Pinning to day 1 is needed for the leading blanks below. It also keeps the arrows from
        // overflowing: a month set from a 31st would otherwise jump past a shorter month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        title.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
        grid.removeAllViews();
        // Each cell is a seventh of the screen width; 1080 px gives cells 154 px wide and 115 px
        // tall (154*3/4).
        int cellWidth = activity.getResources().getDisplayMetrics().widthPixels / 7;
        for (String week : WEEK) {
            grid.addView(cell(week, cellWidth));
        }
        // Adds one blank per weekday before day 1. DAY_OF_WEEK is 1 for Sunday, so a month
        // starting on a Wednesday (4) gets three blanks.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell("", cellWidth));
        }
        // Actual length of this month, for example 28 or 29 for February depending on the year.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // Works on a clone so that setting the day does not move the shared month.
            Calendar calendar = (Calendar) month.clone();
            calendar.set(Calendar.DAY_OF_MONTH, day);
            final Date date = calendar.getTime();
            // Counts days from 0, not grid cells, so header and blank cells are not included.
            final int position = day - 1;
            TextView cell = cell(String.valueOf(day), cellWidth);
            String key = dayFormat.format(date);
            Integer note = notes.get(key);
            if (note != null) {
                cell.setBackgroundResource(note);
            }
            // Compares day keys, so any time on the same day as currentDate is bolded.
            if (key.equals(dayFormat.format(currentDate))) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped day becomes currentDate for the next rebuild.
                    currentDate = date;
                    if (listenner != null) {
                        listenner.onItemClick(new ClendarInfo(date), position);
                    }
                }
            });
            grid.addView(cell);
        }
    }

    private TextView cell(String text, int width) {
        TextView cell = new TextView(activity);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        // Height is three quarters of the width.
        params.height = width * 3 / 4;
        cell.setLayoutParams(params);
        return cell;
    }
}
