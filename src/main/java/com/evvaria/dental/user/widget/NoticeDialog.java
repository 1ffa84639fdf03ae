package com.evvaria.dental.user.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain notice with one confirm button.
 */
public class NoticeDialog {

    public static void show(Context context, String content) {
        alert(context, content, null);
    }

    public static void alert(Context context, String content) {
        alert(context, content, null);
    }

    /**
     * The listener, when given, runs on the confirm button.
     */
    public static void alert(Context context, String content, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton("确定", listener)
                .show();
    }
}
