package com.evvaria.dental.user.view.activity;

import android.os.Bundle;

import com.evvaria.dental.user.R;

/**
 * The user agreement: a title and the agreement text of its layout.
 */
public class UserProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        setTitle("用户协议");
    }
}
