/*
 * Drives the forgotten-password screen through each input check, a rejected code and a successful
 * reset, then proves the new password by logging in with it. The server's last sent code for the
 * number is what makes both the real code and a wrong one known.
 */
package com.evvaria.dental.user.account;

import static com.evvaria.dental.user.account.LoginTest.login;
import static com.evvaria.dental.user.account.LoginTest.type;
import static com.evvaria.dental.user.account.RegisterTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.ForgetActivity;
import com.evvaria.dental.user.view.activity.InputActivity;
import com.evvaria.dental.user.view.activity.LoginActivity;

import org.junit.Test;

/** J5 forgotten password. */
public class ForgetTest extends AppTestCase {
    @Test
    public void checksInOrderThenResetsWithCodeAndNewPasswordLogsIn() throws Exception {
        String mobile = "13960000004";
        newPatient(mobile, "old111");
        ForgetActivity activity = start(ForgetActivity.class, null);
        assertEquals("忘记密码", text(activity, R.id.titleText));
        // With every field empty, the phone number is checked first.
        click(activity, R.id.forget_submit);
        assertEquals("请输入手机号码", toast());
        type(activity, R.id.forget_phone, mobile);
        // A code is filled in so the next toast shows that the password is checked before the
        // code.
        type(activity, R.id.forget_yzm, "000000");
        click(activity, R.id.forget_submit);
        assertEquals("请输入密码", toast());
        // Clearing the code leaves it as the only missing field.
        type(activity, R.id.forget_yzm, "");
        type(activity, R.id.forget_password, "new222");
        click(activity, R.id.forget_submit);
        assertEquals("请输入验证码", toast());
        touch(activity, R.id.forget_get_yzm);
        await(() -> "验证码已发送！".equals(toast()));
        // The code is requested only after the form checks, so this reads the code just sent.
        String code = server.lastCode(mobile);
        // Any six digits other than the real code, which guarantees a mismatch.
        type(activity, R.id.forget_yzm, code.equals("000000") ? "000001" : "000000");
        click(activity, R.id.forget_submit);
        await(() -> "短信验证码失效或错误".equals(toast()));
        // A wrong code keeps the screen open.
        assertFalse(activity.isFinishing());
        type(activity, R.id.forget_yzm, code);
        click(activity, R.id.forget_submit);
        await(activity::isFinishing);
        assertEquals("密码重置成功", toast());
        // No real name yet, so the login goes on to the profile form.
        assertEquals(InputActivity.class.getName(), login(start(LoginActivity.class, null), mobile, "new222")
                .getComponent().getClassName());
    }
}
