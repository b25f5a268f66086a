package com.evvilio.recycling.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the server's timestamps, which are in seconds.
 */
public class DateUtils {

    /**
     * Formats as, and parses, e.g. "2021-03-07"; one-digit months and days parse too.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String formatDate(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public static String formatDate(long seconds) {
        return formatDate(DATE_FORMAT, seconds);
    }

    public static String formatDateTime(long seconds) {
        return formatDate(DATE_TIME_FORMAT, seconds);
    }

    public static String formatTime(long seconds) {
        return formatDate("HH:mm", seconds);
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date parseDate(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
