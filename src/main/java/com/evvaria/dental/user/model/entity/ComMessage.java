/*
 * Plain data holder for one conversation row, with no parceling or logic; each field has its own
 * getter and setter.
 */
package com.evvaria.dental.user.model.entity;

/**
 * A conversation row: name, last date and unread count.
 */
public class ComMessage {
    private String id;
    private String name;
    private String date;
    /**
     * Defaults to 0, so a row whose count is never set reads as having no unread messages.
     */
    private int unReadCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
