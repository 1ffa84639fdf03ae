/*
 * Shows the push messages held in AppConstant.messages, newest first, with an empty-state layout
 * when there are none. Opening the screen marks messages as seen: it posts a sticky event that
 * turns the home red dot off and clears JPush notifications from the tray. Tapping a row opens
 * MessageDetailActivity with that message.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.AppConstant;
import com.evvaria.dental.user.model.entity.NotifyHomeRedEvent;
import com.evvaria.dental.user.model.entity.PushMessage;
import com.evvaria.dental.user.view.adapter.PushMessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView pushmessagelistView;
    private PushMessageAdapter pushMessageAdapter;
    private LinearLayout noLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        setTitle("我的消息");
        pushmessagelistView = (ListView) findViewById(R.id.push_message_listView);
        noLayout = (LinearLayout) findViewById(R.id.not_data_layout);
        pushMessageAdapter = new PushMessageAdapter();
        pushmessagelistView.setAdapter(pushMessageAdapter);
        // Takes a snapshot, so messages arriving while the screen is open do not appear until it
        // is reopened.
        List<PushMessage> list = new ArrayList<PushMessage>(AppConstant.messages);
        // Exactly one of the empty layout and the list is visible at a time.
        if (list != null && list.size() > 0) {
            // Reverses a copy, so AppConstant.messages keeps its order of arrival.
            Collections.reverse(list);
            noLayout.setVisibility(View.GONE);
            pushmessagelistView.setVisibility(View.VISIBLE);
        } else {
            noLayout.setVisibility(View.VISIBLE);
            pushmessagelistView.setVisibility(View.GONE);
        }
        pushMessageAdapter.setSource(list);
        pushMessageAdapter.notifyDataSetChanged();
        pushmessagelistView.setOnItemClickListener(this);
        // Because the event is sticky, a home screen that subscribes later still receives it and
        // clears its badge.
        EventBus.getDefault().postSticky(new NotifyHomeRedEvent(false));
        JPushInterface.clearAllNotifications(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,MessageDetailActivity.class);
        // MessageDetailActivity reads the message from the "msg" extra. The adapter item comes
        // from the reversed copy, so the position matches what is shown.
        intent.putExtra("msg",pushMessageAdapter.getItem(position));
        startActivity(intent);
    }
}
