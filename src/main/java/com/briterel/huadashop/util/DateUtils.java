/*
 * Formats a date as year and month, building a new formatter on each call because SimpleDateFormat
 * is not thread-safe.
 */
package com.briterel.huadashop.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 年月，如 2026-12
     */
    public static String getYearMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }
}
