package com.evvaria.dental.user.utils;

import org.joda.time.LocalDate;

public class ValidateUtils {

    /**
     * True for null or a string of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A mobile number is 11 digits starting with 1.
     */
    public static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /**
     * True when the date is before today.
     */
    public static boolean isBefore(LocalDate date) {
        return date.isBefore(LocalDate.now());
    }
}
