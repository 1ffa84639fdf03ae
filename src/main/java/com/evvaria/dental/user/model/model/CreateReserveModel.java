/*
 * Backs the booking flow with three separate requests: the hospital's bookable items, a doctor's
 * working hours and taken slots for a date, and the final submission. Each wraps one HttpApi call
 * and reports through a CallbackListener, passing only the response content on failure. getTimes
 * shortens colon-separated times to their first two parts.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.FilterTime;
import com.evvaria.dental.user.model.entity.ReserveEvent;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateReserveModel {
	public void getEvents(Context context, String hospitalId, final CallbackListener<ReserveEvent> reserveEventCallbackListener) {
		HttpApi.getEvents(context, hospitalId, new VolleyResponseListener(context, false) {
			@Override
			protected void onSuccess(JSONResponse response) {
				// Items come from the top-level data array; when it is null, the caller gets an
				// empty list.
				JSONArray array = response.getDataJSONArray();
				List<ReserveEvent> reserveEvents = new ArrayList<>();
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.optJSONObject(i);
						ReserveEvent event = new ReserveEvent();
						event.setId(object.optString("reserveItemId"));
						event.setName(object.optString("name"));
						reserveEvents.add(event);
					}
				}
				// The list overload of onSuccess is called.
				reserveEventCallbackListener.onSuccess(reserveEvents);
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				reserveEventCallbackListener.onFail(content);
			}
		});
	}

	public void getTimes(Context context, String hospitalId, String doctorId, String date, final CallbackListener<FilterTime> callbackListener) {
		// Keys are the request's parameter names; the date string is passed on unchanged.
		Map<String, String> params = new HashMap<>();
		params.put("hospitalId", hospitalId);
		params.put("doctorId", doctorId);
		params.put("reserveDate", date);

		HttpApi.getTimes(context, params, new VolleyResponseListener(context, false) {
			@Override
			protected void onSuccess(JSONResponse response) {
				JSONObject object = response.getDataJSONObject();
				// A day missing either work-hour bound is reported as success with a null
				// FilterTime, so callers must handle null. The cast picks the single-item
				// overload, since a bare null would match the list and Integer varargs forms too.
				if ("".equals(object.optString("startWorkTime")) || "".equals(object.optString("endWorkTime")))
					callbackListener.onSuccess((FilterTime) null);
				else {
					FilterTime filterTime = new FilterTime();
					// Each time needs at least one colon, because index 1 is read; "09:30:00"
					// becomes "09:30".
					String[] start = object.optString("startWorkTime").split(":");
					String[] end = object.optString("endWorkTime").split(":");
					filterTime.setEndWorkTime(end[0] + ":" + end[1]);
					filterTime.setStartWorkTime(start[0] + ":" + start[1]);
					JSONArray array = object.optJSONArray("timeList");
					List<Map<String, String>> maps = new ArrayList<>();
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject ob = array.optJSONObject(i);
							Map<String, String> map = new HashMap<>();
							String[] starts = ob.optString("startTime").split(":");
							String[] ends = ob.optString("endTime").split(":");
							// Each taken slot becomes its own one-entry map from start to end,
							// e.g. 10:00:00 to 10:30:00 gives {"10:00"="10:30"}; keeping a list of
							// maps lets two slots share a start time.
							map.put(starts[0] + ":" + starts[1], ends[0] + ":" + ends[1]);
							maps.add(map);
						}
					}
					// A missing timeList gives an empty list, not null.
					filterTime.setFilterMap(maps);
					callbackListener.onSuccess(filterTime);

				}
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				callbackListener.onFail(content);
			}
		});
	}

	public void submitReserve(Context context, Map<String, String> params, final CallbackListener<String> callbackListener) {
		HttpApi.submitReserve(context, params, new VolleyResponseListener(context, false) {
			@Override
			protected void onSuccess(JSONResponse response) {
				// The response body is not read; callers receive a fixed message string.
				callbackListener.onSuccess("预约成功");
			}

			@Override
			protected void onFailure(Throwable e, String content, String statusCode) {
				callbackListener.onFail(content);
			}
		});
	}
}
