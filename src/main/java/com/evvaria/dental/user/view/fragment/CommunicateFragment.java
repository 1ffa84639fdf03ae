/*
 * Communication screen with a title bar whose right icon toggles a popup menu, and two tabs,
 * friends and the message list, run by a ViewPager with a tab strip. The popup's search entry
 * opens SearchDocActivity with type "friends". isPopShow keeps track of whether the popup is open,
 * both when the icon toggles it and when a touch outside closes it. The query field's text watcher
 * callbacks do nothing.
 */
package com.evvaria.dental.user.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.SearchDocActivity;

public class CommunicateFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private LinearLayout ll_scan, ll_search;
    private PopupWindow popWindow;
    /**
     * True while the popup is open; both the toggle and the dismiss listener reset it.
     */
    Boolean isPopShow = false;
    private TextView queryText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is needed, since setTitle and the popup anchor use its views.
        View view = getViews(inflater, R.layout.fragment_communicate, container, true);
        queryText = (TextView) view.findViewById(R.id.communicate_query);

        queryText.addTextChangedListener(this);

        // This overload shows the right button with this icon. A tap goes through
        // handleTitleBarEvent to handleTitleBarRightButtonEvent and then to showPopwind.
        setTitle("交流", R.mipmap.right_pop);
        initView(view);

        return view;
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        super.handleTitleBarRightButtonEvent();
        showPopwind();
    }

    /**
     * The right title button toggles the menu below itself, and isPopShow tracks the toggle and
     * any other dismissal. The offsets are pixels: 180 to the left and 20 down.
     */
    private void showPopwind() {
        if (!isPopShow) {
            popWindow.showAsDropDown(titleLayout.findViewById(R.id.titleSave), -180, 20);
            isPopShow = true;
        } else {
            popWindow.dismiss();
            isPopShow = false;
        }
    }

    private void initView(View view) {
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // Uses the child fragment manager because the pages live inside this fragment.
        ChatPagerAdapter adapter = new ChatPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);
        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);
        // Converts 4dp into pixels for the gap between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setCurrentItem(0);

        // Builds the popup here so that it exists before the first tap on the right button.
        initPopwind();
    }

    private void initPopwind() {

        View contentView = View.inflate(getActivity(), R.layout.popup_windows, null);

        popWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dcf8fa")));
        // With a background set, a touch outside closes the popup, and onDismiss then clears
        // isPopShow.
        popWindow.setOutsideTouchable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopShow = false;
            }
        });

        ll_search = (LinearLayout) contentView.findViewById(R.id.ll_pop_search);
        ll_scan = (LinearLayout) contentView.findViewById(R.id.ll_pop_scan);

        ll_search.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pop_search:
                Intent intent = new Intent(getActivity(), SearchDocActivity.class);
                // "friends" is passed as the search type.
                intent.putExtra("type", "friends");
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    public class ChatPagerAdapter extends FragmentPagerAdapter {
        /**
         * The title count sets the page count, and each index matches a case in getItem.
         */
        private final String[] TITLES = {"我的好友", "消息列表"};

        public ChatPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 give null, but getCount is 2, so only those two are
            // ever requested.
            BaseFragment baseFragment = null;
            switch (position) {
                case 0:
                    baseFragment = MyFriendsFragment.newInstance(position);
                    break;
                case 1:
                    baseFragment = ChatListFragment.newInstance(position);
                    break;
                default:
                    break;
            }
            return baseFragment;
        }
    }

}
