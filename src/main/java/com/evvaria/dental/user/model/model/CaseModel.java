/*
 * Lists the signed-in user's medical records. The user id is read through SettingPreference over
 * the given DatabaseHelper. Each emrList entry becomes a CaseDetail summary in server order, and
 * the list or the failure content goes to the callback.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.CaseDetail;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseModel {
	public void getCaseList(Context context, DatabaseHelper databaseHelper, final CallbackListener<CaseDetail> callbackListener) {
		HttpApi.getCaseList(context, new SettingPreference(databaseHelper).getUserId(), new VolleyResponseListener(context, false) {
			@Override
			protected void onSuccess(JSONResponse response) {
				JSONArray array = response.getDataJSONObject().optJSONArray("emrList");
				List<CaseDetail> caseDetails = new ArrayList<>();
				// This loop expects emrList to be present in every successful response.
				for (int i = 0; i < array.length(); i++) {
					CaseDetail caseDetail = new CaseDetail();
					JSONObject object = array.optJSONObject(i);
					caseDetail.setEmrId(object.optString("emrId"));
					caseDetail.setAddress(object.optString("hospitalAddress"));
					caseDetail.setHospital(object.optString("hospital"));
					caseDetail.setIsFirstTime(object.optInt("isFirstTime"));
					caseDetail.setDoctor(object.optString("doctorName"));
					// This follows setHospital with "hospital", so the hospitalName value is the
					// one the CaseDetail keeps.
					caseDetail.setHospital(object.optString("hospitalName"));
					caseDetail.setEmrDate(object.optString("emrDate"));
					caseDetail.setComplaint(object.optString("complaint"));
					caseDetails.add(caseDetail);
				}
				// The list form of onSuccess is called, so callers override that overload;
				// summaries carry no history or orders fields.
				callbackListener.onSuccess(caseDetails);
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				// Only the content string reaches the caller.
				callbackListener.onFail(content);
			}
		});
	}
}
