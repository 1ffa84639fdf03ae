/*
 * Draws a month grid and treats each finger release as either a period change or a day pick.
 * Protected hooks decide the layout: firstCell gives the day of cell 0, isShownDay filters cells,
 * shift moves the period, and rows sets the grid height. onDraw, pick and onMeasure all read these
 * hooks, so a subclass such as WeekView that overrides them changes drawing and hit-testing
 * together. The picked day is stored only as formatted text and matched by string when drawing.
 * year and month start at 0, and setDate gives them their values.
 */
package com.evvaria.dental.user.widget.expandCalendar.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.widget.expandCalendar.calendar.cons.DPMode;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month grid: a row with the year and month, a row of weekdays from Sunday, then six weeks in
 * which only the days of the month are shown. A sideways swipe moves one month (leftwards to the
 * next) and reports it; in SINGLE mode a tap picks a day and reports it as "yyyy-MM-dd".
 */
public class MonthView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    protected int year;
    /**
     * 1-based: January is 1.
     */
    protected int month;
    /**
     * Week rows below the two header rows.
     */
    protected int rows = 6;
    /**
     * Null until setDPMode is called; pick ignores taps unless this is SINGLE.
     */
    private DPMode mode;
    private boolean todayDisplay;
    /**
     * Last pick as zero-padded year-month-day text; null before any pick and kept across month
     * changes.
     */
    private String pickedDate;
    /**
     * Where the last ACTION_DOWN landed, compared at ACTION_UP to tell a swipe from a tap.
     */
    private float downX;
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDateChangeListener onDateChangeListener;
    private OnDatePickedListener onDatePickedListener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setDPMode(DPMode mode) {
        this.mode = mode;
    }

    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        // Redraws only; no listener is told of the change.
        invalidate();
    }

    /**
     * Whether today is marked in red.
     */
    public void setTodayDisplay(boolean todayDisplay) {
        this.todayDisplay = todayDisplay;
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    /**
     * The day of the first cell: the Sunday on or before the first of the month.
     */
    protected Calendar firstCell() {
        Calendar day = Calendar.getInstance();
        // clear drops the current time, so the day is midnight and the adds below move whole days.
        day.clear();
        day.set(year, month - 1, 1);
        // Steps back DAY_OF_WEEK − 1 days. A month starting on Wednesday (4) starts its grid three
        // days earlier, and one starting on Sunday starts on the 1st.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        return day;
    }

    protected boolean isShownDay(Calendar day) {
        // Calendar months are 0-based, so this compares with month − 1.
        return day.get(Calendar.MONTH) == month - 1;
    }

    /**
     * Moves year and month by step months.
     */
    protected void shift(int step) {
        Calendar day = Calendar.getInstance();
        day.clear();
        // Calendar's default leniency carries an out-of-range month into the year: month 12 with
        // step 1 sets index 12, which reads back as month 1 of the next year.
        day.set(year, month - 1 + step, 1);
        year = day.get(Calendar.YEAR);
        month = day.get(Calendar.MONTH) + 1;
    }

    private static String format(Calendar day) {
        // Locale.US keeps ASCII digits, and the zero padding makes equal dates give equal strings,
        // e.g. the 6th of May gives year-05-06.
        return String.format(Locale.US, "%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row is one eighth of the width tall, so six rows make the view square: 800 wide
        // gives 800 tall with 100px rows, and WeekView's single row gives 300.
        setMeasuredDimension(width, resolveSize((rows + 2) * width / 8, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up act; every other action is still consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A swipe needs more than a fifth of the width horizontally (over 160px on an 800px
            // view) and more horizontal than vertical travel. Any other release counts as a tap at
            // the up point.
            if (Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                // A leftward move (negative dx) goes forward one period.
                shift(dx < 0 ? 1 : -1);
                invalidate();
                if (onDateChangeListener != null) {
                    onDateChangeListener.onDateChange(year, month);
                }
            } else {
                pick(event.getX(), event.getY());
            }
        }
        // Always true, so the view keeps receiving the events that follow ACTION_DOWN.
        return true;
    }

    private void pick(float x, float y) {
        // Row below the two header rows, negative for taps on them.
        int row = (int) (y / (getHeight() / (rows + 2f))) - 2;
        // Drops the tap outside SINGLE mode, on the header rows, below the last week row, or past
        // either side.
        if (mode != DPMode.SINGLE || row < 0 || row >= rows || x < 0 || x >= getWidth()) {
            return;
        }
        Calendar day = firstCell();
        // Offset from the first cell: row times seven plus the column.
        day.add(Calendar.DAY_OF_MONTH, row * 7 + (int) (x / (getWidth() / 7f)));
        // Cells that fall in the previous or next month are blank and cannot be picked.
        if (isShownDay(day)) {
            pickedDate = format(day);
            invalidate();
            if (onDatePickedListener != null) {
                onDatePickedListener.onDatePicked(pickedDate);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (rows + 2f);
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(Color.DKGRAY);
        canvas.drawText(year + "年" + month + "月", getWidth() / 2f, cellHeight / 2 + textOffset, paint);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), cellHeight * 1.5f + textOffset, paint);
        }
        // Today's date as text, compared with each cell's formatted date.
        String today = format(Calendar.getInstance());
        Calendar day = firstCell();
        // The day advances in the loop update, so it stays in step with cell even for skipped
        // cells.
        for (int cell = 0; cell < rows * 7; cell++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (!isShownDay(day)) {
                continue;
            }
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = cellHeight * (cell / 7 + 2.5f);
            String date = format(day);
            if (date.equals(pickedDate)) {
                // A picked day gets a filled circle and white text instead of the today color.
                paint.setColor(getResources().getColor(R.color.title_bar_bg_color));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) / 2, paint);
                paint.setColor(Color.WHITE);
            } else {
                // Today is red only while todayDisplay is on and today is not the picked day.
                paint.setColor(todayDisplay && date.equals(today) ? Color.RED : Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + textOffset, paint);
        }
    }

    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
