/*
 * Covers registration from the login screen's register link. The flow runs through the SMS code,
 * the password and submit, then the profile form with flag 0, and ends with the result chain back
 * to login, which opens main. It also checks the link to the user protocol screen and the order in
 * which the code button and submit refuse bad input. The code button is driven by touch and the
 * submit button by click, and results pass back from form to register to login by hand, innermost
 * first.
 */
package com.evvaria.dental.user.account;

import static com.evvaria.dental.user.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.InputActivity;
import com.evvaria.dental.user.view.activity.LoginActivity;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.RegisterActivity;
import com.evvaria.dental.user.view.activity.UserProtocolActivity;

import org.junit.Test;

/** J3 register and J4 the user protocol. */
public class RegisterTest extends AppTestCase {
    /** A finger put down on the view, as on a phone; true when something took the touch. */
    static boolean touch(Activity activity, int id) {
        // Arguments are downTime 0, eventTime 0, ACTION_DOWN, x 0, y 0 and metaState 0: a single
        // down at the view's corner with no ACTION_UP after it.
        return activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void registerWithCodeThenProfileThenMain() {
        // This mobile is used only here, so the registration never meets a number that is already
        // taken.
        String mobile = "13960000002";
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.register);
        Intent intent = next(login);
        RegisterActivity activity = start(RegisterActivity.class, intent);
        assertEquals("欢迎注册功夫医生", text(activity, R.id.titleText));
        type(activity, R.id.register_phone, mobile);
        // Requesting a code starts a countdown; its label is matched as digits followed by the
        // retry text, so the exact second is not pinned.
        touch(activity, R.id.register_get_yzm);
        await(() -> "验证码已发送！".equals(toast()));
        assertTrue(text(activity, R.id.register_get_yzm).matches("\\d+秒后重试"));
        // server.lastCode gives the code the server holds for this mobile, so the test types what
        // the SMS would have carried.
        type(activity, R.id.register_yzm, server.lastCode(mobile));
        type(activity, R.id.register_password, "pass99");
        click(activity, R.id.register_submit);
        // The register call answers asynchronously, so the test waits for a started activity and
        // only then reads the success toast.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("注册成功", toast());
        Intent input = next(activity);
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        // Flag 0 marks the form as opened from registration, unlike the 1 that the login path
        // sends.
        assertEquals(0, input.getIntExtra("flag", -1));
        InputActivity form = start(InputActivity.class, input);
        type(form, R.id.input_name, "王五");
        type(form, R.id.input_birth, "1985-03-04");
        click(form, R.id.input_submit);
        await(form::isFinishing);
        // The first handoff gives the form's result to register, which then finishes with
        // REGISTER_RESULT_CODE; the second gives that result to login, which starts main and
        // finishes.
        shadowOf(activity).receiveResult(input, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.REGISTER_RESULT_CODE, shadowOf(activity).getResultCode());
        shadowOf(login).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void protocolLinkOpensUserProtocol() {
        // Started without an intent, since the protocol link needs no input.
        RegisterActivity activity = start(RegisterActivity.class, null);
        click(activity, R.id.register_protocol);
        Intent intent = next(activity);
        assertEquals(UserProtocolActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户协议", text(start(UserProtocolActivity.class, intent), R.id.titleText));
    }

    /** The code button's refusals, RegisterModel's checks in their order, the server's refusals, the eye. */
    @Test
    public void codeButtonAndSubmitRefuseInOrder() {
        String mobile = "13960000003";
        RegisterActivity activity = start(RegisterActivity.class, null);
        // With an empty mobile the code button still takes the touch (true) and toasts the
        // empty-number message.
        assertTrue(touch(activity, R.id.register_get_yzm));
        assertEquals("手机号码不能为空", toast());
        // Ten digits fail the format check, and the button keeps its first label, so no countdown
        // was started.
        type(activity, R.id.register_phone, "1396000000");
        assertTrue(touch(activity, R.id.register_get_yzm));
        assertEquals("请输入正确的手机号码", toast());
        assertEquals("获取验证码", text(activity, R.id.register_get_yzm));
        // On submit an empty mobile gets the format message rather than the empty one, so submit's
        // checks differ from the code button's.
        type(activity, R.id.register_phone, "");
        click(activity, R.id.register_submit);
        assertEquals("请输入正确的手机号码", toast());
        // Eleven digits starting with 2 are refused as well, so the check looks at more than the
        // length.
        type(activity, R.id.register_phone, "23960000003");
        click(activity, R.id.register_submit);
        assertEquals("请输入正确的手机号码", toast());
        // From here on, each fixed field exposes the next check: the password, then the SMS code,
        // then the server.
        type(activity, R.id.register_phone, mobile);
        click(activity, R.id.register_submit);
        assertEquals("请填写登录密码", toast());
        type(activity, R.id.register_password, "pass99");
        click(activity, R.id.register_submit);
        assertEquals("请填写短信验证码", toast());
        // A code that was never sent passes the local checks and is refused by the server.
        type(activity, R.id.register_yzm, "123456");
        click(activity, R.id.register_submit);
        await(() -> "短信验证码失效或错误".equals(toast()));
        // With the seeded patient's mobile, the same password and the same wrong code, the server
        // answers with the used-number refusal instead of the code refusal.
        type(activity, R.id.register_phone, PATIENT_MOBILE);
        click(activity, R.id.register_submit);
        await(() -> "手机号被使用".equals(toast()));
        // No code was ever requested for this mobile, and neither refusal opened a screen.
        assertNull(server.lastCode(mobile));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The eye button switches the password from masked to plain text and back.
        EditText password = (EditText) activity.findViewById(R.id.register_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.register_passwordhide).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.register_passwordhide).performClick();
        assertFalse(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }
}
