/*
 * Fetches the hospital list with an empty filter argument and builds Hospital objects from name
 * and hospitalId. It sorts them with Hospital's own ordering and passes the sorted list, or the
 * failure content, to the callback.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalListModel {
	public void getHospital(Context context, final CallbackListener<Hospital> callbackListener) {
		HttpApi.getHospitalList(context, "", new VolleyResponseListener(context, true) {
			@Override
			protected void onSuccess(JSONResponse response) {
				JSONArray hospitals = response.getDataJSONArray();
				List<Hospital> list = new ArrayList<>();
				// This loop expects a data array in every successful response.
				for (int i = 0; i < hospitals.length(); i++) {
					JSONObject hos = hospitals.optJSONObject(i);
					Hospital hospital = new Hospital(hos.optString("name"));
					hospital.setId(hos.optString("hospitalId"));
					hospital.setName(hos.optString("name"));
					list.add(hospital);
				}
				// Sorting happens before the callback, so callers receive the list already in
				// Hospital's natural order.
				Collections.sort(list);
				callbackListener.onSuccess(list);
			}
			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				callbackListener.onFail(content);
			}
		});
	}
}
