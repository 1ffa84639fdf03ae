package com.evvaria.dental.user.widget.expandCalendar.calendar.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * One week of the month grid, Sunday to Saturday, every day shown. setDate shows the week of
 * today when today lies in that month, else the month's first week; a swipe moves one week, and
 * year and month follow the week's Sunday.
 */
public class WeekView extends MonthView {
    private Calendar start;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = 1;
    }

    @Override
    public void setDate(int year, int month) {
        Calendar day = Calendar.getInstance();
        if (day.get(Calendar.YEAR) != year || day.get(Calendar.MONTH) != month - 1) {
            day.clear();
            day.set(year, month - 1, 1);
        }
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        start = day;
        super.setDate(year, month);
    }

    @Override
    protected Calendar firstCell() {
        return (Calendar) start.clone();
    }

    @Override
    protected boolean isShownDay(Calendar day) {
        return true;
    }

    @Override
    protected void shift(int step) {
        start.add(Calendar.DAY_OF_MONTH, step * 7);
        year = start.get(Calendar.YEAR);
        month = start.get(Calendar.MONTH) + 1;
    }
}
