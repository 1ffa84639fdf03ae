package com.evvaria.dental.user.reserve;

import static org.junit.Assert.assertEquals;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.model.entity.FilterTime;
import com.evvaria.dental.user.view.adapter.TimeAdapter;

import java.util.Collections;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;

/** TimeAdapter's 15-minute grid, on joda's clock fixed at 2030-01-07 (a Monday). */
public class TimeAdapterTest extends AppTestCase {

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Work 09:00-11:00 with 10:30-10:45 booked, on the given date, at the given time of 2030-01-07. */
    private static TimeAdapter grid(String date, int hour, int minute, boolean single) {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2030, 1, 7, hour, minute).getMillis());
        TimeAdapter adapter = new TimeAdapter();
        adapter.setSource(source(), date, single);
        return adapter;
    }

    private static FilterTime source() {
        FilterTime source = new FilterTime();
        source.setStartWorkTime("09:00");
        source.setEndWorkTime("11:00");
        source.setFilterMap(Collections.<Map<String, String>>singletonList(Collections.singletonMap("10:30", "10:45")));
        return source;
    }

    /** Each slot as "HH:mm=status". */
    private static String slots(TimeAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(adapter.getItem(i).getStringTime()).append('=').append(adapter.getItem(i).getStatus()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void gridRunsStartToEndGrayingPastAndBookedSlots() {
        // A later day: both ends are slots; a booked range grays its start, not its end.
        assertEquals("09:00=0 09:15=0 09:30=0 09:45=0 10:00=0 10:15=0 10:30=2 10:45=0 11:00=0",
                slots(grid("2030-01-08", 10, 20, true)));
        // Today at 10:20: the slots up to now are gray too.
        assertEquals("09:00=2 09:15=2 09:30=2 09:45=2 10:00=2 10:15=2 10:30=2 10:45=0 11:00=0",
                slots(grid("2030-01-07", 10, 20, true)));
        // Today before work starts: nothing is past yet.
        assertEquals("09:00=0 09:15=0 09:30=0 09:45=0 10:00=0 10:15=0 10:30=2 10:45=0 11:00=0",
                slots(grid("2030-01-07", 7, 0, true)));
        // A past day: all gray.
        assertEquals("09:00=2 09:15=2 09:30=2 09:45=2 10:00=2 10:15=2 10:30=2 10:45=2 11:00=2",
                slots(grid("2030-01-06", 10, 20, true)));
    }

    @Test
    public void pickingKeepsOneSlotAndRefusesGrayAndLast() {
        TimeAdapter adapter = grid("2030-01-08", 10, 20, true);
        adapter.userSelected(adapter.getItem(6));
        adapter.userSelected(adapter.getItem(8));
        assertEquals("", adapter.getSelectedTime());
        adapter.userSelected(adapter.getItem(0));
        assertEquals("09:00-09:15", adapter.getSelectedTime());
        adapter.userSelected(adapter.getItem(7));
        assertEquals("10:45-11:00", adapter.getSelectedTime());
        assertEquals("09:00=0 09:15=0 09:30=0 09:45=0 10:00=0 10:15=0 10:30=2 10:45=1 11:00=0", slots(adapter));
        // Another day's slots start with no pick.
        adapter.setSource(source(), "2030-01-09", true);
        adapter.userSelected(adapter.getItem(1));
        assertEquals("09:15-09:30", adapter.getSelectedTime());
        // Not single: the picks form one run, reported from the earliest to 15 minutes past the latest.
        TimeAdapter run = grid("2030-01-08", 10, 20, false);
        run.userSelected(run.getItem(2));
        run.userSelected(run.getItem(1));
        assertEquals("09:15-09:45", run.getSelectedTime());
    }
}
