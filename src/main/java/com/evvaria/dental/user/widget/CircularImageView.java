/*
 * Clips an ImageView's drawing to a centred circle whose diameter is the smaller side of the view.
 */
package com.evvaria.dental.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds, centred; the corners stay
 * empty.
 */
public class CircularImageView extends ImageView {
    private final Path circle = new Path();

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // Rebuilt on every draw so size changes apply; a 200×100 view gets centre (100, 50) and
        // radius 50.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip to this image's own drawing.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
