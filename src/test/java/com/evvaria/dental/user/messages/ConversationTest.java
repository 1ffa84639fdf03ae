package com.evvaria.dental.user.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.ConversationActivity;
import com.evvaria.dental.user.view.activity.SubConversationListActivtiy;

import io.rong.imkit.fragment.ConversationFragment;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J40-J41: the conversation screen, opened by a rong:// URI, and the sub-conversation list. */
public class ConversationTest extends AppTestCase {
    private static Intent view(String type) {
        // The type becomes the URI's last path segment, which the fragment later reports through
        // getLastPathSegment.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.evvaria.dental.user/conversation/" + type + "?targetId=d7&title=王医生"));
    }

    @Test
    public void conversationShowsItsTargetAndTogglesItsMenu() {
        Intent intent = view("private");
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ConversationActivity chat = start(ConversationActivity.class, intent);
        assertEquals("王医生", text(chat, R.id.chat_title));
        ConversationFragment fragment = (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
        assertEquals("d7", fragment.getUri().getQueryParameter("targetId"));
        assertEquals("private", fragment.getUri().getLastPathSegment());
        assertTrue(chat.findViewById(R.id.chat_popwin).isEnabled());
        click(chat, R.id.chat_popwin);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        click(chat, R.id.chat_popwin);
        assertFalse(menu.isShowing());
        click(chat, R.id.chat_back);
        assertTrue(chat.isFinishing());
        // The same screen opened for the system type disables the menu button that the private
        // type enables.
        assertFalse(start(ConversationActivity.class, view("system")).findViewById(R.id.chat_popwin).isEnabled());
    }

    @Test
    public void privateConversationOpensInTurkish() {
        Locale locale = Locale.getDefault();
        // The previous default is restored in finally, so later tests never run under Turkish case
        // rules even if an assertion fails.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            ConversationActivity chat = start(ConversationActivity.class, view("private"));
            assertTrue(chat.findViewById(R.id.chat_popwin).isEnabled());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void subConversationListOpens() {
        SubConversationListActivtiy list = start(SubConversationListActivtiy.class, null);
        assertFalse(list.isFinishing());
        // The content frame holds exactly one child, the activity's inflated layout.
        assertEquals(1, ((ViewGroup) list.findViewById(android.R.id.content)).getChildCount());
    }
}
