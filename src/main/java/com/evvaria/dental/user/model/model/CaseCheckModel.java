/*
 * Fetches one record's items of a given type and turns each emrInfo entry into a Diagnose. The
 * list, which may be empty, goes to the caller's CallbackListener; on failure, only the content
 * string goes to onFail.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Diagnose;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseCheckModel {

	public void getInfo(Context context, String emrId, int typeId, final CallbackListener<Diagnose> diagnoseCallbackListener) {
		// typeId is sent as a decimal string, e.g. 3 becomes "3".
		HttpApi.getCaseItem(context, emrId, typeId + "", new VolleyResponseListener(context, true) {
			@Override
			protected void onSuccess(JSONResponse response) {
				JSONArray ar = response.getDataJSONObject().optJSONArray("emrInfo");
				List<Diagnose> diagnoses = new ArrayList<>();
				// A missing or empty emrInfo array still reaches onSuccess, with an empty list.
				if (ar != null && ar.length() > 0) {
					for (int i = 0; i < ar.length(); i++) {
						Diagnose diagnose = new Diagnose();
						JSONObject object = ar.optJSONObject(i);
						diagnose.setId(object.optString("id"));
						// optLong gives 0 for a missing createDate, and optString gives an empty
						// string for missing text fields.
						diagnose.setCreateDate(object.optLong("createDate"));
						diagnose.setDesc(object.optString("itemName"));
						diagnose.setEmrId(object.optString("emrId"));
						diagnose.setTeeth(object.optString("tooth"));
						diagnose.setType(object.optInt("type"));

						diagnoses.add(diagnose);
					}
				}
				diagnoseCallbackListener.onSuccess(diagnoses);
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				// Only the content string is forwarded; the throwable and status code are dropped.
				diagnoseCallbackListener.onFail(content);
			}
		});
	}
}
