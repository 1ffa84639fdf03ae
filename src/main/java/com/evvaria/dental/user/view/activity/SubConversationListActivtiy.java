/*
 * Shows the aggregated conversation list layout and prints one console line on entry; it holds no
 * state or behaviour of its own.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evvaria.dental.user.R;

//聚合消息列表
public class SubConversationListActivtiy extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subconversation_list_activtiy);
        System.out.println("进入聚合列表");

    }
}
