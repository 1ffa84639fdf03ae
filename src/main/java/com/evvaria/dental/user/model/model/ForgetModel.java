/*
 * Resets a password from a phone number, a verification code and a new password. On success the
 * callback gets an empty string; on failure it gets the content.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.HashMap;
import java.util.Map;

public class ForgetModel {
	public void forgetPassword(Context context, String mobile, String code, String psw, final CallbackListener<String> listener) {
		Map<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		params.put("newPassword", psw);
		params.put("verifyCode", code);
		HttpApi.forget(context, params, new VolleyResponseListener(context, false) {
			@Override
			protected void onSuccess(JSONResponse response) {
				// The empty string is the only success payload, so callers should treat the call
				// itself as the signal.
				listener.onSuccess("");
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				// Unlike the other models, the base failure handling runs first, before the
				// caller's onFail.
				super.onFailure(e, content, statusCode);
				listener.onFail(content);
			}
		});
	}
}
