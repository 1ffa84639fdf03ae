/*
 * Shared static state that any code can read, add to or replace; both helpers scan the whole list
 * on each call.
 */
package com.evvaria.dental.user.application;

import com.evvaria.dental.user.model.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages received while the app runs, kept in memory only.
 */
public class AppConstant {
    public static List<PushMessage> messages = new ArrayList<PushMessage>();

    /**
     * Returns true at the first unread message; an empty list gives false.
     */
    public static boolean hasUnreadMessage() {
        for (PushMessage message : messages) {
            if (!message.isRead()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks each message read in place, so hasUnreadMessage returns false until an unread message
     * is added.
     */
    public static void setRead() {
        for (PushMessage message : messages) {
            message.setRead(true);
        }
    }
}
