package com.evvaria.dental.user.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.listener.CommunicateListener;
import com.evvaria.dental.user.view.adapter.CommunicateAdapter;
import com.evvaria.dental.user.widget.XListView;

/**
 * The message list page: CommunicateListener fills the list and answers its refresh and
 * load-more; the first fill runs when the view is created.
 */
public class ChatListFragment extends BaseFragment {
    /** The page at position of the communicate tab; the page reads nothing from it. */
    public static ChatListFragment newInstance(int position) {
        return new ChatListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        XListView listView = (XListView) view.findViewById(R.id.xListView);
        CommunicateAdapter adapter = new CommunicateAdapter(getActivity());
        listView.setAdapter(adapter);
        // The placeholder messages need no address or action.
        CommunicateListener listener = new CommunicateListener(getActivity(), listView, adapter, null, null);
        listView.setXListViewListener(listener);
        listView.setOnItemClickListener(listener);
        listener.onRefresh();
        return view;
    }
}
