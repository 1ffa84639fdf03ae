/*
 * Loads one reservation by its id through HttpApi.getOrderDetail and maps the response data into a
 * Reserve for the listener. Each field is read with optString, so any key missing from the
 * response becomes an empty string.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import org.json.JSONObject;

public class OrderDetailModel {

    /**
     * 获取预约详情
     * @param context
     * @param reserveId  预约id
     * @param listener  回调
     */
    public void getDetail(final Context context, String reserveId,final CallbackListener<Reserve> listener){
        HttpApi.getOrderDetail(context, reserveId, new VolleyResponseListener(context, false) {
            @Override
            protected void onSuccess(JSONResponse response) {
                // The fields come straight from the data object, not from an array as in the list
                // calls.
                JSONObject jsonObject = response.getDataJSONObject();
                Reserve reserve =new Reserve();

                reserve.setReserveItems(jsonObject.optString("reserveItems"));
                reserve.setDoctorName(jsonObject.optString("doctorName"));
                reserve.setStartTime(jsonObject.optString("startTime"));
                reserve.setEndTime(jsonObject.optString("endTime"));
                // The server key "hospital" fills the hospital name, "address" fills the address
                // setter and "id" becomes the reserve id.
                reserve.setHospitalName(jsonObject.optString("hospital"));
                reserve.setReserveDate(jsonObject.optString("reserveDate"));
                reserve.setReserveStatus(jsonObject.optString("reserveStatus"));
                reserve.setAdress(jsonObject.optString("address"));
                reserve.setReserveId(jsonObject.optString("id"));
                listener.onSuccess(reserve);
            }
        });
    }
}
