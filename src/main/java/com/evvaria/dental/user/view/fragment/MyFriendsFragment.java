package com.evvaria.dental.user.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvaria.dental.user.R;

/**
 * The friends page: its list, which nothing fills.
 */
public class MyFriendsFragment extends BaseFragment {
    /** The page at position of the communicate tab; the page reads nothing from it. */
    public static MyFriendsFragment newInstance(int position) {
        return new MyFriendsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_friends, container, false);
    }
}
