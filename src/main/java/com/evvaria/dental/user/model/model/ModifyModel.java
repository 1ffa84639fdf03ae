/*
 * Updates one profile field on the server for the user id held in SettingPreference. Only the type
 * "userName" maps to a request field, "name"; any other type leaves the map empty, and the request
 * goes out anyway. Nothing is written locally, and the caller learns the outcome only through the
 * listener.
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

public class ModifyModel {

public void modify(Context context, String type, final String input, final DatabaseHelper databaseHelper, final CallbackListener<String> stringCallbackListener) {

        Map<String, String> map = new HashMap<String, String>();
        // The type string chooses the server field; "userName" sends the input as "name".
        if("userName".equals(type)) {
        map.put("name", input);
        }
        // The user id is read from local settings, so a login or registration must have stored it
        // first.
        SettingPreference settingPreference = new SettingPreference(databaseHelper);

        HttpApi.updateUserInfo(context,settingPreference.getUserId(), map, new VolleyResponseListener(context,false) {
@Override
protected void onSuccess(JSONResponse response) {
        stringCallbackListener.onSuccess("修改成功");
        }

@Override
protected void onFailure(Throwable error, String content, String jsonFlag) {
        stringCallbackListener.onFail(content);
        }
        });
        }
        }
