/*
 * Shows one push message passed as the parcelable "msg" extra, clears the home screen's message
 * red dot and removes all shown push notifications.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.NotifyHomeRedEvent;
import com.evvaria.dental.user.model.entity.PushMessage;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseActivity {

	private TextView msgdetailcontent,msgdetaildate,msgdetailtitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		msgdetaildate = (TextView) findViewById(R.id.msg_detail_date);
		msgdetailcontent = (TextView) findViewById(R.id.msg_detail_content);
		msgdetailtitle = (TextView) findViewById(R.id.msg_detail_title);
		setTitle("详情");
		PushMessage msg = getIntent().getParcelableExtra("msg");
		fillView(msg);
		// Sticky, so a subscriber that registers later still gets the false flag.
		EventBus.getDefault().postSticky(new NotifyHomeRedEvent(false));//首页消息红点
		JPushInterface.clearAllNotifications(MessageDetailActivity.this);
	}
	
	private void fillView(PushMessage msg) {
		// A null message leaves all three views empty; a null title falls back to "系统消息".
		if (msg != null) {
			msgdetailcontent.setText(msg.getContent());
			msgdetaildate.setText(msg.getDate());
			msgdetailtitle.setText(msg.getTitle()==null ? "系统消息":msg.getTitle());
		}
	}

}
