/*
 * Builds a settings-style row from XML attributes: an optional image on the left, a caption beside
 * it, and on the right a value text with an optional trailing image. The constructor turns the
 * built-in defaults into pixels, lets styled attributes override them, then calls init. init
 * creates the child views and ties their RelativeLayout rules to each other through fixed ids. A
 * click anywhere on the row goes through onClick to the registered OnItemViewClickListener, which
 * receives the right-hand TextView so the caller can change the shown value.
 */
package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;

public class ItemView extends RelativeLayout implements OnClickListener{

	/**
	 * Unlike the other children, this view is kept in a field because both the getter and onClick
	 * hand it out, so callers can read or rewrite the value shown on the right.
	 */
	private TextView rightTextView;
	public TextView getRightTextView() {
		return rightTextView;
	}
	private int textLeftColor;
	private int textRightColor;
	/**
	 * These size defaults are written in sp or dp and only become pixels in the constructor; after
	 * construction every one of them holds pixels.
	 */
	private int textLeftSize = 16;
	private int textRightSize = 14;
	private int imageLeftWidth = 48;
	private int imageLeftHeight = 48;
	private int imageRightWidth = 8;
	private int imageRightHeight = 16;
	private int textRightMargin = 5;
	private int textLeftMargin = 10;
	/**
	 * Drawable resource ids read from the rightImage and leftImage attributes; they are 0 when the
	 * attribute is absent.
	 */
	private int rightImage;
	private int leftImage;
	private String leftText = "";
	private String rightText = "";
	private int itemRippleColor = 0;
	/**
	 * Resolves the ripple color lazily. A zero field is replaced by R.color.rippleColor on the
	 * first call and the result is cached, so an attribute value of exactly 0 is treated the same
	 * as no value.
	 */
	private int getRippleColor() {
		if (itemRippleColor == 0) {
			itemRippleColor = context.getResources().getColor(R.color.rippleColor);
		}
		return itemRippleColor;
	}
	private boolean isShowLeftImage = true;
	private boolean isShowRightImage = true;
	private boolean isShowRightText = true;
	private boolean isShowLeftText = true;
	private Context context;
	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =  context;
		// Converts each default to pixels for the current screen, and the cast truncates. On a
		// density of 2 the 48dp left image becomes 96px, and 16sp text at font scale 1 becomes
		// 32px. Doing this first lets these pixel values serve directly as the fallbacks for
		// getDimensionPixelSize below.
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		textLeftSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textLeftSize, dm);
		textRightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textRightSize, dm);
		imageLeftWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageLeftWidth, dm);
		imageLeftHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageLeftHeight, dm);
		imageRightWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageRightWidth, dm);
		imageRightHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageRightHeight, dm);
		textRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textRightMargin, dm);
		textLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textLeftMargin, dm);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.itemView);
		// The left color falls back to black, and the right color falls back to the left color.
		int textDefaultColor = typedArray.getColor(R.styleable.itemView_leftTextColor, context.getResources().getColor(android.R.color.black));
		textLeftColor = typedArray.getColor(R.styleable.itemView_leftTextColor, textDefaultColor);
		textRightColor = typedArray.getColor(R.styleable.itemView_rightTextColor, textDefaultColor);
		textLeftSize = typedArray.getDimensionPixelSize(R.styleable.itemView_leftTextSize, textLeftSize);
		textRightSize = typedArray.getDimensionPixelSize(R.styleable.itemView_rightTextSize, textRightSize);
		imageLeftWidth = typedArray.getDimensionPixelSize(R.styleable.itemView_leftImageWidth, imageLeftWidth);
		imageLeftHeight = typedArray.getDimensionPixelSize(R.styleable.itemView_leftImageHeight, imageLeftHeight);
		imageRightWidth = typedArray.getDimensionPixelSize(R.styleable.itemView_rightImageWidth, imageRightWidth);
		imageRightHeight = typedArray.getDimensionPixelSize(R.styleable.itemView_rightImageHeight, imageRightHeight);
		textRightMargin = typedArray.getDimensionPixelSize(R.styleable.itemView_rightTextMargin, textRightMargin);
		textLeftMargin = typedArray.getDimensionPixelSize(R.styleable.itemView_leftTextMargin, textLeftMargin);
		// getString returns null when the attribute is missing, which replaces the empty-string
		// initializer.
		leftText = typedArray.getString(R.styleable.itemView_leftText);
		rightText = typedArray.getString(R.styleable.itemView_rightText);
		isShowRightText  = typedArray.getBoolean(R.styleable.itemView_isShowRightText, isShowRightText);
		isShowLeftText = typedArray.getBoolean(R.styleable.itemView_isShowLeftText, isShowLeftText);
		isShowRightImage = typedArray.getBoolean(R.styleable.itemView_isShowRightImage, isShowRightImage);
		isShowLeftImage = typedArray.getBoolean(R.styleable.itemView_isShowLeftImage, isShowLeftImage);
		rightImage = typedArray.getResourceId(R.styleable.itemView_rightImage, 0);
		leftImage = typedArray.getResourceId(R.styleable.itemView_leftImage, 0);
		itemRippleColor = typedArray.getColor(R.styleable.itemView_itemRippleColor, 0);
		// Recycled once every attribute has been copied into fields, because init reads only the
		// fields.
		typedArray.recycle();
		init();
	}
	/**
	 * Adds the children from left to right; the ids set on them are what the layout rules of the
	 * later children refer to.
	 */
	private void init(){
		if(isShowLeftImage){
			ImageView leftImageView = new ImageView(context);
			LayoutParams imageViewLp = new LayoutParams(imageLeftWidth , imageLeftHeight);
			imageViewLp.addRule(ALIGN_PARENT_LEFT);
			imageViewLp.addRule(CENTER_VERTICAL);
			addView(leftImageView , imageViewLp);
			leftImageView.setId(R.id.item_leftImage_id);
			leftImageView.setImageResource(leftImage);
			leftImageView.setScaleType(ImageView.ScaleType.FIT_CENTER );
		}
		// The caption is always created and sits textLeftMargin pixels to the right of the left
		// image id.
		TextView leftTextView = new TextView(context);
		LayoutParams leftTextLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTextLp.setMargins(textLeftMargin, 0, 0, 0);
		leftTextLp.addRule(CENTER_VERTICAL);
		leftTextLp.addRule(RIGHT_OF, R.id.item_leftImage_id);
		addView(leftTextView, leftTextLp);
		leftTextView.setId(R.id.item_leftText_id);
		leftTextView.setGravity(Gravity.CENTER_VERTICAL);
		leftTextView.setText(leftText);
		leftTextView.setTextColor(textLeftColor);
		// The size is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from scaling it a
		// second time as sp.
		leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLeftSize);

		if(isShowRightImage){
			ImageView rightImageView = new ImageView(context);
			LayoutParams rightImageViewLp = new LayoutParams(imageRightWidth , imageRightHeight);
			rightImageViewLp.addRule(ALIGN_PARENT_RIGHT);
			rightImageViewLp.addRule(CENTER_VERTICAL);
			addView(rightImageView , rightImageViewLp);
			rightImageView.setId(R.id.item_rightImage_id);
			rightImageView.setImageResource(rightImage);
			rightImageView.setScaleType(ImageView.ScaleType.FIT_CENTER );
		}
		rightTextView = new TextView(context);
		rightTextView.setId(R.id.item_rightText_id);
		LayoutParams rightTextViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightTextViewLp.setMargins(0, 0, textRightMargin, 0);
		rightTextViewLp.addRule(CENTER_VERTICAL);
		// When the trailing image is shown, the value text sits to its left with a textRightMargin
		// gap; otherwise the text aligns to the parent's right edge.
		if(isShowRightImage){
			rightTextViewLp.addRule(LEFT_OF , R.id.item_rightImage_id);
		}else{
			rightTextViewLp.addRule(ALIGN_PARENT_RIGHT);
		}
		addView(rightTextView, rightTextViewLp);
		rightTextView.setId(R.id.item_rightText_id);
		rightTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		rightTextView.setText(rightText);
		// A fixed figure of 400 pixels that is not scaled by density, so a long value cannot grow
		// wider than that on any screen.
		rightTextView.setMaxWidth(400);
		rightTextView.setTextColor(textRightColor);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textRightSize);
		// The listener is set on the row itself, so taps on children that do not consume clicks
		// reach onClick.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(onItemViewClickListener!= null){
			onItemViewClickListener.onModify(rightTextView);
		}
	}
	
	private OnItemViewClickListener onItemViewClickListener;
	public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}
	public interface OnItemViewClickListener{
		void onModify(TextView view);
	}
}
