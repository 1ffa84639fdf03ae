/*
 * Lays out a list of Label objects as coloured text chips that flow left to right and wrap onto
 * new rows, each optionally carrying a delete mark. Tags are collected with add and appear only
 * when drawTags rebuilds the children. The first rebuild is triggered by the first global layout,
 * and drawTags does nothing before then. Each rebuild inflates one chip per Label with ids 1, 2, 3
 * and so on. It estimates each chip's width from the text paint and chooses RelativeLayout rules
 * that either continue the current row or start a new one. Chip taps go to OnTagSelectListener;
 * delete taps remove the tag, redraw and then notify OnTagDeleteListener.
 */
package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 标签视图
 * 
 */
public class LabelView extends RelativeLayout {
    /**
     * 默认字体大小
     */
    private static final  int DEFAULT_TEXT_SIZE = 14;

    /**
     * 标签字体颜色
     */
    private static final  int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#1a1a1a");
    private static final  int DEFAULT_TAG_LAYOUT_COLOR =  Color.parseColor("#aa66cc");
    private static final  int DEFAULT_DELETABLE_TEXT_COLOR = DEFAULT_TAG_TEXT_COLOR;
    /**
     * The delete mark shown on each chip when deletion is enabled; its measured width is added to
     * the chip's width.
     */
    private static final  String DEFAULT_DELETABLE_STRING = "\u00d7";

    /**
     * 标签与模板的距离
     */
    private static final  int INNER_VIEW_PADDING = 10;

    /**
     * LayoutParams属性
     */
    private static final  int LAYOUT_WIDTH_OFFSET = 5;
    private static final  int HEIGHT_WC = LayoutParams.WRAP_CONTENT;

    /**
     * The vertical gap before each new row and the horizontal gap before every chip after the
     * first, both in raw pixels.
     */
    private static final  int TAG_LAYOUT_TOP_MARGIN = 10;
    private static final  int TAG_LAYOUT_LEFT_MARGIN = TAG_LAYOUT_TOP_MARGIN;

    private OnTagSelectListener mSelectListener;
    private OnTagDeleteListener mDeleteListener;

    /**
     * The model list behind the chips; positions in it are the positions passed to both listeners
     * and to remove.
     */
    private List<Label> mTags = new ArrayList<>();
    private LayoutInflater mInflater;

    public LabelView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initialize(ctx, attrs, 0);
    }

    public LabelView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initialize(ctx, attrs, defStyle);
    }

    /**
     * The size last reported by onSizeChanged; mWidth is the limit that the row-wrapping test in
     * drawTags compares against.
     */
    private int mWidth;
    private int mHeight;
    private Display mDisplay;

    /**
     * 标签文字颜色
     */
    private int mTagTextColor;

    /**
     * 标签背景颜色
     */
    private int mTagLayoutColor;

    /**
     * 标签文字大小
     */
    private float mTagTextSize;

    /**
     * 是否支持删除标签
     */
    private boolean mIsDeletable;

    /**
     * 删除符号的颜色
     */
    private int mDeletableTextColor;

    /**
     * 删除符号的大小
     */
    private float mDeletableTextSize;

    private ViewTreeObserver mViewTreeObserver;
    /**
     * Set by the first global layout callback. Until then drawTags returns at once, since the
     * layout width may not have been reported yet.
     */
    private boolean mInitialized = false;

    @SuppressWarnings("deprecation")
    private void initialize(Context ctx, AttributeSet attrs, int defStyle) {

        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDisplay = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        mViewTreeObserver = this.getViewTreeObserver();
        // The listener stays registered, but the flag limits it to one automatic drawTags; later
        // redraws must come from drawTags or remove.
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mInitialized) {
                    mInitialized = true;
                    drawTags();
                }
            }
        });


        TypedArray typedArray = ctx.obtainStyledAttributes(attrs,
                R.styleable.LabelView, defStyle, defStyle);

        mTagLayoutColor = typedArray.getColor(R.styleable.LabelView_tagLayoutColor,
                DEFAULT_TAG_LAYOUT_COLOR);
        mTagTextColor = typedArray.getColor(R.styleable.LabelView_tagTextColor,
                DEFAULT_TAG_TEXT_COLOR);
        // Sizes are kept in pixels; the default is sp.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE,
                ctx.getResources().getDisplayMetrics());
        // getDimension returns pixels, which matches the COMPLEX_UNIT_PX used when the size is
        // applied to each chip.
        mTagTextSize = typedArray.getDimension(R.styleable.LabelView_tagTextSize, defaultTextSize);
        mIsDeletable = typedArray.getBoolean(R.styleable.LabelView_isDeletable, false);
        mDeletableTextColor = typedArray.getColor(R.styleable.LabelView_deletableTextColor,
                DEFAULT_DELETABLE_TEXT_COLOR);
        mDeletableTextSize = typedArray.getDimension(R.styleable.LabelView_deletableTextSize, defaultTextSize);
        typedArray.recycle();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
    }

    public int width() {
        return mWidth;
    }

    public int height() {
        return mHeight;
    }

    /**
     * 添加一个Tag
     */
    public void add(Label tag) {
        // Only appends to the list; the chip appears after the next drawTags call.
        mTags.add(tag);
    }

    /**
     * 绘制视图
     */
    public void drawTags() {
        if (!mInitialized) {
            return;
        }

        // Every chip is rebuilt from scratch, so the positions captured by the click handlers
        // match the current list.
        this.removeAllViews();

        float rowWidth = 0.0f, tagWidth;
        int tagIndex = 1;    // tab在布局中的相对位置
        int lastId = tagIndex;    // 同行左侧最后一个tab

        // rowWidth tracks the width used in the current row and starts from the horizontal padding.
        rowWidth = getPaddingLeft() + getPaddingRight();

        // 绘制每一个tag
        int position = 0;
        // Ids start at 1, so each chip's predecessor can be addressed as index - 1 and a row's
        // first chip as lastId.
        for (final Label tag : mTags) {
            final int tagPosition = position++;
            final int index = tagIndex++;
            // Inflated without a parent, so the layout params used are the ones built below rather
            // than any from the tag layout file.
            View tagLayout = mInflater.inflate(R.layout.tag, null);
            tagLayout.setId(index);
            tagLayout.setBackgroundColor(mTagLayoutColor);

            TextView tagView = (TextView) tagLayout.findViewById(R.id.tag_txt);
            tagView.setText(tag.getText());
            tagView.setPadding(INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING);
            tagView.setTextColor(mTagTextColor);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);

            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectListener != null) {
                        mSelectListener.onTagSelected(tag, tagPosition);
                    }
                }
            });

            // The chip width is estimated from the measured text plus the left and right padding,
            // because the chip has not been laid out yet.
            tagWidth = tagView.getPaint().measureText(tag.getText()) + INNER_VIEW_PADDING * 2;

            TextView deleteView = (TextView) tagLayout.findViewById(R.id.delete_txt);
            if (mIsDeletable) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setText(DEFAULT_DELETABLE_STRING);
                deleteView.setPadding(INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING);
                deleteView.setTextColor(mDeletableTextColor);
                deleteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDeletableTextSize);
                deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteListener != null) {
                            // Removal happens only when a delete listener is set. remove redraws
                            // first, and then the listener gets the removed tag and its old
                            // position.
                            remove(tagPosition);
                            mDeleteListener.onTagDeleted(tag, tagPosition);
                        }
                    }
                });

                tagWidth += deleteView.getPaint().measureText(DEFAULT_DELETABLE_STRING) + INNER_VIEW_PADDING * 2;

            } else {
                deleteView.setVisibility(View.GONE);
            }

            LayoutParams tagLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // 边界
            tagLayoutParams.setMargins(0, 0, 0, 0);

            // 不够一行,换行
            if (mWidth <= rowWidth + tagWidth + LAYOUT_WIDTH_OFFSET + (index > 1 ? TAG_LAYOUT_LEFT_MARGIN : 0)) {
                // Worked example with width 300 and no padding. A 120px first chip gives 0+120+5+0
                // = 125, which is under 300, so it stays. A 150px second chip gives 120+150+5+10 =
                // 285 and stays, leaving rowWidth at 280. A 50px third chip gives 280+50+5+10 =
                // 345, so it goes BELOW chip 1, becomes the new row anchor, and rowWidth restarts
                // from the padding.
                tagLayoutParams.addRule(RelativeLayout.BELOW, lastId);
                tagLayoutParams.topMargin = TAG_LAYOUT_TOP_MARGIN;
                lastId = index;
                rowWidth = getPaddingLeft() + getPaddingRight();
            } else {
                // On the same row, the chip lines up with the top of the row's first chip and sits
                // to the right of the previous chip.
                tagLayoutParams.addRule(RelativeLayout.ALIGN_TOP, lastId);
                tagLayoutParams.addRule(RelativeLayout.RIGHT_OF, index - 1);
                //第二个之后的才添加左边距
                if (index > 1) {
                    tagLayoutParams.leftMargin = TAG_LAYOUT_LEFT_MARGIN;
                    rowWidth += TAG_LAYOUT_LEFT_MARGIN;
                }
            }
            // Added after either branch, so a chip that started a new row is already counted in
            // that row's width.
            rowWidth += tagWidth;
            this.addView(tagLayout, tagLayoutParams);
        }
    }

    /**
     * 返回当前已有的所有tag
     */
    public List<Label> getTags() {
        // Returns the live list; changes made through it show only after drawTags.
        return mTags;
    }

    /**
     * 根据位置删除一个tag并重绘控件
     */
    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, before any redraw
        // happens.
        mTags.remove(position);

        drawTags();
    }

    /**
     * 设置tag点击事件
     */
    public void setOnTagSelectListener(OnTagSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * 设置tag删除事件
     */
    public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    public interface OnTagDeleteListener {

        void onTagDeleted(Label tag, int position);
    }

    public interface OnTagSelectListener {

        void onTagSelected(Label tag, int position);
    }
}
