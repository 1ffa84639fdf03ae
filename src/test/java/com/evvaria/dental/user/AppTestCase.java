package com.evvaria.dental.user;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.evvaria.dental.stub.ApiServer;
import com.evvaria.dental.user.application.DoctorApplication;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.network.HttpApi;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's own classes under Robolectric against the patient API's stand-in, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String PATIENT_MOBILE = "13800000000";
    public static final String PATIENT_PASSWORD = "123456";
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("dental.api", "http://127.0.0.1:" + server.port() + "/patient/api/");
        System.setProperty("dental.oss.endpoint", "http://127.0.0.1:" + server.port());
    }

    /** Idles the main looper, where Volley answers, until done holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the seeded patient as LoginModel does after a login. */
    protected static SettingPreference loginAsPatient() {
        SettingPreference preference = new SettingPreference(DoctorApplication.databaseHelper);
        preference.setUserId("1");
        preference.setAccountId("1001");
        preference.setPhone(PATIENT_MOBILE);
        preference.setRealName("李明");
        return preference;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** HttpApi's one Volley queue, where a test can see which requests are answered. */
    protected static RequestQueue requestQueue() throws Exception {
        Field field = HttpApi.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        return (RequestQueue) field.get(null);
    }

    /** Runs start and waits until count requests whose URL holds path have been answered; what start gave. */
    protected static <T> T answered(String path, int count, Supplier<T> start) throws Exception {
        RequestQueue queue = requestQueue();
        final int[] done = {0};
        RequestQueue.RequestFinishedListener<Object> listener = r -> done[0] += r.getUrl().contains(path) ? 1 : 0;
        queue.addRequestFinishedListener(listener);
        T started = start.get();
        await(() -> done[0] >= count);
        queue.removeRequestFinishedListener(listener);
        return started;
    }

    /** Registers mobile with password straight on the server, as RegisterModel would; the new user's data. */
    protected static JSONObject newPatient(String mobile, String password) throws Exception {
        call("common/getVerifyCode.do?mobile=" + mobile, null);
        return call("account/regist.do", "registFrom=1&mobile=" + mobile + "&password=" + password
                + "&verifyCode=" + server.lastCode(mobile)).getJSONObject("data");
    }

    /** A GET, or a form POST when form is given, to the API; the whole answer. */
    protected static JSONObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpApi.apiBase() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
    }
}
