/*
 * Sends single-field profile updates for the signed-in user to the server and reports the outcome
 * through a callback. Each method builds a one-entry parameter map, reads the user id from a
 * SettingPreference over the given DatabaseHelper, and passes both to HttpApi.updateUserInfo,
 * which posts them asynchronously. On success the callback receives the value that was sent, not
 * anything read from the reply. On failure it receives the failure content string.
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

public class UserInfoModel {
    public void modifyGender(final Context mContext, final DatabaseHelper databaseHelper, final String gender, final CallbackListener<String> stringCallbackListener) {
        Map<String,String> map = new HashMap<>();
        map.put("gender",gender);
        // The user id is read again on each call, so the update goes to whichever user is stored
        // at that moment.
        HttpApi.updateUserInfo(mContext, new SettingPreference(databaseHelper).getUserId(), map, new VolleyResponseListener(mContext, false) {
            @Override
            protected void onSuccess(JSONResponse response) {
                // Echoes the sent gender so the caller can update its view without parsing the
                // server's reply.
                stringCallbackListener.onSuccess(gender);
            }

            @Override
            protected void onFailure(Throwable error, String content, String cause) {
                // Only the content string reaches the caller; the Throwable and cause are dropped
                // here.
                stringCallbackListener.onFail(content);
            }
        });
    }

    public void modifyBirth(final Context mContext, final DatabaseHelper databaseHelper, final String birth, final CallbackListener<String> stringCallbackListener) {
        Map<String,String> map = new HashMap<>();
        map.put("birthday", birth);
        // Same request shape as modifyGender; only the "birthday" key and the value differ.
        HttpApi.updateUserInfo(mContext, new SettingPreference(databaseHelper).getUserId(), map, new VolleyResponseListener(mContext, false) {
            @Override
            protected void onSuccess(JSONResponse response) {
                stringCallbackListener.onSuccess(birth);
            }

            @Override
            protected void onFailure(Throwable error, String content, String cause) {
                stringCallbackListener.onFail(content);
            }
        });
    }

    public void modifyImage(final Context mContext, final DatabaseHelper databaseHelper, final String imagePath, final CallbackListener<String> stringCallbackListener) {
        Map<String,String> map = new HashMap<>();
        // Only the path string is sent, as a form value under "icon"; this call uploads no file
        // bytes.
        map.put("icon",imagePath);
        HttpApi.updateUserInfo(mContext, new SettingPreference(databaseHelper).getUserId(), map, new VolleyResponseListener(mContext, false) {
            @Override
            protected void onSuccess(JSONResponse response) {
                stringCallbackListener.onSuccess(imagePath);
            }

            @Override
            protected void onFailure(Throwable error, String content, String cause) {
                stringCallbackListener.onFail(content);
            }
        });
    }
}
