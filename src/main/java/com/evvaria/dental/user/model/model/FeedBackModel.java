/*
 * Sends the user's feedback text together with the user id read through SettingPreference. A fixed
 * confirmation string or the failure content then goes to the callback.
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

public class FeedBackModel {
	public void submitFeedback(Context context, DatabaseHelper databaseHelper, String content, final CallbackListener<String> stringCallbackListener) {

		Map<String, String> params = new HashMap<>();
		params.put("userId", new SettingPreference(databaseHelper).getUserId());
		params.put("content", content);
		HttpApi.feedBack(context, params, new VolleyResponseListener(context, false) {
			@Override
			protected void onSuccess(JSONResponse response) {
				// Response data is not read; any success gives the same message.
				stringCallbackListener.onSuccess("反馈已提交");
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				// This content parameter hides the method's feedback text, so what reaches onFail
				// is the failure content.
				stringCallbackListener.onFail(content);
			}
		});
	}
}
