/*
 * Draws a month as an eight-row grid and turns touches into day picks and month changes. The month
 * field, kept at midnight on the first of the month, is the state that both drawing and
 * hit-testing read: onDraw puts day d in cell (DAY_OF_WEEK of the first − 1) + d − 1, and dayAt
 * inverts that same formula, so the two must change together. Touches go through a
 * GestureDetector. A tap sets selected, redraws and calls the listener. A mostly horizontal fling
 * moves month by one and reports the new first day.
 */
package com.evvaria.dental.user.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evvaria.dental.user.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar: a row with the year and month, a row of weekdays from Sunday, then the days in
 * up to six weeks. Today is marked, and so is the last tapped day. A tap on a day reports it at
 * midnight; a sideways fling moves one month (leftwards to the next) and reports its first day.
 */
public class CompactCalendarView extends View {
    /**
     * Column labels, Sunday first, matching Calendar.DAY_OF_WEEK where Sunday is 1; label i is
     * drawn in column i.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * One title row, one weekday row and six week rows; both onDraw and dayAt divide the height by
     * this.
     */
    private static final int ROWS = 8;
    /**
     * Shared by every draw call, so its color is set before each text or circle and the order of
     * setColor calls in onDraw matters.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Midnight of the first day of the month shown.
     */
    private final Calendar month = Calendar.getInstance();
    private final GestureDetector gestureDetector;
    private int textColor;
    private int currentDayBackgroundColor;
    private int selectedDayBackgroundColor;
    /**
     * Null until the first tap; kept across month changes, and marked only while that day lies in
     * the shown month.
     */
    private Date selected;
    private CompactCalendarViewListener listener;

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each layout attribute has a default: 14sp text, black text, light gray for today, cyan
        // for the selection.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CompactCalendarView);
        paint.setTextSize(array.getDimension(R.styleable.CompactCalendarView_compactCalendarTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        textColor = array.getColor(R.styleable.CompactCalendarView_compactCalendarTextColor, Color.BLACK);
        currentDayBackgroundColor = array.getColor(R.styleable.CompactCalendarView_compactCalendarCurrentDayBackgroundColor, Color.LTGRAY);
        selectedDayBackgroundColor = array.getColor(R.styleable.CompactCalendarView_compactCalendarCurrentSelectedDayBackgroundColor, Color.CYAN);
        array.recycle();
        // Centered alignment lets each drawText x below be the middle of its cell.
        paint.setTextAlign(Paint.Align.CENTER);
        // Sets month to midnight on day 1; fling's month add and dayAt's clone keep that, since
        // every month has a first day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes onTouchEvent answer true for ACTION_DOWN, so the
                // view keeps getting the rest of the gesture and taps and flings can be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Null for taps on the two header rows or on empty cells before or after the
                // month's days; those leave the selection and listener untouched.
                Date day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    selected = day;
                    invalidate();
                    if (listener != null) {
                        listener.onDayClick(day);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling changes the month; a vertical one is consumed
                // with no effect. A negative velocityX (finger moving left) goes forward, and
                // Calendar.add carries December into January of the next year.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    month.add(Calendar.MONTH, velocityX < 0 ? 1 : -1);
                    invalidate();
                    if (listener != null) {
                        // month.getTime() here is midnight on the first day of the new month.
                        listener.onMonthScroll(month.getTime());
                    }
                }
                return true;
            }
        });
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void showCalendar() {
        setVisibility(VISIBLE);
    }

    public void hideCalendar() {
        setVisibility(GONE);
    }

    /**
     * The day under the point, or null off the days of the month.
     */
    private Date dayAt(float x, float y) {
        // Row below the two header rows: with height 600 each row is 75px, so y = 200 gives 2 − 2
        // = 0, the first week, and y < 150 gives a negative row.
        int row = (int) (y / (getHeight() / (float) ROWS)) - 2;
        // Inverts onDraw's cell = DAY_OF_WEEK − 2 + d. For a month starting on Wednesday
        // (DAY_OF_WEEK 4), a tap in row 0, column 3 gives 0 + 3 − 4 + 2 = 1, the first.
        int day = row * 7 + (int) (x / (getWidth() / 7f)) - month.get(Calendar.DAY_OF_WEEK) + 2;
        // Cells before day 1 or past the month's last day, e.g. a 31st cell in a 30-day month,
        // give null.
        if (row < 0 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        // The clone leaves month unchanged and is already at midnight, so the Date reported is
        // midnight of the tapped day.
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    private static boolean isSameDay(Calendar day, Date date) {
        if (date == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Compares year and day of year in the default time zone, so any time on the same date
        // matches.
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six sevenths of the width unless the parent's spec fixes or caps it. Width 700
        // asks for 600, which gives cells 100px wide and 75px tall.
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        // ascent is negative, so this moves the baseline down by half the text height and centers
        // the glyphs on a row's middle y.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(textColor);
        canvas.drawText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", getWidth() / 2f, cellHeight / 2 + textOffset, paint);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), cellHeight * 1.5f + textOffset, paint);
        }
        // Empty cells before day 1: 0 when the month starts on Sunday, 6 when it starts on
        // Saturday.
        int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        Date today = new Date();
        // Walking a clone keeps month itself on day 1.
        Calendar day = (Calendar) month.clone();
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = offset + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            // cell / 7 is the week row; adding 2.5 skips the two header rows and lands on the
            // middle of the row.
            float cy = cellHeight * (cell / 7 + 2.5f);
            // When a day is both selected and today, the selected color wins.
            if (isSameDay(day, selected) || isSameDay(day, today)) {
                paint.setColor(isSameDay(day, selected) ? selectedDayBackgroundColor : currentDayBackgroundColor);
                // The radius is half the smaller cell side, so the circle fits inside the cell.
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) / 2, paint);
            }
            // Reset after a circle so the number is not drawn in the background color.
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, paint);
        }
    }

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }
}
