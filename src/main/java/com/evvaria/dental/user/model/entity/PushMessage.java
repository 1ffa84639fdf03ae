/*
 * Holds one received notification. AppConstant keeps these in its static list, reads read to
 * decide whether any is unread, and sets it through setRead.
 */
package com.evvaria.dental.user.model.entity;

import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * A received push notification. Flag 0 is a system message, 1 an activity.
 */
public class PushMessage extends BaseEntity {
    private int flag;
    private String title;
    private String content;
    private String date;
    /**
     * Starts false, so each new message counts as unread until setRead(true) is called on it
     * directly or through AppConstant.setRead.
     */
    private boolean read;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a PushMessage; ParcelableUtil builds
     * it for this class.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = ParcelableUtil.CREATOR(PushMessage.class);
}
