/*
 * Maps any millisecond instant to the start of its local calendar day, so every instant within one
 * day yields the same day key.
 */
package com.dravatro.internetspeedmeter.common;

import java.util.Calendar;

public class Utility {

    /**
     * Start (00:00:00.000, local time) of the day that holds millis.
     */
    public static long getTimeBeginOfDate(long millis) {
        // Calendar.getInstance uses the default time zone, so the day boundary follows the
        // device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
