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

public class SearchDoctorModel {

    /**
     * 根据医生姓名查询医生列表
     *
     * @param context
     * @param doctorStr 医生姓名
     * @param doctorCallbackListener 回调
     */
    public void getSearchDoctor(Context context, String doctorStr, final CallbackListener<Doctor> doctorCallbackListener) {
        HttpApi.getDoctorList(context, doctorStr, new VolleyResponseListener(context, true) {
            @Override
            protected void onSuccess(JSONResponse response) {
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
                        doctor.setOrderStatus(jsonObject.optInt("status"));
                        doctors.add(doctor);
                    }
                }
                doctorCallbackListener.onSuccess(doctors);
            }
        });

    }
}
