/*
 * Base screen for the app's activities: onCreate records each instance in a shared static list and
 * in AppManager and opens a database helper, and onDestroy closes the helper and drops the
 * instance from that list. The setContentView variants wrap the layout in a vertical column, by
 * default under an inflated title bar, and initTitle then finds the bar's left, right and text
 * views and wires their clicks to overridable hooks. The setTitle overloads fill and reveal those
 * views, so they only change the bar when called after setContentView.
 */
package com.evvaria.dental.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.utils.AppManager;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * Opened in onCreate and closed in onDestroy; subclasses can read it once super.onCreate has
     * returned, as CaseActivity does.
     */
    public DatabaseHelper databaseHelper;

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public static final String LAST_TITLE = "lasttitle";
    // 存储所有的Activity
    public static List<Activity> sAllActivity = new LinkedList<Activity>();

    /**
     * 页面跳转返回结果
     */
    protected static final int RESULT_SELECTED = 100;

    /**
     * 内容刷新
     */
    protected static final int DATA_REFRESHED = 101;

    /**
     * Taken from the system service in onCreate and used for every inflation in this class, so it
     * is null until onCreate has run.
     */
    protected LayoutInflater inflater;
    /**
     * Stays null unless a setContentView variant inflated the title bar; initTitle checks it to
     * decide whether to look up and wire the bar's views.
     */
    protected RelativeLayout titleBar;

    /**左按钮*/
    protected ImageView leftButton;
    /**右按钮*/
    protected Button rightButton;
    /**标题栏标题*/
    protected TextView titleView;

    /**左按钮*/
    public static final int LEFT_BUTTON = 1;
    /**右图标按钮*/
    public static final int RIGHT_BUTTON = 2;

    /**
     * Last text passed to any setTitle overload, kept even when no title view exists; getLastTitle
     * reads it from the previous screen.
     */
    protected String title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mLayoutInflater = getLayoutInflater();
        sAllActivity.add(this);
        AppManager.getAppManager().addActivity(this); // 将Activity添加到管理器

        getDatabaseHelper();
    }

	/**
     * 获得可访问的数据库
     *
     * @return 应用数据库连接
     */
    private synchronized DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = DatabaseHelper.getHelper(this);
        }
        return databaseHelper;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Defaults to a title bar with no divider: the call goes through the two-argument int form
        // and then the View form with hasTitle true.
        this.setContentView(layoutResID, false);
    }

    @Override
    public void setContentView(View view) {
        this.setContentView(view, false, true);
    }

    public void setContentView(int layoutResID, boolean hasDivider) {
        setContentView(inflater.inflate(layoutResID, null), hasDivider, true);
    }

    public void setContentView(int layoutResID, boolean hasDivider,
                               boolean hasTitle) {
        setContentView(inflater.inflate(layoutResID, null), hasDivider, hasTitle);
    }

    /**
     * 初始化标题栏
     *
     * @param hasDivider
     */
    public void setContentView(View view, boolean hasDivider,boolean hasTitle) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        if (hasTitle) {
            titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
            column.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (hasDivider) {
            ImageView divider = new ImageView(this);
            divider.setBackgroundResource(R.mipmap.title_bar_divider);
            column.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take the height left over once the bar and divider have their
        // wrap_content height.
        params.weight = 1;
        view.setLayoutParams(params);
        column.addView(view);


        // The column goes to the superclass directly, because calling this class's
        // setContentView(View) would wrap it again and recurse.
        super.setContentView(column);
        // Runs after the column is attached, because initTitle finds the bar's views through
        // findViewById on the window.
        initTitle();
    }

    public void setLeftImage(int imageId){
        // leftButton is set only by initTitle, so this needs a content view with a title bar
        // first.
        leftButton.setBackgroundResource(imageId);
    }

    protected void setContentViewNoTitle(int layoutResID) {
        // Skips the column and title bar; initTitle then does nothing unless titleBar was set by
        // an earlier call.
        super.setContentView(layoutResID);
        initTitle();
    }

    protected void setContentViewNoTitle(View view) {
        super.setContentView(view);
        initTitle();
    }

    /**
     * 初始化标题
     *
     */
    protected void initTitle() {
        if(titleBar != null) {
            // 初始化控件
            leftButton = (ImageView) findViewById(R.id.titleBack);
            rightButton = (Button) findViewById(R.id.titleSave);
            titleView = (TextView) findViewById(R.id.titleText);

            //设置标题背景为null
            if(titleView != null) {
                titleView.setBackgroundDrawable(null);
            }

            //设置左按钮点击事件
            if (leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 左按钮事件处理
                        handleLeftEvent(LEFT_BUTTON);
                        // The subclass hook runs first and then the screen finishes; overriding
                        // exitCurrentActivity also changes what the back key does.
                        exitCurrentActivity();
                    }
                });
            }

            //设置右按钮点击事件
            if (rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
                // The right button never finishes the screen; it only hands the click, with the
                // clicked view, to the hooks.
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 右按钮事件处理
                        handleTitleBarEvent(RIGHT_BUTTON, v);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Nulled after closing so a later getDatabaseHelper call would open a fresh helper instead
        // of reusing a closed one.
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        sAllActivity.remove(this);
        super.onDestroy();
    }
    /**
     *
     * 描述：设置标题
     *
     * @param title 标题
     */
    protected void setTitle(String title) {
        // Shows the left button and leaves the right button hidden, because rightText is null.
        this.setTitle(true, title, null);
    }

    /**
     *
     * 描述：设置标题
     *
     * @param showLeft 是否显示左侧图片
     * @param title 中间标题
     */
    protected void setTitle(boolean showLeft ,String title) {
        this.setTitle(showLeft, title, null);
    }

    /**
     *
     * 描述：设置标题
     *
     * @param leftImageId 左侧按钮参数（未使用）
     * @param title 中间标题
     */
    protected void setTitle(int leftImageId ,String title) {
        // leftImageId is ignored; this overload always shows the left button.
        this.setTitle(leftImageId, title, null);
    }

    /**
     *
     * 描述：设置标题
     *
     * @param title 中间标题
     * @param rightText 右侧文字
     */
    protected void setTitle(String title ,String rightText) {
        this.setTitle(true, title, rightText);
    }

    /**
     *
     * 描述：设置标题
     *
     * @param title 中间标题
     * @param rightImageId 右侧图片id
     */
    protected void setTitle(String title,int rightImageId) {
        // Always shows the left button; pass -1 as rightImageId to keep the right button hidden.
        this.setTitle(true, title, rightImageId);
    }

    /**
     *
     * 描述：设置标题
     *
     * @param hasLeftImageView 是否设置左侧图片
     * @param title 中间标题
     * @param rightText 右侧文字
     */
    protected void setTitle(boolean hasLeftImageView ,String title ,String rightText) {
        // Stored before the null check so getLastTitle and getTitle2 see it even when called
        // before setContentView or without a title bar.
        this.title = title;
        if(titleView != null) {
            //设置标题
            titleView.setText(title);

            //设置右按钮显示及文字
            if(rightText != null) {
                // Revealed only for non-null text; an empty string still shows an empty button.
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightText);
            }

            //设置左按钮显示
            if(hasLeftImageView) {
                // Passing false never hides a left button that an earlier call made visible.
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *
     * 描述：设置标题
     *
     * @param hasLeftImageView 是否设置左侧图片
     * @param title 中间标题
     * @param rightImageId 右侧图片id
     */
    protected void setTitle(boolean hasLeftImageView ,String title ,int rightImageId) {
        this.title = title;
        if(titleView != null) {
            //设置标题
            titleView.setText(title);

            //设置右按钮显示及图片
            if(rightImageId != -1) {
                // -1 marks no right image; any other value, including 0, is applied as a
                // background resource.
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(rightImageId);
            }

            //设置左按钮显示
            if(hasLeftImageView) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *
     * 描述：设置标题
     *
     * @param leftImageId 左侧按钮参数（未使用）
     * @param title 中间标题
     * @param rightText 右侧文字
     */
    protected void setTitle(int leftImageId ,String title ,String rightText) {
        this.title = title;
        if(titleView != null) {
            //设置标题
            titleView.setText(title);

            //设置右按钮显示及文字
            if(rightText != null) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightText);
            }

            //设置左按钮显示
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * 描述：设置标题
     *
     * @param leftImageId 左按钮资源图片id
     * @param title 中间标题
     * @param rightImageId 右按钮资源图片id
     */
    protected void setTitle(int leftImageId ,String title ,int rightImageId) {
        this.title = title;
        if(titleView != null) {
            //设置标题
            titleView.setText(title);

            //设置右按钮显示及图片
            rightButton.setVisibility(View.VISIBLE);
            // This overload reveals both buttons and sets both backgrounds unconditionally, so
            // both ids must be valid resources.
            rightButton.setBackgroundResource(rightImageId);

            //设置左按钮显示及图片
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(leftImageId);
        }
    }


    protected String getLastTitle() {
        String lastTitle = null;
        if(sAllActivity.size() > 1) {
            // The entry before the last is taken as the previous screen: with [A, B, C] the size
            // is 3 and index 1 gives B. Fewer than two entries return null.
            Activity lastActivity = sAllActivity.get(sAllActivity.size() - 2);
            if(lastActivity instanceof BaseActivity) {
                // For BaseActivity screens the stored field is used, which is null if that screen
                // never called setTitle; other activities fall back to their window title.
                lastTitle = ((BaseActivity) lastActivity).title;
            } else{
                lastTitle = lastActivity.getTitle().toString();
            }
        }
        return lastTitle;
    }

    protected String getTitle2() {
        return title;
    }

    /**
     * 处理标题事件
     *
     * @param button 左(右)id
     * @param view 当前页面
     */
    protected void handleTitleBarEvent(int button,View view) {
        if(button == RIGHT_BUTTON) {
            handleTitleBarRightButtonEvent();
            // Both right-button hooks run on every click, so a subclass overrides whichever form
            // it needs.
            handleTitleBarRightButtonEvent(view);
        }
    }

    /**
     * 处理左按钮事件
     */
    protected void handleLeftEvent(int button) {
        if(button == LEFT_BUTTON) {
            handleTitleBarLeftButtonEvent();
        }
    }

    /**
     * 处理右按钮事件
     */
    protected void handleTitleBarRightButtonEvent() {
    }

    protected void handleTitleBarRightButtonEvent(View view) {
    }

    /**
     * 处理左按钮点击事件
     */
    protected void handleTitleBarLeftButtonEvent() {

    }

    public void exitCurrentActivity() {
        finish();
    }


    @Override
    public void onBackPressed() {
        // The back key goes straight to exitCurrentActivity and skips handleLeftEvent, unlike the
        // title bar's left button.
        exitCurrentActivity();
    }

}
