/*
 * Loads today's appointment reminders for the stored user and keeps the last parsed list for
 * getReserveList. getData sends today's date, formatted with Time.formatDate, as both ends of the
 * range. It maps each array element to a Reserve, caches the list, then calls back. getReserveList
 * returns null until a request succeeds, and a failure leaves the previous list in place.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.entity.Time;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeModel {
	private List<Reserve> reserves;

	/**
	 * The listener is raw, so passing a List resolves to the list overload of onSuccess rather
	 * than the Object one.
	 */
	public void getData(Context context, DatabaseHelper databaseHelper, final CallbackListener callbackListener) {
		// The same date is sent as both the start and the end, so the range covers a single day.
		HttpApi.getOrderRemindList(context, new SettingPreference(databaseHelper).getUserId(), LocalDate.now().toString(Time.formatDate), LocalDate.now().toString(Time.formatDate),
				new VolleyResponseListener(context, true) {
					@Override
					protected void onSuccess(JSONResponse response) {
						JSONArray ar = response.getDataJSONArray();
						List<Reserve> reserve = new ArrayList<>();
						// A null or empty array still reaches onSuccess, with an empty list.
						if (ar != null && ar.length() > 0) {
							for (int i = 0; i < ar.length(); i++) {
								Reserve r = new Reserve();
								JSONObject o = ar.optJSONObject(i);
								r.setReserveId(o.optString("reserveId"));
								r.setReserveStatus(o.optString("reserveStatus"));
								r.setReserveItems(o.optString("reserveItems"));
								r.setIsFirstTime(o.optString("isFirstTime"));
								// setDoctorName is called again below with doctorName, and that
								// later value is the one kept.
								r.setDoctorName(o.optString("doctor"));
								r.setStartTime(o.optString("startTime"));
								r.setEndTime(o.optString("endTime"));
								r.setHospitalName(o.optString("hospitalName"));
								r.setReserveDate(o.optString("reserveDate"));
								r.setBirthday(o.optString("birthday"));
								r.setPatientName(o.optString("patientName"));
								// gender is an int, 0 when missing.
								r.setGender(o.optInt("gender"));
								r.setPatientId(o.optString("patientId"));
								r.setMobile(o.optString("mobile"));
								r.setIcon(o.optString("icon"));
								r.setDoctorName(o.optString("doctorName"));
								r.setHospitalId(o.optString("hospitalId"));
								r.setStartTime(o.optString("startTime"));
								r.setEndTime(o.optString("endTime"));
								reserve.add(r);
							}
						}
						// The cache is replaced before the callback, so getReserveList already
						// returns the new list inside onSuccess.
						reserves = reserve;
						callbackListener.onSuccess(reserve);
					}

					@Override
					protected void onFailure(Throwable e, String content, String statusCode) {
						callbackListener.onFail(content);
					}
				});
	}

	public List<Reserve> getReserveList() {
		return reserves;
	}
}
