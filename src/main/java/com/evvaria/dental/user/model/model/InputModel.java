/*
 * Sends a user's profile (name, birthday, gender and, when one was set, an avatar URL) to the
 * server through HttpApi.updateUserInfo. Once the server accepts it, the same values are copied
 * into SettingPreference so the local settings match the server. The avatar URL is kept as
 * instance state by setImageUrl, so setImageUrl must be called before submit for the icon to be
 * included. The caller learns the outcome only through the CallbackListener.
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

import java.util.HashMap;
import java.util.Map;

public class InputModel {
    /**
     * Avatar URL for the next submit; while it is null the icon is left out of both the request
     * and the local settings.
     */
    private  String imageUrl;

    public void setImageUrl( String url) {
        this.imageUrl = url;
    }

    public void submit(final Context context, final DatabaseHelper databaseHelper, final User user,
                       final String name, final String birth, final int gender,
                       final CallbackListener<String> stringCallbackListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        // Gender is sent as its decimal text, for example 2 becomes "2".
        map.put("gender", gender + "");
        map.put("birthday", birth);
        if (imageUrl != null)
            map.put("icon", imageUrl);
        HttpApi.updateUserInfo(context, user.getUserId(), map, new VolleyResponseListener(context, false) {
            @Override
            protected void onSuccess(JSONResponse response) {
                // Local settings are written only inside the success handler, so a failed request
                // leaves the stored profile unchanged.
                SettingPreference settingPreference = new SettingPreference(databaseHelper);
                settingPreference.setAccountId(user.getAccountId());
                settingPreference.setUserId(user.getUserId());
                settingPreference.setRealName(name);
                settingPreference.setGender(gender);
                settingPreference.setBirth(birth);
                if (imageUrl != null)
                    settingPreference.setUserAvatar(imageUrl);
                stringCallbackListener.onSuccess("信息填写成功");
            }

            @Override
            protected void onFailure(Throwable error, String content, String jsonFlag) {
                // The server's content text is passed through unchanged as the failure message.
                stringCallbackListener.onFail(content);
            }
        });
    }
}
