/*
 * Fetches the profile of the user whose id is stored in SettingPreference and builds a User from
 * the "info" object. It refreshes the stored avatar and real name, then caches that User in this
 * instance. getInfo returns the cached User, so it is null until a getUserInfo request on the same
 * instance has succeeded; each later success replaces it.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import org.json.JSONObject;

public class MyModel {
    /**
     * The last User loaded by getUserInfo, read back by getInfo.
     */
    private User currentUser;


    public void getUserInfo(final Context context, final DatabaseHelper databaseHelper, final CallbackListener<User> userCallbackListener) {
        SettingPreference settingPreference = new SettingPreference(databaseHelper);
        HttpApi.getUserInfo(context, settingPreference.getUserId(), new VolleyResponseListener(context,true) {
            @Override
            protected void onSuccess(JSONResponse response) {
                JSONObject jsonObject = response.getDataJSONObject().optJSONObject("info");
                User user = new User();
                // Gender and age are kept as strings here; a numeric gender of 1 becomes "1"
                // through optString.
                user.setGender(jsonObject.optString("gender"));
                user.setRealName(jsonObject.optString("realName"));
                user.setBirthday(jsonObject.optString("birthday"));
                user.setAvatar(jsonObject.optString("icon"));
                user.setUserId(jsonObject.optString("userId"));
                user.setAge(jsonObject.optString("age"));
                // Only the avatar and the real name are written back to local settings; the other
                // fields live only in the returned User.
                SettingPreference preference = new SettingPreference(databaseHelper);
                preference.setUserAvatar(jsonObject.optString("icon"));
                preference.setRealName(jsonObject.optString("realName"));
                currentUser = user;
                userCallbackListener.onSuccess(user);

            }
        });
    }

    public User getInfo() {
        return currentUser;
    }

}
