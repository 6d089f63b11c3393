package com.garvedor.chuzhou.utils;

import java.util.Calendar;

public class DateUtils {

    /** Whether the time, epoch milliseconds, falls on the phone's today. */
    public static boolean isSameDay(long time) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
