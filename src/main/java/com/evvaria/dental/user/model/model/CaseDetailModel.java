/*
 * Loads one medical record's detail by emrId and copies the emrInfo object's fields into a single
 * CaseDetail. That object is handed to the caller through the single-item onSuccess; failures pass
 * only the content string to onFail.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.CaseDetail;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import org.json.JSONObject;

public class CaseDetailModel {

	public void getCaseDetail(Context context, String emrId, final CallbackListener<CaseDetail> caseDetailCallbackListener) {
		HttpApi.getCaseDetail(context, emrId, new VolleyResponseListener(context, false) {
			@Override
			protected void onSuccess(JSONResponse response) {
				// The reads below expect emrInfo to be a JSON object in every successful response.
				JSONObject object = response.getDataJSONObject().optJSONObject("emrInfo");
				CaseDetail caseDetail = new CaseDetail();
				caseDetail.setComplaint(object.optString("complaint"));
				caseDetail.setHistoryPresentIllness(object.optString("historyPresent"));
				caseDetail.setHistoryPastIllness(object.optString("historyPast"));
				// isFirstTime is read as an int, 0 when missing.
				caseDetail.setIsFirstTime(object.optInt("isFirstTime"));
				caseDetail.setOrders(object.optString("orders"));
				caseDetail.setEmrDate(object.optString("emrDate"));
				// This single-item onSuccess overload is the one the caller must override to
				// receive the result.
				caseDetailCallbackListener.onSuccess(caseDetail);
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				caseDetailCallbackListener.onFail(content);
			}
		});
	}
}
