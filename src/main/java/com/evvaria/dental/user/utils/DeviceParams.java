package com.evvaria.dental.user.utils;

import android.content.Context;
import android.os.Build;

/**
 * Screen and device values.
 */
public class DeviceParams {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The screen width in pixels.
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The device's hardware serial number.
     */
    public static String getSerialID(Context context) {
        return Build.SERIAL;
    }
}
