/*
 * Searches doctors by a name string through HttpApi.getDoctorList and passes the listener the list
 * parsed by OrderDocModel.doctorList. Search results therefore use the same Doctor field mapping
 * as the hospital doctor lists. Only onSuccess is overridden, so onFail is never called from here.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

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
                doctorCallbackListener.onSuccess(OrderDocModel.doctorList(response));
            }
        });

    }
}
