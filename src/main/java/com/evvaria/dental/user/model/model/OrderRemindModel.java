/*
 * Loads a user's reminder reservations for the current day. It sends the user id and today's date,
 * formatted with Time.formatDate, as both the start and the end of the range to
 * HttpApi.getOrderRemindList. Each element of the "list" array becomes a Reserve, and the whole
 * list goes to the listener; the list is empty when the array is absent.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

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

public class OrderRemindModel {

    public void getOrderRemindList(final Context context, String userId,final CallbackListener<Reserve> callbackListener){
        // LocalDate.now() uses the device's default time zone, and both bounds are the same date,
        // so the requested range spans a single day.
        HttpApi.getOrderRemindList(context, userId, LocalDate.now().toString(Time.formatDate), LocalDate.now().toString(Time.formatDate), new VolleyResponseListener(context,true) {
            @Override
            protected void onSuccess(JSONResponse response) {
                JSONArray jsonArray=response.getDataJSONObject().optJSONArray("list");
                List<Reserve> reserves=new ArrayList<>();
                // The null check sits in the loop condition, so a missing "list" skips the loop
                // and still yields an empty list.
                for (int i=0;jsonArray!=null&&i<jsonArray.length();i++){
                    Reserve reserve =new Reserve();
                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                    reserve.setReserveId(jsonObject.optString("id"));
                    reserve.setReserveStatus(jsonObject.optString("reserveStatus"));
                    reserve.setReserveItems(jsonObject.optString("reserveItems"));
                    reserve.setIsFirstTime(jsonObject.optString("isFirstTime"));
                    // Here the doctor name comes from the key "doctor", while the detail call
                    // reads "doctorName".
                    reserve.setDoctorName(jsonObject.optString("doctor"));
                    reserve.setStartTime(jsonObject.optString("startTime"));
                    reserve.setEndTime(jsonObject.optString("endTime"));
                    reserve.setHospitalName(jsonObject.optString("hospital"));
                    reserve.setReserveDate(jsonObject.optString("reserveDate"));
                    reserves.add(reserve);
                }
                callbackListener.onSuccess(reserves);
            }

            @Override
            protected void onFailure(Throwable error, String content, String jsonFlag) {
                callbackListener.onFail(content);

            }
        });
    }
}
