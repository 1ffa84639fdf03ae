/*
 * Drives the login screen under Robolectric in four ways. It checks that the launcher intent
 * resolves to LoginActivity and that the screen shows its fields and links. It checks that the
 * seeded patient reaches MainActivity with the account stored in SettingPreference, and that a
 * user with no real name is sent through InputActivity first. It also checks that empty or wrong
 * entries toast instead of navigating. The static helpers are package-visible (RegisterTest
 * imports type), and login waits for a started activity, so every flow that uses it has the
 * network answer in hand before asserting.
 */
package com.evvaria.dental.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.DoctorApplication;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.view.activity.ForgetActivity;
import com.evvaria.dental.user.view.activity.InputActivity;
import com.evvaria.dental.user.view.activity.LoginActivity;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1 start and J2 login. */
public class LoginTest extends AppTestCase {
    /**
     * Finds any TextView subclass by id and sets its text; setText also fires the view's text
     * watchers, which is what makes the field icons change in emptyFieldsAndWrongPasswordToast.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads, through Robolectric's drawable shadow, the resource id the view's background was
     * created from, so a test can compare it directly with an R.mipmap id.
     */
    static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Logs in as the screen does and waits until it starts its next screen. */
    static Intent login(LoginActivity activity, String mobile, String password) {
        type(activity, R.id.edt_uname, mobile);
        type(activity, R.id.edt_password, password);
        click(activity, R.id.login);
        // The login request answers asynchronously, so without this wait next would be read before
        // any screen was started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    @Test
    public void launcherShowsLoginWithItsEntries() {
        Context context = RuntimeEnvironment.getApplication();
        // Later tests read DoctorApplication.databaseHelper, so the test application has to be the
        // app's own application class.
        assertTrue(context instanceof DoctorApplication);
        // The package manager resolves the launcher entry, so this checks the manifest's launcher
        // filter rather than a class the test picks itself.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("欢迎登录", text(activity, R.id.titleText));
        assertEquals("请输入手机号码", ((EditText) activity.findViewById(R.id.edt_uname)).getHint().toString());
        assertEquals("请输入密码", ((EditText) activity.findViewById(R.id.edt_password)).getHint().toString());
        assertEquals("登录", text(activity, R.id.login));
        // The register and forgot-password links start their screens at once, with no network
        // call, so next is read right after each click.
        click(activity, R.id.register);
        assertEquals(RegisterActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.forget_pass);
        assertEquals(ForgetActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void seededPatientLogsInToMain() {
        LoginActivity activity = start(LoginActivity.class, null);
        Intent intent = login(activity, PATIENT_MOBILE, PATIENT_PASSWORD);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Login finishes itself once main starts, so back from main does not return to it.
        assertTrue(activity.isFinishing());
        SettingPreference preference = new SettingPreference(DoctorApplication.databaseHelper);
        // The stored session holds account 1001, user 1, the typed phone, a 32-character token and
        // the real name, all read back through SettingPreference over the application's database
        // helper.
        assertEquals("1001", preference.getAccountId());
        assertEquals("1", preference.getUserId());
        assertEquals(PATIENT_MOBILE, preference.getPhone());
        assertEquals(32, preference.getToken().length());
        assertEquals("李明", preference.getRealName());
    }

    /** A user with no real name fills the profile form (flag 1) first, and its success goes to main. */
    @Test
    public void userWithoutNameGoesThroughProfileForm() throws Exception {
        // The userId from the created patient is kept so the profile can be read back from the
        // server later; this mobile differs from the numbers RegisterTest registers.
        String userId = newPatient("13960000001", "abc123").getString("userId");
        LoginActivity activity = start(LoginActivity.class, null);
        Intent input = login(activity, "13960000001", "abc123");
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        // Flag 1 marks the form as opened from login, whereas RegisterTest expects 0; the default
        // of -1 would show a missing extra.
        assertEquals(1, input.getIntExtra("flag", -1));
        // Login stays open here, waiting for the form's result before it goes on.
        assertFalse(activity.isFinishing());
        InputActivity form = start(InputActivity.class, input);
        type(form, R.id.input_name, "张三");
        type(form, R.id.input_birth, "1990-01-02");
        click(form, R.id.input_submit);
        await(form::isFinishing);
        // The name is checked on the server through the user info call, not only in the form.
        assertEquals("张三", call("user/" + userId + "/info.do", null).getJSONObject("data")
                .getJSONObject("info").getString("realName"));
        // Robolectric does not pass results between activities by itself, so the form's result
        // code and intent are handed to login by hand; only then does login start main and finish.
        shadowOf(activity).receiveResult(input, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** LoginPresenter's empty checks come before any call; a wrong password toasts the server's text; the icons follow the fields. */
    @Test
    public void emptyFieldsAndWrongPasswordToast() {
        LoginActivity activity = start(LoginActivity.class, null);
        // The password is filled first so that only the mobile check can fire, and two spaces show
        // that a blank mobile counts as empty.
        type(activity, R.id.edt_password, "x");
        type(activity, R.id.edt_uname, "  ");
        click(activity, R.id.login);
        assertEquals("请输入手机号码或者用户名", toast());
        // With a blank mobile the phone icon stays plain, while the non-empty password shows the
        // pressed key icon.
        assertEquals(R.mipmap.login_phone, background(activity, R.id.imagev_login_phone));
        assertEquals(R.mipmap.login_key_press, background(activity, R.id.imagev_login_password));
        // A ten-digit number keeps the plain phone icon, and the eleven-digit patient mobile turns
        // it pressed.
        type(activity, R.id.edt_uname, "1380000000");
        assertEquals(R.mipmap.login_phone, background(activity, R.id.imagev_login_phone));
        type(activity, R.id.edt_uname, PATIENT_MOBILE);
        assertEquals(R.mipmap.login_phone_press, background(activity, R.id.imagev_login_phone));
        // A single space counts as no password: the key icon goes plain and the next press toasts
        // the password prompt.
        type(activity, R.id.edt_password, " ");
        assertEquals(R.mipmap.login_key, background(activity, R.id.imagev_login_password));
        click(activity, R.id.login);
        assertEquals("请输入密码", toast());
        // 654321 is wrong for the seeded patient; the toast shows the server's own text, and no
        // next screen is started.
        type(activity, R.id.edt_password, "654321");
        click(activity, R.id.login);
        await(() -> "密码错误".equals(toast()));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }
}
