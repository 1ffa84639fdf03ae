/*
 * Registers a new account. It first checks the phone, password and verification code on the device
 * and stops at the first problem, reporting it through vaildMessage with no network call. Only
 * when every check passes does it post the values to HttpApi.register. On success it stores the
 * returned account and user ids, plus the phone, in SettingPreference before handing the caller a
 * User.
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
import com.evvaria.dental.user.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterModel {

    public void register(final Context context, final String phone, String password, String verifyCode, final CallbackListener<User> listener) {

        // The checks run in order: empty phone, malformed phone, empty password, empty code. For
        // example, a valid phone with an empty password yields the password message, and the code
        // is never checked.
        if (ValidateUtils.isEmpty(phone)) {
            listener.vaildMessage("请输入正确的手机号码");
        } else if (!ValidateUtils.isMobile(phone)) {
            listener.vaildMessage("请输入正确的手机号码");
        } else if (ValidateUtils.isEmpty(password)) {
            listener.vaildMessage("请填写登录密码");
        } else if (ValidateUtils.isEmpty(verifyCode)) {
            listener.vaildMessage("请填写短信验证码");
        } else {

            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phone);
            map.put("verifyCode", verifyCode);
            map.put("password", password);
            // registFrom is the fixed value "1" on every request made here.
            map.put("registFrom", "1");

            HttpApi.register(context, map, new VolleyResponseListener(context, false) {
                @Override
                protected void onSuccess(JSONResponse response) {
                    JSONObject jsonObject = response.getDataJSONObject();
                    User user = new User();
                    user.setAccountId(jsonObject.optString("accountId"));
                    user.setUserId(jsonObject.optString("userId"));
                    user.setPhone(phone);

                    // Unlike login, no token is stored here, only the ids and the phone.
                    SettingPreference preference = new SettingPreference(DatabaseHelper.getHelper(context));
                    preference.setAccountId(jsonObject.optString("accountId"));
                    preference.setUserId(jsonObject.optString("userId"));
                    preference.setPhone(phone);
                    listener.onSuccess(user);

                }

                @Override
                protected void onFailure(Throwable error, String content, String jsonFlag) {
                    // The base class's failure handling runs before the caller is told.
                    super.onFailure(error, content, jsonFlag);
                    listener.onFail(content);
                }
            });

        }

    }
}
