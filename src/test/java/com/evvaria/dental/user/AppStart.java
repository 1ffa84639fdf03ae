/*
 * Opens the app's launcher activity under Robolectric and prints the text its first screen shows.
 * dental.api is set only when it has no value yet, so a value passed in from outside wins, and it
 * is set before the activity is created. The launcher class is read from the package's launch
 * intent rather than named in the code.
 */
package com.evvaria.dental.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: opens the manifest's launcher against the API that dental.api names (the
 * stand-in on this machine by default) and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        if (System.getProperty("dental.api") == null) {
            System.setProperty("dental.api", "http://127.0.0.1:19090/patient/api/");
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent gives only a class name; asSubclass checks that it is an Activity
        // before it is built.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the layout is in place before printing.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println(type.getSimpleName() + " (application " + context.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text if there is any, otherwise the hint in brackets, otherwise nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            // Empty labels are left out, but an EditText is listed even when empty, so every input
            // field appears.
            if (!shown.isEmpty() || view instanceof EditText) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
