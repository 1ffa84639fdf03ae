/*
 * Base fragment that, in onCreate, takes the activity as its context and opens a DatabaseHelper,
 * which onDestroy closes. getViews stacks an optional shared title bar over the content layout.
 * initTitle finds the title bar's views, hides its buttons and sends clicks to overridable hooks,
 * and the setTitle overloads then fill in and reveal parts of the bar. The title fields are set
 * only when getViews ran with isTitle true, and several overloads use them without null checks.
 */
package com.evvaria.dental.user.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.utils.DeviceParams;

public class BaseFragment extends Fragment {

    /**
     * Null until onCreate runs.
     */
    public Context mContext;
    public DatabaseHelper databaseHelper;
    private ImageView rightImage;
    private ImageView rightRedImage;
    private RelativeLayout hasEventLayout;
    protected RelativeLayout titleLayout;
    protected TextView titleView;
    protected TextView leftText;
    protected EditText centerEdit;
    protected Button rightButton;
    protected ImageView leftButton;

    private String title;
    /**
     * Codes passed by the title bar click listeners to handleTitleBarEvent and handleLeftEvent.
     */
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        databaseHelper = DatabaseHelper.getHelper(mContext);
    }

    /**
     * Wraps the layout id in a vertical LinearLayout that is MATCH_PARENT both ways. With isTitle,
     * a 45dp title bar goes on top and initTitle wires it.
     */
    public View getViews(LayoutInflater inflater, int id,
                         final ViewGroup container, boolean isTitle) {
        LinearLayout column = new LinearLayout(this.mContext);
        column.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fillParams.weight = 1.0F;
        column.setLayoutParams(fillParams);
        if (isTitle) {
            // Inflated with no parent, so the bar takes its size from titleParams: full width and
            // 45dp high.
            View titleBar = inflater.inflate(R.layout.titlebar, null);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceParams.dip2px(this.mContext, 45.0f));
            column.addView(titleBar, titleParams);
            initTitle(titleBar);
        }
        // fillParams is reused, so with weight 1 the content takes the remaining height.
        View content = inflater.inflate(id, container, false);
        column.addView(content, fillParams);
        // Returns false, so no touch is consumed and events go on to normal handling.
        column.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return column;
    }

    /**
     * 设置标题
     *
     * @param titleBar
     */
    protected void initTitle(View titleBar) {
        titleLayout = (RelativeLayout) titleBar.findViewById(R.id.lyTitleBar);
        // If the inflated bar has no lyTitleBar view, every title field stays null.
        if (titleLayout != null) {
            titleView = (TextView) titleBar.findViewById(R.id.titleText);
            rightButton = (Button) titleBar.findViewById(R.id.titleSave);
            leftButton = (ImageView) titleBar.findViewById(R.id.titleBack);
            leftText = (TextView) titleBar.findViewById(R.id.titleLeftText);
            centerEdit = (EditText) titleBar.findViewById(R.id.titleEdit);

            hasEventLayout = (RelativeLayout) titleBar.findViewById(R.id.has_event_layout);
            rightImage = (ImageView) titleBar.findViewById(R.id.has_event_image);
            rightRedImage = (ImageView) titleBar.findViewById(R.id.has_event_image_red);

            // The right and left buttons start invisible and the left text starts gone, so only
            // what a setTitle overload reveals is shown.
            if (this.rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
                this.rightButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        handleTitleBarEvent(BaseFragment.RIGHT_BUTTON);
                    }
                });
            }
            if (this.leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
                this.leftButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        handleLeftEvent(BaseFragment.LEFT_BUTTON);
                    }
                });
            }

            if (this.leftText != null) {
                this.leftText.setVisibility(View.GONE);
                this.leftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftTextEvent();
                    }
                });
            }


        }
    }

    protected void leftTextEvent() {

    }

    /**
     * The back icon ends up in handleTitleBarLeftButtonEvent, which subclasses override.
     */
    protected void handleLeftEvent(int type) {
        if (type == LEFT_BUTTON)
            handleTitleBarLeftButtonEvent();
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitle(String leftText, String title, String rightButton) {
        // Uses leftText, leftButton and rightButton without null checks, so the title bar must
        // already be set up.
        this.leftText.setText(leftText);
        this.leftText.setVisibility(View.VISIBLE);
        this.leftButton.setVisibility(View.GONE);
        if (titleView != null) {
            titleView.setText(title);
        }
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText(rightButton);
    }

    /**
     * 设置标题以及右侧按钮
     *
     * @param title
     * @param rightButton
     */
    protected void setTitle(String title, int rightButton) {
        if (titleView != null) {
            titleView.setText(title);
            // -1 means no right button; the button stays hidden, as it is if titleView is null.
            if (rightButton != -1) {
                this.rightButton.setVisibility(View.VISIBLE);
                this.rightButton.setBackgroundResource(rightButton);
            }
        }
    }

    protected void setTitle(String title, String rightButton) {
        // Needs the title bar, as titleView and both buttons are used directly.
        this.title = title;
        titleView.setText(title);
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText(rightButton);
        this.leftButton.setVisibility(View.GONE);
    }

    /**
     * 设置标题、左侧按钮以及右侧按钮
     */
    protected void setTitle(int leftButton, String title, int rightButton) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            this.rightButton.setVisibility(View.VISIBLE);
            this.rightButton.setBackgroundResource(rightButton);
            this.leftButton.setVisibility(View.VISIBLE);
            this.leftButton.setImageResource(leftButton);
        }
    }

    /**
     * 设置标题以及含有消息的图标
     *
     * @param title
     * @param rightImageId
     * @param rightRedImageId
     */
    protected void setTitle(String title, int rightImageId, int rightRedImageId) {
        if (titleView != null) {
            titleView.setText(title);
        }
        // With rightImageId -1 the event icon stays hidden. A tap hides the red badge and then
        // calls the same right-button hook as the text button.
        if (rightImageId != -1) {
            hasEventLayout.setVisibility(View.VISIBLE);
            hasEventLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightRedImage.setVisibility(View.GONE);
                    handleTitleBarRightButtonEvent();
                }
            });
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(rightImageId);
            if (rightRedImageId != -1) {
                rightRedImage.setVisibility(View.VISIBLE);
                rightRedImage.setImageResource(rightRedImageId);
            } else {
                rightRedImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click path of the right text button, which passes RIGHT_BUTTON.
     */
    protected void handleTitleBarEvent(int type) {
        if (type == RIGHT_BUTTON) {
            handleTitleBarRightButtonEvent();
        }
    }

    protected void handleTitleBarRightButtonEvent() {

    }

    protected void handleTitleBarLeftButtonEvent() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper obtained in onCreate.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }
}
