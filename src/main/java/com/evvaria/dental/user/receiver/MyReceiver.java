/*
 * Handles JPush broadcasts for three actions: custom messages are only logged, incoming
 * notifications become PushMessage entries added to AppConstant.messages with a sticky event for
 * the home screen, and opened notifications launch MessageDetailActivity with the built message.
 * Both notification paths build the message alike, from the JSON extras when present, otherwise
 * from the notification's title and alert text.
 */
package com.evvaria.dental.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.evvaria.dental.user.application.AppConstant;
import com.evvaria.dental.user.model.entity.NotifyHomeRedEvent;
import com.evvaria.dental.user.model.entity.PushMessage;
import com.evvaria.dental.user.model.entity.Time;
import com.evvaria.dental.user.view.activity.MessageDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e("push", "自定义:" + bundle.toString());
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            try {
                // If the extras string cannot be parsed, the catch below skips both the home event
                // and the list add, so that notification is not recorded.
                JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                PushMessage pushMessage = new PushMessage();
                // A non-empty extras object supplies type, text, title and send time; the opt
                // methods give 0 or an empty string for a missing key, so a partial payload still
                // yields a message.
                if (object != null && object.length() > 0) {
                    pushMessage.setFlag(object.optInt("msgType"));
                    pushMessage.setContent(object.optString("message"));
                    pushMessage.setTitle(object.optString("title"));
                    pushMessage.setDate(object.optString("sendtime"));
                    pushMessage.setRead(false);
                } else {
                    // Without extras the flag is 0 and the date is the receipt time formatted with
                    // Time.formatTime.
                    pushMessage.setFlag(0);
                    pushMessage.setRead(false);
                    pushMessage.setDate(DateTime.now().toString(Time.formatTime));
                    pushMessage.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
                    pushMessage.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
                }
                // 通知主页有新消息
                EventBus.getDefault().postSticky(new NotifyHomeRedEvent(true));
                // The event is sticky, so a home screen that subscribes later still receives it;
                // the message is appended after the event is posted.
                AppConstant.messages.add(pushMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JSONObject extra = null;
            try {
                // Here a parse failure is caught on its own, so extra stays null and the bundle
                // fallback below is used.
                extra = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushMessage pushMessage = new PushMessage();
            if (extra != null && extra.length() > 0) {
                pushMessage.setFlag(extra.optInt("msgType"));
                pushMessage.setContent(extra.optString("message"));
                pushMessage.setTitle(extra.optString("title"));
                pushMessage.setDate(extra.optString("sendtime"));
                pushMessage.setRead(false);
            } else {
                pushMessage.setFlag(0);
                pushMessage.setRead(false);
                pushMessage.setDate(DateTime.now().toString(Time.formatTime));
                pushMessage.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
                pushMessage.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
            }
            Intent i = new Intent(context, MessageDetailActivity.class);
            i.putExtra("msg", pushMessage);
            // NEW_TASK is required because a receiver's context is not an activity; the message
            // travels as the msg extra.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(i);
        }
    }
}
