/*
 * Robolectric tests that drive the reservation screens against the test server through HttpApi and
 * Volley: the ordering list by date, doctor search, the doctor info calendars, booking a slot and
 * the checks made before booking. noteLeftRequests records the requests already queued before each
 * test. pending counts only the queued requests that are not among them, and settle waits for that
 * count to reach zero. Gestures are built from synthetic touch events placed at fractions of a
 * view's size, each followed by idling the main looper so that posted work runs. The booking tests
 * first register and log in the class's own patient once, keep its id in the static userId, and
 * use only BOOK_DAY and CHECK_DAY.
 */
package com.evvaria.dental.user.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.DoctorApplication;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;
import com.evvaria.dental.user.view.activity.CreateReserveActivity;
import com.evvaria.dental.user.view.activity.DoctorInfoActivity;
import com.evvaria.dental.user.view.activity.MyDocActivity;
import com.evvaria.dental.user.view.activity.MyOrderActivity;
import com.evvaria.dental.user.view.activity.OrderingDetailActivity;
import com.evvaria.dental.user.view.activity.SearchDocActivity;
import com.evvaria.dental.user.widget.ItemView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ReserveTest extends AppTestCase {
    /**
     * Taken once when the class loads; every expected date and weekday below is worked out from
     * it.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /** The days this class books doctor 1 (王建国, every day 08:00-18:00) on; no other test uses them. */
    private static final String BOOK_DAY = TODAY.plusDays(12).toString(), CHECK_DAY = TODAY.plusDays(13).toString();
    /**
     * Phone used to register the patient; it is also expected back in the create screen's mobile
     * row.
     */
    private static final String MOBILE = "13971500001";
    /**
     * Shared by all tests of this class: null until loginAsOwnPatient has registered the patient,
     * then reused.
     */
    private static String userId;

    /** Requests that earlier tests left unanswered (the queue is static, the looper is not): never answered now. */
    private final Set<Request<?>> left = new HashSet<>();

    @Before
    public void noteLeftRequests() throws Exception {
        // The filter returns false, so cancelAll cancels nothing and only serves to visit each
        // queued request.
        requestQueue().cancelAll(request -> {
            left.add(request);
            return false;
        });
    }

    /** Requests this test sent and not yet answered. */
    private int pending() throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        final int[] n = {0};
        requestQueue().cancelAll(request -> {
            // Leftover requests are not counted, since no test will ever see them answered.
            n[0] += left.contains(request) ? 0 : 1;
            return false;
        });
        return n[0];
    }

    private void settle() {
        await(() -> {
            try {
                return pending() == 0;
            } catch (Exception e) {
                // The exception from pending becomes a test failure, because await's condition
                // cannot throw a checked exception.
                throw new AssertionError(e);
            }
        });
    }

    private static void tap(ListView list, int i) {
        // Passes a freshly built row view and uses the position as the id, then idles the looper
        // so that handlers posted by the click run.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(ListView list, int i, int id) {
        // Reads from a newly built row view for position i, not from the row shown on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Down time and event time are the same, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** A tap at the given fractions of the view's size, or a sideways swipe across it when dx is not 0. */
    private static void gesture(View view, float fx, float fy, float dx) {
        // Example: a view 700 wide with fx 0.2 and dx 0.6 gets down at x 140, move at 350 and up
        // at 560, a rightward swipe. Events are 10 ms apart, and with dx 0 down and up fall on the
        // same point.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        touch(view, MotionEvent.ACTION_DOWN, x, y, t);
        if (dx != 0) {
            touch(view, MotionEvent.ACTION_MOVE, x + view.getWidth() * dx / 2, y, t + 10);
        }
        touch(view, MotionEvent.ACTION_UP, x + view.getWidth() * dx, y, t + 20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a day of the month shown in OrderByTimeFragment's calendar (rows: title, weekdays, weeks). */
    private static void tapDay(View calendar, LocalDate day) {
        // Sunday-first grid: getValue() % 7 turns Sunday (7) into 0. Example: a month starting on
        // Wednesday (3), day 10 gives cell 9 + 3 = 12, so column 5 and week row 1. The next line
        // taps the centre of that cell: x (5 + 0.5) / 7, y (1 + 2.5) / 8, where the first two of
        // the eight rows are the title and the weekday names.
        int cell = day.getDayOfMonth() - 1 + day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        gesture(calendar, (cell % 7 + 0.5f) / 7, (cell / 7 + 2.5f) / 8, 0);
    }

    private static String right(Activity activity, int id) {
        return ((ItemView) activity.findViewById(id)).getRightTextView().getText().toString();
    }

    /** Types into the search screen and waits for its answer. */
    private ListView search(SearchDocActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.search_doc_name)).setText(name);
        // Setting the text sends the search request; settle waits for its answer before the list
        // is read.
        settle();
        return (ListView) activity.findViewById(R.id.search_doc_xlistv);
    }

    @Test
    public void orderingListsTodaysDoctorsAndReservesOnAPickedDay() {
        OrderingDetailActivity activity = start(OrderingDetailActivity.class, new Intent().putExtra("hospitalId", "1"));
        final ListView list = (ListView) activity.findViewById(R.id.order_by_listView);
        // Today's doctors arrive asynchronously.
        await(() -> list.getAdapter().getCount() > 0);
        // 王建国 works every day, 李静 on weekdays.
        assertEquals(TODAY.getDayOfWeek().getValue() < 6 ? 2 : 1, list.getAdapter().getCount());
        assertEquals("王建国", row(list, 0, R.id.adapter_doctor_name));
        assertEquals(TODAY.toString(), text(activity, R.id.order_by_date_text));
        View calendar = activity.findViewById(R.id.order_by_compactCalendarView);
        // The date text toggles the calendar. The third click leaves it open for the taps that
        // follow.
        click(activity, R.id.order_by_date_text);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        click(activity, R.id.order_by_date_text);
        assertEquals(View.GONE, calendar.getVisibility());
        click(activity, R.id.order_by_date_text);
        // Back a month: any day there is past.
        gesture(calendar, 0.2f, 0.5f, 0.6f);
        // The first of last month is before today, so the tap is refused with a toast and the
        // calendar stays open.
        tapDay(calendar, TODAY.minusMonths(1).withDayOfMonth(1));
        assertEquals("时间选择不正确", toast());
        assertEquals(View.VISIBLE, calendar.getVisibility());
        // On to next month's first Saturday, or its first Monday when today is a weekend, so the list changes.
        gesture(calendar, 0.8f, 0.5f, -0.6f);
        gesture(calendar, 0.8f, 0.5f, -0.6f);
        LocalDate day = TODAY.plusMonths(1).withDayOfMonth(1);
        // The target weekday gives a doctor count different from today's: when today is a weekday,
        // a Saturday has only the doctor who works every day; when today is a weekend day, a
        // Monday has both.
        while (day.getDayOfWeek() != (TODAY.getDayOfWeek().getValue() < 6 ? DayOfWeek.SATURDAY : DayOfWeek.MONDAY)) {
            day = day.plusDays(1);
        }
        tapDay(calendar, day);
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals(day.toString(), text(activity, R.id.order_by_date_text));
        // Picking a date sends a new doctor-list request.
        settle();
        assertEquals(TODAY.getDayOfWeek().getValue() < 6 ? 1 : 2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_doctor_reserve).performClick();
        Intent intent = next(activity);
        assertEquals(CreateReserveActivity.class.getName(), intent.getComponent().getClassName());
        // The four extras are joined so that one assert reports all of them at once.
        assertEquals("1|1|" + day + "|王建国", intent.getStringExtra("hospitalId") + "|" + intent.getStringExtra("doctorId")
                + "|" + intent.getStringExtra("reserveDate") + "|" + intent.getStringExtra("doctorName"));
    }

    @Test
    public void searchListsMatchingDoctorsAndOpensOne() throws Exception {
        SearchDocActivity activity = start(SearchDocActivity.class, new Intent().putExtra("type", "friends"));
        ListView list = search(activity, "李");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李静", row(list, 0, R.id.adapter_doctor_name));
        // Clearing the field sends nothing and keeps the list.
        ((EditText) activity.findViewById(R.id.search_doc_name)).setText("");
        // Right after clearing the field, with no settle, nothing of this test's own may be
        // queued.
        assertEquals(0, pending());
        assertEquals(1, list.getAdapter().getCount());
        list = search(activity, "王");
        assertEquals("王建国", row(list, 0, R.id.adapter_doctor_name));
        tap(list, 0);
        Intent intent = next(activity);
        assertEquals(DoctorInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The doctor travels as a Parcelable extra.
        Doctor doctor = intent.getParcelableExtra("doctor");
        assertEquals("1|王建国", doctor.getId() + "|" + doctor.getName());
        click(activity, R.id.search_doc_cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doctorInfoShowsDoctorAndReservesAFutureDay() {
        // The doctor screen is started with the very intent the search screen produced.
        SearchDocActivity search = start(SearchDocActivity.class, new Intent());
        tap(search(search, "王"), 0);
        DoctorInfoActivity activity = start(DoctorInfoActivity.class, next(search));
        assertEquals("医生信息", text(activity, R.id.titleText));
        assertEquals("王建国|安康口腔诊所|主任医师，从事口腔临床工作二十年|牙体牙髓病、根管治疗", text(activity, R.id.docinfo_name) + "|"
                + text(activity, R.id.docinfo_hospital) + "|" + text(activity, R.id.docinfo_intro) + "|"
                + text(activity, R.id.docinfo_advantages));
        // The month calendar, swiped back a month: a past day.
        View month = activity.findViewById(R.id.month_calendar);
        // Swipes back a month, then taps the middle column of the second week row; any day of last
        // month is past.
        gesture(month, 0.2f, 0.5f, 0.6f);
        gesture(month, 0.5f, 3.5f / 8, 0);
        assertEquals("请选择未来的一天预约医生", toast());
        // A refused day starts no screen.
        assertNull(next(activity));
        // The week calendar, swiped on a week: its Wednesday.
        View week = activity.findViewById(R.id.week_calendar);
        // A leftward swipe moves the week calendar on by one week. The next tap hits column 3 of a
        // Sunday-first week, which is Wednesday.
        gesture(week, 0.8f, 0.5f, -0.6f);
        gesture(week, 3.5f / 7, 2.5f / 3, 0);
        Intent intent = next(activity);
        assertEquals(CreateReserveActivity.class.getName(), intent.getComponent().getClassName());
        // Subtracting getValue() % 7 lands on this week's Sunday; adding 7 + 3 days reaches next
        // week's Wednesday. Example: on a Thursday (4), going back 4 days gives Sunday, and 10
        // days later is the following Wednesday.
        LocalDate wednesday = TODAY.minusDays(TODAY.getDayOfWeek().getValue() % 7).plusDays(10);
        assertEquals("1|1|" + wednesday + "|王建国", intent.getStringExtra("hospitalId") + "|" + intent.getStringExtra("doctorId")
                + "|" + intent.getStringExtra("reserveDate") + "|" + intent.getStringExtra("doctorName"));
    }

    /** Registers this class's own patient once (the server outlives test classes) and stores it as a login does. */
    private static void loginAsOwnPatient() {
        // Registration runs only while userId is null; later calls only rewrite the preferences.
        if (userId == null) {
            final Context context = RuntimeEnvironment.getApplication();
            // id[0] is null while waiting, empty once the code has been sent, and the user id
            // after registering.
            final String[] id = {null};
            HttpApi.getVerifyCode(context, MOBILE, new VolleyResponseListener(context, true) {
                @Override
                protected void onSuccess(JSONResponse response) {
                    // Any value other than null ends the first wait; "" is used so that the second
                    // wait can tell it apart.
                    id[0] = "";
                }
            });
            await(() -> id[0] != null);
            Map<String, String> form = new HashMap<>();
            form.put("mobile", MOBILE);
            // Reads from the test server the code it issued for this phone.
            form.put("verifyCode", server.lastCode(MOBILE));
            form.put("password", "123456");
            form.put("registFrom", "1");
            HttpApi.register(context, form, new VolleyResponseListener(context, true) {
                @Override
                protected void onSuccess(JSONResponse response) {
                    id[0] = response.getDataJSONObject().optString("userId");
                }
            });
            // Waits for a non-empty id; if optString yields "", this keeps waiting.
            await(() -> !id[0].isEmpty());
            userId = id[0];
        }
        // Writes the fields a login stores, so the create screen shows this patient's name,
        // gender, age and phone.
        SettingPreference preference = new SettingPreference(DoctorApplication.databaseHelper);
        preference.setUserId(userId);
        preference.setPhone(MOBILE);
        preference.setRealName("周芳");
        preference.setGender(1);
        preference.setBirth("1990-05-12");
    }

    /**
     * Builds the activity without running any lifecycle step, so each caller chooses how far to
     * take it.
     */
    private static ActivityController<CreateReserveActivity> reserve(String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateReserveActivity.class).putExtra("hospitalId", "1")
                .putExtra("doctorId", "1").putExtra("reserveDate", day).putExtra("doctorName", "王建国");
        return Robolectric.buildActivity(CreateReserveActivity.class, intent);
    }

    private CreateReserveActivity loaded(String day) {
        // setup runs create through visible; settle then waits for the slot and item requests the
        // screen sends.
        CreateReserveActivity activity = reserve(day).setup().get();
        settle();
        return activity;
    }

    private static Dialog open(Activity activity, int id) {
        click(activity, id);
        // The latest dialog is the one that the click just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the slot in the time dialog and confirms it, then the item (unless -1) in its dialog. */
    private static void choose(CreateReserveActivity activity, int slot, int item) {
        Dialog times = open(activity, R.id.create_reserve_time);
        tap((ListView) times.findViewById(R.id.dialog_listView), slot);
        // performClick returns true only when a listener is set.
        assertTrue(times.findViewById(R.id.dialog_ok).performClick());
        if (item >= 0) {
            tap((ListView) open(activity, R.id.create_reserve_event).findViewById(R.id.dialog_type_listView), item);
        }
    }

    @Test
    public void createReserveBooksASlotThatThenShowsBookedAndClashes() {
        loginAsOwnPatient();
        // Opened before the booking, this screen keeps the slot list that still shows 11:00 as
        // free.
        CreateReserveActivity stale = loaded(BOOK_DAY);
        CreateReserveActivity activity = loaded(BOOK_DAY);
        assertEquals("填写预约", text(activity, R.id.titleText));
        assertEquals("王建国|周芳|女|" + Period.between(LocalDate.parse("1990-05-12"), TODAY).getYears() + "岁|" + MOBILE,
                right(activity, R.id.create_reserve_doctor) + "|" + right(activity, R.id.create_reserve_patient_name) + "|"
                        + right(activity, R.id.create_reserve_patient_sex) + "|" + right(activity, R.id.create_reserve_patient_age)
                        + "|" + right(activity, R.id.create_reserve_patient_mobile));
        // 11:00 is slot 12 of 08:00-18:00; 补牙 the second item of hospital 1.
        choose(activity, 12, 1);
        assertEquals("11:00-11:15|补牙", right(activity, R.id.create_reserve_time) + "|" + right(activity, R.id.create_reserve_event));
        click(activity, R.id.create_reserve_submit);
        settle();
        assertEquals("预约成功", toast());
        assertTrue(activity.isFinishing());
        // The new booking is expected in the first row of the patient's orders.
        MyOrderActivity mine = start(MyOrderActivity.class, new Intent());
        final ListView list = (ListView) mine.findViewById(R.id.my_order_listv);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals("王建国|安康口腔诊所|" + BOOK_DAY + " 11:00-11:15", row(list, 0, R.id.my_orders_name) + "|"
                + row(list, 0, R.id.my_orders_job) + "|" + row(list, 0, R.id.my_orders_time));
        // A screen opened before the booking still offers 11:00: the server's refusal is shown.
        choose(stale, 12, 0);
        click(stale, R.id.create_reserve_submit);
        settle();
        assertEquals("预约已满", toast());
        // After a refusal the screen stays open for another try.
        assertFalse(stale.isFinishing());
        // Opened now, 11:00 is gray and refuses a tap.
        Dialog times = open(loaded(BOOK_DAY), R.id.create_reserve_time);
        ListView slots = (ListView) times.findViewById(R.id.dialog_listView);
        // 08:00 to 18:00 inclusive in 15-minute steps: 40 intervals + 1 = 41 slots.
        assertEquals(41, slots.getAdapter().getCount());
        tap(slots, 12);
        // The title is unchanged, so the tap on the booked slot picked nothing.
        assertEquals("已选择:", ((TextView) times.findViewById(R.id.dialog_title)).getText().toString());
        // A booked slot's status view is filled with the gray colour.
        ColorDrawable status = (ColorDrawable) slots.getAdapter().getView(12, null, slots).findViewById(R.id.adapter_time_status).getBackground();
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray_lighter1), status.getColor());
    }

    /** The pickers refuse until their data is in; submit wants a time, then an item. */
    @Test
    public void createReserveChecksBeforeSubmitting() {
        loginAsOwnPatient();
        // Only onCreate has run and no data is loaded yet, so both pickers refuse with their
        // toasts.
        ActivityController<CreateReserveActivity> controller = reserve(CHECK_DAY).create();
        CreateReserveActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.create_reserve_time).performClick());
        assertEquals("该日期下暂未排班", toast());
        assertTrue(activity.findViewById(R.id.create_reserve_event).performClick());
        assertEquals("该门诊还没有设置预约事项", toast());
        // Finishing the lifecycle sends the loading requests that settle then waits for.
        controller.start().postCreate(null).resume().visible();
        settle();
        click(activity, R.id.create_reserve_submit);
        assertEquals("请选择预约时间", toast());
        // Slot 4 is 09:00; -1 skips the item dialog, so the second submit is missing only the
        // item.
        choose(activity, 4, -1);
        click(activity, R.id.create_reserve_submit);
        assertEquals("请选择预约事项", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void myDoctorsOpensWithItsTitle() {
        MyDocActivity activity = start(MyDocActivity.class, new Intent());
        assertEquals("我的医生", text(activity, R.id.titleText));
    }
}
