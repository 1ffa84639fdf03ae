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
     * context must be an Activity because of the cast below. One flag sets both back-key cancel
     * and outside-touch cancel.
     */
    public static Dialog showDialog(Context context, View v, boolean canceledOnTouchOutside, Double p_width, Double p_height, int gravity, int dialogstyle) {
        Dialog dialog = new Dialog(context, dialogstyle);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.translucent);
        dialog.setCancelable(canceledOnTouchOutside);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        dialogWindow.setGravity(gravity);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is a fraction of the screen: 0.8 on a 1080 px screen gives 864.
        p.width = (int) (d.getWidth() * p_width);
        // At exactly 1.0 the height keeps its default; otherwise it is width × p_height × 1.5, so
        // 864 × 0.5 × 1.5 = 648.
        if (p_height != 1.0) {
            p.height = (int) (p.width * p_height*1.5);
        }
        dialogWindow.setAttributes(p);
        return dialog;
    }

}
