package com.pelmelin.support.stdlib;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {

    private DateFormat() {
    }

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * HH gives 24-hour time. Both formatters use the default locale and time zone; they are not
     * thread-safe, so each call holds the class lock.
     */
    public static final synchronized String formatHMS(Date date) {
        return dateTimeFormat.format(date);
    }

    public static final synchronized String format(Date date) {
        return dateFormat.format(date);
    }
}
