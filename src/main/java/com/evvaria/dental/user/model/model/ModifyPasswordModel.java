/*
 * Changes the account password. The stored account id and phone number are read from
 * SettingPreference and sent to HttpApi.updatePassword together with the old and new passwords.
 * Local settings are only read here, never written, and the caller receives either a fixed success
 * message or the server's failure content.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;
import com.evvaria.dental.user.utils.MD5;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordModel {

public void updatePass(Context context, DatabaseHelper databaseHelper, final String oldPass,final String newPass, final CallbackListener listener){

        SettingPreference settingPreference = new SettingPreference(databaseHelper);
        Map<String, String> map = new HashMap<String, String>();
        map.put("accountId", settingPreference.getAccountId());
        map.put("mobile", settingPreference.getPhone());
        // The old password is hashed with MD5.GetMD5Code, the same form the login request sends.
        map.put("oldPassword", MD5.GetMD5Code(oldPass));
        map.put("newPassword", newPass);

        HttpApi.updatePassword(context, map, new VolleyResponseListener(context, false) {
@Override
protected void onSuccess(JSONResponse response) {
        listener.onSuccess("修改成功");
        }

@Override
protected void onFailure(Throwable error, String content, String jsonFlag) {
        listener.onFail(content);
        }
        });
        }
        }
