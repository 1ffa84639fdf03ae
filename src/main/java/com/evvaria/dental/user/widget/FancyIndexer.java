/*
 * Draws the 26 letters A to Z in equal horizontal slices and turns a touch position into a letter.
 * The finger's y is mapped to a slice index. The listener hears the letter only when that index
 * changes, and the touched slice is drawn in the tip colour until the finger lifts or the gesture
 * is cancelled.
 */
package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evvaria.dental.user.R;

/**
 * Vertical letter bar A to Z, each letter in an equal slice of the height. Touching or sliding
 * over a letter reports it once per change, in upper case as PinyinUtil gives first letters.
 */
public class FancyIndexer extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fontColor;
    /**
     * Colour of the touched letter; the others use fontColor.
     */
    private int tipFontColor;
    /**
     * Index of the touched letter, -1 while nothing is touched.
     */
    private int touchedIndex = -1;
    private OnTouchLetterChangedListener onTouchLetterChangedListener;

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FancyIndexer);
        fontColor = array.getColor(R.styleable.FancyIndexer_fontColor, Color.GRAY);
        tipFontColor = array.getColor(R.styleable.FancyIndexer_tipFontColor, Color.BLACK);
        // The minFontSize attribute sets the only text size, 12sp by default.
        paint.setTextSize(array.getDimension(R.styleable.FancyIndexer_minFontSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        array.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps the slices even; a 520px tall view gives 20px per letter.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? tipFontColor : fontColor);
            // Baseline sits so that the letter is centred vertically in its slice.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resetting on lift means touching the same letter again reports it anew.
            touchedIndex = -1;
        } else {
            // y is scaled to the 26 slices: with height 520, y = 45 gives 2.25, so index 2 (C).
            // Results past 25 are ignored, while a y just above the top truncates to 0 and still
            // counts as A.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
                touchedIndex = index;
                if (onTouchLetterChangedListener != null) {
                    onTouchLetterChangedListener.onTouchLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener onTouchLetterChangedListener) {
        this.onTouchLetterChangedListener = onTouchLetterChangedListener;
    }

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter);
    }
}
