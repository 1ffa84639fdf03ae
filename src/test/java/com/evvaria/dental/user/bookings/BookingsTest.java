/*
 * Exercises reservations and clinics end to end. It covers the home screen's count of today's
 * reservations, its reminder row, its tiles and its event bell, and then the reminder and
 * my-reservations lists and a reservation's detail. It also covers the hospital list sorted by
 * pinyin, with its letter index and headers. rows renders each adapter position into one joined
 * string, so tests compare whole rows and find positions with indexOf before tapping them.
 * clearBell runs before and after each test because AppConstant.messages and the sticky EventBus
 * events are static and would otherwise carry the bell's state into the next test.
 */
package com.evvaria.dental.user.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.AppConstant;
import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.model.entity.NotifyHomeRedEvent;
import com.evvaria.dental.user.model.entity.PushMessage;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.view.activity.CaseActivity;
import com.evvaria.dental.user.view.activity.HospitalListActivity;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.MyOrderActivity;
import com.evvaria.dental.user.view.activity.NearDentalActivity;
import com.evvaria.dental.user.view.activity.OrderDetailActivity;
import com.evvaria.dental.user.view.activity.OrderRemindActivity;
import com.evvaria.dental.user.view.activity.OrderingDetailActivity;
import com.evvaria.dental.user.view.activity.PushMessageActivity;
import com.evvaria.dental.user.view.adapter.HospitalAdapter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J8-J12 against the stand-in server. Other tests may book more for the seeded patient, so the
 * seeded reservations are looked for among the rows rather than counted.
 */
public class BookingsTest extends AppTestCase {
    /**
     * LocalDate.toString gives ISO yyyy-MM-dd, the form in which the server's dates appear in rows
     * and extras.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    @After
    public void clearBell() {
        // A sticky NotifyHomeRedEvent left behind would be delivered again to any later home
        // screen, as the bell test shows on purpose.
        AppConstant.messages.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Rows of the list as its adapter draws them, the texts of the ids joined by "|", "-" for a hidden one. */
    private static List<String> rows(ListView list, int... ids) {
        // getView is passed no recycled view, so each row is inflated afresh and cannot carry
        // state from another row.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                TextView t = (TextView) view.findViewById(id);
                // Each field ends with '|', so a header row of two fields reads "A|爱牙口腔|" and a
                // row with a hidden header reads "-|安康口腔诊所|".
                s.append(t.getVisibility() == View.VISIBLE ? t.getText() : "-").append('|');
            }
            rows.add(s.toString());
        }
        return rows;
    }

    private static Intent opened(Activity from, Class<?> type) {
        // Fails unless the next started activity is of the given class, then returns its intent so
        // extras can be read.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tap(ListView list, int i) {
        // The row's own view is passed with both position and id set to i; idling the main looper
        // afterwards runs whatever the click queued before the test reads the started activity.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home counts today's reservations and its reminder row hands them on. */
    private static Intent homeReminders(MainActivity main) {
        // The count starts with 您有 only once reservations have loaded, so this waits for the
        // network answer before clicking.
        await(() -> text(main, R.id.home_order_count).startsWith("您有"));
        click(main, R.id.home_order_remind);
        Intent intent = opened(main, OrderRemindActivity.class);
        List<Reserve> list = intent.getParcelableArrayListExtra("list");
        // The count shown equals the size of the list handed to the reminder screen; two
        // reservations, for example, read 您有2个新的预约.
        assertEquals("您有" + list.size() + "个新的预约", text(main, R.id.home_order_count));
        return intent;
    }

    @Test
    public void homeCountsTodaysReservationsAndItsTilesOpenTheirScreens() {
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        List<String> today = new ArrayList<>();
        List<Reserve> list = homeReminders(main).getParcelableArrayListExtra("list");
        for (Reserve r : list) {
            today.add(r.getReserveDate() + " " + r.getStartTime() + " " + r.getDoctorName());
        }
        // Other tests may add reservations, so the seeded 10:00 and 15:00 ones are looked for with
        // containsAll, while every entry must still be dated today.
        assertTrue(today.containsAll(Arrays.asList(TODAY + " 10:00:00 王建国", TODAY + " 15:00:00 陈晓")));
        assertTrue(today.stream().allMatch(s -> s.startsWith(TODAY)));
        // Tiles and screens pair by index: visit opens cases, order opens the hospital list and
        // near opens the nearby map.
        int[] tiles = {R.id.home_visit, R.id.home_order, R.id.home_near};
        Class<?>[] screens = {CaseActivity.class, HospitalListActivity.class, NearDentalActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            opened(main, screens[i]);
        }
    }

    @Test
    public void homeWithoutReservationsIgnoresTheReminderRowAndTheBellFollowsMessagesAndEvents() throws Exception {
        loginAsPatient().setUserId("9999"); // a patient with no reservations
        PushMessage unread = new PushMessage();
        AppConstant.messages.add(unread);
        // The start is wrapped with the list call's path and a count of 1, so the checks below run
        // with that call's answer already applied.
        MainActivity main = answered("reserve/list.do", 1, () -> start(MainActivity.class, null));
        assertEquals("您还没有新的预约", text(main, R.id.home_order_count));
        click(main, R.id.home_order_remind);
        // With no reservations the reminder row starts nothing.
        assertNull(next(main));
        View dot = main.findViewById(R.id.has_event_image_red);
        // The unread message added before the start is what lights the dot.
        assertEquals(View.VISIBLE, dot.getVisibility());
        // A sticky false event hides the dot and marks the unread message as read; a true one
        // shows the dot again.
        EventBus.getDefault().postSticky(new NotifyHomeRedEvent(false));
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(unread.isRead());
        EventBus.getDefault().postSticky(new NotifyHomeRedEvent(true));
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Opening the message screen from the bell clears the dot first.
        click(main, R.id.has_event_layout);
        assertEquals(View.GONE, dot.getVisibility());
        opened(main, PushMessageActivity.class);
        // The sticky event also lights the bell of a home shown later, with no unread message left.
        MainActivity again = start(MainActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.has_event_image_red).getVisibility());
    }

    @Test
    public void remindersListTodaysReservationsAndOpenTheirDetail() {
        loginAsPatient();
        OrderRemindActivity activity = start(OrderRemindActivity.class, homeReminders(start(MainActivity.class, null)));
        assertEquals("预约提醒", text(activity, R.id.titleText));
        ListView list = (ListView) activity.findViewById(R.id.order_remind_listv);
        List<String> rows = rows(list, R.id.order_remind_doctor, R.id.order_remind_item_tv, R.id.order_remind_time,
                R.id.order_remind_hospital);
        // Rows join doctor, item, date and hospital; the 王建国 row's position is found by text, and
        // tapping it opens the detail with reserveId 2.
        assertTrue(rows.contains("陈晓|种植咨询|" + TODAY + "|华美牙科|"));
        int i = rows.indexOf("王建国|洗牙|" + TODAY + "|安康口腔诊所|");
        tap(list, i);
        assertEquals("2", opened(activity, OrderDetailActivity.class).getStringExtra("reserveId"));
    }

    @Test
    public void reservationDetailShowsDoctorAddressTimeAndItem() {
        // Opened by id alone, without a login; the wait ends once the doctor text has been filled
        // from the server.
        OrderDetailActivity activity = start(OrderDetailActivity.class, new Intent().putExtra("reserveId", "3"));
        await(() -> !text(activity, R.id.order_detail_doc).isEmpty());
        assertEquals("预约详情", text(activity, R.id.titleText));
        assertEquals("陈晓", text(activity, R.id.order_detail_doc));
        assertEquals("西城区西单北大街66号", text(activity, R.id.order_detail_addr));
        // The time shows the date, then start and end without seconds, for example 15:00-15:45.
        assertEquals(TODAY + " 15:00-15:45", text(activity, R.id.order_detail_time));
        assertEquals("种植咨询", text(activity, R.id.order_detail_pro));
    }

    @Test
    public void myReservationsListFromTodayOnAndOpenTheDetail() {
        loginAsPatient();
        MyOrderActivity activity = start(MyOrderActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.my_order_listv);
        // The list loads asynchronously; once it has rows, the list is visible and the no-data
        // image is gone.
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_order_nodata).getVisibility());
        List<String> rows = rows(list, R.id.my_orders_name, R.id.my_orders_job, R.id.my_orders_time);
        String inThreeDays = LocalDate.now().plusDays(3).toString();
        assertTrue(rows.containsAll(Arrays.asList("王建国|安康口腔诊所|" + TODAY + " 10:00-10:30|",
                "陈晓|华美牙科|" + TODAY + " 15:00-15:45|", "陈晓|华美牙科|" + inThreeDays + " 14:00-14:30|")));
        // Column 2 is the date plus the time, and ISO dates compare correctly as strings, so a
        // value of at least TODAY means today or later.
        assertTrue(rows.stream().allMatch(r -> r.split("\\|")[2].compareTo(TODAY) >= 0)); // not last week's
        // The 王建国 row for tomorrow at 09:00 opens the detail with reserveId 4.
        tap(list, rows.indexOf("王建国|安康口腔诊所|" + LocalDate.now().plusDays(1) + " 09:00-09:30|"));
        assertEquals("4", opened(activity, OrderDetailActivity.class).getStringExtra("reserveId"));
    }

    @Test
    public void myReservationsWithoutAnyShowTheNoDataImage() throws Exception {
        loginAsPatient().setUserId("9999");
        MyOrderActivity activity = answered("reserve/list.do", 1, () -> start(MyOrderActivity.class, new Intent()));
        // An empty answer swaps visibility: the no-data image is shown and the list is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_order_nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_order_listv).getVisibility());
    }

    @Test
    public void hospitalsByPinyinWithLetterHeadersAndIndexAndOpenTheOrdering() {
        HospitalListActivity activity = start(HospitalListActivity.class, new Intent());
        assertEquals("预约医生", text(activity, R.id.titleText));
        ListView list = (ListView) activity.findViewById(R.id.hospital_list);
        // The adapter is set only after the hospitals arrive, so while it is null the list has not
        // loaded.
        await(() -> list.getAdapter() != null);
        // Names are sorted by pinyin initial, and only the first row of each letter shows its
        // header, so the second A row reads "-".
        assertEquals(Arrays.asList("A|爱牙口腔|", "-|安康口腔诊所|", "B|博雅齿科|", "C|晨光口腔医院|", "H|华美牙科|",
                "R|仁和口腔门诊|", "Z|众康齿科|"), rows(list, R.id.adapter_hospital_index, R.id.adapter_hospital_name));
        View indexer = activity.findViewById(R.id.hospital_list_fancy);
        // The y of 7.5/26 of the indexer's height lands in the middle of its eighth slot rather
        // than on a border, with x 5 inside the strip.
        long now = SystemClock.uptimeMillis();
        // H is the eighth of the indexer's 26 letters.
        indexer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, indexer.getHeight() * 7.5f / 26, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Position 4 is 华美牙科, the first row under H, and the list has scrolled away from the top.
        assertEquals(4, list.getSelectedItemPosition());
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Position 2 is 博雅齿科, whose ordering screen opens with hospitalId 2.
        tap(list, 2);
        assertEquals("2", opened(activity, OrderingDetailActivity.class).getStringExtra("hospitalId"));
    }

    @Test
    public void hospitalHeadersShowOnceALetterAlsoOnRecycledRows() {
        // The adapter is filled directly with four hospitals, so recycling is tested without a
        // network call.
        HospitalAdapter adapter = new HospitalAdapter();
        List<Hospital> hospitals = new ArrayList<>();
        for (String name : new String[] {"博雅齿科", "bright smile", "晨光口腔医院", "成美口腔"}) {
            hospitals.add(new Hospital(name));
        }
        adapter.setSource(hospitals);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        parent.setAdapter(adapter);
        // A Latin name goes under its upper-case letter, beside the pinyin ones.
        assertEquals(Arrays.asList("B|博雅齿科|", "-|bright smile|", "C|晨光口腔医院|", "-|成美口腔|"),
                rows(parent, R.id.adapter_hospital_index, R.id.adapter_hospital_name));
        // Row 0's view, with header B, is reused for row 1, whose header hides, and again for row
        // 2, whose header must come back visible reading C; a hidden header must not stay hidden
        // on a recycled view.
        View row = adapter.getView(0, null, parent);
        TextView index = (TextView) row.findViewById(R.id.adapter_hospital_index);
        assertEquals(View.GONE, adapter.getView(1, row, parent).findViewById(R.id.adapter_hospital_index).getVisibility());
        adapter.getView(2, row, parent);
        assertEquals(View.VISIBLE, index.getVisibility());
        assertEquals("C", index.getText().toString());
    }
}
