package com.evvaria.dental.user.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.DoctorApplication;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.view.activity.LoginActivity;
import com.evvaria.dental.user.view.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The "me" area's helpers: a fresh user of its own for tests that change server state, and a login. */
abstract class MeTestCase extends AppTestCase {
    private static final Random RANDOM = new Random();

    /**
     * The one EventBus outlives a test: screens that earlier tests left started still hear it (a MyFragment
     * among them would take a closeActivity first), and its sticky events wait for the next screen.
     */
    @Before
    @After
    public void clearEventBus() throws Exception {
        EventBus bus = EventBus.getDefault();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
        bus.removeAllStickyEvents();
    }

    static String newMobile() {
        return String.format("137%08d", RANDOM.nextInt(100000000));
    }

    /** Registers mobile/password through the server's calls and stores it as the logged-in user. */
    static SettingPreference newUser(String mobile, String password) throws Exception {
        JSONObject data = newPatient(mobile, password);
        SettingPreference preference = new SettingPreference(DoctorApplication.databaseHelper);
        preference.setUserId(data.getString("userId"));
        preference.setAccountId(data.getString("accountId"));
        preference.setPhone(mobile);
        return preference;
    }

    /** The server's user/{userId}/info.do record. */
    static JSONObject info(String userId) throws Exception {
        return call("user/" + userId + "/info.do", null).getJSONObject("data").getJSONObject("info");
    }

    /** The main screen on its my tab, once the tab shows the user's name. */
    static ActivityController<MainActivity> myTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.homeLayout).findViewWithTag(2).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        final TextView name = (TextView) main.getCurrentFragment().getView().findViewById(R.id.my_info_name);
        await(() -> name.getText().length() > 0);
        return controller;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen that a click on the view opens. */
    static String opened(Activity activity, View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        return next(activity).getComponent().getClassName();
    }

    /** Logs in through the login screen: true when it goes on to another screen, false when it toasts. */
    static boolean logsIn(String mobile, String password) {
        ShadowToast.reset();
        final LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edt_uname, mobile);
        type(login, R.id.edt_password, password);
        while (next(login) != null) {
            // started activities are kept for the whole application: drop the earlier ones
        }
        click(login, R.id.login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null || toast() != null);
        return next(login) != null;
    }
}
