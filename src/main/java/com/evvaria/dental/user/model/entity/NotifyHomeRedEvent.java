package com.evvaria.dental.user.model.entity;

/**
 * EventBus event for the home bell: flag true shows the red dot, false clears it.
 */
public class NotifyHomeRedEvent {
    public boolean flag;

    public NotifyHomeRedEvent(boolean flag) {
        this.flag = flag;
    }
}
