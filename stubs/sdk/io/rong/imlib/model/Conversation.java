package io.rong.imlib.model;

import java.util.Locale;

/** Stand-in for the RongCloud IM SDK's Conversation, of which only the conversation types are used. */
public class Conversation {
    /** The conversation types a rong:// URI names in its last path segment. */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE, PUSH_SERVICE;

        /** The lowercase name a URI uses, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
