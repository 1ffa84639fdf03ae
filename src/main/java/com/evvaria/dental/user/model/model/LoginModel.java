/*
 * Logs a user in with a mobile number and an MD5-hashed password, then lets the caller fetch that
 * user's profile. userLogin stores the returned account id, user id and token, plus the mobile, in
 * SettingPreference, and keeps the user id in this instance. getUserInfo reads that field, so it
 * must run on the same instance after a successful userLogin. It then stores the birthday, name,
 * gender and avatar locally, and sends the caller to onSuccess when a real name exists or to
 * jumpInput when the name is empty.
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
import com.evvaria.dental.user.utils.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginModel {
    /**
     * User id from the last successful userLogin; null until then, and the only link between the
     * two calls.
     */
    private String userId;

    
    public void userLogin(final Context context, final String mobile, final String password, final CallbackListener<User> listener) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        // The password is hashed with MD5.GetMD5Code before it is sent; the mobile goes as typed.
        map.put("password", MD5.GetMD5Code(password));

        HttpApi.userLogin(context, map, new VolleyResponseListener(context, false) {
            @Override
            protected void onSuccess(JSONResponse response) {
                JSONObject jsonObject = response.getDataJSONObject();
                User user = new User();
                user.setAccountId(jsonObject.optString("accountId"));
                user.setUserId(jsonObject.optString("userId"));
                // Kept for getUserInfo, which takes no user id parameter of its own.
                userId=jsonObject.optString("userId");
                // Session values go into the settings store from DatabaseHelper.getHelper, so
                // other models that read SettingPreference see this login.
                SettingPreference preference = new SettingPreference(DatabaseHelper.getHelper(context));
                preference.setAccountId(jsonObject.optString("accountId"));
                preference.setUserId(jsonObject.optString("userId"));
                preference.setToken(jsonObject.optString("token"));
                preference.setPhone(mobile);
                listener.onSuccess(user);

            }

            @Override
            protected void onFailure(Throwable error, String content, String jsonFlag) {
                // The base class's failure handling runs first, then the caller receives the
                // server's content text.
                super.onFailure(error, content, jsonFlag);
                listener.onFail(content);
            }
        });
    }


    public void getUserInfo(final Context context ,final CallbackListener<User> userCallbackListener){
        // getUserInfo overrides only onSuccess, so on failure the listener is never called from
        // here.
        HttpApi.getUserInfo(context, userId, new VolleyResponseListener(context, false) {
            @Override
            protected void onSuccess(JSONResponse response) {
                // The profile fields sit under the "info" object of the response data.
                JSONObject jsonObject=response.getDataJSONObject().optJSONObject("info");
                SettingPreference preference = new SettingPreference(DatabaseHelper.getHelper(context));
                preference.setBirth(jsonObject.optString("birthday"));
                preference.setRealName(jsonObject.optString("realName"));
                preference.setGender(jsonObject.optInt("gender"));
                preference.setUserAvatar(jsonObject.optString("icon"));
                User user = new User();
                user.setAccountId(jsonObject.optString("accountId"));
                user.setUserId(jsonObject.optString("userId"));
                // optString returns "" when realName is missing, so an absent name and an empty
                // one both lead to jumpInput; for example, an account with no profile yet is sent
                // to fill one in.
                if (!"".equals(jsonObject.optString("realName"))){
                    userCallbackListener.onSuccess(user);
                }else {
                    userCallbackListener.jumpInput(user);
                }

            }
        });
    }

}
