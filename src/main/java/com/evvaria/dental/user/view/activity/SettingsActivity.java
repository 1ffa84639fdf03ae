/*
 * Shows the settings screen, where each row opens its own screen through one shared click handler
 * and the exit row ends the stored session. onCreate looks up the row views and registers the
 * activity as the click listener for each of them, and onClick switches on the clicked view's id.
 * On exit, the code blanks the stored profile and credential fields in SettingPreference and
 * empties AppConstant.messages. It then posts a sticky closeActivity MessageEvent on the default
 * EventBus and finishes this screen.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.AppConstant;
import com.evvaria.dental.user.application.DoctorApplication;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.MessageEvent;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.widget.ItemView;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView settingsexit;
    private ItemView settingsupdatephone;
    private ItemView settingsupdatepass;
    private ItemView settingsfeedback;
    private ItemView settingsupdate;
    private ItemView settingsabout;
    private ItemView settingshelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lookups must come after setContentView, because findViewById searches the inflated
        // activity_settings layout. Each cast assumes the id in that layout is a widget of that
        // type.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        settingsexit = (TextView) findViewById(R.id.settings_exit);
        settingsupdatephone = (ItemView) findViewById(R.id.settings_update_phone);
        settingsupdatepass = (ItemView) findViewById(R.id.settings_update_pass);
        settingsfeedback = (ItemView) findViewById(R.id.settings_feedback);
        settingsupdate = (ItemView) findViewById(R.id.settings_update);
        settingsabout = (ItemView) findViewById(R.id.settings_about);
        settingshelp = (ItemView) findViewById(R.id.settings_help);

        settingsupdate.setOnClickListener(this);
        settingsexit.setOnClickListener(this);
        settingsupdatephone.setOnClickListener(this);
        settingsupdatepass.setOnClickListener(this);
        settingsfeedback.setOnClickListener(this);
        settingsupdate.setOnClickListener(this);
        settingsabout.setOnClickListener(this);
        settingshelp.setOnClickListener(this);
        setTitle("设置");
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart only by view id. A click from a view whose id has no case falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.settings_update_pass:
                startActivity(new Intent(SettingsActivity.this, ModifyPasswordActivity.class));
                break;
            case R.id.settings_update_phone:
                startActivity(new Intent(SettingsActivity.this, ModifyMobileActivity.class));
                break;
            case R.id.settings_about:
                startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
                break;
            case R.id.settings_update:
                // The update row shows only a fixed message; no version check happens on this
                // path.
                T.toastShort(SettingsActivity.this, "已是最新版本");
                break;
            case R.id.settings_feedback:
                startActivity(new Intent(SettingsActivity.this, FeedBackActivity.class));
                break;
            case R.id.settings_exit:
                // Logging out writes empty strings into seven fields rather than removing them, so
                // later readers of SettingPreference get "" for phone, user id, token, account id,
                // name, birth and avatar.
                SettingPreference settingsPreferences = new SettingPreference(DoctorApplication.databaseHelper);
                settingsPreferences.setPhone("");
                settingsPreferences.setUserId("");
                settingsPreferences.setToken("");
                settingsPreferences.setAccountId("");
                settingsPreferences.setRealName("");
                settingsPreferences.setBirth("");
                settingsPreferences.setUserAvatar("");
                AppConstant.messages.clear();
                // The event is posted as sticky, so a subscriber that registers after this call
                // still receives it. Receivers match on the "closeActivity" tag.
                EventBus.getDefault().postSticky(new MessageEvent("closeActivity", ""));
                // This screen closes itself only after the stored fields are cleared and the event
                // is posted.
                finish();
                break;
            default:
                break;
        }
    }
}
