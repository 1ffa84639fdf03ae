package com.evvaria.dental.user.widget.expandCalendar.calendar.cons;

/**
 * How a calendar view lets the user pick dates. SINGLE picks one date at a time.
 */
public enum DPMode {
    SINGLE
}
