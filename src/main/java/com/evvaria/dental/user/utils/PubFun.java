package com.evvaria.dental.user.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.Years;

/**
 * Shared helpers for dates and request parameters. Dates are "yyyy-MM-dd".
 */
public class PubFun {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * From a date picker, whose month is zero-based: (1992, 8, 19) gives "1992-09-19".
     */
    public static String changeDate(int year, int monthOfYear, int dayOfMonth) {
        return changeDate1(year, monthOfYear + 1, dayOfMonth);
    }

    /**
     * From a one-based month: (2016, 5, 3) gives "2016-05-03".
     */
    public static String changeDate1(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public static Date getDateFromString(String date) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
    }

    public static String getDateOfDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Whole years from the birth date to today.
     */
    public static int getAge(Date birth) {
        return Years.yearsBetween(new LocalDate(birth), LocalDate.now()).getYears();
    }

    /**
     * The pairs as "key=value&key=value", e.g. for a request tag.
     */
    public static String arrayEnCode(String[][] array) {
        StringBuilder str = new StringBuilder();
        if (array != null) {
            for (String[] pair : array) {
                str.append(str.length() == 0 ? "" : "&").append(pair[0]).append("=").append(pair[1]);
            }
        }
        return str.toString();
    }

    /**
     * The pairs of first followed by those of second; first may be null.
     */
    public static String[][] concat(String[][] first, String[][] second) {
        if (first == null) {
            return second;
        }
        String[][] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
