package com.pelmelin.support.stdlib;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {

    private DateFormat() {
    }

    private static final SimpleDateFormat time = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat timeMiss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * HH gives 24-hour time. Both formatters use the default locale and time zone.
     */
    public static final String formatHMS(Date date) {
        return timeMiss.format(date);
    }

    public static final String format(Date date) {
        return time.format(date);
    }
}
