package com.dorvedex.water.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Hour of the day (0-23) of the given time. */
    public static int getHour(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** Epoch millis of hour:00 on the day that is `day` days from today (0 = today). */
    public static long getTimeLong(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Chinese weekday name, e.g. 周一. */
    public static String getWeekZh(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
