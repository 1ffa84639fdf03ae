package com.evvaria.dental.user.model.entity;

/**
 * EventBus event for a profile change: flag names what changed ("userName", "headImage",
 * "gender", "birth", "closeActivity") and key holds the new value.
 */
public class MessageEvent {
    public String flag;
    public String key;

    public MessageEvent(String flag, String key) {
        this.flag = flag;
        this.key = key;
    }
}
