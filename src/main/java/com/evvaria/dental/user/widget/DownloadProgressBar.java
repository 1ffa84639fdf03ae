/*
 * Draws a progress ring, a full background circle under a clockwise arc, and reports a manual
 * run's life cycle to one listener. Colours and stroke width come from XML attributes with
 * defaults. playManualProgressAnimation opens a run and setProgress drives it; the running flag
 * decides whether updates reach the listener and is cleared on reaching 100.
 */
package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evvaria.dental.user.R;

/**
 * Ring that fills clockwise from the top with a progress of 0 to 100. playManualProgressAnimation
 * starts a run; from then on each setProgress is reported, and reaching 100 ends the run with
 * onManualProgressEnded, onAnimationSuccess and onAnimationEnded, in that order.
 */
public class DownloadProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progressBackgroundColor;
    private int progressColor;
    /**
     * Percent, capped at 100 by setProgress.
     */
    private int progress;
    /**
     * True from playManualProgressAnimation until a setProgress reaches 100.
     */
    private boolean running;
    private OnProgressUpdateListener onProgressUpdateListener;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressView);
        progressBackgroundColor = array.getColor(R.styleable.DownloadProgressView_progressBackgroundColor, Color.LTGRAY);
        progressColor = array.getColor(R.styleable.DownloadProgressView_progressColor, Color.GREEN);
        // The default stroke is 4dp, converted to pixels for the screen density.
        paint.setStrokeWidth(array.getDimension(R.styleable.DownloadProgressView_strokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())));
        array.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener onProgressUpdateListener) {
        this.onProgressUpdateListener = onProgressUpdateListener;
    }

    /**
     * Starts a run from 0; the listener hears onAnimationStarted, then onManualProgressStarted.
     */
    public void playManualProgressAnimation() {
        running = true;
        progress = 0;
        invalidate();
        if (onProgressUpdateListener != null) {
            onProgressUpdateListener.onAnimationStarted();
            onProgressUpdateListener.onManualProgressStarted();
        }
    }

    /**
     * Values above 100 count as 100. Outside a run the ring only redraws.
     */
    public void setProgress(int progress) {
        // Capping first means a call with 150 reports 100 and ends the run.
        this.progress = Math.min(progress, 100);
        invalidate();
        if (running && onProgressUpdateListener != null) {
            onProgressUpdateListener.onProgressUpdate(this.progress);
            if (this.progress == 100) {
                // Cleared before the end callbacks, so a setProgress(100) made from inside one of
                // them does not end the run a second time.
                running = false;
                onProgressUpdateListener.onManualProgressEnded();
                onProgressUpdateListener.onAnimationSuccess();
                onProgressUpdateListener.onAnimationEnded();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the stroke stays inside the square; a 100×60 view with a 4px
        // stroke gets the oval from (22, 2) to (78, 58).
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        ring.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        paint.setColor(progressBackgroundColor);
        canvas.drawOval(ring, paint);
        paint.setColor(progressColor);
        // Starts at -90°, which is 12 o'clock; a progress of 25 sweeps 90°, a quarter turn
        // clockwise.
        canvas.drawArc(ring, -90, progress * 360 / 100f, false, paint);
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(float progress);

        void onAnimationStarted();

        void onAnimationEnded();

        void onAnimationSuccess();

        void onAnimationError();

        void onManualProgressStarted();

        void onManualProgressEnded();
    }
}
