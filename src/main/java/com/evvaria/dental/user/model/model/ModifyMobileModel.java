/*
 * Changes the account's phone number. It sends the verification code, the new number and the
 * currently stored number to HttpApi.changePhone, and on success replaces the stored number in
 * SettingPreference. The old number is read from local settings, so it is whatever a login, a
 * registration or an earlier change last stored.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.HashMap;
import java.util.Map;

public class ModifyMobileModel {
/**
 * 更换手机号
 *
 * @param phoneNumber newPhone
 * @param verifyCode  验证码
 */
public void updatePhone(Context context, DatabaseHelper databaseHelper,final String phoneNumber, String verifyCode,final CallbackListener listener) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("verifyCode", verifyCode);
        map.put("newMobile", phoneNumber);
        // Declared final so the success handler can reuse the same settings object to save the new
        // number.
        final SettingPreference settingPreference = new SettingPreference(databaseHelper);
        map.put("oldMobile", settingPreference.getPhone());

        HttpApi.changePhone(context, map, new VolleyResponseListener(context, false) {
@Override
protected void onSuccess(JSONResponse response) {
        // The number is saved only after the server confirms, so after a failure the old number is
        // still the one sent on the next attempt.
        settingPreference.setPhone(phoneNumber);
        listener.onSuccess("更换成功");
        }

@Override
protected void onFailure(Throwable error, String content, String jsonFlag) {
        listener.onFail(content);
        }
        });
        }
        }
