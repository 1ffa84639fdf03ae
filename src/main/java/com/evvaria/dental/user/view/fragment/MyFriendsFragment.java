package com.evvaria.dental.user.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvaria.dental.user.R;

/**
 * The friends page: its list, which nothing fills yet.
 */
public class MyFriendsFragment extends BaseFragment {
    private static final String ARG_POSITION = "position";

    public static MyFriendsFragment newInstance(int position) {
        MyFriendsFragment f = new MyFriendsFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_friends, container, false);
    }
}
