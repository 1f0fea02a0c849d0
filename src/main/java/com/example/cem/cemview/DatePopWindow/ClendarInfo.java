/*
 * Wraps the one Date that DatePopWindow passes to its click listener for a tapped day.
 */
package com.example.cem.cemview.DatePopWindow;

import java.util.Date;

/**
 * 日历中的一天
 */
public class ClendarInfo {
    private final Date date;

    public ClendarInfo(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
