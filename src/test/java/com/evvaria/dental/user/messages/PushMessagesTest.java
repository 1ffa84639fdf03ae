/*
 * Sends JPush intents as app broadcasts, drains the main looper so the app's receiver handles
 * them, and checks what lands in AppConstant.messages, the unread state and the home screen's red
 * dot. MainActivity, PushMessageActivity and MessageDetailActivity are then started with intents
 * captured by next, so each test follows a notification from receipt through the list to its
 * detail. clear runs before every test because messages and sticky EventBus events live in static
 * state that would otherwise carry over. EXTRA carries a message type, UNTYPED lacks one, and "{}"
 * carries no fields at all.
 */
package com.evvaria.dental.user.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.AppConstant;
import com.evvaria.dental.user.model.entity.PushMessage;
import com.evvaria.dental.user.model.entity.Time;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.MessageDetailActivity;
import com.evvaria.dental.user.view.activity.PushMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J34-J36: push notifications reach MyReceiver, the home bell, the message list and the detail. */
public class PushMessagesTest extends AppTestCase {
    /**
     * With msgType "1" the stored message gets flag 1, and its title, content and date come from
     * this JSON.
     */
    static final String EXTRA = "{\"msgType\":\"1\",\"message\":\"周六义诊\",\"title\":\"爱心义诊\",\"sendtime\":\"2026-12-01 09:00:00\"}";
    /**
     * No msgType and no sendtime, yet it has a title and a message.
     */
    static final String UNTYPED = "{\"message\":\"停诊通知\",\"title\":\"门诊调整\"}";

    @Before
    public void clear() {
        AppConstant.messages.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A JPush broadcast, as the SDK delivers it to the app's receiver. */
    static void push(String action, String extra, String title, String alert) {
        Intent intent = new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, alert);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper; idling delivers it before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int dot(MainActivity main) {
        return main.findViewById(R.id.has_event_image_red).getVisibility();
    }

    /**
     * Renders the row with a null convertView and returns the text of one TextView in it.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void receivedNotificationTakesItsExtrasOrElseTitleAlertAndNow() {
        // The intent's title and alert are given but ignored, because the extras already hold a
        // message.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, EXTRA, "忽略", "忽略");
        // An empty JSON object falls back to the intent's title and alert, stores flag 0 and
        // stamps the current time.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{}", "复诊提醒", "明天上午复诊");
        PushMessage fromExtras = AppConstant.messages.get(0), plain = AppConstant.messages.get(1);
        assertEquals(1, fromExtras.getFlag());
        assertEquals("爱心义诊", fromExtras.getTitle());
        assertEquals("周六义诊", fromExtras.getContent());
        assertEquals("2026-12-01 09:00:00", fromExtras.getDate());
        assertEquals(0, plain.getFlag());
        assertEquals("复诊提醒", plain.getTitle());
        assertEquals("明天上午复诊", plain.getContent());
        // The stored date is parsed with Time.formatTime and must lie within 60000 ms, one minute,
        // of now.
        long sent = DateTimeFormat.forPattern(Time.formatTime).parseMillis(plain.getDate());
        assertTrue(Math.abs(System.currentTimeMillis() - sent) < 60000);
        assertTrue(AppConstant.hasUnreadMessage());
        // Extras without a message type are still stored, as flag 0.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, UNTYPED, null, null);
        assertEquals(0, AppConstant.messages.get(2).getFlag());
        assertEquals("停诊通知", AppConstant.messages.get(2).getContent());
    }

    @Test
    public void notificationLightsTheBellAndAnOpenedOneShowsItsDetail() {
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        assertEquals(View.GONE, dot(main));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, EXTRA, null, null);
        assertEquals(View.VISIBLE, dot(main));
        // Opening the notification makes the main activity launch the detail screen, which next
        // captures.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, EXTRA, null, null);
        Intent opened = next(main);
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        MessageDetailActivity detail = start(MessageDetailActivity.class, opened);
        assertEquals("爱心义诊", text(detail, R.id.msg_detail_title));
        assertEquals("周六义诊", text(detail, R.id.msg_detail_content));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, UNTYPED, null, null);
        detail = start(MessageDetailActivity.class, next(main));
        // Untyped extras still supply the detail title from their JSON title.
        assertEquals("门诊调整", text(detail, R.id.msg_detail_title));
    }

    @Test
    public void messageListShowsNewestFirstClearsTheDotAndOpensARow() {
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{}", "复诊提醒", "明天上午复诊");
        // The list intent is captured now but started only after a second push, so the list is
        // built with both messages.
        click(main, R.id.has_event_layout);
        Intent open = next(main);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, EXTRA, null, null);
        assertEquals(View.VISIBLE, dot(main));
        PushMessageActivity activity = start(PushMessageActivity.class, open);
        // Starting the list hides the dot on the already running main screen and clears the unread
        // state.
        assertEquals(View.GONE, dot(main));
        assertFalse(AppConstant.hasUnreadMessage());
        ListView list = (ListView) activity.findViewById(R.id.push_message_listView);
        // Row 0 is the typed message, pushed last, so the order is newest first. Its title is a
        // type label rather than its JSON title, and row 1, which has no type, is labelled as a
        // system message.
        assertEquals("爱心活动", row(list, 0, R.id.adapter_push_message_title));
        assertEquals("周六义诊", row(list, 0, R.id.adapter_push_message_content));
        assertEquals("2026-12-01 09:00:00", row(list, 0, R.id.adapter_push_message_date));
        assertEquals("系统消息", row(list, 1, R.id.adapter_push_message_title));
        ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_push_message_icon);
        assertEquals(R.mipmap.msg_love, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Position 1 is the older message; the detail intent carries it as the "msg" parcelable.
        list.performItemClick(null, 1, 1);
        PushMessage shown = next(activity).getParcelableExtra("msg");
        assertEquals("明天上午复诊", shown.getContent());
        // Opened again, the list is still newest first.
        list = (ListView) start(PushMessageActivity.class, open).findViewById(R.id.push_message_listView);
        assertEquals("爱心活动", row(list, 0, R.id.adapter_push_message_title));
    }

    @Test
    public void messageListWithoutMessagesShowsItsEmptyLayout() {
        // With no intent and an empty message list, the empty layout shows and the list is hidden.
        PushMessageActivity activity = start(PushMessageActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_data_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.push_message_listView).getVisibility());
    }

    @Test
    public void detailWithoutTitleShowsSystemMessageContentAndDate() {
        PushMessage msg = new PushMessage();
        msg.setContent("系统维护通知");
        msg.setDate("2026-12-02 08:00:00");
        // A message with no title shows the fallback title, with its content and date as given.
        MessageDetailActivity detail = start(MessageDetailActivity.class, new Intent().putExtra("msg", msg));
        assertEquals("详情", text(detail, R.id.titleText));
        assertEquals("系统消息", text(detail, R.id.msg_detail_title));
        assertEquals("系统维护通知", text(detail, R.id.msg_detail_content));
        assertEquals("2026-12-02 08:00:00", text(detail, R.id.msg_detail_date));
    }
}
