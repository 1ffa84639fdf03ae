/*
 * Draws a horizontal step indicator with NODE_COUNTS nodes spaced evenly across the screen width,
 * each with a caption below it. onDraw always paints every node in the incomplete style first,
 * then overlays progress. refresh(index) switches to executeStep, which runs a frame-by-frame
 * animation. The animation first grows the completed circle, then advances the progress line to
 * the next node, then grows the current-node circle, re-posting itself every 5 ms. Once it
 * finishes, it resets its radii and sets isRefreshed, so later redraws use displayStableStep to
 * paint the same end state at once.
 */
package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.utils.DeviceParams;

public class PhaseTopView extends View {

	private Paint completeLinePaint;
	private Paint unCompleteLinePaint;
	private Paint circleUnCompPaint;
	private Paint circleCompPaint;
	private Paint captionCompPaint;
	private Paint captionUnCompPaint;
	private Paint captionCurrentPaint;
	private Paint markPaint;
	private Paint currentCirclePaint;
	/**
	 * onDraw reads one caption per node, so this array needs at least NODE_COUNTS entries; entry
	 * k-1 belongs to node k.
	 */
	private String[] characters = new String[] { "个人信息", "职业信息", "资格认证" };
	/**
	 * All horizontal positions derive from this width taken from DeviceParams, not from the view's
	 * own measured width.
	 */
	private int screenWidth = 0;
	/**
	 * TOP_DISTANCE, TEXT_SIZE and CIRCLE_RADIUS start as dp/sp values and hold pixels after the
	 * constructor converts them.
	 */
	private int TOP_DISTANCE = 30;
	private float TEXT_SIZE = 16;
	private int CIRCLE_RADIUS = 10;
	private int completeCircleColor = 0;
	private int unCompleteCircleColor = 0;
	private int unCompleteLineColor = 0;
	private int completeLineColor = 0;
	private int markColor = 0;
	private int currentCircleColor = 0;
	/**
	 * Number of completed nodes: 0 means none are complete, and node CURRENT_INDEX + 1 is the
	 * current one.
	 */
	private int CURRENT_INDEX = 0;
	private int paintWidth = 3;
	private int NODE_COUNTS = 3;
	/**
	 * X coordinate of the animated line tip; it grows by SPEED pixels per frame.
	 */
	private int currentLineLen = 0;
	private int currentRingRadius = 0;
	private int completeCircleRadius = 0;
	private int SPEED = 10;
	/**
	 * True draws the finished state directly; false means executeStep is still animating.
	 */
	private boolean isRefreshed = true;
	private Context context;

	public interface CompleteListener {
		public void onComplete();
	}

	public PhaseTopView(Context context) {
		this(context, null);
	}

	/**
	 * The radius is read as a plain dp number and then converted.
	 */
	public PhaseTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = DeviceParams.screenWidth(context);
		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 获取我们自定义的属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhaseTopView);
		completeCircleColor = typedArray.getColor(R.styleable.PhaseTopView_completeCircleColor,
				context.getResources().getColor(R.color.title_bar_bg_color));
		markColor = typedArray.getColor(R.styleable.PhaseTopView_markColor,
				context.getResources().getColor(R.color.white));
		unCompleteCircleColor = typedArray.getColor(R.styleable.PhaseTopView_unCompleteCircleColor,
				context.getResources().getColor(R.color.gray_lighter));
		currentCircleColor = typedArray.getColor(R.styleable.PhaseTopView_currentCircleColor,
				context.getResources().getColor(R.color.currentPaintColor));
		unCompleteLineColor = typedArray.getColor(R.styleable.PhaseTopView_unCompleteLineColor,
				context.getResources().getColor(R.color.gray_lighter));
		completeLineColor = typedArray.getColor(R.styleable.PhaseTopView_completeLineColor,
				context.getResources().getColor(R.color.title_bar_bg_color));
		SPEED = typedArray.getInt(R.styleable.PhaseTopView_lineSpeed, SPEED);
		NODE_COUNTS = typedArray.getInt(R.styleable.PhaseTopView_nodeCounts, NODE_COUNTS);
		CIRCLE_RADIUS = typedArray.getInt(R.styleable.PhaseTopView_circleRadius, CIRCLE_RADIUS);
		// dp 转换为像素
		CIRCLE_RADIUS = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_RADIUS, dm);
		// Only markPaint uses this converted width; the other paints use a raw 3 px stroke.
		paintWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paintWidth, dm);
		// 默认的文字大小
		TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, dm);
		TOP_DISTANCE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOP_DISTANCE, dm);
		typedArray.recycle();
		// Must come after the attribute reads, because each paint copies a color field when it is
		// created.
		init();

	}

	public PhaseTopView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs);
	}

	private void init() {
		completeLinePaint = new Paint();
		completeLinePaint.setColor(completeLineColor);
		completeLinePaint.setAntiAlias(true);
		completeLinePaint.setStrokeWidth(3);

		unCompleteLinePaint = new Paint();
		unCompleteLinePaint.setColor(unCompleteLineColor);
		unCompleteLinePaint.setAntiAlias(true);
		unCompleteLinePaint.setStrokeWidth(3);

		circleUnCompPaint = new Paint();
		circleUnCompPaint.setColor(unCompleteCircleColor);
		circleUnCompPaint.setAntiAlias(true);
		circleUnCompPaint.setStrokeWidth(3);

		circleCompPaint = new Paint();
		circleCompPaint.setColor(completeCircleColor);
		circleCompPaint.setAntiAlias(true);
		circleCompPaint.setStrokeWidth(3);

		markPaint = new Paint();
		markPaint.setColor(markColor);
		markPaint.setAntiAlias(true);
		markPaint.setStrokeWidth(paintWidth);

		currentCirclePaint = new Paint();
		currentCirclePaint.setColor(currentCircleColor);
		currentCirclePaint.setAntiAlias(true);
		currentCirclePaint.setStrokeWidth(3);

		captionCompPaint = new Paint();
		captionCompPaint.setAntiAlias(true);
		captionCompPaint.setColor(completeCircleColor);
		captionCompPaint.setTextAlign(Paint.Align.CENTER);
		captionCompPaint.setTextSize(TEXT_SIZE);
		captionCompPaint.setStrokeWidth(3);

		captionUnCompPaint = new Paint();
		captionUnCompPaint.setAntiAlias(true);
		captionUnCompPaint.setColor(unCompleteCircleColor);
		captionUnCompPaint.setTextAlign(Paint.Align.CENTER);
		captionUnCompPaint.setTextSize(TEXT_SIZE);
		captionUnCompPaint.setStrokeWidth(3);

		captionCurrentPaint = new Paint();
		captionCurrentPaint.setAntiAlias(true);
		captionCurrentPaint.setColor(currentCircleColor);
		captionCurrentPaint.setTextAlign(Paint.Align.CENTER);
		captionCurrentPaint.setTextSize(TEXT_SIZE);
		captionCurrentPaint.setStrokeWidth(5);
	}

	private int getItemLength() {
		// Dividing by NODE_COUNTS + 1 leaves equal margins: with a width of 1080 and 3 nodes the
		// step is 270, so the nodes sit at 270, 540 and 810.
		return screenWidth / (NODE_COUNTS + 1);
	}

	private int getItemCircleX(int index) {
		// Index 0 gives x = 0, the left edge, which the progress line uses as its start before the
		// first node.
		return getItemLength() * index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Base layer: a full-width incomplete line plus grey filled circles and captions for every
		// node, which the progress drawing then covers.
		canvas.drawLine(0, TOP_DISTANCE, screenWidth, TOP_DISTANCE, unCompleteLinePaint);
		Paint p;
		for (int i = 0; i < NODE_COUNTS; i++) {
			p = new Paint();
			p.setColor(unCompleteCircleColor);
			p.setAntiAlias(true);
			p.setStyle(Paint.Style.FILL);
			canvas.drawCircle(getItemCircleX(i + 1), TOP_DISTANCE, CIRCLE_RADIUS, p);
			// Captions sit at twice TOP_DISTANCE, one TOP_DISTANCE below the circle centres.
			canvas.drawText(characters[i], getItemCircleX(i + 1), TOP_DISTANCE * 2, captionUnCompPaint);
		}

		if (isRefreshed) {
			displayStableStep(canvas);
		} else {
			executeStep(canvas);
		}

	}

	/**
	 * Expects index from 0 to NODE_COUNTS; postInvalidate lets this be called off the UI thread.
	 */
	public void refresh(int index) {
		CURRENT_INDEX = index;
		isRefreshed = false;
		postInvalidate();
	}

	/**
	 * Paints the end state: completed circles with check marks up to CURRENT_INDEX, the line up to
	 * the next node, and the enlarged current circle.
	 */
	private void displayStableStep(Canvas canvas) {
		if (CURRENT_INDEX > 0) {
			canvasProgressLine(canvas, 0, TOP_DISTANCE, (getItemCircleX(CURRENT_INDEX) - CIRCLE_RADIUS), TOP_DISTANCE,
					completeLinePaint);
			if (CURRENT_INDEX > 1) {
				// With CURRENT_INDEX 3, i runs 2 and 3, drawing nodes 1 and 2; node 3 itself is
				// drawn below.
				for (int i = 2; i < CURRENT_INDEX + 1; i++) {
					canvas.drawCircle(getItemCircleX(i - 1), TOP_DISTANCE, CIRCLE_RADIUS, circleCompPaint);
					canvasSuccessMark(canvas, i - 1);
				}
			}
			for (int i = 1; i < CURRENT_INDEX; i++) {
				canvas.drawText(characters[i - 1], getItemCircleX(i), TOP_DISTANCE * 2, captionCompPaint);
			}

		}
		if (CURRENT_INDEX != 0) {
			canvas.drawCircle(getItemCircleX(CURRENT_INDEX), TOP_DISTANCE, CIRCLE_RADIUS, circleCompPaint);
			canvasSuccessMark(canvas, CURRENT_INDEX);
			canvas.drawText(characters[CURRENT_INDEX - 1], getItemCircleX(CURRENT_INDEX), TOP_DISTANCE * 2,
					captionCompPaint);
		}
		if (CURRENT_INDEX == 0) {
			canvasProgressLine(canvas, getItemCircleX(CURRENT_INDEX), TOP_DISTANCE,
					getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE, completeLinePaint);
			canvas.drawText(characters[CURRENT_INDEX], getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE * 2,
					captionCurrentPaint);
		} else {
			// The line starts at the completed circle's right edge. At CURRENT_INDEX ==
			// NODE_COUNTS the end point is itemLength * (NODE_COUNTS + 1), for example 270 * 4 =
			// 1080, the right end.
			canvasProgressLine(canvas, getItemCircleX(CURRENT_INDEX) + CIRCLE_RADIUS, TOP_DISTANCE,
					getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE, completeLinePaint);
			// Past the last caption there is no next node to label.
			if (CURRENT_INDEX < characters.length) {
				canvas.drawText(characters[CURRENT_INDEX], getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE * 2,
						captionCurrentPaint);
			}

		}
		if (CURRENT_INDEX < NODE_COUNTS) {
			canvasCircle(canvas, CURRENT_INDEX + 1, true);
		}
	}

	/**
	 * Draws one animation frame. Phase one grows the completed circle 1 px per frame, phase two
	 * moves the line tip by SPEED, and phase three grows the current circle.
	 */
	private void executeStep(Canvas canvas) {
		if (CURRENT_INDEX > 0) {
			canvasProgressLine(canvas, 0, TOP_DISTANCE, (getItemCircleX(CURRENT_INDEX) - CIRCLE_RADIUS), TOP_DISTANCE,
					completeLinePaint);
			if (CURRENT_INDEX > 1) {
				for (int i = 2; i < CURRENT_INDEX + 1; i++) {
					canvas.drawCircle(getItemCircleX(i - 1), TOP_DISTANCE, CIRCLE_RADIUS, circleCompPaint);
					canvasSuccessMark(canvas, i - 1);
				}
			}
			for (int i = 1; i < CURRENT_INDEX; i++) {
				canvas.drawText(characters[i - 1], getItemCircleX(i), TOP_DISTANCE * 2, captionCompPaint);
			}

		}

		// Phase one lasts CIRCLE_RADIUS frames, for example 20 frames for a 20 px radius.
		if (completeCircleRadius < CIRCLE_RADIUS) {
			completeCircleRadius++;
			if (CURRENT_INDEX != 0)
				canvas.drawCircle((getItemCircleX(CURRENT_INDEX)), TOP_DISTANCE, completeCircleRadius, circleCompPaint);
		} else {

			if (CURRENT_INDEX != 0) {
				canvas.drawCircle(getItemCircleX(CURRENT_INDEX), TOP_DISTANCE, CIRCLE_RADIUS, circleCompPaint);
				canvasSuccessMark(canvas, CURRENT_INDEX);
				canvas.drawText(characters[CURRENT_INDEX - 1], getItemCircleX(CURRENT_INDEX), TOP_DISTANCE * 2,
						captionCompPaint);
			}
			// The tip is incremented before drawing, so on the last growth frame it can pass the
			// node: a tip at 535 with SPEED 10 and a target of 540 is drawn at 545.
			if (currentLineLen < getItemCircleX(CURRENT_INDEX + 1)) {
				currentLineLen += SPEED;

				if (CURRENT_INDEX == 0) {
					canvasProgressLine(canvas, getItemCircleX(CURRENT_INDEX), TOP_DISTANCE, currentLineLen, TOP_DISTANCE,
							completeLinePaint);

					// Draws a 5 px dot marking the moving tip of the line.
					canvas.drawCircle(currentLineLen, TOP_DISTANCE, 5, completeLinePaint);
				} else {
					canvasProgressLine(canvas, getItemCircleX(CURRENT_INDEX) + CIRCLE_RADIUS, TOP_DISTANCE,
							currentLineLen, TOP_DISTANCE, completeLinePaint);

					canvas.drawCircle(currentLineLen, TOP_DISTANCE, 5, completeLinePaint);
				}
			} else {
				if (CURRENT_INDEX == 0) {
					canvasProgressLine(canvas, getItemCircleX(CURRENT_INDEX), TOP_DISTANCE,
							getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE, completeLinePaint);
					canvas.drawText(characters[CURRENT_INDEX], getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE * 2,
							captionCurrentPaint);
				} else {
					canvasProgressLine(canvas, getItemCircleX(CURRENT_INDEX) + CIRCLE_RADIUS, TOP_DISTANCE,
							getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE, completeLinePaint);
					if (CURRENT_INDEX < characters.length) {
						canvas.drawText(characters[CURRENT_INDEX], getItemCircleX(CURRENT_INDEX + 1), TOP_DISTANCE * 2,
								captionCurrentPaint);
					}

				}

				if (currentRingRadius < CIRCLE_RADIUS) {
					currentRingRadius++;
					if (CURRENT_INDEX < NODE_COUNTS) {
						canvas.drawCircle((getItemCircleX(CURRENT_INDEX + 1)), TOP_DISTANCE,
								currentRingRadius * 6 / 5, currentCirclePaint);
					}
				}
				// In the frame where the step above reaches CIRCLE_RADIUS, this bumps the value to
				// CIRCLE_RADIUS + 1 and draws the full-size circle. That makes the check below end
				// the animation.
				if (currentRingRadius == CIRCLE_RADIUS) {
					currentRingRadius++;
					if (CURRENT_INDEX < NODE_COUNTS) {
						canvasCircle(canvas, CURRENT_INDEX + 1, true);
					}
				}
			}
		}
		// currentRingRadius stays 0 through the first two phases, so frames keep being scheduled
		// every 5 ms until the ring is complete.
		if (currentRingRadius < CIRCLE_RADIUS) {
			this.postInvalidateDelayed(5);
		} else {
			// Resetting both radii lets the next refresh replay phases one and three;
			// currentLineLen is left as is and is compared against the new target.
			completeCircleRadius = 0;
			currentRingRadius = 0;
			// Any later redraw, such as one the system triggers, now paints the static state.
			isRefreshed = true;
		}
	}

	private void canvasProgressLine(Canvas canvas, int sX, int sY, int eX, int eY, Paint paint) {
		canvas.drawLine(sX, sY, eX, eY, paint);
	}

	/**
	 * Paints use the default fill style, so both branches draw filled circles; the current one is
	 * the larger, at 6/5 of the radius.
	 */
	private void canvasCircle(Canvas canvas, int i, boolean isCurrent) {
		if (isCurrent) {
			canvas.drawCircle((getItemCircleX(i)), TOP_DISTANCE, CIRCLE_RADIUS * 6 / 5, currentCirclePaint);
		} else {
			canvas.drawCircle((getItemCircleX(i)), TOP_DISTANCE, CIRCLE_RADIUS, circleCompPaint);
		}
	}

	private void canvasSuccessMark(Canvas canvas, int index) {
		// Two segments form a check mark inside the circle. With R = 20, integer division gives
		// (x-13, y) to (x-2, y+13), then on to (x+12, y-10); y grows downward.
		canvas.drawLine(getItemCircleX(index) - CIRCLE_RADIUS * 2 / 3, TOP_DISTANCE, getItemCircleX(index) - CIRCLE_RADIUS
				/ 8, TOP_DISTANCE + CIRCLE_RADIUS * 2 / 3, markPaint);
		canvas.drawLine(getItemCircleX(index) - CIRCLE_RADIUS / 8, TOP_DISTANCE + CIRCLE_RADIUS * 2 / 3,
				getItemCircleX(index) + CIRCLE_RADIUS * 3 / 5, TOP_DISTANCE - CIRCLE_RADIUS / 2, markPaint);
	}
}
