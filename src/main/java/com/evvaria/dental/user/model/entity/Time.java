package com.evvaria.dental.user.model.entity;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * One 15-minute reserve slot (status 0 free, 1 selected, 2 unavailable), and the date and time
 * formats the app uses.
 */
public class Time {
    /** slot times, e.g. "09:15" */
    public static final DateTimeFormatter format = DateTimeFormat.forPattern("HH:mm");
    /** dates as the server takes them, e.g. "2016-05-01" */
    public static final String formatDate = "yyyy-MM-dd";
    /** date and time of a local message */
    public static final String formatTime = "yyyy-MM-dd HH:mm:ss";

    private DateTime time;
    private int status;

    public DateTime getTime() {
        return time;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public String getStringTime() {
        return time.toString(format);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
