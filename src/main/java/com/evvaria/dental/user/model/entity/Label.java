package com.evvaria.dental.user.model.entity;

/**
 * A tag shown by LabelView.
 */
public class Label {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
