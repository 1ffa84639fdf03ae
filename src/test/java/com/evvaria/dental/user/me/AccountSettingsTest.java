/*
 * Exercises the account screens reached from settings: the settings rows and logout, changing the
 * password and the mobile against the test server, the empty-field checks of both forms, and the
 * feedback form's counter, cut-off and submission. Tests that change server state register a fresh
 * user through newUser; the rest log in as the shared patient. Server answers arrive
 * asynchronously, so await polls for a toast or for the screen finishing before the asserts that
 * depend on them.
 */
package com.evvaria.dental.user.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.AppConstant;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.MessageEvent;
import com.evvaria.dental.user.model.entity.PushMessage;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.view.activity.AboutUsActivity;
import com.evvaria.dental.user.view.activity.FeedBackActivity;
import com.evvaria.dental.user.view.activity.ModifyMobileActivity;
import com.evvaria.dental.user.view.activity.ModifyPasswordActivity;
import com.evvaria.dental.user.view.activity.SettingsActivity;
import com.evvaria.dental.user.view.activity.UserInfoActivity;
import com.evvaria.dental.user.widget.ItemView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** J27 settings, J28 change password, J29 change mobile, J30 feedback, and the checks they rest on. */
public class AccountSettingsTest extends MeTestCase {

    /** Presses the code button as a finger does: its touch listener, then its own touch handling. */
    private static void pressCode(Activity activity) {
        // Only ACTION_DOWN is sent and no ACTION_UP follows, so a click listener never fires; the
        // button must react to the down itself.
        activity.findViewById(R.id.updatephone_get_yzm).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * cases is read in triples of first text, second text and expected toast, so nine strings give
     * three submits; a length that is not a multiple of three throws on the last pass.
     */
    private static void checks(Activity activity, int first, int second, int submit, String... cases) {
        for (int i = 0; i < cases.length; i += 3) {
            type(activity, first, cases[i]);
            type(activity, second, cases[i + 1]);
            click(activity, submit);
            assertEquals(cases[i + 2], toast());
        }
        // Every submit in the list was meant to fail, so the screen must still be open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsRowsOpenScreensAndExitLogsOut() {
        SettingPreference preference = loginAsPatient();
        // Token, birth and avatar are given values so that the all-empty check after logout proves
        // each one was cleared.
        preference.setToken("token");
        preference.setBirth("1990-05-12");
        preference.setUserAvatar("avatar/1.jpg");
        // A pending push message, which logout must empty.
        AppConstant.messages.add(new PushMessage());
        SettingsActivity activity = start(SettingsActivity.class, null);
        // The decor view is the root, so opened can find each row by id.
        View rows = activity.getWindow().getDecorView();
        assertEquals(ModifyPasswordActivity.class.getName(), opened(activity, rows, R.id.settings_update_pass));
        assertEquals(ModifyMobileActivity.class.getName(), opened(activity, rows, R.id.settings_update_phone));
        assertEquals(FeedBackActivity.class.getName(), opened(activity, rows, R.id.settings_feedback));
        assertEquals(AboutUsActivity.class.getName(), opened(activity, rows, R.id.settings_about));
        click(activity, R.id.settings_update);
        assertEquals("已是最新版本", toast());
        // Checking for updates only toasts and starts no screen.
        assertNull(next(activity));

        click(activity, R.id.settings_exit);
        // Seven fields joined by six separators give "||||||" only when every field is an empty
        // string; a null would print as the word null.
        assertEquals("||||||", preference.getPhone() + "|" + preference.getUserId() + "|" + preference.getToken() + "|"
                + preference.getAccountId() + "|" + preference.getRealName() + "|" + preference.getBirth() + "|"
                + preference.getUserAvatar());
        assertTrue(AppConstant.messages.isEmpty());
        // Logout leaves a sticky closeActivity event, so a screen that registers later still
        // receives it.
        assertEquals("closeActivity", EventBus.getDefault().getStickyEvent(MessageEvent.class).flag);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() throws Exception {
        // A fresh number keeps this password change from affecting the shared patient's login.
        String mobile = newMobile();
        newUser(mobile, "old123");
        final ModifyPasswordActivity activity = start(ModifyPasswordActivity.class, null);
        type(activity, R.id.update_pass_oldpassword, "wrong1");
        type(activity, R.id.update_pass_newpassword, "new456");
        click(activity, R.id.update_pass_submit);
        // The wrong old password is rejected by the server, so the toast arrives later and the
        // screen stays open.
        await(() -> "密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        // Only the old password is retyped; the new-password field still holds new456.
        type(activity, R.id.update_pass_oldpassword, "old123");
        click(activity, R.id.update_pass_submit);
        await(activity::isFinishing);
        assertEquals("修改成功", toast());
        assertTrue(logsIn(mobile, "new456"));
        assertFalse(logsIn(mobile, "old123"));
        // The failed login with the old password toasts the same message the server gave for the
        // wrong old password.
        assertEquals("密码错误", toast());
    }

    /** Changes the logged-in user's mobile on the change-mobile screen, after a number one digit short. */
    private static void changeMobile(String mobile) {
        final ModifyMobileActivity activity = start(ModifyMobileActivity.class, null);
        // Dropping the first digit leaves ten digits, which the screen rejects itself; the next
        // assert shows no code was sent for it.
        type(activity, R.id.updatephone_phone, mobile.substring(1));
        pressCode(activity);
        assertEquals("请输入正确手机号码", toast());
        assertNull(server.lastCode(mobile.substring(1)));
        type(activity, R.id.updatephone_phone, mobile);
        pressCode(activity);
        // The screen is driven with the code the server recorded for the full number.
        await(() -> server.lastCode(mobile) != null);
        type(activity, R.id.updatephone_yzm, server.lastCode(mobile));
        click(activity, R.id.updatephone_ok);
        await(activity::isFinishing);
        assertEquals("更换成功", toast());
    }

    @Test
    public void changeMobileTwiceThenTheLatestLogsIn() throws Exception {
        String old = newMobile();
        String latest = newMobile();
        newUser(old, "pass01");
        // The first change goes to a throwaway number, so the account has moved twice before the
        // checks.
        changeMobile(newMobile());
        changeMobile(latest);
        // The User extra is empty, so the latest number the phone row shows does not come from it.
        UserInfoActivity info = start(UserInfoActivity.class, new Intent().putExtra("user", new User()));
        assertEquals(latest, ((ItemView) info.findViewById(R.id.userInfo_phone)).getRightTextView().getText().toString());
        assertTrue(logsIn(latest, "pass01"));
        // The old number no longer exists on the server, so login fails with its own toast.
        assertFalse(logsIn(old, "pass01"));
        assertEquals("手机号不存在", toast());
    }

    /** Each check names the first empty field, blank counts as empty, and the screen stays. */
    @Test
    public void passwordAndMobileChecksNameTheFirstEmptyField() {
        loginAsPatient();
        // Both empty names the old password; a blank old one still names it; a filled old one with
        // a blank new one names the new password.
        checks(start(ModifyPasswordActivity.class, null), R.id.update_pass_oldpassword, R.id.update_pass_newpassword,
                R.id.update_pass_submit, "", "", "请输入旧密码", "   ", "new456", "请输入旧密码", "123456", " ", "请输入新密码");
        // The mobile form follows the same pattern: empty or blank number first, then a blank
        // code.
        checks(start(ModifyMobileActivity.class, null), R.id.updatephone_phone, R.id.updatephone_yzm, R.id.updatephone_ok,
                "", "", "请输入新手机号", "  ", "123456", "请输入新手机号", "13912345678", " ", "请输入验证码");
    }

    @Test
    public void feedbackCountsChecksAndIsKept() throws Exception {
        loginAsPatient();
        final FeedBackActivity activity = start(FeedBackActivity.class, null);
        // The count and the maximum are separate views; together they read 0 of 500.
        assertEquals("0/500", text(activity, R.id.feedback_count) + text(activity, R.id.feedback_max_count));
        // Spaces alone count as empty and are refused.
        type(activity, R.id.feedback_context, "   ");
        click(activity, R.id.feedback_submit);
        assertEquals("请输入要反馈的信息", toast());
        type(activity, R.id.feedback_context, "预约时间希望能更灵活");
        // The count is in characters: the ten-character text gives 10.
        assertEquals("10", text(activity, R.id.feedback_count));
        click(activity, R.id.feedback_submit);
        await(activity::isFinishing);
        assertEquals("反馈已提交", toast());
        // The server keeps each submission as a string array; the newest is at the end.
        List<String[]> kept = server.feedback();
        assertArrayEquals(new String[]{"1", "预约时间希望能更灵活"}, kept.get(kept.size() - 1));
    }

    /** Typed at the end or inside, a character past 500 is cut again and the count stays at 500. */
    @Test
    public void feedbackCutsInputAt500() {
        FeedBackActivity activity = start(FeedBackActivity.class, null);
        EditText input = (EditText) activity.findViewById(R.id.feedback_context);
        // Fifty NUL characters, each replaced by the ten digits, give a 500-character text.
        String full = new String(new char[50]).replace("\0", "0123456789");
        // 499 characters with the caret at the end, one below the limit.
        input.setText(full.substring(0, 499));
        input.setSelection(499);
        // The 500th character is the same 9 that ends full, so the text now equals full.
        input.getText().insert(499, "9");
        assertEquals("500", text(activity, R.id.feedback_count));
        // An x at the end would be the 501st character and is cut.
        input.getText().insert(500, "x");
        input.setSelection(10);
        // A y inserted at index 10 is also removed, since the text still equals full afterwards
        // rather than losing its last character.
        input.getText().insert(10, "y");
        assertEquals(full, input.getText().toString());
        assertEquals("500", text(activity, R.id.feedback_count));
    }
}
