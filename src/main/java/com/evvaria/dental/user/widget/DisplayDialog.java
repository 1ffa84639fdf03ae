/*
 * Builds a Dialog around a caller-supplied view. It sizes the dialog from the hosting activity's
 * display width and places it by gravity. It also sets a translucent background and a fixed window
 * animation. The caller is left to show the returned dialog.
 */
package com.evvaria.dental.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evvaria.dental.user.R;

public class DisplayDialog {

    /**
     * The context must be an Activity, because the display is read through a cast. One flag
     * controls both back-key cancelling and outside-touch cancelling. widthRatio scales the
     * display width, so 1080 × 0.8 = 864.
     */
    public static Dialog showDialog(Context context, View v, boolean canceledOnTouchOutside, Double widthRatio, Double heightRatio, int gravity, int dialogStyle) {
        Dialog dialog = new Dialog(context, dialogStyle);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.translucent);
        dialog.setCancelable(canceledOnTouchOutside);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        dialogWindow.setGravity(gravity);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (display.getWidth() * widthRatio);
        // At exactly 1.0 the height keeps its default; otherwise it is width × heightRatio × 1.5, so
        // 864 × 0.5 × 1.5 = 648.
        if (heightRatio != 1.0) {
            params.height = (int) (params.width * heightRatio*1.5);
        }
        dialogWindow.setAttributes(params);
        return dialog;
    }

}
