/*
 * Builds a bottom-navigation host: a RelativeLayout with a content FrameLayout stacked above a
 * one-pixel divider and a horizontal row of icon-and-label items. The constructor reads the
 * homeLinearLayout styleable once in initResource, which sets colors, sizes, labels, icon pairs
 * and the item count. init then builds every view from those values, and the first item starts
 * selected. Tapping an item highlights it through setSelectedItem and reports its index to the
 * ItemListener, but only once a listener has been set. setSelectedItem can also be called directly
 * to move the highlight without notifying anyone.
 */
package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;

public class HomeLinearLayout extends RelativeLayout {
    /**
     * Drawable resource ids per item for the unselected and selected icon, in slot order; 0 means
     * that image attribute was unset.
     */
    private            int[] normalImages;                  // 底部图片区域
    private            int[] selectedImages;
    /**
     * Item labels in slot order; an entry is null when its text attribute is unset, because
     * TypedArray.getString returns null then.
     */
    private            String[] texts;                              // 文字区域
    private LinearLayout bottomLayout;                           // 底部布局
    /**
     * One vertical icon-and-label container per item, indexed and tagged with the same number the
     * click listener reports.
     */
    private View[] mIndicators;// 下标集合数组
    /**
     * Overwritten by the sub_image_counts attribute; it sizes mIndicators and bounds the loops in
     * createBottomIndicator and setSelectedItem.
     */
    private int defaultItemNum =4;
    /**
     * -1 matches no item, so the first setSelectedItem(0) call is not skipped by its equality
     * check.
     */
    private int mCurIndicator  = -1;                     // 初始指示标志位
    private FrameLayout frameLayout;                             // 中间内容区域
    private ItemListener itemListener;
    private Context      context;
    /**
     * An int color of 0x000000 has alpha 0, so these defaults, and the attribute fallbacks that
     * repeat them, are fully transparent.
     */
    private int fragmentBg      = 0x000000;
    private int subBgColor      = 0x000000;
    private int lineColor       = 0x000000;
    /**
     * These start in dp and are converted to pixels in initResource before serving as attribute
     * fallbacks, e.g. 28 dp at density 3.0 gives 84 px.
     */
    private float imageWidth        = 28.0f;
    private float imageHeight       = 28.0f;
    private int   image1Normal      = 0;
    private int   image2Normal      = 0;
    private int   image3Normal      = 0;
    private int   image4Normal      = 0;
    private int   image5Normal      = 0;
    private int   image1Selected    = 0;
    private int   image2Selected    = 0;
    private int   image3Selected    = 0;
    private int   image4Selected    = 0;
    private int   image5Selected    = 0;
    /**
     * Starts in sp and is converted to pixels in initResource, e.g. 12 sp at scaled density 3.0
     * gives 36 px; from then on it is a pixel size.
     */
    private int   textSize          = 12;
    private int textNormalColor   = 0x000000;
    private int textSelectedColor = 0x000000;

    public HomeLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * context is stored first because initResource reads attributes through it, and initResource
     * must run before init, which builds the views from the values it sets.
     */
    public HomeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initResource(attrs);
        init();
    }

    /**
     * Same setup as the two-argument constructor; defStyleAttr goes only to the superclass, since
     * initResource reads attributes without it.
     */
    public HomeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initResource(attrs);
        init();
    }
    /**
     * Declared after the constructors but still set to "" as soon as super() returns, before
     * initResource overwrites them.
     */
    private String text1 = "";
    private String text2 = "";
    private String text3 = "";
    private String text4 = "";
    private String text5 = "";
    /**
     * Reads the homeLinearLayout attributes.
     */
    private void initResource(AttributeSet attrs) {
        // Converting the defaults first lets them act as pixel fallbacks for the dimension
        // attributes read below.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
        imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageWidth, dm);
        imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageHeight, dm);
        // Every read must happen before recycle(), after which this TypedArray must not be used.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.homeLinearLayout);
        fragmentBg = array.getColor(R.styleable.homeLinearLayout_fragment_bg_color, 0x000000);
        subBgColor = array.getColor(R.styleable.homeLinearLayout_sub_bg_color, 0x000000);
        lineColor = array.getColor(R.styleable.homeLinearLayout_sub_line_color, 0x000000);
        imageWidth = array.getDimension(R.styleable.homeLinearLayout_sub_image_width, imageWidth);
        imageHeight = array.getDimension(R.styleable.homeLinearLayout_sub_image_height, imageHeight);
        image1Normal = array.getResourceId(R.styleable.homeLinearLayout_sub_image_normal_one, 0);
        image2Normal = array.getResourceId(R.styleable.homeLinearLayout_sub_image_normal_two, 0);
        image3Normal = array.getResourceId(R.styleable.homeLinearLayout_sub_image_normal_three, 0);
        image4Normal = array.getResourceId(R.styleable.homeLinearLayout_sub_image_normal_four, 0);
        image5Normal = array.getResourceId(R.styleable.homeLinearLayout_sub_image_normal_five, 0);
        image1Selected = array.getResourceId(R.styleable.homeLinearLayout_sub_image_selected_one, 0);
        image2Selected = array.getResourceId(R.styleable.homeLinearLayout_sub_image_selected_two, 0);
        image3Selected = array.getResourceId(R.styleable.homeLinearLayout_sub_image_selected_three, 0);
        image4Selected = array.getResourceId(R.styleable.homeLinearLayout_sub_image_selected_four, 0);
        image5Selected = array.getResourceId(R.styleable.homeLinearLayout_sub_image_selected_five, 0);
        textSize = array.getDimensionPixelSize(R.styleable.homeLinearLayout_sub_text_size, textSize);
        textNormalColor = array.getColor(R.styleable.homeLinearLayout_sub_text_normalColor, 0x000000);
        textSelectedColor = array.getColor(R.styleable.homeLinearLayout_sub_text_SelectedColor, 0x000000);
        text1 = array.getString(R.styleable.homeLinearLayout_sub_text_one);
        text2 = array.getString(R.styleable.homeLinearLayout_sub_text_two);
        text3 = array.getString(R.styleable.homeLinearLayout_sub_text_three);
        text4 = array.getString(R.styleable.homeLinearLayout_sub_text_four);
        text5 = array.getString(R.styleable.homeLinearLayout_sub_text_five);
        defaultItemNum = array.getInteger(R.styleable.homeLinearLayout_sub_image_counts,4);
        array.recycle();
        // Cases 2 to 5 build arrays with that many slots from text1..text5 and the matching image
        // ids; any other count gets the four-slot arrays.
        switch (defaultItemNum){
            case 2:
                texts = new String[]{text1,text2};normalImages = new int[]{image1Normal, image2Normal};selectedImages = new int[]{image1Selected, image2Selected};break;
            case 3:
                texts = new String[]{text1,text2,text3};normalImages = new int[]{image1Normal, image2Normal,image3Normal};selectedImages = new int[]{image1Selected, image2Selected,image3Selected};break;
            case 4:
                texts = new String[]{text1,text2,text3,text4};normalImages = new int[]{image1Normal, image2Normal,image3Normal,image4Normal};selectedImages = new int[]{image1Selected, image2Selected,image3Selected,image4Selected};break;
            case 5:
                texts = new String[]{text1,text2,text3,text4,text5};normalImages = new int[]{image1Normal, image2Normal,image3Normal,image4Normal,image5Normal};selectedImages = new int[]{image1Selected, image2Selected,image3Selected,image4Selected,image5Selected};break;
            default:texts = new String[]{text1,text2,text3,text4};normalImages = new int[]{image1Normal, image2Normal,image3Normal,image4Normal};selectedImages = new int[]{image1Selected, image2Selected,image3Selected,image4Selected};break;
        }
    }

    private void init() {

        // 初始化框架

        // 定义底部布局和相关属性
        bottomLayout = new LinearLayout(context);
        // The ids act as anchors: the divider sits ABOVE bottom_layout and the content FrameLayout
        // sits ABOVE bottom_line.
        bottomLayout.setId(R.id.bottom_layout);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundColor(subBgColor);
        LayoutParams linearlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearlp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLayout, linearlp);

        View lineView = new View(context);
        lineView.setId(R.id.bottom_line);
        lineView.setBackgroundColor(lineColor);
        // Height 1 is in pixels, not dp, so the divider stays one physical pixel on every density.
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(ABOVE, R.id.bottom_layout);
        addView(lineView, lineLp);

        // 创建中间部分布局
        frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(fragmentBg);
        frameLayout.setId(R.id.fragment_content);
        // MATCH_PARENT height combined with ABOVE makes the content fill everything from the top
        // down to the divider.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ABOVE, R.id.bottom_line);
        addView(frameLayout, lp);

        // 创建底部item
        createBottomIndicator();
    }

    private void createBottomIndicator() {
        // Each item's click index, view tag and child tags all come from the same loop counter,
        // which setSelectedItem relies on when it finds children by tag.
        mIndicators = new View[defaultItemNum];
        for (int i = 0; i < defaultItemNum; i++) {
            mIndicators[i] = createItemIndicator(normalImages[i], selectedImages[i], texts[i], textSize, textNormalColor, textSelectedColor, "icon" + i, "text" + i);
            mIndicators[i].setTag(i);
            // Copied to a final local so the anonymous listener captures this iteration's index.
            final int finalI = i;
            mIndicators[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps neither change the highlight nor report anything;
                    // otherwise the highlight is updated before the listener is told.
                    if (itemListener != null)
                    {
                        setSelectedItem(finalI);
                        itemListener.onItemListener(finalI);
                    }
                }
            });
            bottomLayout.addView(mIndicators[i]);
        }
        // Highlights the first item at construction; mCurIndicator starting at -1 lets this call
        // through.
        setSelectedItem(0);
    }

    /**
     * Does nothing when index equals mCurIndicator. An index outside 0..defaultItemNum-1 matches
     * no item, so every item turns normal and mCurIndicator still takes that index.
     */
    public void setSelectedItem(int index) {
        if (mCurIndicator != index) {
            for(int i=0;i<defaultItemNum;i++){
                TextView textView = (TextView) mIndicators[i].findViewWithTag("text" + i);
                ImageView imageView = (ImageView) mIndicators[i].findViewWithTag("icon" + i);
                if(i==index){
                    // setTextColor(int) replaces the ColorStateList set in createItemIndicator
                    // with one fixed color, so label colors follow these calls; the icon instead
                    // switches drawables through its selected state.
                    textView.setTextColor(textSelectedColor);
                    imageView.setSelected(true);
                }else {
                    textView.setTextColor(textNormalColor);
                    imageView.setSelected(false);
                }
            }
            refreshDrawableState();
            mCurIndicator = index;
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemListener {
        void onItemListener(int index);
    }

    /**
     * Builds a vertical container with the icon above the label; weight 1.0 in the horizontal
     * bottomLayout shares spare width equally among the items. Its tags must be "icon"+i and
     * "text"+i, as createBottomIndicator passes them.
     */
    private View createItemIndicator(int imageNormal, int imageSelected, String text, int textSize, int textNormalColor, int textSelectedColor, String iconTag, String textTag) {

        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView iconView = new ImageView(context);
        iconView.setTag(iconTag);
        iconView.setLayoutParams(new LinearLayout.LayoutParams((int) imageWidth, (int) imageHeight, 1.0f));
        iconView.setImageDrawable(imageSelector(context, imageNormal, imageSelected));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // These paddings, and the text paddings below, are raw pixels, not dp.
        iconView.setPadding(0, 10, 0, 0);
        TextView textView = new TextView(context);
        textView.setTag(textTag);
        textView.setLayoutParams( new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        textView.setTextColor(colorStateList(textNormalColor, textSelectedColor));
        // textSize is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setPadding(0, 5, 0, 5);
        view.addView(iconView);
        view.addView(textView);
        return view;
    }

    /**
     * Resource id 0, an image attribute left unset, gives a null drawable for that state.
     */
    private StateListDrawable imageSelector(Context context, int idNormal,
                                            int idSelected) {
        Drawable normal = idNormal == 0 ? null : context.getResources()
                .getDrawable(idNormal);
        Drawable selected = idSelected == 0 ? null : context.getResources()
                .getDrawable(idSelected);
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the selected entry must
        // come before the empty set, which matches any state.
        bg.addState(new int[]{android.R.attr.state_selected}, selected);
        bg.addState(new int[]{android.R.attr.state_empty}, normal); // View.EMPTY_STATE_SET
        bg.addState(new int[]{}, normal);
        return bg;
    }

    private ColorStateList colorStateList(int normal, int selected) {
        // Each color pairs with the state set at the same index: normal for the empty set,
        // selected for state_selected, and normal for state_enabled.
        int[] colors = new int[]{normal, selected, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_enabled};
        return new ColorStateList(states, colors);
    }
}
