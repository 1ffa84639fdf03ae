/*
 * Requests a hospital's doctors, either for any date or for one visit date, through the two
 * HttpApi.getDocByHospital variants. Each answer is turned into a Doctor list by the shared
 * doctorList helper. doctorList is package-visible and the doctor search also uses it, so changing
 * its key mapping affects both callers. On failure the listener receives the server's content
 * text.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDocModel {

    /**
     * 获取医院的医生列表
     * @param context
     * @param hospitalId 医院id
     * @param listener  回调
     */
    public void getDocByHospital(Context context, String hospitalId, final CallbackListener<Doctor> listener){
        HttpApi.getDocByHospital(context, hospitalId, new VolleyResponseListener(context,true) {
            @Override
            protected void onSuccess(JSONResponse response) {
                listener.onSuccess(doctorList(response));
            }

            @Override
            protected void onFailure(Throwable error, String content, String jsonFlag) {
                listener.onFail(content);
            }
        });
    }

    /**
     * Same as the hospital-only variant, but the request is narrowed by visitDate, which is passed
     * through unchanged.
     */
    public void getDocByHospital(Context context, String hospitalId, String visitDate, final CallbackListener<Doctor> listener){
        HttpApi.getDocByHospital(context, hospitalId, visitDate, new VolleyResponseListener(context,true) {
            @Override
            protected void onSuccess(JSONResponse response) {
                listener.onSuccess(doctorList(response));
            }

            @Override
            protected void onFailure(Throwable error, String content, String jsonFlag) {
                listener.onFail(content);
            }
        });
    }

    /** The doctors of a doctor list answer (doctorList), as the hospital and search calls give them. */
    static List<Doctor> doctorList(JSONResponse response) {
        // A missing "doctorList" gives null and an empty one gives length 0; both cases return an
        // empty list, never null.
        JSONArray dataArray=response.getDataJSONObject().optJSONArray("doctorList");
        List<Doctor> doctors =new ArrayList<>();
        if (dataArray != null && dataArray.length()> 0){
            for (int i=0;i<dataArray.length();i++){
                JSONObject jsonObject = dataArray.optJSONObject(i);
                Doctor doctor = new Doctor();
                doctor.setName(jsonObject.optString("doctorName"));
                doctor.setIntro(jsonObject.optString("brief"));
                doctor.setAdvantage(jsonObject.optString("specialty"));
                doctor.setId(jsonObject.optString("doctorId"));
                doctor.setHospitalId(jsonObject.optString("hospitalId"));
                doctor.setAvatar(jsonObject.optString("icon"));
                doctor.setHosName(jsonObject.optString("hospitalName"));
                // status is read as an int, and optInt gives 0 when the key is absent.
                doctor.setOrderStatus(jsonObject.optInt("status"));
                doctors.add(doctor);

            }
        }
        return doctors;
    }
}
